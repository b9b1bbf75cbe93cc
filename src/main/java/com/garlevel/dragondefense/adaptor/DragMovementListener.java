/*
 * Callback contract notified of horizontal drag distances, in two variants.
 */
package com.garlevel.dragondefense.adaptor;

public interface DragMovementListener {

	public void dragEventOccured(int dragDistanceX);

	public void dragEventOccuredLinear(int dragDistanceX);

}
