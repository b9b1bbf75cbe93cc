package com.garlevel.ypositionar;

import java.util.Vector;

/**
 * The shared paint list, kept in ascending getObjectPositionY order.
 */
public class BinaryInsertionSort {

	private static Vector<YPositionar> vSortedObjects = new Vector<YPositionar>();

	public static Vector<YPositionar> getvSortedObjects() {
		return vSortedObjects;
	}

	/**
	 * Inserts o after every entry whose y is not greater than its own.
	 */
	public static void binaryInsertion(YPositionar o) {
		int y = o.getObjectPositionY();
		int low = 0, high = vSortedObjects.size();
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (vSortedObjects.elementAt(mid).getObjectPositionY() <= y)
				low = mid + 1;
			else
				high = mid;
		}
		vSortedObjects.insertElementAt(o, low);
	}

	/**
	 * Adds o, or moves it to its place for its current y; called every tick for every live object.
	 */
	public static void addTOSortedPosition(YPositionar o) {
		vSortedObjects.removeElement(o);
		binaryInsertion(o);
	}
}
