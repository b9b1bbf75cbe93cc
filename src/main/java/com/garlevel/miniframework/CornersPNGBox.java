package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A frame drawn around a control from a top-left corner, top and bottom edges and a bottom-right
 * corner; the other corners are their mirror images and the sides are the corners' inner rows
 * stretched. The colour (RGB, -1 for none) fills the inside.
 */
public class CornersPNGBox {

	Bitmap leftTop, top, rightTop, left, right, leftBottom, bottom, rightBottom, center;
	int color = -1;

	private static final Rect RECT = new Rect();
	private static final Paint FILL = new Paint();

	CornersPNGBox() {
	}

	public CornersPNGBox(Bitmap leftTop, Bitmap top, Bitmap bottom, int color, Bitmap rightBottom) {
		this.leftTop = leftTop;
		this.top = top;
		this.bottom = bottom;
		this.color = color;
		this.rightBottom = rightBottom;
		rightTop = mirror(leftTop);
		leftBottom = mirror(rightBottom);
		if (leftTop != null) {
			left = Bitmap.createBitmap(leftTop, 0, leftTop.getHeight() - 1, leftTop.getWidth(), 1);
		}
		if (rightBottom != null) {
			right = Bitmap.createBitmap(rightBottom, 0, 0, rightBottom.getWidth(), 1);
		}
	}

	private static Bitmap mirror(Bitmap b) {
		if (b == null) {
			return null;
		}
		Matrix m = new Matrix();
		m.preScale(-1, 1);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
	}

	/**
	 * Draws the box over (0, 0, w, h).
	 */
	void paint(Canvas g, int w, int h) {
		int lw = w(leftTop), rw = w(rightTop), th = h(leftTop), bh = h(leftBottom);
		if (color != -1) {
			FILL.setColor(0xFF000000 | color);
			g.drawRect(lw >> 1, th >> 1, w - (rw >> 1), h - (bh >> 1), FILL);
		}
		draw(g, center, lw, th, w - rw, h - bh);
		draw(g, top, lw, 0, w - rw, h(top));
		draw(g, bottom, lw, h - h(bottom), w - rw, h);
		draw(g, left, 0, th, w(left), h - bh);
		draw(g, right, w - w(right), th, w, h - bh);
		draw(g, leftTop, 0, 0, lw, th);
		draw(g, rightTop, w - rw, 0, w, h(rightTop));
		draw(g, leftBottom, 0, h - bh, w(leftBottom), h);
		draw(g, rightBottom, w - w(rightBottom), h - h(rightBottom), w, h);
	}

	/**
	 * Draws b stretched over the rectangle (l, t, r, b); nothing when b is null or the rectangle
	 * empty.
	 */
	static void draw(Canvas g, Bitmap b, int l, int t, int r, int bt) {
		if (b != null && r > l && bt > t) {
			RECT.set(l, t, r, bt);
			g.drawBitmap(b, null, RECT, null);
		}
	}

	static int w(Bitmap b) {
		return b == null ? 0 : b.getWidth();
	}

	static int h(Bitmap b) {
		return b == null ? 0 : b.getHeight();
	}
}
