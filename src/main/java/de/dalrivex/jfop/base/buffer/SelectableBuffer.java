/*
 * Declares how a buffer is filled from a query: the select overloads name the source by database
 * name, group number, group expression or not at all, and return a BufferSelection to step through
 * results. selectRecord fetches a single record by key.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.erp.common.type.Id;

public interface SelectableBuffer extends DbObjectBuffer, TableEnabledBuffer, LoadableBuffer {

    boolean moveToSelectedRow() throws FOPException;

    /**
     * BufferSelectionImpl.nextRecord treats a value above 0 here, read on its first hit, as a row
     * query and then calls moveToSelectedRow after each hit.
     */
    int getSelectedRowNumber() throws FOPException;

    BufferSelection select(String database, String query, String params) throws FOPException;

    BufferSelection select(String databaseName, String query) throws FOPException;

    BufferSelection select(int group, String query, String params) throws FOPException;

    BufferSelection select(GroupExpr groupExpr, String query);

    BufferSelection select(int database, String query) throws FOPException;

    BufferSelection select(String query) throws FOPException;

    /**
     * Unlike the other select overloads this one returns a boolean rather than a BufferSelection.
     */
    boolean select(SysInfo sysInfo, boolean failOnError) throws FOPException;

    boolean selectRecord(String key) throws FOPException;

    boolean selectRecord(Id key) throws FOPException;

    boolean loadRecord(ReadableBuffer sourceBuffer, String fieldName) throws FOPException;
}
