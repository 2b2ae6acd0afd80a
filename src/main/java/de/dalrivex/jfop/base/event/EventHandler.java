package de.dalrivex.jfop.base.event;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.FOPRunnable;

/**
 * <p>
 * This class is the base for all implementations which handle screen events.
 * Events are special FOP operations that take place within a screen e.g. when a
 * screen opens, a row is changed (row moved, inserted, mark, delete), a field
 * value changes etc. With the help of the <code>Event</code> class, all
 * information about the current event along with all fields that you need are
 * present, e.g. the new value for a field that is going to change.
 * </p>
 * <p>
 * Event handling functions differ from the additional handling program You can
 * define in the tool <code>Workflow Management.ein</code> in the tool card
 * <code>Screen Program</code> by the 'event type'. You either define an event
 * handling program or select e.g. a screen event.
 * </p>
 * <p>
 * Screen events have the advantage that they are implemented and registered in
 * the screen and belong to it physically and therefore they are copied with
 * screens or version exports, which isn't the case for additional handling
 * programs. Screen events are directly called which means they are faster than
 * additional handling programs.
 * </p>
 * abas grid fields: There aren't always corresponding screen events for a field
 * (variable) event in a grid field. When events are checked during development,
 * this occurs only by the debug interface today.
 * <p>
 * Note: Screen events aren't called when you load and close screens
 * programmatically.
 * </p>
 * <p>
 * Don't change any of the fields/variables with FOP operations except the new
 * value for reference fields.
 * </p>
 *
 * @see Event
 * @see Events
 */
public abstract class EventHandler implements FOPRunnable {

    /**
     * Entry point for a class which inherits from this class to run the program.
     */
    @Override
    public int runFop(final String[] args) throws FOPException {
        // args are not used; the result of handleEvent is what runFop returns.
        return this.handleEvent();
    }

    /**
     * Reads the current event and calls the corresponding screen event i.e. which
     * is implemented in inheriting classes.
     * <p>
     * While executing the different screen methods like <code>screenEnter</code>
     * etc., the current event is stored and may be used by using the <code>
     * event</code> object, which is passed to all screen event methods. For each
     * event changed value are transferred (fields like new value, changed
     * variable, current row etc.). If you don't use the current event anymore the
     * CPU time consuming and not necessary copy activities are left out.
     * </p>
     * @return returns whatever an event returns. See
     *         <code>handleEvent(Event event)</code> for further information.
     */
    protected final int handleEvent() {
        // A new Event on each run. Its fields are read from FO only when a handler asks for them.
        final Event event = Events.getCurrentEvent();
        // For NO_EVENT no hook is called at all, and 0 is returned.
        if (event.getType() != Events.NO_EVENT) {
            return this.handleEvent(event);
        }
        return 0;
    }

    /**
     * Calls the appropriate function for the event passed to this method and
     * returns the result.
     * @param event event
     * @return screen event value
     */
    protected final int handleEvent(final Event event) {
        int exitCode = 0;
        // allEventsBefore is skipped for NO_EVENT. When this method is called directly with
        // NO_EVENT, no case matches, but allEventsAfter still runs.
        if (event.getType() != Events.NO_EVENT) {
            exitCode = this.allEventsBefore(event);
        }
        // A non-zero result from allEventsBefore is returned as is; neither the event method nor
        // allEventsAfter is called.
        if (exitCode == 0) {
            // There is no default case, so a type without a case calls no event method and leaves
            // exitCode 0. fieldEnter, fieldCancel, fieldHelp and functionKeyBefore have no case,
            // so this switch never calls them.
            switch (event.getType()) {
                case Events.SCREEN_ENTER:
                    exitCode = this.screenEnter(event);
                    break;
                case Events.SCREEN_EXIT:
                    exitCode = this.screenExit(event);
                    break;
                case Events.SCREEN_END:
                    exitCode = this.screenEnd(event);
                    break;
                case Events.SCREEN_VALIDATION:
                    exitCode = this.screenValidation(event);
                    break;
                case Events.SCREEN_CANCEL:
                    exitCode = this.screenCancel(event);
                    break;
                case Events.WORKFLOW:
                    exitCode = this.workflow(event);
                    break;
                case Events.FUNCTION_KEY_AFTER:
                    exitCode = this.functionKeyAfter(event);
                    break;
                case Events.BUTTON_BEFORE:
                    exitCode = this.buttonBefore(event);
                    break;
                case Events.BUTTON_AFTER:
                    exitCode = this.buttonAfter(event);
                    break;
                case Events.ROW_DELETION_BEFORE:
                    exitCode = this.rowDeletionBefore(event);
                    break;
                case Events.ROW_DELETION_AFTER:
                    exitCode = this.rowDeletionAfter(event);
                    break;
                case Events.ROW_INSERTION_BEFORE:
                    exitCode = this.rowInsertionBefore(event);
                    break;
                case Events.ROW_INSERTION_AFTER:
                    exitCode = this.rowInsertionAfter(event);
                    break;
                case Events.ROW_MARKED:
                    exitCode = this.rowMarked(event);
                    break;
                case Events.ROW_MOVED_BEFORE:
                    exitCode = this.rowMovedBefore(event);
                    break;
                case Events.ROW_MOVED_AFTER:
                    exitCode = this.rowMovedAfter(event);
                    break;
                case Events.ROW_CHANGED:
                    exitCode = this.rowChanged(event);
                    break;
                case Events.FIELD_FILL:
                    exitCode = this.fieldFill(event);
                    break;
                case Events.FIELD_VALIDATION:
                    exitCode = this.fieldValidation(event);
                    break;
                case Events.FIELD_EXIT:
                    exitCode = this.fieldExit(event);
                    break;
            }
            // For FIELD_VALIDATION, returning 1 to prevent revalidation also skips allEventsAfter.
            if (exitCode == 0) {
                exitCode = this.allEventsAfter(event);
            }
        }
        return exitCode;
    }

    /**
     * Implemented by an inheriting class. Will be called before any event occurs
     * except the <code>NO_EVENT</code> event.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily. If this
     *         method returns 0, all appropriate event methods are called, if not
     *         then that's all.
     */
    protected int allEventsBefore(final Event event) {
        // This default returns 0, so it never stops the dispatch.
        return 0;
    }

    /**
     * Implemented by an inheriting class. Will be called after all event methods
     * are executed except after the event method returns another value than 0.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int allEventsAfter(final Event event) {
        // Its result becomes the result of handleEvent.
        return 0;
    }

    /**
     * Called when the <code>SCREEN_ENTER</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int screenEnter(final Event event) {
        // All default hooks return 0, so an event the subclass does not handle still reaches
        // allEventsAfter.
        return 0;
    }

    /**
     * Called when the <code>SCREEN_CANCEL</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int screenCancel(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>SCREEN_EXIT</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int screenExit(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>SCREEN_END</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int screenEnd(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>SCREEN_VALIDATION</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int screenValidation(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>WORKFLOW</code> event occurs.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int workflow(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>FIELD_VALIDATION</code> event occurs.
     * Executed when a field value has changed. If you set the new field value by
     * FOP and you don't want to call the field validation again (to avoid another
     * event, nested in this event) you have to return 1, otherwise return 0.
     * <p>
     * Hint: On abas grid fields are events 'field to modify' are available in a
     * limited set, so events don't occur for every grid field.
     * </p>
     * @param event
     *            the current event
     * @return an exit code, 0 - field should be validated, 1 - field shouldn't be
     *         validated.
     */
    protected int fieldValidation(final Event event) {
        return 0;
    }

    /**
     * Not called by {@link #handleEvent(Event)}; there is no event type for it.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int fieldHelp(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>FIELD_FILL</code> event
     * occurs. Occurs after a reference field was filled in for the first time and
     * the cursor has left the field.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int fieldFill(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>FIELD_EXIT</code> event occurs. Executed right before
     * the cursor is moved one field forwards or backwards.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int fieldExit(final Event event) {
        return 0;
    }

    /**
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int fieldEnter(final Event event) {
        // No event type in handleEvent(Event) leads here, so this method is reached only when a
        // subclass calls it.
        return 0;
    }

    /**
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int fieldCancel(final Event event) {
        // Like fieldEnter, this has no case in handleEvent(Event) and runs only when a subclass
        // calls it.
        return 0;
    }

    /**
     * Called when the <code>BUTTON_AFTER</code> event occurs. This event is
     * executed right after a screen button has been processed.
     *
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int buttonAfter(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>BUTTON_BEFORE</code> event occurs. This event is
     * executed right before a screen button is processed.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int buttonBefore(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_MOVED_AFTER</code> event occurs. Executed right
     * after a row has been moved.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowMovedAfter(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_MOVED_BEFORE</code> event occurs. Executed before
     * a row is moved.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowMovedBefore(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_MARKED</code> event occurs. Executed directly
     * after a row has been marked.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowMarked(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_INSERTION_AFTER</code> event occurs. Executed
     * immediately after a row has been inserted.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowInsertionAfter(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_INSERTION_BEFORE</code> event occurs. Executed
     * before a row is inserted.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowInsertionBefore(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_DELETION_AFTER</code> event occurs. Executed
     * immediately after a row has been deleted.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowDeletionAfter(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_DELETION_BEFORE</code> event occurs Executed
     * before a row is deleted.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowDeletionBefore(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>ROW_CHANGED</code> event occurs. Executed if the
     * cursor is moved from one line to another. An enter event is called and then
     * a cancel event, which is nested in the row change event.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int rowChanged(final Event event) {
        return 0;
    }

    /**
     * Called when the <code>FUNCTION_KEY_AFTER</code> event occurs. Executed
     * right after a function key is processed.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int functionKeyAfter(final Event event) {
        return 0;
    }

    /**
     * Intended for a function key event before the key is processed. Not called
     * by {@link #handleEvent(Event)}.
     * @param event
     *            the current event
     * @return an exit code which generally is 0, but not necessarily.
     */
    protected int functionKeyBefore(final Event event) {
        return 0;
    }
}
