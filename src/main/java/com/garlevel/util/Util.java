package com.garlevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;

import java.util.Random;

/**
 * Game helpers: geometry, angles, random numbers, scaling, key codes, health bars and the record
 * store. Rectangles are given by their top-left corner and size.
 */
public class Util {

	/** Never set by the game, which runs in landscape. */
	public static boolean isPortraitMode = false;
	private static Random random = new Random();

	public static boolean isInRect(int rx, int ry, int rw, int rh, int px, int py) {
		return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
	}

	public static boolean isRectCollision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * True when the point (px,py) lies within r of (cx,cy).
	 */
	public static boolean isCollisionCircleWithRectangle(int cx, int cy, int r, int px, int py) {
		long dx = px - cx, dy = py - cy;
		return dx * dx + dy * dy <= (long) r * r;
	}

	/**
	 * True when the point (px,py) lies inside or on the triangle.
	 */
	public static boolean isCollisionTringleWithRectangle(int x1, int y1, int x2, int y2, int x3, int y3, int px, int py) {
		long d1 = side(px, py, x1, y1, x2, y2), d2 = side(px, py, x2, y2, x3, y3), d3 = side(px, py, x3, y3, x1, y1);
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}

	private static long side(int px, int py, int ax, int ay, int bx, int by) {
		return (long) (px - bx) * (ay - by) - (long) (ax - bx) * (py - by);
	}

	/**
	 * True when the segment (x1,y1)-(x2,y2) touches the rectangle (clipped Liang-Barsky style).
	 */
	public static boolean isCollisionLineToRectangle(int x1, int y1, int x2, int y2, int rx, int ry, int rw, int rh) {
		int[] p = { x1 - x2, x2 - x1, y1 - y2, y2 - y1 };
		int[] q = { x1 - rx, rx + rw - x1, y1 - ry, ry + rh - y1 };
		double t0 = 0, t1 = 1;
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				if (q[i] < 0)
					return false;
			} else if (p[i] < 0) {
				t0 = Math.max(t0, (double) q[i] / p[i]);
			} else {
				t1 = Math.min(t1, (double) q[i] / p[i]);
			}
		}
		return t0 <= t1;
	}

	public static int getLineDistance(int x1, int y1, int x2, int y2) {
		long dx = x2 - x1, dy = y2 - y1;
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Bearing from (x1,y1) to (x2,y2) in whole degrees 0..359, in screen coordinates: 0 right, 90
	 * down, 180 left, 270 up. Equal points give 0.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		int a = (int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		return (a + 360) % 360;
	}

	/**
	 * One step from current toward target around a ring of count directions, the shorter way
	 * (forward on a tie).
	 */
	public static int getNextFrame(int current, int target, int count) {
		if (current == target)
			return current;
		int d = ((target - current) % count + count) % count;
		return d <= count / 2 ? (current + 1) % count : (current - 1 + count) % count;
	}

	/**
	 * A number from min to max - 1; min when max is not above min.
	 */
	public static int getRandomNumber(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/**
	 * value grown by percent: 48 at 50 gives 72; 0 leaves it unchanged.
	 */
	public static int getScaleValue(int value, int percent) {
		return value + value * percent / 100;
	}

	public static boolean isUpPressed(int key) {
		return key == 0;
	}

	public static boolean isDownPressed(int key) {
		return key == 1;
	}

	public static boolean isLeftPressed(int key) {
		return key == 2;
	}

	public static boolean isRightPressed(int key) {
		return key == 3;
	}

	public static boolean isFirePressed(int key) {
		return key == 5;
	}

	public static void drawHelthDragonBar(Canvas c, int x, int y, int w, int h, int remaining, int total, Paint p) {
		drawBar(c, x, y, w, h, remaining, total, p, 0xff20c020);
	}

	public static void drawHelthEnemyBar(Canvas c, int x, int y, int w, int h, int remaining, int total, Paint p) {
		drawBar(c, x, y, w, h, remaining, total, p, 0xffe02020);
	}

	public static void drawHelthWizardBar(Canvas c, int x, int y, int w, int h, int remaining, int total, Paint p) {
		drawBar(c, x, y, w, h, remaining, total, p, 0xff2080ff);
	}

	public static void drawHelthPowerBar(Canvas c, int x, int y, int w, int h, int remaining, int total, Paint p) {
		drawBar(c, x, y, w, h, remaining, total, p, 0xffffd020);
	}

	/**
	 * A bar half the sprite's width, centred on x, just above a sprite that spans y - 3h/4 to
	 * y + h/4; remaining is clamped to 0..total. The paint's colour and style are restored.
	 */
	private static void drawBar(Canvas c, int x, int y, int w, int h, int remaining, int total, Paint p, int color) {
		int bw = w >> 1, bx = x - (bw >> 1), by = y - ((h >> 1) + (h >> 2)) - 6;
		int fill = total > 0 ? bw * Math.max(0, Math.min(remaining, total)) / total : 0;
		int oldColor = p.getColor();
		Paint.Style oldStyle = p.getStyle();
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xff000000);
		c.drawRect(bx - 1, by - 1, bx + bw + 1, by + 5, p);
		p.setColor(color);
		c.drawRect(bx, by, bx + fill, by + 4, p);
		p.setColor(oldColor);
		p.setStyle(oldStyle);
	}

	/**
	 * The record stored under name, or null when there is none.
	 */
	public static byte[] getRmsData(String name) {
		String data = records().getString(name, null);
		return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
	}

	/**
	 * Creates or replaces a record, written at once so it survives the process being killed.
	 */
	public static void updateRecord(String name, byte[] data) {
		records().edit().putString(name, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
	}

	private static SharedPreferences records() {
		return GameCanvas.context.getSharedPreferences("rms", Context.MODE_PRIVATE);
	}
}
