/*
 * Row-editing and record-stack buffer registered as "H". It turns table edits into LINE commands
 * sent through EKSe.make. Records are stored with EKSe.reserve under LIFO or FIFO and read back by
 * executeQuery with the same keyword, so push/pop and enqueue/dequeue must use matching pairs.
 * Reads follow the buffer's language unless forced to English.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.SelectBuffer;

final class SelectBufferImpl extends LockableBufferImpl implements SelectBuffer {

    protected SelectBufferImpl(final boolean english) {
        super("H", english);
    }

    @Override
    public void insertRows(final int count) {
        for (int i = 0; i < count; i++) {
            insertRow();
        }
    }

    @Override
    public void insertRow() {
        EKSe.make("LINE +");
    }

    @Override
    public void clearTable() {
        EKSe.make("LINE --");
    }

    @Override
    public void removeRows(final int count) {
        for (int i = 0; i < count; i++) {
            removeRow();
        }
    }

    @Override
    public void removeRow() {
        EKSe.make("LINE -");
    }

    @Override
    public void removeRow(final int rowNumber) {
        if (rowNumber > 0) {
            moveToRow(rowNumber);
        }
        EKSe.make("LINE -");
    }

    /**
     * Forces the English select so the LIFO keyword matches what pushRecord reserved.
     */
    @Override
    public boolean popRecord() {
        return executeQuery("LIFO", true);
    }

    @Override
    public void pushRecord() {
        EKSe.reserve("LIFO");
    }

    @Override
    public void delete() {
        EKSe.delete("");
    }

    @Override
    public void enqueueRecord() {
        EKSe.reserve("FIFO");
    }

    @Override
    public boolean dequeueRecord() {
        return executeQuery("FIFO", true);
    }

    @Override
    public void save() throws FOPException {
        EKSe.rewrite("");
    }

    /**
     * English or forced reads use EKSe.select, otherwise EKS.hole. A null query is sent as an
     * empty string.
     */
    @Override
    final boolean executeQuery(CharSequence query, final boolean forceEnglish) throws FOPException {
        if (english || forceEnglish) { // use english ekse
            return EKSe.select(query != null ? query.toString() : "");
        }
        return EKS.hole(query != null ? query.toString() : "");
    }

}
