/*
 * Runs a database query against a SelectableBufferImpl one record at a time. The constructors
 * first reject an unsupported lock mode, then build two command strings: firstQuery for the first
 * fetch and secondQuery for each continuation. nextRecord sends them through buffer.executeQuery
 * and, if a RecordFilter is set, keeps fetching until a record is accepted or results run out.
 * reset zeroes the counters and releases the buffer, so the next nextRecord starts again with
 * firstQuery.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.GroupExpr;
import de.dalrivex.jfop.base.buffer.LoadBuffer;
import de.dalrivex.jfop.base.buffer.LockMode;
import de.dalrivex.jfop.base.buffer.LockModifier;
import de.dalrivex.jfop.base.buffer.SelectableBuffer;

final class BufferSelectionImpl implements BufferSelection {

    /**
     * count grows on every fetched record, including those the filter rejects; filteredCount
     * counts only the rejected ones.
     */
    private int count = 0;
    private int filteredCount = 0;
    private final String databaseName;
    private final GroupExpr groupExpression;
    private final String query;
    private final LockMode lockMode;
    private final LockModifier lockModifier;
    private final String params;
    
    private final SelectableBufferImpl buffer;
    private StringBuilder firstQuery;
    private StringBuilder secondQuery;
    private RecordFilter recordFilter;
    /**
     * Decided on the first hit only, from whether the buffer reports a selected row number above
     * 0.
     */
    private boolean isRowQuery = false;
    
    protected BufferSelectionImpl(final SelectableBufferImpl buffer, final String database, final String query, final String params) {
        this(buffer, database, null, query, params, null, null);
    }
    
    /**
     * A negative group yields no GroupExpr, so createQueries falls back to the default object
     * database name.
     */
    protected BufferSelectionImpl(final SelectableBufferImpl buffer, final int group, final String query, final String params) {
        this(buffer, null, group >= 0 ? new GroupExpr(group) : null, query, params, null, null);
    }
    
    protected BufferSelectionImpl(final SelectableBufferImpl buffer, final GroupExpr groupExpression, final String query) {
        this(buffer, null, groupExpression, query, null, null, null);
    }

    protected BufferSelectionImpl(final LockableBufferImpl buffer, final String database, final String query, final String params, final LockMode lockMode, final LockModifier lockModifier) {
        this(buffer, database, null, query, params, lockMode, lockModifier);
    }
    
    protected BufferSelectionImpl(final LockableBufferImpl buffer, final int database, final String query, final String params, final LockMode lockMode, final LockModifier lockModifier) {
        this(buffer, null, database >= 0 ? new GroupExpr(database) : null, query, params, lockMode, lockModifier);
    }
    
    protected BufferSelectionImpl(final LockableBufferImpl buffer, final GroupExpr groupExpression, final String query, final LockMode lockMode, final LockModifier lockModifier) {
        this(buffer, null, groupExpression, query, null, lockMode, lockModifier); 
    }
    
    /**
     * checkLockMode runs before createQueries, so LOCK on a LoadBuffer throws before any query
     * text exists.
     */
    private BufferSelectionImpl(final SelectableBufferImpl buffer, final String databaseName, final GroupExpr groupExpression, final String query, final String params, final LockMode lockMode, final LockModifier lockModifier) {
        this.buffer = buffer;
        this.databaseName = databaseName;
        this.groupExpression = groupExpression;
        this.params = params;
        this.query = query;
        this.lockMode = lockMode;
        this.lockModifier = lockModifier;
        checkLockMode(buffer, lockMode);
        createQueries();
    }
    
    static boolean selectRecord(final SelectableBufferImpl buffer, final String recordID, final LockMode lockMode, final LockModifier lockModifier) {
        // A null id fails at once, before any lock check or query.
        if(recordID == null) { throw new NullPointerException(); }
        checkLockMode(buffer, lockMode);
        return buffer.executeQuery(buildSelectRecordQuery(buffer, recordID, lockMode, lockModifier, buffer.getCommandLanguage()), false);
    }

    @Override
    public void setRecordFilter(final RecordFilter filter) {
        recordFilter = filter;
    }
    
    /**
     * The first pass uses firstQuery and later passes secondQuery, chosen by whether count is
     * still 0. Each hit increments count; a rejected hit also increments filteredCount and loops
     * again. It returns true only with an accepted record loaded and false once the query reports
     * no more. Example: hits A, B with A rejected gives count 2, filteredCount 1 and true.
     */
    @Override
    public boolean nextRecord() {
        boolean hasNext = true;
        boolean accepted = false;
        while(hasNext && !accepted) { 
            hasNext = buffer.executeQuery(count == 0 ? firstQuery : secondQuery, false);
            if(hasNext){
                if(count == 0) {
                    isRowQuery = buffer.getSelectedRowNumber() > 0;
                }
                if(isRowQuery) {
                    buffer.moveToSelectedRow();
                }
                if(recordFilter == null || recordFilter.accept(buffer)) {
                    accepted = true;
                } else {
                    filteredCount++;
                }
                count++;
            }
        }
        return hasNext;
    }

    @Override
    public SelectableBuffer getBuffer() {
        return buffer;
    }
    
    @Override
    public boolean releaseBuffer() {
        return buffer.release();
    }

    @Override
    public int getPosition() {
        return count;
    }

    public int getFilteredCount() {
        return filteredCount;
    }
    
    /**
     * isRowQuery is not cleared here but is decided again on the next first hit, because count is
     * back to 0.
     */
    @Override
    public void reset() {
        count = 0;
        filteredCount = 0;
        releaseBuffer();
    }
    
    /**
     * Evaluates a fixed expression through EKSe.boolexpr and reads no state of this selection.
     */
    @Override
    public boolean receivedLock() {
        return EKSe.boolexpr("G|locked");
    }
    
    /**
     * The source part is the group expression wrapped in quotes after GROUP (command language 1)
     * or GRUPPE (any other value), else the default object database name, else databaseName. The
     * lock text then goes into both queries, followed by the quoted query and params, each after a
     * space. Example: language 1, no group, database, lock or params, query q gives OBJECT "q" and
     * " CONTINUE".
     */
    private void createQueries() {
        final int commandLanguage = buffer.getCommandLanguage();
        firstQuery = new StringBuilder(200);
        secondQuery = new StringBuilder(70);
        if(groupExpression != null) {
            if(commandLanguage == 1) {
                firstQuery.append("GROUP ");
            } else {
                firstQuery.append("GRUPPE ");
            }
            firstQuery.append('\"').append(groupExpression).append('\"');
        } else if(databaseName == null) {
            firstQuery.append(getObjectDBName(commandLanguage));
        } else {
            firstQuery.append(databaseName);
        }
        final CharSequence lockExpr = getLockExpr(lockMode, lockModifier, commandLanguage);
        if(lockExpr != null) {
            firstQuery.append(lockExpr);
            secondQuery.append(lockExpr);
        }
        if(query != null && query.length() > 0) {
            firstQuery.append(" \"").append(query).append('\"');
        }
        if(params != null && params.length() > 0) {
            firstQuery.append(' ').append(params);
        }
        if(commandLanguage == 1) {
            secondQuery.append(" CONTINUE");
        } else {
            secondQuery.append(" WEITER");
        }
    }
    
    /**
     * Only LOCK on a buffer that is a LoadBuffer throws, using the package's own
     * UnsupportedOperationException; null and other modes pass.
     */
    static void checkLockMode(final SelectableBufferImpl buffer, final LockMode lockMode) {
        if(lockMode != null) {
            if (lockMode == LockMode.LOCK) {
                if(buffer instanceof LoadBuffer) {
                    throw new de.dalrivex.jfop.base.buffer.UnsupportedOperationException("Lock mode " +
                        lockMode + " not supported for buffer " + buffer.getName() + ".");
                }
            }   
        }
    }
    
    /**
     * Produces the object database name, optional lock text, then the quoted id, each part
     * followed by a space. Example: language 0, no lock, id 123 gives OBJEKT "123".
     */
    private static CharSequence buildSelectRecordQuery(final SelectableBufferImpl buffer, final String recordID, final LockMode lockMode, final LockModifier lockModifier, final int commandLanguage) {
        final StringBuilder queryExpr = new StringBuilder(70);
        queryExpr.append(getObjectDBName(commandLanguage)).append(' ');
        final CharSequence lockExpr = getLockExpr(lockMode, lockModifier, commandLanguage); 
        if(lockExpr != null) {
            queryExpr.append(lockExpr).append(' ');
        }
        queryExpr.append('\"').append(recordID).append('\"');
        return queryExpr;
    }
    
    /**
     * Returns null only when both are null; otherwise it starts with LockUtil's text for lockMode,
     * even if null, followed by the modifier's text when present.
     */
    private static CharSequence getLockExpr(final LockMode lockMode, final LockModifier lockModifier, final int commandLanguage) {
        if(lockMode == null && lockModifier == null ) {
            return null;
        }
        final StringBuilder lockExpr = new StringBuilder(40);
        lockExpr.append(LockUtil.toString(lockMode, commandLanguage));
        if(lockModifier != null) {
            lockExpr.append(LockUtil.toString(lockModifier, commandLanguage));
        }
        return lockExpr;
    }
    
    /**
     * Only 0 yields OBJEKT; every other value yields OBJECT.
     */
    private static String getObjectDBName(int commandLanguage) {
        if(commandLanguage == 0) {
            return "OBJEKT";
        } else {
            return "OBJECT";
        }
    }
}
