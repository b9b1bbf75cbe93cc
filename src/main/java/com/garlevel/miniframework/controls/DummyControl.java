/*
 * Paints nothing of its own, so only the fill, box, backgrounds and border drawn by paintUI show;
 * its wrapped size is the wider or taller background plus padding on both sides.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * A placeholder that shows only its backgrounds.
 */
public class DummyControl extends Control {

	@Override
	public void paint(Canvas g, Paint paint) {
	}

	@Override
	public int getPreferredWidth() {
		// For example, a 40-pixel background, a 60-pixel selected background and pad 4 give 60 + 8
		// = 68; with no backgrounds and no padding it is 0.
		return backWidth() + (pad << 1);
	}

	@Override
	public int getPreferredHeight() {
		return backHeight() + (pad << 1);
	}

	@Override
	public int getClassCode() {
		return 8;
	}
}
