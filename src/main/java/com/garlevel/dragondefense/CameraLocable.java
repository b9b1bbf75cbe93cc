/*
 * Supplies the position and size of something the camera can follow; Camera reads only getX and
 * getY.
 */
package com.garlevel.dragondefense;

public interface CameraLocable {
	public int getHeight();

	public int getWidth();

	public int getX();

	public int getY();
}
