/*
 * Shows a column of result text rows that slide in from the right edge and turns soft-key or item
 * input into game-state changes on DragonsEmpireCanvas. The row at index 2 gets the current
 * DragonsEmpireEngine.distance prefixed to it. reset() must run before each showing, because it
 * moves animTextX one screen width to the right. paint() then calls animationMenu once per frame,
 * which moves it left until the slide ends. update() is called apart from paint and only lowers
 * highScoreStrheight by 10 per call while the high score is below the distance.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.ImageLoadInfo;

public class GameOver extends CustomCanvas implements CustomEventListener {

	public static final int FILL_STEP = 8;

	private boolean animate = true;
	public int highScoreStrheight = Constant.HEIGHT + 10;

	/**
	 * About a quarter of the screen height down; with HEIGHT 480 this is 480 - (240 + 120) = 120.
	 */
	private final int GAME_OVER_START_Y = Constant.HEIGHT
			- ((Constant.HEIGHT >> 1) + (Constant.HEIGHT >> 2));

	public GFont gfont;
	private String[][] elements;

	private int animBoxX, animTextX;
	
	ImageLoadInfo imgMedal;
	
	public GameOver(GFont _gfont, String[][] elements, Object minY, Object maxY) {
		super(minY, maxY);
		this.gfont = _gfont;
		this.elements = elements;
		setListener(this);
	}

	public void load() {
		

	}
	public void reset() {
		// Without this, animBoxX stays at 0, so the first animationMenu call ends the slide at
		// once.
		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		
		animate = true;
		highScoreStrheight = Constant.HEIGHT + 10;
		
		load();
	}

	@Override
	public void listenSoftKeys(int whichSoftKey) {
		switch (whichSoftKey) {
		case 0:
			DragonsEmpireCanvas.getInstance().setGameState(15);
			break;

		case 1:	
			
			// In game state 10 the level is advanced before the switch to state 24; in any other
			// state the current level is kept.
			if(DragonsEmpireCanvas.getInstance().getGameState()==10){
				DragonsEmpireEngine.getInstance().getLevelGenerator().nextLevel();
			}
			
			DragonsEmpireCanvas.getInstance().setGameState(24);
			DragonsEmpireCanvas.getInstance().loadUnloadCounter = 0;
			break;
		}
	}

	public void update() {
		
		if (DragonsEmpireEngine.highscore < DragonsEmpireEngine.distance ){
			highScoreStrheight -= 10;
		}
	}

	@Override
	public void paint(Canvas c, Paint p) {

		int startY = GAME_OVER_START_Y;
		int height = gfont.getCharHeight('A');
		animationMenu(c, p);
		startY += height;
		for (int i = 0; i < elements.length; i++) {
			String text = elements[i][0];
			// Only the row at index 2 shows the distance, for example 350 followed by that row's
			// text.
			if(i == 2)
			{
				text = DragonsEmpireEngine.distance + text;
			}
			p.setColor(Color.RED);

			// Rows alternate font colours: even indexes use colour 0 and odd indexes use colour 1.
			if (i % 2 == 0) {
				gfont.setColor(0);
			} else {
				gfont.setColor(1);
			}

			// One-entry rows slide in and then stay centred. Two-entry rows are drawn only while
			// the slide runs. Rows with three or more entries are always centred.
			if (elements[i].length == 1) {
				if (animate) {
					gfont.drawString(c, text, animTextX, startY, 0x14, p);
				} else {
					gfont.drawString(c, text, Constant.WIDTH >> 1, startY, 0x14, p);
				}

			} else if (elements[i].length == 2) {

				if (animate) {
					gfont.drawString(c, text, animTextX, startY, 0x14, p);

				}

			} else {

				gfont.drawString(c, text, Constant.WIDTH >> 1, startY, 0x14, p);
			}
			// Rows are spaced by one and a half character heights; with a height of 20 the step is
			// 20 + 10 = 30.
			startY += height + (height >> 1);
		}
		gfont.setColor(0);

	}

	public void animationMenu(Canvas c, Paint p) {
		if (animate) {
			// With FILL_STEP 8 and WIDTH 480 each frame moves 60 px, so the box reaches 0 after 8
			// frames, and the text likewise travels from 480 to 0.
			animBoxX += (Constant.WIDTH / FILL_STEP);
			animTextX -= (Constant.WIDTH / FILL_STEP);

			if (animBoxX >= 0) {
				animate = false;
			}
		}
	}

	protected void keyPressed(int keyCode, int keyAction) {

	}

	@Override
	protected void pointerPressed(int x, int y) {

	}

	@Override
	protected void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {

	}

	@Override
	public void listenMenu(int selectedOption) {

	}

	@Override
	public void itemClicked(int itemIndex) {
		if (itemIndex == 0) {
			DragonsEmpireCanvas.getInstance().setGameState(24);
		} 
	}

}
