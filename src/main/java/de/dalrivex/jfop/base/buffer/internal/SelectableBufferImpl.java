/*
 * Base for buffers that are filled by database reads. It hands out BufferSelectionImpl and
 * TableRowSelectionImpl objects bound to this buffer and loads records through the subclass's
 * executeQuery. Loads by reference field or system-information group build an ADD or DAZU query,
 * picking the keyword from getCommandLanguage. Loaded state and the selected row are read from
 * buffer variables through inherited helpers.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.erp.common.type.Id;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.GroupExpr;
import de.dalrivex.jfop.base.buffer.ReadableBuffer;
import de.dalrivex.jfop.base.buffer.SelectableBuffer;
import de.dalrivex.jfop.base.buffer.SysInfo;
import de.dalrivex.jfop.base.buffer.TableRowSelection;

abstract class SelectableBufferImpl extends ReadWriteableBufferImpl implements SelectableBuffer {

    protected SelectableBufferImpl(final String name, final boolean english) {
        super(name, english);
    }

    @Override
    public final boolean moveToSelectedRow() {
        return moveToRow(getSelectedRowNumber());
    }

    /**
     * Reads the integer buffer variable SELZEILE. moveToSelectedRow passes this value straight to
     * moveToRow.
     */
    @Override
    public final int getSelectedRowNumber() {
        return getIntegerValue(false, "SELZEILE");
    }

    @Override
    public final BufferSelection select(final String database, final String query, final String params) {
        return new BufferSelectionImpl(this, database, query, params);
    }

    /**
     * Overloads without parameters pass an empty params string. select(query) also passes a null
     * database.
     */
    @Override
    public final BufferSelection select(final String database, final String query) {
        return new BufferSelectionImpl(this, database, query, "");
    }

    @Override
    public final BufferSelection select(final int database, final String query, final String params) {
        return new BufferSelectionImpl(this, database, query, params);
    }

    @Override
    public final BufferSelection select(final GroupExpr groupExpression, final String query) {
        return new BufferSelectionImpl(this, groupExpression, query);
    }

    @Override
    public final BufferSelection select(final int database, final String query) {
        return new BufferSelectionImpl(this, database, query, "");
    }

    @Override
    public final BufferSelection select(final String query) {
        return new BufferSelectionImpl(this, null, query, "");
    }

    /**
     * Counts the buffer as loaded when the German variable id is defined in it.
     */
    @Override
    public final boolean isLoaded() {
        return isVarDefinedGerman("id");
    }

    @Override
    public final boolean selectRecord(final String recordID) throws FOPException {
        return BufferSelectionImpl.selectRecord(this, recordID, null, null);
    }

    @Override
    public final boolean selectRecord(final Id recordID) throws FOPException {
        return BufferSelectionImpl.selectRecord(this, recordID.toString(), null, null);
    }

    /**
     * Qualifies the reference field with the other buffer's prefix, so the query reads the value
     * from that buffer rather than this one.
     */
    @Override
    public final boolean loadRecord(final ReadableBuffer buffer, final String referenceField) throws FOPException {
        return loadRecord(buffer.getQualifiedFieldName(referenceField));
    }

    /**
     * For group 5 with failOnError true and command language 0, the executed query is "DAZU
     * F|SYSINFO(5, true)".
     */
    @Override
    public final boolean select(final SysInfo sysInfo, boolean failOnError) throws FOPException {
        return loadRecord("F|SYSINFO(" + sysInfo.getGroupNumber() + ", " + (failOnError ? "true" : "false") + ")");
    }

    @Override
    public final TableRowSelection selectRows(final String query) {
        return new TableRowSelectionImpl(this, query);
    }

    /**
     * Runs executeQuery with a null query, forced to English, and ignores its result, so it
     * reports true every time it returns normally.
     */
    @Override
    public final boolean release() {
        executeQuery(null, true);
        return true;
    }

    /**
     * Language 0 selects the German keyword DAZU, any other value ADD. forceEnglish is false, so
     * the read channel follows the buffer's own language.
     */
    private final boolean loadRecord(final String qualifiedReferenceField) throws FOPException {
        return executeQuery((getCommandLanguage() == 0 ? "DAZU " : "ADD ") + qualifiedReferenceField,
                false);
    }

}
