package com.garlevel.miniframework;

/**
 * Receives every event raised in the tree of the root it is set on.
 */
public interface EventManager {

	void event(Event event);
}
