/*
 * Draws the star medal for the level just won. The constructor reads the medal type from the
 * gallery screen and maps the characters '1' to '3' onto the counts 1 to 3, with anything else
 * becoming 0. paint always draws one star, then adds medal minus one more.
 */
package com.garlevel.customcontrol;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;

public class CustomlevelWinStarControl extends CustomControl {
	int medal;
	public CustomlevelWinStarControl(int id) {
		this.setId(id);
		medal = DragonsEmpireCanvas.getInstance().challengesMenu.gallaryScreen.getMedalType();
		// The cases match character codes, so the medal type must arrive as the character value,
		// for example 49 for '1'.
		switch (medal) {
		case '1':
			medal=1;
			break;
		case '2':
			medal=2;
			break;
		case '3':
			medal=3;
			break;
		default:
			medal=0;
			break;
		}
	}

	public void paint(Canvas g,Paint paint) {
		GraphicsUtil.drawBitmap(g, Constant.IMG_STAR.getImage(),0 ,0 , 0);
		// For medal 3, the extra stars go at x = -w and x = w, half a star lower. Medals 0 and 1
		// draw only the first star.
		for(int i=0;i<medal-1;i++){
			GraphicsUtil.drawBitmap(g, Constant.IMG_STAR.getImage(),(((-Constant.IMG_STAR.getWidth())+(Constant.IMG_STAR.getWidth() *i*2))),(Constant.IMG_STAR.getHeight() >> 1), 0);
		}
	}

	@Override
	public int getPreferredHeight() {
		return Constant.IMG_STAR.getHeight();
	}

	@Override
	public int getPreferredWidth() {

		return Constant.IMG_STAR.getWidth();
	}

	@Override
	public int getClassCode() {
		return 0;
	}
}
