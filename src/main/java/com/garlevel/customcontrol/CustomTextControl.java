/*
 * Control showing one line of scrolling text in a ScrollableBox. The constructor chooses the text
 * from the current game state and the id. State 10 with id 5, or states 9 or 7 with id 3, show
 * localized entry 104 followed by the 1-based level number. Every other case shows empty text.
 * paint offsets the box left by an amount derived from the text width.
 */
package com.garlevel.customcontrol;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.ScrollableBox;

public class CustomTextControl extends CustomControl {

	ScrollableBox scrollableBox;
	String str;

	public CustomTextControl(int id) {
		this.setId(id);

		str = "";

		if(DragonsEmpireCanvas.getInstance().getGameState() == 10)
		{
			if(id==5){
				// The stored level id is zero-based, so level id 0 is shown as 1.
				str = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(104)  + (Constant.CURRENT_LEVEL_ID + 1);
			}
		}else if(DragonsEmpireCanvas.getInstance().getGameState() == 9 || DragonsEmpireCanvas.getInstance().getGameState() == 7 ){
			if(id==3){
				str = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(104)  + (Constant.CURRENT_LEVEL_ID + 1);
			}
		}
		// The box is three quarters of the screen wide (W/2 + W/4) and three character heights
		// tall (2h + h).
		scrollableBox = new ScrollableBox(str, Constant.GFONT_SOFTKEY , (Constant.WIDTH >> 1) + (Constant.WIDTH>>2), (Constant.GFONT_SOFTKEY.getCharHeight('A') << 1) + Constant.GFONT_SOFTKEY.getCharHeight('A'), (Constant.IMG_PAUSE_ARROW.getImage()), 0);
	}

	public void paint(Canvas g,Paint paint) {

		// The font is a shared constant, so its colour is set to black on every paint.
		Constant.GFONT_SOFTKEY.setColor(0x000000);
		
		// Shifts the box left by a quarter of the text width plus one character width.
		scrollableBox.paint(g, -((Constant.GFONT_SOFTKEY.getStringWidth(str) >> 2)  + Constant.GFONT_SOFTKEY.getCharWidth('A')), 0, paint);

	}

	@Override
	public int getPreferredHeight() {
		return Constant.GFONT_SOFTKEY.getCharHeight('A');
	}

	@Override
	public int getPreferredWidth() {

		// The preferred width is half of the width of 'B' times the character count; empty text
		// gives 0.
		return (Constant.GFONT_SOFTKEY.getCharWidth('B') * str.length()) >> 1;
	}

	@Override
	public int getClassCode() {
		return 0;
	}
}
