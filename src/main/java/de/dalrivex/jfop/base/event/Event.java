package de.dalrivex.jfop.base.event;

import de.dalrivex.eks.jfop.remote.FO;

/**
 * This class encapsulates one event and encapsulates all fields which are
 * used to update them (an exception are fields which only make for event
 * types: SCREEN_VALIDATION, SCREEN_ENTER, ROW_MARKED etc.)
 *
 */
public final class Event {

    private int type = Events.NO_EVENT;
    /**
     * -2 means not read yet and -1 means no value. The getters read the FO global on first access
     * and cache it, so later changes in FO are not seen by this object.
     */
    private int rowNumber = -2;
    private String variable = null;
    private String variableType = null;

    private int maskNumber = -2;
    private String maskPriority = null;

    private String newFieldValue = null;
    private String command = null;
    private String key = null;
    private String fieldChangePriority = null;
    private String fieldPriority = null;
    private String object = null;
    private String originalVariable = null;
    @SuppressWarnings("unused")
    private String varMaskName = null;
    private String englishField;

    /**
     * Created by Events.getCurrentEvent, a new instance per call.
     */
    Event(final int type) {
        this.type = type;
    }

    /**
     * Returns the mask index, for example: 0 returns the first mask of the given
     * screen.
     *
     * @return mask index or -1, if there is no mask data. Data is missing for all
     *         events except: Screen enter, screen validation and screen
     *         abbreviation and screen exit
     */
    public int getMaskNumber() {
        if (this.maskNumber == -2) {
            final String mask = FO.Gvar("evtmaske");
            // An empty or null evtmaske gives -1; any other non-numeric text throws
            // NumberFormatException.
            if ((mask != null) && mask.length() > 0) {
                this.maskNumber = Integer.parseInt(mask);
            } else {
                this.maskNumber = -1;
            }
        }
        return this.maskNumber;
    }

    /**
     * Returns in which order this screen was called, for example: when the screen
     * was called as first screen a 0 is returned.
     *
     * @return mask priority
     */
    public String getMaskPriority() {
        // Kept as text, unlike the mask number, which is parsed.
        if (this.maskPriority == null) {
            this.maskPriority = FO.Gvar("evtmaskprio");
        }
        return this.maskPriority;
    }

    /**
     * Returns the row number for the user actions insert, delete, move, mark,
     * change a detail line. The row number index is counted 0..n. If the user
     * action doesnt concern detail lines but a changed variable/field the return
     * value is -1. The row number changes/is updated for SCREEN_ENTER,
     * SCREEN_VALIDATION, SCREEN_ABBREVIATION, FUNCTION_KEY,
     * REFERENCE_FIELD_VALIDATION, REFERENCE_FIELD_ASSISTANT, WORKFLOW,
     * REFERENCE_FIELD_EXIT, EVENT_FIELD_FILL, REFERENCE_FIELD_ENTER,
     * REFERENCE_FIELD_CANCEL and BUTTON_PRESS. It always contains the last current
     * row number before the user actions mentioned above.
     * <p>
     * For example: if the user marks or moves the first row of the details lines
     * the row number is 0 (zero). When the user selects a detail row and types
     * return, the row number is -1, because this action doesn't concern a detail
     * row. When the user moves three rows forwards/downwards from row 5 to row 8,
     * the row number is 6 the 7. When the user moves two rows backwards/upwards
     * from row 8 to row 6, the row number is 9 and 8 because rows are moved
     * upwards which means removed and then added. That means that when you move
     * upwards you have to take two rows in the calculation into account.
     * </p>
     *
     * @return row number of -1, if there is no row number for the current event or
     *         a number 0...n.
     */
    public int getRowNumber() {
        if (this.rowNumber == -2) {
            // NO_EVENT yields -1 without reading FO. Otherwise evtzeile is parsed with no empty
            // check, so empty or non-numeric text throws NumberFormatException.
            if (this.type == Events.NO_EVENT) {
                this.rowNumber = -1;
            } else {
                this.rowNumber = Integer.parseInt(FO.Gvar("evtzeile"));
            }
        }
        return this.rowNumber;
    }

    /**
     *
     * @return the type of the current event
     */
    public int getType() {
        return this.type;
    }

    /**
     * The event field variable for which the current event took place.
     *
     * @return event field variable
     * @see Functions#mvar(String)
     */
    public String getVariable() {
        // The String fields use null to mean not read; if the read yields null, every call reads
        // again.
        if (this.variable == null) {
            this.variable = FO.Gvar("evtvar");
        }
        return this.variable;
    }

    /**
     * Returns this field (variable) type.
     *
     * @return event field type
     * @see Functions#FIELD_TYPE_ALPHANUMERIC
     * @see Functions#FIELD_TYPE_BUTTON
     * @see Functions#FIELD_TYPE_DATE
     * @see Functions#FIELD_TYPE_DIALOG
     * @see Functions#FIELD_TYPE_EDITFIELD
     * @see Functions#FIELD_TYPE_NUMBER
     * @see Functions#FIELD_TYPE_DATE_AS_NUMBER
     * @see Functions#FIELD_TYPE_INFOFIELD
     */
    public String getVariableType() {
        if (this.variableType == null) {
            this.variableType = FO.Gvar("evtvarart");
        }
        return this.variableType;
    }

    /**
     * Returns the value in the corresponding field for an event.
     *
     * @return actual field value or <code>null</code>
     */
    public String getFieldValue() {
        // Reads the event field variable through getVariable, so it need not be asked first.
        if (getVariable() != null) {
            return FO.Mvar(this.variable);
        } else {
            return null;
        }
    }

    /**
     * Returns the new value for the given event field variable.
     *
     * @return the new event field variable value
     */
    public String getNewFieldValue() {
        if (this.newFieldValue == null) {
            this.newFieldValue = FO.Gvar("evtfeldneu");
        }
        return this.newFieldValue;
    }

    /**
     * Sets the new value for a field.
     *
     * @param newValue value. If fields don't accept this new value
     *                 Exceptions.I040006_INVALID_CONTENT_REF_FIELD_N will be thrown
     */
    public void setNewFieldValue(final String newValue) {
        // The value is placed between double quotes in an FO formula, so its quotes are sent as #22X
        // and turned back afterwards. The cached newFieldValue is dropped, so getNewFieldValue reads
        // the new value.
        final String value = String.valueOf(newValue);
        FO.formel("evtfeldneu = \"" + value.replace("\"", "#22X") + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        if (value.indexOf('"') >= 0) {
            FO.formel("evtfeldneu = evtfeldneu*\"-#X\""); //$NON-NLS-1$
        }
        this.newFieldValue = null;
    }

    /**
     * The function key which was pressed by the user.
     *
     * @return function key number
     */
    public String getCommand() {
        if (this.command == null) {
            this.command = FO.Gvar("evtkommd");
        }
        return this.command;
    }

    /**
     *
     * @return the command (key) for an event
     */
    public String getKey() {
        if (this.key == null) {
            this.key = FO.Gvar("evttaste");
        }
        return this.key;
    }

    /**
     * Returns the change order of fields.
     *
     * @return change order of fields
     */
    public String getFieldChangePriority() {
        if (this.fieldChangePriority == null) {
            this.fieldChangePriority = FO.Gvar("evtvaraend");
        }
        return this.fieldChangePriority;
    }

    /**
     * Returns the creation order of fields.
     *
     * @return field priority
     */
    public String getFieldPriority() {
        if (this.fieldPriority == null) {
            this.fieldPriority = FO.Gvar("evtvarprio");
        }
        return this.fieldPriority;
    }

    /**
     * Returns the event object.
     *
     * @return this event object
     */
    public String getObject() {
        if (this.object == null) {
            this.object = FO.Gvar("evtobjekt");
        }
        return this.object;
    }

    /**
     * Returns the variable name of an event.
     *
     * @return original variable name
     */
    public String getOriginalVariable() {
        if (this.originalVariable == null) {
            this.originalVariable = FO.Gvar("evtvarori");
        }
        return this.originalVariable;
    }

    /**
     * Returns the event field variable name in English.
     *
     * @return original variable name in English
     */
    public String getEnglishField() {
        if(this.englishField == null) {
            this.englishField = FO.Gvar("evtvarengl");
        }
        return this.englishField;
    }
}
