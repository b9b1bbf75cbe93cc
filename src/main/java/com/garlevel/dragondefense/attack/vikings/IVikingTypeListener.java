/*
 * Contract for a viking type's drawing and per-tick update, extending the animation listener
 * GAnimListener.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnimListener;

public interface IVikingTypeListener extends GAnimListener {
	public void paint(Canvas canvas, Paint paint);

	public void update();
}
