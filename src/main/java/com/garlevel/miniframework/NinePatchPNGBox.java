package com.garlevel.miniframework;

import android.graphics.Bitmap;

/**
 * A frame from nine pieces: four corners, four edges and a centre (which may be null). The edges
 * and the centre are stretched; the colour (RGB, -1 for none) fills the inside.
 */
public class NinePatchPNGBox extends CornersPNGBox {

	public NinePatchPNGBox(Bitmap leftTop, Bitmap top, Bitmap left, int color, Bitmap center,
			Bitmap bottom, Bitmap right, Bitmap rightTop, Bitmap rightBottom, Bitmap leftBottom) {
		this.leftTop = leftTop;
		this.top = top;
		this.left = left;
		this.color = color;
		this.center = center;
		this.bottom = bottom;
		this.right = right;
		this.rightTop = rightTop;
		this.rightBottom = rightBottom;
		this.leftBottom = leftBottom;
	}
}
