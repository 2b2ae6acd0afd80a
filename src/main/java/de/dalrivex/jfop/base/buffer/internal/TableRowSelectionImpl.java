package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.TableEnabledBuffer;
import de.dalrivex.jfop.base.buffer.TableRowSelection;

/**
 * Implementation of a TableRowSelection on a TableEnabledBuffer using a String query-valuated
 * field. Not intended for use by the user but only by the JFOPBaseLibrary.
 *
 */
class TableRowSelectionImpl implements TableRowSelection {

    private final TableEnabledBuffer buffer;
    private final String query;
    /**
     * Counts the rows delivered since creation or the last reset.
     */
    private int count = 0;

    TableRowSelectionImpl(final TableEnabledBuffer buffer, final String query) {
        this.buffer = buffer;
        this.query = query;
    }

    @Override
    public TableEnabledBuffer getBuffer() {
        return buffer;
    }

    @Override
    public boolean nextRow() {
        // The first call positions on the row matching the query, and later calls step with
        // nextRow. After reset, the next call runs the query again.
        if (count == 0) {
            if (buffer.moveToRow(query)) {
                count++;
                return true;
            }
        } else {
            if (buffer.nextRow()) {
                count++;
                return true;
            }
        }
        return false;
    }

    @Override
    public int getPosition() {
        return count;
    }

    @Override
    public void reset() {
        count = 0;
    }

}
