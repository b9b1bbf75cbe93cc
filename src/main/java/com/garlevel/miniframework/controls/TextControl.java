package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Control;

/**
 * One line of text in a GFont, aligned inside the control; its natural size also covers the
 * background image.
 */
public class TextControl extends Control {

	String text = "";
	GFont font;
	int color;

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setFont(GFont font) {
		this.font = font;
	}

	/**
	 * The GFont colour used when the control is not selected.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	int textWidth() {
		return font == null ? 0 : font.getStringWidth(text);
	}

	int lineHeight() {
		return font == null ? 0 : font.getFontHeight();
	}

	@Override
	public int getPreferredWidth() {
		return Math.max(backWidth(), textWidth() + (pad << 1));
	}

	@Override
	public int getPreferredHeight() {
		return Math.max(backHeight(), lineHeight() + (pad << 1));
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		if (font == null) {
			return;
		}
		font.setColor(isSelected() ? 1 : color);
		font.drawString(g, text, pad + offset(alignX, textWidth(), getWidth() - (pad << 1)),
				pad + offset(alignY, lineHeight(), getHeight() - (pad << 1)), 0, paint);
	}

	@Override
	public int getClassCode() {
		return 3;
	}
}
