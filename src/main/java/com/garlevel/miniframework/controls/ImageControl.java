/*
 * Shows one bitmap at its own size, placed inside the padded area by the alignment; subclasses
 * change which bitmap through shown(), which sizing and painting both call.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * An image aligned inside the control, over its background.
 */
public class ImageControl extends Control {

	Bitmap icon;

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	/**
	 * The image shown now.
	 */
	Bitmap shown() {
		return icon;
	}

	@Override
	public int getPreferredWidth() {
		Bitmap b = shown();
		// The background's width wins when it is wider; a missing image leaves just the two
		// paddings.
		return Math.max(backWidth(), (b == null ? 0 : b.getWidth()) + (pad << 1));
	}

	@Override
	public int getPreferredHeight() {
		Bitmap b = shown();
		return Math.max(backHeight(), (b == null ? 0 : b.getHeight()) + (pad << 1));
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		Bitmap b = shown();
		if (b != null) {
			g.drawBitmap(b, pad + offset(alignX, b.getWidth(), getWidth() - (pad << 1)),
					pad + offset(alignY, b.getHeight(), getHeight() - (pad << 1)), null);
		}
	}

	@Override
	public int getClassCode() {
		return 5;
	}
}
