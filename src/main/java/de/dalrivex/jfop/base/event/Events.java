package de.dalrivex.jfop.base.event;

import de.dalrivex.eks.jfop.remote.FO;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>Events</code> class provides all event types as constants and
 * contains a map of all event string values.
 *
 * @see Event
 * @see EventHandler
 */
public final class Events {

	/**
	 * Each constant must equal the index of its name in AVAILABLE_EVENTS, because the map is built
	 * from array positions. For example, "feldfuell" sits at index 20, which is FIELD_FILL, and
	 * "maskabbr" at 4 maps to SCREEN_CANCEL.
	 */
	public static final int SCREEN_ENTER = 0;
	public static final int SCREEN_EXIT = 1;
	public static final int SCREEN_END = 2;
	public static final int SCREEN_VALIDATION = 3;
	public static final int SCREEN_CANCEL = 4;
	public static final int WORKFLOW = 5;
	public static final int FUNCTION_KEY_AFTER = 7;
	public static final int BUTTON_BEFORE = 8;
	public static final int BUTTON_AFTER = 9;
	public static final int ROW_DELETION_BEFORE = 10;
	public static final int ROW_DELETION_AFTER = 11;
	public static final int ROW_INSERTION_BEFORE = 12;
	public static final int ROW_INSERTION_AFTER = 13;
	public static final int ROW_MARKED = 14;
	public static final int ROW_MOVED_BEFORE = 15;
	public static final int ROW_MOVED_AFTER = 16;
	public static final int ROW_CHANGED = 17;
	public static final int FIELD_FILL = 20;
	public static final int FIELD_VALIDATION = 21;
	public static final int FIELD_EXIT = 22;
	public static final int NO_EVENT = 24;

	private static final Map<String, Integer> nameToIndexMap = new HashMap<String, Integer>();

	/**
	 * All available events as string, indexed by event type.
	 */
	private static final String[] AVAILABLE_EVENTS = {
			"maskein", //$NON-NLS-1$
			"maskaus", //$NON-NLS-1$
			"maskende", //$NON-NLS-1$
			"maskpruef", //$NON-NLS-1$
			"maskabbr", //$NON-NLS-1$
			"workflow", //$NON-NLS-1$
			null,
			"fkttaste", //$NON-NLS-1$
			"buttonvor", //$NON-NLS-1$
			"buttonnach", //$NON-NLS-1$
			"zeileloevor", //$NON-NLS-1$
			"zeileloenach", //$NON-NLS-1$
			"zeileeinvor", //$NON-NLS-1$
			"zeileeinnach", //$NON-NLS-1$
			"zeilemark", //$NON-NLS-1$
			"zeilebewvor", //$NON-NLS-1$
			"zeilebewnach", //$NON-NLS-1$
			"zeilewechsel", //$NON-NLS-1$
			null,
			null,
			"feldfuell", //$NON-NLS-1$
			"feldpruef", //$NON-NLS-1$
			"feldaus", //$NON-NLS-1$
			null,
			"noevent"}; //$NON-NLS-1$

	static {
		// The null entries at 6, 18, 19 and 23 only keep the positions aligned and are not put
		// into the map.
		for (int i = 0; i < Events.AVAILABLE_EVENTS.length; i++) {
			if (Events.AVAILABLE_EVENTS[i] != null) {
				Events.nameToIndexMap.put(Events.AVAILABLE_EVENTS[i], i);
			}
		}
	}

	/**
	 * Reads the current event, creates an event object and returns it.
	 * @return current event
	 */
	public static Event getCurrentEvent() {
		// Each call creates a fresh Event; nothing is cached between calls.
		return new Event(Events.getEventType());
	}

	/**
	 * Returns the current event type or {@link #NO_EVENT} if no event is registered.
	 * @return current event type
	 */
	private static int getEventType() {
		// The name is lower-cased and trimmed before lookup, so " MASKEIN" matches "maskein". An
		// empty or unknown name gives NO_EVENT.
		String germanEventName = FO.Gvar("evtart").toLowerCase().trim();
		int event = Events.NO_EVENT;
		Integer mappedEvent;
		if (germanEventName.length() > 0) {
			mappedEvent = Events.nameToIndexMap.get(germanEventName);
			if (mappedEvent != null) {
				event = mappedEvent.intValue();
			}
		}
		return event;
	}

}
