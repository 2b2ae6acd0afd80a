/*
 * Adds row insertion, removal and table clearing to TableEnabledBuffer; AbstractScreenBufferImpl
 * implements the counted forms by repeating the single-row call.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface TableModifiableBuffer extends TableEnabledBuffer {

    void insertRows(int number) throws FOPException;

    void insertRow() throws FOPException;

    void clearTable() throws FOPException;
    
    void removeRows(int number) throws FOPException;

    void removeRow() throws FOPException;

    void removeRow(int rowNumber) throws FOPException;
}
