/*
 * Declares navigation over a buffer's table rows: moving by query or row number, stepping with
 * nextRow and hasNextRow, reading the current row and row count, and moving to head or table.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface TableEnabledBuffer extends DbObjectBuffer, WriteableBuffer {

    TableRowSelection selectRows(String query) throws FOPException;
    
    boolean moveToRow(String query) throws FOPException;
    
    boolean moveToRow(int rowNumber) throws FOPException;
    
    boolean nextRow() throws FOPException;
    
    boolean hasNextRow() throws FOPException;
    
    int currentRow() throws FOPException;
    
    int numberOfRows() throws FOPException;
    
    boolean moveToHead() throws FOPException;
    
    boolean moveToTable() throws FOPException;
}
