package com.garlevel.dragondefense.adaptor;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Engine element with a load, update, paint, unload and reset lifecycle, a health value, and
 * bounds given as x, y, width and height.
 */
public interface IEngineListener {

	public void load();

	public void update();

	public void paint(Canvas canvas, Paint paint);

	public void unload();

	public void reset();

	public int getHelthRemaining();

	public void setHelthRemaining(int helthRemaining);

	/**
	 * @return Returns the width.
	 */
	public int getWidth();

	/**
	 * @return Returns the height.
	 */
	public int getHeight();

	/**
	 * @return Returns the x.
	 */
	public int getX();

	/**
	 * @return Returns the y.
	 */
	public int getY();

}
