/*
 * A heads-up panel that draws a fixed background frame, the player's money centred on a coin
 * anchor, and a bar whose unfilled part is darkened in proportion to elixerCounter out of
 * TOTAL_ELIXER_IN_LEVEL. The constructor reads the bar rectangle and coin anchor from two
 * collision rects of FRAME_ID. Because the bar size goes into static fields, each new instance
 * overwrites them. reset zeroes the counter and sets a static value of 10 for level id 2 and 0 for
 * all other levels.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.gtantra.GraphicsUtil;

public class Elixer {

	public static int WAVES_HELTH_STENGHT_RECT_HEIGHT = 4;
	public static int WIDTH_OF_HELTH_BAR;
	public static final int FRAME_ID = 60;
	private int x = 0;
	/**
	 * Both start values are replaced by the constructor.
	 */
	private int y = x + 20;
	private int xCoin, yCoin;
	public static final int ELIXER_POWER = 150;
    public static int HELP_ELIXER0_AND_RING10 = 0;
    
	public int elixerCounter;
	public static final int TOTAL_ELIXER_IN_LEVEL = 20;

	public Elixer() {
		int rect[] = new int[4];
		// Collision rect 1 gives the bar's x, y, width and height, and rect 0 gives the money text
		// anchor.
		rect = DragonsEmpireEngine.getgTantraGoldAndJuwel().getCollisionRect(FRAME_ID,
				rect, 1);
		x = rect[0];
		y = rect[1];
		WIDTH_OF_HELTH_BAR = rect[2];
		WAVES_HELTH_STENGHT_RECT_HEIGHT = rect[3];

		rect = DragonsEmpireEngine.getgTantraGoldAndJuwel().getCollisionRect(FRAME_ID,
				rect, 0);
		xCoin = rect[0];
		yCoin = rect[1];
	}

	public void reset(){
		elixerCounter = 0;
		
		if(Constant.CURRENT_LEVEL_ID == 2){
			
			HELP_ELIXER0_AND_RING10 = 10;
		}else{
			
			HELP_ELIXER0_AND_RING10 = 0;	
		}
	}
	
	public void update() {

	}

	public void paint(Canvas g, Paint p) {
		int tempWidth = 0;
		DragonsEmpireEngine.getgTantraGoldAndJuwel().DrawFrame(g, FRAME_ID,
				0, 0, 0);
		 
		// Half the text width is estimated as the width of '2' times the digit count; for example,
		// money 1250 with a width of 8 gives 32 >> 1 = 16.
		int moneyWidth_2 = (Constant.GFONT_SOFTKEY.getCharWidth('2')*(""+DragonsEmpireEngine.getInstance().money).length())>>1;

		// vertical offset of the money text depends on the selected language
		if (DragonsEmpireCanvas.getInstance().getLocalizedText()
				.getLanguageSelected() == Constant.INDEXFORTHAI) {
			
			// Thai raises the text by a quarter plus a sixteenth of its height; a height of 16
			// lifts it by 4 + 1 = 5 pixels.
			Constant.GFONT_SOFTKEY.drawString(g, "" + DragonsEmpireEngine
					.getInstance().money,
					xCoin - moneyWidth_2,
					yCoin
							- (Constant.GFONT_SOFTKEY.getStringHeight(""
									+ DragonsEmpireEngine.getInstance().money) >> 2)
							- (Constant.GFONT_SOFTKEY.getStringHeight(""
									+ DragonsEmpireEngine.getInstance().money) >> 4),
					0, p);
		} else if ( DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected() == Constant.INDEXFORSPANISH
				||  DragonsEmpireCanvas.getInstance().getLocalizedText()
				.getLanguageSelected() == Constant.INDEXFORAMERICANSPANISH ) {
			
			

			Constant.GFONT_SOFTKEY.drawString(g,
					"" + DragonsEmpireEngine.getInstance().money,
					xCoin - moneyWidth_2,
					yCoin - (Constant.GFONT_SOFTKEY.getStringHeight("" + DragonsEmpireEngine.getInstance().money) >> 2), 0, p);
		} else {
			
			

			Constant.GFONT_SOFTKEY.drawString(g, ""
					+ DragonsEmpireEngine.getInstance().money, xCoin
					- moneyWidth_2, yCoin, 0, p);

		}

		// The counter is clamped so the bar never overfills.
		if (elixerCounter > TOTAL_ELIXER_IN_LEVEL) {
			elixerCounter = TOTAL_ELIXER_IN_LEVEL;
		}

		// For example, a counter of 5 and a width of 100 give 25 filled pixels, so the dark
		// rectangle covers the remaining 75 pixels starting at x + 25.
		tempWidth = (elixerCounter * WIDTH_OF_HELTH_BAR)
				/ TOTAL_ELIXER_IN_LEVEL;
		p.setColor(0xaa000000);
		GraphicsUtil.fillRect(x + tempWidth, y, WIDTH_OF_HELTH_BAR - tempWidth,
				WAVES_HELTH_STENGHT_RECT_HEIGHT, g, p);

	}

	public int getElixerCounter() {
		return elixerCounter;
	}

	public void setElixerCounter(int elixerCounter) {
		this.elixerCounter = elixerCounter;
	}

	public void unload() {

	}

}
