package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;

/**
 * Text wrapped to a width with a GFont, shown in a box of fixed height that scrolls by keys or
 * drags. The flags are the lines' anchor (0 left, GraphicsUtil.HCENTER centred). The arrow is
 * drawn at the bottom right while more text lies below.
 */
public class ScrollableBox {

	private final GFont font;
	private final String[] lines;
	private final int width, height, flags;
	private final Bitmap arrow;
	private int scrollY;
	private int lastY;

	public ScrollableBox(String text, GFont font, int width, int height, Bitmap arrow, int flags) {
		this.font = font;
		this.width = width;
		this.height = height;
		this.arrow = arrow;
		this.flags = flags;
		lines = font.getBoxString(text, width, -1);
	}

	private int maxScroll() {
		return Math.max(0, lines.length * font.getFontHeight() - height);
	}

	private void scrollBy(int dy) {
		scrollY = Math.max(0, Math.min(maxScroll(), scrollY + dy));
	}

	/** Draws the visible lines in the box at (x, y) in the font's current colour. */
	public void paint(Canvas g, int x, int y, Paint p) {
		int fh = font.getFontHeight();
		g.save();
		g.clipRect(x, y, x + width, y + height);
		for (int i = scrollY / fh; i < lines.length && i * fh - scrollY < height; i++) {
			int lx = (flags & GraphicsUtil.HCENTER) != 0 ? x + (width >> 1) : x;
			font.drawString(g, lines[i], lx, y + i * fh - scrollY, flags & GraphicsUtil.HCENTER, p);
		}
		g.restore();
		if (arrow != null && scrollY < maxScroll()) {
			GraphicsUtil.drawBitmap(g, arrow, x + width, y + height, GraphicsUtil.RIGHT | GraphicsUtil.BOTTOM);
		}
	}

	/** Key 0 (up) and 1 (down) scroll by one line. */
	public void keyPressed(int key) {
		if (key == 0) {
			scrollBy(-font.getFontHeight());
		} else if (key == 1) {
			scrollBy(font.getFontHeight());
		}
	}

	public void pointerPressed(int x, int y) {
		lastY = y;
	}

	/** Dragging up shows the text further down. */
	public void pointerDragged(int x, int y) {
		scrollBy(lastY - y);
		lastY = y;
	}
}
