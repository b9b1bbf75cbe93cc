/*
 * In-game menu for level mode, with four rows where InGameMenu has three. Row 0 goes to game state
 * 3 and row 1 toggles sound. Row 2 goes to game state 12 and row 3 to game state 15. The row
 * layout, input handling and sound label all come from InGameMenu.
 */
package com.garlevel.menu;

import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;

public class InGameMenuLevel extends InGameMenu {

	public InGameMenuLevel(GFont _gfont, String[][] elements, Object minY,
			Object maxY) {
		super(_gfont, elements, minY, maxY);
	}

	@Override
	public void setSoundIndex(boolean isSoundOn) {
		if (isSoundOn) {
			indexes[1] = 0; // First Index Is ON
		} else {
			indexes[1] = 1; // Second Index Is OFF
		}

	}

	@Override
	public void itemClicked(int itemIndex) {
		switch (itemIndex) {
		case 0:
			DragonsEmpireCanvas.getInstance().setGameState(3);
			break;

		case 1:
			SoundManager.getInstance().soundSwitchToggle();
			break;
		case 2:
			// An extra option before the one for game state 15, which moves to row 3 here.
			DragonsEmpireCanvas.getInstance().setGameState(12);
			break;
			
		case 3:
			DragonsEmpireCanvas.getInstance().setGameState(15);
			break;
		}
	}


}
