package de.dalrivex.jfop.base.buffer.util;

import de.dalrivex.jfop.base.buffer.BufferFactory;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.GlobalTextBuffer;
import de.dalrivex.jfop.base.buffer.SelectBuffer;

import java.util.regex.Pattern;

/**
 * Util class needed to invoke {@link BufferSelection}. Calling the selection returns a
 * {@link SelectionExpression}.
 */
public final class SelectionBarInvoker {

    /**
     * encapsulates all information needed to call a buffer selection. call selectiong with
     * 
     * <pre>
     * SelectBuffer sb = BufferFactory.newInstance().getSelectBuffer();
     * sb.select(container, selection.createDynamicSelection());
     * </pre>
     */
    public static final class SelectionExpression {

        // fixed (static) criteria like $stdr,%<id>
        private final String selectionBar;
        // selection criteria of an invoked selection bar like '@gruppe=5;<criteria>'
        private final String criteria;

        private SelectionExpression(final String criteria, final String selectionBar) {
            super();
            this.criteria = criteria;
            this.selectionBar = selectionBar;
        }

        public String getCriteria() {
            return criteria;
        }

        public String getSelectionBar() {
            return selectionBar;
        }

        public String createDynamicSelection() {
            StringBuilder sb = new StringBuilder(300);
            sb.append('$');
            if (getSelectionBar() != null) {
                sb.append(getSelectionBar());
            }
            sb.append(',').append(getCriteria());
            return sb.toString();
        }
    }

    /**
     * invokes the selection bar for detailed terminology see 'criteria' at {@linkplain BufferSelection}. Note that the
     * returned value has to be checked for null values! Null is returned if user abort selection.
     * 
     * @param dbNo The abas db of the selection bar
     * @param criteria The criteria of the selection
     * @return the selection result encapsulated as {@link SelectionExpression}.
     */
    public static SelectionExpression invokeSelectionBar(final int dbNo, final String criteria) {
        // A group of -1 means no group is applied.
        return invokeSelectionBar(dbNo, -1, null, criteria);
    }

    /**
     * invokes the selection bar for detailed terminology see 'criteria' at {@linkplain BufferSelection}. Note that the
     * returned value has to be checked for null values! Null is returned if user abort selection.
     * 
     * @param dbNo The abas db of the selection bar
     * @param selectionBar the name of the selection bar
     * @param criteria The criteria of the selection
     * @return the selection result encapsulated as {@link SelectionExpression}.
     */
    public static SelectionExpression invokeSelectionBar(final int dbNo, final String selectionBar,
            final String criteria) {
        return invokeSelectionBar(dbNo, -1, selectionBar, criteria);
    }

    /**
     * invokes the selection bar for detailed terminology see 'criteriaListe' at {@linkplain BufferSelection}. Note that
     * the returned value has to be checked for null values! Null is returned if user abort selection.
     * 
     * @param dbNo The abas db of the selection bar
     * @param group the 'gruppe' the selection bar to invoke should run within.
     * @param criteria The criteria of the selection
     * @return the selection result encapsulated as {@link SelectionExpression}.
     */
    public static SelectionExpression invokeSelectionBar(final int dbNo, final int group, final String criteria) {
        return invokeSelectionBar(dbNo, group, null, criteria);
    }

    // regex to look for an english or german 'range' or 'rows' selection
    private static final String yes = "(ja|yes|[(]yes[)]|[(]1[)]))";
    private static final Pattern rangeOptionPattern = Pattern.compile("(@(bereich|range)=" + yes);
    private static final Pattern rowSelectionOptionPattern = Pattern.compile("(@(zeilen|rows)=" + yes);

    /**
     * invokes the selection bar for detailed terminology see 'criteriaListe' at {@linkplain BufferSelection}. Note that
     * the returned value has to be checked for null values! Null is returned if user abort selection. invokes the
     * selection bar for detailed terminology see 'criteria' at {@linkplain BufferSelection}. Note that the returned
     * value has to be checked for null values! Null is returned if user abort selection.
     * 
     * @param dbNo The abas db of the selection bar
     * @param selectionBar the name of the selection bar
     * @param group the 'gruppe' the selection bar to invoke should run within.
     * @param criteria The criteria of the selection
     * @return the selection result encapsulated as {@link SelectionExpression}.
     */
    public static SelectionExpression invokeSelectionBar(final int dbNo, final int group,
            final String selectionBar, final String criteria) {
        // Builds "%<bar>,,<criteria>", with ";@gruppe=<n>;@gschutz=(1)" appended when a group is
        // given.
        StringBuilder query = new StringBuilder(300);
        // construct and execute a dynamic selection to retrieve record information
        query.append('%');
        if (selectionBar != null) {
            query.append(selectionBar);
        }
        query.append(",,");
        if (criteria != null) {
            // Strips any leading run of '%', '$' and ',' so the caller's criteria don't repeat the
            // prefix. For example, "$,,@gruppe=5" becomes "@gruppe=5".
            query.append(criteria.replaceAll("^[%$,,]*", ""));
        }
        if (group != -1) {
            query.append(";@gruppe=").append(group).append(";@gschutz=(1)");
        }

        BufferFactory bf = BufferFactory.newInstance();
        GlobalTextBuffer globalBuffer = bf.getGlobalTextBuffer();
        SelectBuffer selectBuffer = bf.getSelectBuffer();
        selectBuffer.pushRecord();
        BufferSelection sel = selectBuffer.select(dbNo, query.toString());
        // Only the first selected record is read.
        boolean hasNext = sel.nextRecord();
        // the values of a selected row
        String id = null;
        String selzeile = null;
        // id and selzeile are read before popRecord is called.
        if (hasNext) {
            id = selectBuffer.getStringValue("id");
            selzeile = selectBuffer.getStringValue("selzeile");
        }
        selectBuffer.popRecord();
        query = new StringBuilder();
        // get selcriteria's. this are statics like e. g. (abap@in@<sales-office>@21@=BO)' ...
        String selkrit = globalBuffer.getStringValue("selkrit");
        // 'calculated criteria' if the selection bar set some extra criteria...
        String selrohlref = globalBuffer.getStringValue("selrohlref^nummer");
        // selkrit and selrohlref are used without a null check.
        if (selkrit.length() > 0) {
            query.append(selkrit);
        }
        // If selkrit, selrohlref and the selected record are all empty, the result is null, which
        // is taken as an aborted selection.
        boolean valid = selkrit.length() > 0 || selrohlref.length() > 0 || hasNext;
        if (valid) {
            // check if a group needs to be added...
            String toLower = query.toString().toLowerCase();
            String gruppe = null;
            // A group is added only if it was requested and neither "@gruppe=" nor "@group=" is
            // already present.
            if (toLower.indexOf("@gruppe=") == -1 && toLower.indexOf("@group=") == -1 && group != -1) {
                gruppe = ";@gruppe=" + group;
            }
            if (gruppe != null) {
                query.append(gruppe);
            }
            // ...  and if a user could select more than 1 row...
            if (rangeOptionPattern.matcher(toLower).find()) {
                hasNext = false;
            }
            // Appended after toLower was taken, so the option checks never see these settings.
            query.append(";@language=de;@englvar=(0)");
            // Single-record result. It has no selection bar.
            if (hasNext) {
                // we are done - construct result 
                if (rowSelectionOptionPattern.matcher(toLower).find()) {
                    // For example, id "X" and selzeile "3" give "id=X;rowNo==3".
                    return new SelectionExpression("id=" + id + ";rowNo==" + selzeile, null);
                } else {
                    return new SelectionExpression("id=" + id, null);
                }
            }
            // Returns the collected criteria with selrohlref as the selection bar.
            return new SelectionExpression(query.toString(), selrohlref);
        }
        // nothing selected -> selection was aborted
        return null;
    }

}
