/*
 * Wraps the text with the font to the inner width and caches the lines, wrapping again only when
 * that width or the text changes; the preferred height and painting both read that cache.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Text wrapped to the control's width; each line and the block are aligned inside it.
 */
public class MultilineTextControl extends TextControl {

	private String[] lines;
	private String wrappedText;
	private int wrappedWidth = -1;

	private String[] lines() {
		int w = getWidth() - (pad << 1);
		if (font == null) {
			return new String[0];
		}
		if (lines == null || w != wrappedWidth || !text.equals(wrappedText)) {
			wrappedText = text;
			wrappedWidth = w;
			// Before the control has a width, the text is wrapped at its own full width plus one.
			lines = text.length() == 0 ? new String[0] : font.getBoxString(text, w > 0 ? w : textWidth() + 1, -1);
		}
		return lines;
	}

	/**
	 * The height of the text wrapped to the current width.
	 */
	@Override
	public int getPreferredHeight() {
		// It depends on the current width, so it can differ before and after layout.
		return Math.max(backHeight(), lines().length * lineHeight() + (pad << 1));
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		String[] l = lines();
		if (font == null) {
			return;
		}
		font.setColor(isSelected() ? 1 : color);
		int fh = lineHeight();
		int ty = pad + offset(alignY, l.length * fh, getHeight() - (pad << 1));
		for (int i = 0; i < l.length; i++) {
			font.drawString(g, l[i], pad + offset(alignX, font.getStringWidth(l[i]), getWidth() - (pad << 1)),
					ty + i * fh, 0, paint);
		}
	}

	@Override
	public int getClassCode() {
		return 4;
	}
}
