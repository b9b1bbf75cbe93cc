package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Static drawing helpers in J2ME style: rectangles by top-left and size, arcs by bounding box and
 * counter-clockwise degrees, and anchors made of the bits below (0 = TOP | LEFT). Colour comes from
 * the caller's Paint; its style is restored afterwards.
 */
public class GraphicsUtil {

	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 4;
	public static final int BOTTOM = 8;
	public static final int HCENTER = 16;
	public static final int VCENTER = 64;
	/** Vertical centre for text: a drawString line centred on y, a drawPage block in its box. */
	public static final int TEXT_VCENTER = 256;

	/** Left edge of something w wide placed at x with the anchor. */
	static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - (w >> 1);
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	/** Top edge of something h tall placed at y with the anchor. */
	static int anchorY(int y, int h, int anchor) {
		if ((anchor & (VCENTER | TEXT_VCENTER)) != 0) {
			return y - (h >> 1);
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public static void drawBitmap(Canvas g, Bitmap b, int x, int y, int anchor) {
		drawBitmap(g, b, x, y, anchor, null);
	}

	public static void drawBitmap(Canvas g, Bitmap b, int x, int y, int anchor, Paint p) {
		g.drawBitmap(b, anchorX(x, b.getWidth(), anchor), anchorY(y, b.getHeight(), anchor), p);
	}

	public static void fillRect(float x, float y, float w, float h, Canvas g, Paint p) {
		Paint.Style s = p.getStyle();
		p.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + w, y + h, p);
		p.setStyle(s);
	}

	/** Outline of the w x h rectangle at (x, y). */
	public static void drawRect(int x, int y, int w, int h, Canvas g, Paint p) {
		Paint.Style s = p.getStyle();
		p.setStyle(Paint.Style.STROKE);
		g.drawRect(x, y, x + w, y + h, p);
		p.setStyle(s);
	}

	/** Filled rectangle whose corner radius is an eighth of its smaller side. */
	public static void fillRoundRect(int x, int y, int w, int h, Canvas g, Paint p) {
		Paint.Style s = p.getStyle();
		p.setStyle(Paint.Style.FILL);
		float r = Math.min(w, h) >> 3;
		g.drawRoundRect(x, y, x + w, y + h, r, r, p);
		p.setStyle(s);
	}

	/** Filled pie of the oval in the box; an arcAngle of 0 draws nothing. */
	public static void fillArc(Canvas g, int x, int y, int w, int h, int startAngle, int arcAngle, Paint p) {
		arc(g, x, y, w, h, startAngle, arcAngle, p, Paint.Style.FILL);
	}

	/** Outline arc of the oval in the box. */
	public static void drawArc(Canvas g, int x, int y, int w, int h, int startAngle, int arcAngle, Paint p) {
		arc(g, x, y, w, h, startAngle, arcAngle, p, Paint.Style.STROKE);
	}

	private static void arc(Canvas g, int x, int y, int w, int h, int start, int arc, Paint p,
			Paint.Style style) {
		if (arc == 0) {
			return;
		}
		Paint.Style s = p.getStyle();
		p.setStyle(style);
		g.drawArc(new RectF(x, y, x + w, y + h), -start, -arc, style == Paint.Style.FILL, p);
		p.setStyle(s);
	}

	public static void fillTriangle(Canvas g, Paint p, int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		Paint.Style s = p.getStyle();
		p.setStyle(Paint.Style.FILL);
		g.drawPath(path, p);
		p.setStyle(s);
	}

	private static final Paint EFFECT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Pulse ring of the given radius centred on (cx, cy), in its own translucent orange.
	 */
	public static void drawCircleEffect(Canvas g, int cx, int cy, int radius, int startAngle, int arcAngle) {
		EFFECT_PAINT.setColor(0xAAFF8800);
		EFFECT_PAINT.setStrokeWidth(3);
		drawArc(g, cx - radius, cy - radius, radius << 1, radius << 1, startAngle, arcAngle, EFFECT_PAINT);
	}
}
