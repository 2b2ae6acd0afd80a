/*
 * Screen buffer that controls hiding, write protection and cursor placement by building command
 * strings and sending them to the EKS runtime. Every hide and protect setter funnels into schutz,
 * which assembles scope, item, row, exception and type flags. Turning a flag off sends the same
 * command with -RESET added. Queries go the other way: isHiddenOrWriteProtected formats an
 * F|HIDDEN or F|PROTECTED expression and evaluates it with boolexpr. The english flag picks EKSe
 * or EKS for each command, except save, which always goes through EKSe with the English keyword.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.ScreenBuffer;

final class ScreenBufferImpl extends AbstractScreenBufferImpl implements ScreenBuffer {

    protected ScreenBufferImpl(final boolean english) {
        super("M", english);
    }

    /**
     * Keyword for the screen command in the requested language: SCREEN for English, MASKE
     * otherwise.
     */
    @Override
    protected String getScreenCommandPrefix(final boolean english) {
        return english ? "SCREEN" : "MASKE";
    }

    /**
     * Always asks for the English prefix, because EKSe is the channel the english branches
     * elsewhere in this class use, whatever language the buffer was built with.
     */
    @Override
    public void save() throws FOPException {
        EKSe.rewrite(getScreenCommandPrefix(true));
    }

    /**
     * Reads the runtime variable evtart, trims and lower-cases it, then compares it with
     * "noevent". So "NOEVENT " also counts as not loaded, and any other value counts as loaded.
     */
    public boolean isLoaded() {
        return !"noevent".equals(EKS.Gvar("evtart").toLowerCase().trim());
    }

    /**
     * Field overloads without a row use row 0, which schutz appends for FIELD scope.
     */
    @Override
    public void setHidden(final boolean enabled, final String field) {
        setHidden(enabled, field, 0);
    }

    /**
     * Column, table and whole-screen scopes pass row 0 only as a placeholder, since schutz writes
     * the row just for FIELD and LINE.
     */
    @Override
    public void setColumnHidden(final boolean enabled, final String column) {
        schutz(ProtectionScope.COLUMN, column, ProtectionType.HIDDEN, 0, !enabled, false);
    }

    @Override
    public void setTableHidden(final boolean enabled) {
        schutz(ProtectionScope.TABLE, null, ProtectionType.HIDDEN, 0, !enabled, false);
    }

    /**
     * The inverted flag becomes schutz's reset argument. For example, setHidden(false, "abc", 2)
     * sends the FIELD/HIDDEN command for abc at row 2 with -RESET added.
     */
    @Override
    public void setHidden(final boolean enabled, final String field, final int row) {
        schutz(ProtectionScope.FIELD, field, ProtectionType.HIDDEN, row, !enabled, false);
    }

    @Override
    public void setHidden(final boolean enabled, final int row) {
        schutz(ProtectionScope.LINE, null, ProtectionType.HIDDEN, row, !enabled, false);
    }

    @Override
    public void setHidden(final boolean enabled) {
        schutz(ProtectionScope.ALL, null, ProtectionType.HIDDEN, 0, !enabled, false);
    }

    @Override
    public void setWriteProtection(final boolean enabled) {
        schutz(ProtectionScope.ALL, null, ProtectionType.PROTECTED, 0, !enabled, false);
    }

    @Override
    public void setWriteProtection(final boolean enabled, final String field) {
        setWriteProtection(enabled, field, 0);
    }

    @Override
    public void setColumnWriteProtection(final boolean enabled, final String column) {
        schutz(ProtectionScope.COLUMN, column, ProtectionType.PROTECTED, 0, !enabled, false);
    }

    @Override
    public void setTableWriteProtection(final boolean enabled) {
        schutz(ProtectionScope.TABLE, null, ProtectionType.PROTECTED, 0, !enabled, false);
    }

    @Override
    public void setWriteProtection(final boolean enabled, final int row) {
        schutz(ProtectionScope.LINE, null, ProtectionType.PROTECTED, row, !enabled, false);
    }

    @Override
    public void setWriteProtection(final boolean enabled, final String field, final int row) {
        schutz(ProtectionScope.FIELD, field, ProtectionType.PROTECTED, row, !enabled, false);
    }

    @Override
    public void setProtection(final boolean enabled, final ProtectionScope scope,
            final String itemName, final ProtectionType type, final int row) {
        schutz(scope, itemName, type, row, !enabled, false);
    }

    /**
     * Same as setProtection, but sets schutz's exception flag, which inserts -EXCEPTION or
     * -AUSNAHME before the type.
     */
    @Override
    public void setProtectionException(final boolean enabled, final ProtectionScope scope,
            final String itemName, final ProtectionType type, final int row) {
        schutz(scope, itemName, type, row, !enabled, true);
    }

    /**
     * Builds the argument string in a fixed order: " -<scope> <item> <row> [-EXCEPTION|-AUSNAHME]
     * -<type> [-RESET]". Any null scope, item or type simply drops its part. Scope and type text
     * come from their own toString(english).
     */
    private void schutz(final ProtectionScope scope, final String itemName, final ProtectionType type,
            final int row, final boolean reset, final boolean exception) {
        final StringBuilder cmd = new StringBuilder();
        if (scope != null) {
            cmd.append(" -").append(scope.toString(english));
        }
        if (itemName != null) {
            cmd.append(' ').append(itemName);
        }
        // Rows are written only for FIELD and LINE scopes, so a row passed with any other scope
        // has no effect.
        if (scope != null && (scope == ProtectionScope.FIELD || scope == ProtectionScope.LINE)) {
            cmd.append(' ').append(row);
        }
        if (exception) {
            cmd.append(english ? " -EXCEPTION" : " -AUSNAHME");
        }
        if (type != null) {
            cmd.append(" -").append(type.toString(english));
        }
        if (reset) {
            cmd.append(" -RESET");
        }
        // English command language goes to EKSe.protection, otherwise the same string goes to
        // EKS.schutz.
        if (english) {
            EKSe.protection(cmd.toString());
        } else {
            EKS.schutz(cmd.toString());
        }
    }

    /**
     * Whole-screen checks pass a null field with row -1, which produces the expression
     * F|HIDDEN(,-1).
     */
    @Override
    public boolean isHidden() {
        return isHidden(null, -1);
    }

    @Override
    public boolean isHidden(final String field) {
        return isHidden(field, 0);
    }

    @Override
    public boolean isHidden(final int row) {
        return isHiddenOrWriteProtected(true, null, row);
    }

    @Override
    public boolean isHidden(final String field, final int row) {
        return isHiddenOrWriteProtected(true, field, row);
    }

    @Override
    public boolean isWriteProtected() {
        return isWriteProtected(null, -1);
    }

    @Override
    public boolean isWriteProtected(final int row) {
        return isWriteProtected(null, row);
    }

    @Override
    public boolean isWriteProtected(final String field) {
        return isWriteProtected(field, 0);
    }

    @Override
    public boolean isWriteProtected(final String field, final int row) {
        return isHiddenOrWriteProtected(false, field, row);
    }

    /**
     * Column and table checks use row -2. Table checks also leave the field empty, for example
     * F|PROTECTED(,-2).
     */
    @Override
    public boolean isColumnWriteProtected(final String field) {
        return isHiddenOrWriteProtected(false, field, -2);
    }

    @Override
    public boolean isColumnHidden(final String field) {
        return isHiddenOrWriteProtected(true, field, -2);
    }

    @Override
    public boolean isTableWriteProtected() {
        return isHiddenOrWriteProtected(false, null, -2);
    }

    @Override
    public boolean isTableHidden() {
        return isHiddenOrWriteProtected(true, null, -2);
    }

    private boolean isHiddenOrWriteProtected(final boolean hidden, final String field, final int row) {
        return isHiddenOrWriteProtected(hidden, field, row, false);
    }

    /**
     * Builds an expression such as F|HIDDEN(<qualified field>,3) and returns boolexpr's result for
     * it in the buffer's language. The row is written as given, including -1 and -2.
     */
    private boolean isHiddenOrWriteProtected(final boolean hidden, final String field, final int row,
            final boolean exception) {
        final StringBuilder cmd = new StringBuilder(30);
        cmd.append("F|");
        if (hidden) {
            cmd.append("HIDDEN");
        } else {
            cmd.append("PROTECTED");
        }
        cmd.append('(');
        // A null field leaves the first argument empty. A named field is first qualified with this
        // buffer's prefix via getQualifiedFieldName.
        if (field != null) {
            cmd.append(getQualifiedFieldName(field));
        }
        cmd.append(',').append(row);
        // Exception checks add G|TRUE as a third argument. Within this class the four-argument
        // form is reached only with false.
        if (exception) {
            cmd.append(',').append("G|TRUE");
        }
        cmd.append(')');
        return boolexpr(english, cmd.toString());
    }

    @Override
    public void setCursor(final String fieldName) {
        setCursor(fieldName, -1);
    }

    /**
     * The row is appended only when it is 0 or more, so setCursor(field) with its -1 sends just
     * the field name. Row 0 is still written.
     */
    @Override
    public void setCursor(final String fieldName, final int row) {
        final StringBuilder cmd = new StringBuilder();
        cmd.append(fieldName);
        if (row >= 0) {
            cmd.append(' ').append(row);
        }
        if (english) {
            EKSe.cursor(cmd.toString());
        } else {
            EKS.cursor(cmd.toString());
        }
    }

}
