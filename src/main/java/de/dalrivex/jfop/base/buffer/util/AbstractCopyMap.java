/*
 * Records pairs of destination and source buffer fields and later transfers each source value into
 * its destination field. Subclasses register pairs through addEntry0, which appends them in call
 * order, and the assign methods then walk that list. Runs that do not fail only try value
 * assignment, only on entries whose two fields are both defined, and count the outcome.
 * assignFailOnError tries every entry, retries a failed value assignment with a copy, and throws
 * when the copy fails too.
 */
package de.dalrivex.jfop.base.buffer.util;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.jfop.base.buffer.BaseReadableBuffer;
import de.dalrivex.jfop.base.buffer.WriteableBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold all mapping relations between buffer fields.
 */
abstract class AbstractCopyMap {

    /**
     * Kept in insertion order, which is the order of transfer; a pair added twice is kept twice
     * and transferred twice.
     */
    private final List<FieldAssignment> assignments = new ArrayList<FieldAssignment>();

    protected final void addEntry0(final WriteableBuffer dst, final String dstField, final BaseReadableBuffer src,
            final String srcField) {
        addFieldAssignment(dst, dstField, src, srcField);
    }

    /**
     * Every entry is attempted, even if its fields are not defined. If assigning by value fails,
     * the entry falls back to copyField; if that fails too, a FOPException names the field.
     */
    public void assignFailOnError() throws FOPException {
        assignCountSuccess0(true);
    }

    public boolean assign() {
        return assignCountErrors() == 0;
    }

    public int assignCountErrors() {
        // Entries skipped for undefined fields count as errors too: with three entries, one
        // undefined and one whose value assignment fails, one succeeds and this returns 3 - 1 = 2.
        return assignments.size() - assignCountSuccess0(false);
    }

    /**
     * Returns how many entries were transferred; with failOnError it returns the list size
     * whenever it returns at all, since each entry either counts or throws.
     */
    private int assignCountSuccess0(final boolean failOnError) {
        int successCount = 0;
        for (FieldAssignment assignment : assignments) {
            if (failOnError || !failOnError && assignment.fieldsDefined()) {
                // firstly.. try sane way
                if (assignment.execute(ASSIGN_METHOD_VALUE)) {
                    successCount++;
                } else if (failOnError) {
                    // failOnError == true -> assign back end fails, and a failed copy is reported
                    if (!assignment.execute(ASSIGN_METHOD_COPY)) {
                        // Throwing ends the loop: entries before this one stay transferred, and
                        // later ones are not attempted.
                        throw new FOPException("Copy to field " + assignment.dstBufferField.getFieldName() + " failed.");
                    }
                    successCount++;
                }
            }
        }
        return successCount;
    }

    private void addFieldAssignment(final WriteableBuffer dst, final String dstField, final BaseReadableBuffer src,
            final String srcField) {
        assignments.add(new FieldAssignment(new BufferField(dst, dstField), new BufferField(src, srcField)));
    }

    private static final int ASSIGN_METHOD_FORMULA = 0;
    private static final int ASSIGN_METHOD_VALUE = 1;
    private static final int ASSIGN_METHOD_COPY = 2;

    private static class FieldAssignment {

        private final BufferField dstBufferField;
        private final BufferField srcBufferField;

        private FieldAssignment(final BufferField dstBufferField, final BufferField srcBufferField) {
            this.dstBufferField = dstBufferField;
            this.srcBufferField = srcBufferField;
        }

        public boolean fieldsDefined() {
            BaseReadableBuffer src = srcBufferField.getBuffer();
            String srcField = srcBufferField.getFieldName();
            // The cast holds because destination fields are built only from WriteableBuffer
            // arguments in addFieldAssignment.
            WriteableBuffer dst = (WriteableBuffer) dstBufferField.getBuffer();
            String dstField = dstBufferField.getFieldName();
            return src.isVarDefined(srcField) && dst.isVarDefined(dstField);
        }

        /**
         * Returns the buffer's own success flag for the chosen method; both buffers and field
         * names are read from the stored pair on each call.
         */
        public boolean execute(final int assignMethod) {
            BaseReadableBuffer src = srcBufferField.getBuffer();
            String srcField = srcBufferField.getFieldName();
            WriteableBuffer dst = (WriteableBuffer) dstBufferField.getBuffer();
            String dstField = dstBufferField.getFieldName();

            switch (assignMethod) {
            case ASSIGN_METHOD_FORMULA:
                return dst.formulaField(dstField, src, srcField);
            case ASSIGN_METHOD_VALUE:
                return dst.assignField(dstField, src, srcField);
            case ASSIGN_METHOD_COPY:
                return dst.copyField(dstField, src, srcField);
            default:
                // Reached only for a method code other than the three constants above.
                throw new FOPException("Unknown assignment method - not in [assign|copy|formula].");
            }
        }
    }

    private static class BufferField {

        private final BaseReadableBuffer buffer;
        private final String fieldName;

        private BufferField(final BaseReadableBuffer buffer, final String fieldName) {
            super();
            this.buffer = buffer;
            this.fieldName = fieldName;
        }

        public BaseReadableBuffer getBuffer() {
            return buffer;
        }

        public String getFieldName() {
            return fieldName;
        }

    }

}
