package com.garlevel.miniframework;

/**
 * One event raised by a control: 0 click, 1 selection changed, 2 toggle flipped, 4 released.
 */
public class Event {

	private int eventId;
	private Control source;

	public Event(int eventId, Control source) {
		this.eventId = eventId;
		this.source = source;
	}

	public int getEventId() {
		return eventId;
	}

	public Control getSource() {
		return source;
	}
}
