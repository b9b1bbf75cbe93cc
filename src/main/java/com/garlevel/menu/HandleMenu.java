/*
 * Base vertical menu. Each row is an array of one or two strings; a two-string row shows the entry
 * chosen by indexes[i], which toggleMenu flips. paint() slides the rows in from the right and then
 * centres them. Up and down keys move selectedRow with wraparound, fire passes it to
 * listener.listenMenu, and taps on a row call listener.itemClicked. The start y,
 * MAIN_MENU_START_Y, is static, so every instance shares it and each reset() overwrites it.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.Util;

public class HandleMenu extends CustomCanvas {

	/**
	 * Used both as the divisor of the slide step and as an extra start offset, so
	 * Constant.SPEED_GAME_MIN must be at least 2 to keep this nonzero.
	 */
	public static final int FILL_STEP = (Constant.SPEED_GAME_MIN >> 1);

	protected String[][] elements;
	protected GFont gfont;

	public static int MAIN_MENU_START_Y;
	protected int textHeight;

	protected int selectedRow = 0;
	protected boolean animate = true;

	protected int animBoxX, animTextX;

	protected int[] indexes;

	int noOfLineDisplay = 0;

	public HandleMenu(GFont _gfont, String[][] elements, Object minY,
			Object maxY) {
		super(minY, maxY);
		// Every row starts on entry 0.
		indexes = new int[elements.length];
		this.elements = elements;
		gfont = _gfont;
		reset();

	}

	public void reset() {
		animBoxX = -(Constant.WIDTH + FILL_STEP);
		animTextX = Constant.WIDTH + FILL_STEP;
		animate = true;
		// Block height is one and a half character heights per row; with height 20 and 4 rows that
		// is (20 + 10) * 4 = 120, so with HEIGHT 480 the start is 240 - 60 = 180.
		textHeight = (gfont.getCharHeight('A')
				+ (gfont.getCharHeight('A') >> 1)) * elements.length;
		MAIN_MENU_START_Y = (Constant.HEIGHT >> 1) - (textHeight >> 1);

	}

	@Override
	protected void paint(Canvas c, Paint p) {

		animationMenu(c, p);
		int startY = MAIN_MENU_START_Y;
		int height = gfont.getCharHeight('A');
		for (int i = 0; i < elements.length; i++) {
			p.setColor(Color.RED);
			if (selectedRow == i) {

				gfont.setColor(1);

			} else {

				gfont.setColor(0);
			}

			if (elements[i].length == 1) {
				if (animate) {
					gfont.drawString(c, elements[i][0], animTextX,startY,0x14, p);
				} else {
					gfont.drawString(c, elements[i][0], Constant.WIDTH >> 1,
							startY, 0x14, p);
				}

			} else if (elements[i].length == 2) {
				if (animate) {
					gfont.drawString(c, elements[i][indexes[i]],
							animTextX, startY, 0x14, p);
				} else {
					gfont.drawString(c, elements[i][indexes[i]],
							Constant.WIDTH >> 1, startY, 0x14, p);
				}
			}
			startY += height + (height >> 1);
		}
		gfont.setColor(0);

	}

	protected void keyPressed(int keyCode, int keyAction) {

		if (Util.isUpPressed(keyAction)) {
			// Up from row 0 wraps to the last row; with 5 rows, 0 becomes 4.
			selectedRow = ((selectedRow <= 0) ? elements.length : selectedRow) - 1;
		} else if (Util.isDownPressed(keyAction)) {
			// Down from the last row wraps back to 0.
			selectedRow = (selectedRow < elements.length - 1) ? (selectedRow + 1) : 0;
		} else if (Util.isFirePressed(keyAction)) {
			if (listener != null) {
				listener.listenMenu(selectedRow);
			}
		}

	}

	@Override
	public void pointerPressed(int x, int y) {
		// Taps are ignored until the slide finishes, since the rows are not at their final places
		// before then.
		if (animate) {
			return;
		}
		int startY = MAIN_MENU_START_Y;

		for (int i = 0; i < elements.length; i++) {
			// The hit box is centred like the drawn text. It starts half a character height above
			// the row y and is that much taller than the string.
			int rowX = (Constant.WIDTH - gfont
					.getStringWidth(elements[i][indexes[i]])) >> 1;
			int rowY = startY - ((gfont.getCharHeight('A')) >> 1);
			int rowW = gfont.getStringWidth(elements[i][indexes[i]]);
			int rowH = gfont.getStringHeight(elements[i][indexes[i]])
					+ ((gfont.getCharHeight('A')) >> 1);
			if (Util.isInRect(rowX, rowY, rowW, rowH, x, y)) {
				selectedRow = i;
				if (listener != null) {
					listener.itemClicked(selectedRow);
				}
			}

			// Uses the same step as paint, so hit boxes stay aligned with the drawn rows.
			startY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}
	}

	protected void toggleMenu() {
		if (elements[selectedRow].length == 2) {
			// Flips the entry between 0 and 1; rows with one entry are left unchanged.
			indexes[selectedRow] = 1 - indexes[selectedRow];
		}
	}

	public void animationMenu(Canvas c, Paint p) {
		if (animate) {
			animBoxX += (Constant.WIDTH / FILL_STEP);
			animTextX -= (Constant.WIDTH / FILL_STEP);

			// The slide ends before animBoxX reaches 0, at WIDTH/8 + FILL_STEP + WIDTH/4 to the
			// left of it. From then on, paint draws the rows centred.
			if (animBoxX >= -((Constant.WIDTH >> 0x3) + FILL_STEP + (Constant.WIDTH >> 0x2))) {
				animate = false;
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

}
