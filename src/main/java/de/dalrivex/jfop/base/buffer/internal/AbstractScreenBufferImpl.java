/*
 * Shared base for screen-like buffers: subclasses supply only the command prefix, and every row
 * edit and query is built by appending to that prefix. Row inserts, removals and clearing are sent
 * through EKSe.make, while executeQuery sends through EKSe.select or EKS.hole depending on
 * language. The counted and no-argument overloads funnel into insertRow(boolean) and
 * removeRow(int, boolean), with fast defaulting to true.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.TableEnabledBuffer;
import de.dalrivex.jfop.base.buffer.TableRowSelection;

public abstract class AbstractScreenBufferImpl extends ReadWriteableBufferImpl implements TableEnabledBuffer {

    protected AbstractScreenBufferImpl(String name, boolean english) {
        super(name, english);
    }
    
    protected abstract String getScreenCommandPrefix(final boolean english);
    
    /**
     * Loops number times, so zero or a negative count sends nothing.
     */
    public final void insertRows(final int number) throws FOPException {
        insertRows(number, true);
    }
    
    public final void insertRows(final int number, final boolean fast) {
        for(int i = 0; i < number; i++) {
            insertRow(fast);
        }        
    }
    
    public final void insertRow() {
        insertRow(true);
    }

    /**
     * Row edits always request the English prefix and go through EKSe.make, whatever the english
     * flag is; fast only picks which suffix follows " LINE".
     */
    public final void insertRow(final boolean fast) {
        if(fast) {
            EKSe.make(getScreenCommandPrefix(true) + " LINE" + " +O");
        } else {
            EKSe.make(getScreenCommandPrefix(true) + " LINE" + " +");
        }
    }
    
    public final void clearTable() {
        EKSe.make(getScreenCommandPrefix(true) + " LINE" + " --");
    }
    
    public final void removeRows(final int number) {
        for(int i = 0; i < number; i++) {
            removeRow();
        }
    }
    
    public final void removeRow() {
        removeRow(true);
    }
    
    public final void removeRow(final int rowNumber) {
        removeRow(rowNumber, true);
    }
    
    /**
     * Any rowNumber of 0 or less skips moveToRow and removes at the current row; the other
     * overloads pass -1 for exactly that. Example: removeRow(3) moves to row 3 and then sends the
     * " -O" suffix, while removeRows(2) sends it twice at the current row.
     */
    public final void removeRow(final int rowNumber, final boolean fast) throws FOPException {
        if(rowNumber > 0) {
            moveToRow(rowNumber);
        }
        if(fast) {
            EKSe.make(getScreenCommandPrefix(true) + " LINE" + " -O");
        } else {
            EKSe.make(getScreenCommandPrefix(true) + " LINE" + " -");
        }
    }
    
    public final void removeRows(final int number, final boolean fast) throws FOPException {
        for(int i = 0; i < number; i++) {
            removeRow(-1, fast);
        }        
    }
    
    public final void removeRow(final boolean fast) throws FOPException {
        removeRow(-1, fast);
    }
    
    /**
     * Creates a new selection object on each call; nothing is sent until it is stepped.
     */
    @Override
    public final TableRowSelection selectRows(final String query) {
        return new TableRowSelectionImpl(this, query);
    }

    /**
     * The inherited english flag or forceEnglish selects both the prefix language and the channel.
     * A null or empty query sends the prefix alone; otherwise the query follows after a single
     * space.
     */
    @Override
    final boolean executeQuery(final CharSequence query, final boolean forceEnglish) throws FOPException {
        final StringBuilder b = new StringBuilder();
        b.append(getScreenCommandPrefix(english || forceEnglish));
        if(query != null && query.length() > 0) {
            b.append(' ').append(query);
        }
        if(english || forceEnglish) {
            return EKSe.select(b.toString());
        } else {
            return EKS.hole(b.toString());
        }
    }
}
