package com.garlevel.miniframework;

import com.garlevel.miniframework.controls.ToggleIconControl;

import java.util.Hashtable;

/**
 * A container that, as the root of a loaded layout, takes the pointer input and raises the
 * events of its tree. A press selects the touched control (event 1); a drag past a few pixels
 * scrolls the container under the press and cancels the click; a release on the pressed control
 * flips a toggle (2), then clicks (0) and releases (4). Dispatch stops once a handler cleans the
 * root up or changes its event manager.
 */
public class ScrollableContainer extends Container {

	private static final int DRAG_START = 10;

	private EventManager eventManager;
	/** Every control of the layout by id, so removed controls can still be found. */
	Hashtable<Integer, Control> ids;
	private Control pressed;
	private Container scrolling;
	private int pressX, pressY, lastY;
	private boolean dragging;

	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	/**
	 * Drops the event manager and any touch in progress. The tree stays paintable.
	 */
	public void cleanup() {
		eventManager = null;
		hideNotify();
	}

	public void showNotify() {
	}

	public void hideNotify() {
		if (pressed != null) {
			pressed.selected = false;
		}
		pressed = null;
		scrolling = null;
	}

	public void keyPressed(int keyCode, int gameAction) {
	}

	public void keyReleased(int keyCode, int gameAction) {
	}

	public void pointerPressed(int px, int py) {
		pressX = px;
		pressY = lastY = py;
		dragging = false;
		scrolling = scroller(px, py);
		pressed = hit(px, py);
		if (pressed != null && pressed.selectable && !pressed.selected) {
			resetSelecton();
			pressed.selected = true;
			fire(1, pressed);
		}
	}

	public void pointerDragged(int px, int py) {
		if (pressed == null && scrolling == null) {
			return;
		}
		if (!dragging) {
			if (Math.abs(px - pressX) < DRAG_START && Math.abs(py - pressY) < DRAG_START) {
				return;
			}
			dragging = true;
			if (pressed != null) {
				pressed.selected = false;
				pressed = null;
			}
		}
		if (scrolling != null) {
			scrolling.scrollY += lastY - py;
			scrolling.clampScroll();
		}
		lastY = py;
	}

	public void pointerReleased(int px, int py) {
		Control c = pressed;
		pressed = null;
		scrolling = null;
		if (c == null || dragging) {
			return;
		}
		c.selected = false;
		if (hit(px, py) != c) {
			return;
		}
		EventManager m = eventManager;
		if (c.selectable) {
			if (c instanceof ToggleIconControl && ((ToggleIconControl) c).tap()) {
				fire(2, c);
				if (eventManager != m) {
					return;
				}
			}
			fire(0, c);
			if (eventManager != m) {
				return;
			}
		}
		fire(4, c);
	}

	/**
	 * Lays the tree out again, scrolled to the top and with no selection, keeping a touch in
	 * progress.
	 */
	void prepare() {
		scrollTop();
		Util.reallignContainer(this);
		resetSelecton();
		if (pressed != null) {
			pressed.selected = pressed.selectable;
		}
	}

	private void fire(int eventId, Control source) {
		EventManager m = eventManager;
		if (m != null) {
			m.event(new Event(eventId, source));
		}
	}

	@Override
	public int getClassCode() {
		return 2;
	}
}
