/*
 * In-game menu built on HandleMenu. Its rows start about a quarter of the screen down and are
 * centred within half the screen height. Fire, soft key 1 and taps all reach itemClicked, which
 * maps row 0 to game state 3, row 1 to a sound toggle and row 2 to game state 15. Row 1 must be a
 * two-entry row; setSoundIndex picks the label it shows. Unlike the base class, the slide ends
 * only when animBoxX reaches 0.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

public class InGameMenu extends HandleMenu implements CustomEventListener {

	private final int GAME_OVER_START_Y = Constant.HEIGHT
			- ((Constant.HEIGHT >> 1) + (Constant.HEIGHT >> 2));

	public InGameMenu(GFont _gfont, String[][] elements, Object minY,
			Object maxY) {
		super(_gfont, elements, minY, maxY);
		setListener(this);
	}

	@Override
	public void listenMenu(int selectedOption) {
		itemClicked(selectedOption);
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void listenSoftKeys(int whichSoftKey) {
		switch (whichSoftKey) {

		case 1:
			listenMenu(selectedRow);
			break;
		}
	}

	public void update() {

	}

	/**
	 * Requires at least two rows; entry 0 is shown when sound is on and entry 1 when it is off.
	 */
	public void setSoundIndex(boolean isSoundOn) {
		if (isSoundOn) {
			indexes[1] = 0; 
		} else {
			indexes[1] = 1; 
		}

	}

	@Override
	public void itemClicked(int itemIndex) {

		switch (itemIndex) {
		case 0:
			DragonsEmpireCanvas.getInstance().setGameState(3);
			break;

		case 1:
			// Only the sound state changes here; indexes[1] stays as it is until setSoundIndex is
			// called.
			SoundManager.getInstance().soundSwitchToggle();
			break;
		case 2:
			DragonsEmpireCanvas.getInstance().setGameState(15);
			break;
		}
	}

	@Override
	protected void paint(Canvas c, Paint p) {

		animationMenu(c, p);

		int startY = GAME_OVER_START_Y;
		// Centres the block in half the screen height; with HEIGHT 480 and textHeight 120 the
		// first row is at 120 + (240 - 120) / 2 = 180.
		int totalHeight = (Constant.HEIGHT - (Constant.HEIGHT >> 1));
		int difference = totalHeight - textHeight;
		difference = difference / 2;
		startY += difference;

		for (int i = 0; i < elements.length; i++) {
			p.setColor(Color.RED);
			if (selectedRow == i) {

				gfont.setColor(1);

			} else {

				gfont.setColor(0);
			}

			if (elements[i].length == 1) {
				if (animate) {
					gfont.drawString(c, elements[i][0], animTextX, startY,
							0x14, p);
				} else {
					gfont.drawString(c, elements[i][0], Constant.WIDTH >> 1,
							startY, 0x14, p);
				}

			} else if (elements[i].length == 2) {
				if (animate) {
					gfont.drawString(c, elements[i][indexes[i]], animTextX,
							startY, 0x14, p);
				} else {
					gfont.drawString(c, elements[i][indexes[i]],
							Constant.WIDTH >> 1, startY, 0x14, p);
				}
			}
			startY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}
		gfont.setColor(0);
	}

	@Override
	public void animationMenu(Canvas c, Paint p) {
		if (animate) {
			animBoxX += (Constant.WIDTH / FILL_STEP);
			animTextX -= (Constant.WIDTH / FILL_STEP);

			if (animBoxX >= 0) {
				animate = false;
			}
		}
	}

	/**
	 * Fills a rectangle with horizontal lines every 2 px. The top line is white and the rest are
	 * black. Because y steps by 2 from top, the bottom line is drawn, in white, only when height
	 * is even: height 10 ends with a white line at top + 10, while height 9 ends with a black line
	 * at top + 8.
	 */
	public void drawDeshBox(Canvas c, int left, int top, int width, int height,
			Paint p) {

		int y = top;
		while (y <= top + height) {

			if (y == top) {
				p.setColor(Color.WHITE);
				c.drawLine(left, y, left + width, y, p);
			} else if (y == top + height) {
				p.setColor(Color.WHITE);
				c.drawLine(left, y, left + width, y, p);
			} else {
				p.setColor(Color.BLACK);
				c.drawLine(left, y, left + width, y, p);

			}

			y = y + 2;
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (animate) {
			return;
		}
		int startY = GAME_OVER_START_Y;
		int totalHeight = (Constant.HEIGHT - (Constant.HEIGHT >> 1));
		int difference = totalHeight - textHeight;
		difference = difference / 2;
		startY += difference;

		for (int i = 0; i < elements.length; i++) {
			{

				int rowX = (Constant.WIDTH - gfont
						.getStringWidth(elements[i][indexes[i]])) >> 1;
				// Unlike the base class, the hit box starts at the row y itself and is only the
				// string's height tall.
				int rowY = startY;
				int rowW = gfont.getStringWidth(elements[i][indexes[i]]);
				int rowH = gfont.getStringHeight(elements[i][indexes[i]]);
				if (Util.isInRect(rowX, rowY, rowW, rowH, x, y)) {
					selectedRow = i;
					if (listener != null) {
						listener.itemClicked(selectedRow);
					}
				}

				// Uses the same step as paint, so each hit box lines up with its drawn row.
				startY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
			}

		}

	}

	@Override
	protected void toggleMenu() {
		if (elements[selectedRow].length == 2) {
			indexes[selectedRow] = 1 - indexes[selectedRow];
		}
	}

}
