/*
 * Draws a level meter as a row of max bitmaps spaced SPACE px apart, the first current ones in the
 * filled image. setUp must run before sizing or painting; with no unit bitmap the sizes shrink to
 * padding and nothing is drawn.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * A level meter: max units in a row, the first current ones drawn filled.
 */
public class GradualUpdate extends Control {

	private static final int SPACE = 2;

	private int max, current;
	private Bitmap unit, unitFilled;

	public void setUp(int max, int current, Bitmap unit, Bitmap unitFilled) {
		this.max = max;
		this.current = current;
		this.unit = unit;
		this.unitFilled = unitFilled;
	}

	public int getCurrentUpgrade() {
		return current;
	}

	public void setCurrentUpgrade(int current) {
		this.current = current;
	}

	public int getMaxUpgrade() {
		return max;
	}

	private int unitWidth() {
		return unit == null ? 0 : unit.getWidth() + SPACE;
	}

	@Override
	public int getPreferredWidth() {
		// With a 10 px unit and pad 3, max 5 gives 5*12+6 = 66, the last unit's gap included.
		return max * unitWidth() + (pad << 1);
	}

	@Override
	public int getPreferredHeight() {
		return (unit == null ? 0 : unit.getHeight()) + (pad << 1);
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		int ux = pad + offset(alignX, max * unitWidth(), getWidth() - (pad << 1));
		int uy = pad + offset(alignY, getPreferredHeight() - (pad << 1), getHeight() - (pad << 1));
		for (int i = 0; i < max; i++) {
			// A current above max fills every unit; with no filled bitmap all units use the plain
			// one.
			Bitmap b = i < current && unitFilled != null ? unitFilled : unit;
			if (b != null) {
				g.drawBitmap(b, ux + i * unitWidth(), uy, null);
			}
		}
	}

	@Override
	public int getClassCode() {
		return 7;
	}
}
