/*
 * Main menu with seven rows. Rows 0, 1, 3, 4 and 5 switch the canvas to game states 24, 11, 8, 5
 * and 4. Row 2 toggles sound, and row 6 exits. Row 2 must be a two-entry row, whose shown label
 * setSoundIndex keeps in line with the sound state. Fire keys, soft key 1 and taps all end in
 * listenMenu with the current selectedRow.
 */
package com.garlevel.menu;

import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;

public class MainMenuScreen extends HandleMenu implements CustomEventListener {

	public MainMenuScreen(GFont _gfont, String[][] elements, Object minY,
			Object maxY) {
		super(_gfont, elements, minY, maxY);
		setListener(this);
	}

	public void setSoundIndex(boolean isSoundOn) {
		if (isSoundOn) {
			indexes[2] = 0; // First Index Is ON
		} else {
			indexes[2] = 1; // Second Index Is OFF
		}

	}

	@Override
	public void listenMenu(int selectedOption) {
		switch (selectedOption) {

		case 0:
			DragonsEmpireCanvas.getInstance().setGameState(24);
			break;
		case 1:
			DragonsEmpireCanvas.getInstance().setGameState(11);
			break;
		case 2:
			// Only the sound state changes; the row label follows when setSoundIndex is called.
			SoundManager.getInstance().soundSwitchToggle();
			break;
		case 3:
		DragonsEmpireCanvas.getInstance().setGameState(8);
			break;
		case 4:
			DragonsEmpireCanvas.getInstance().setGameState(5);
			break;
		case 5:
			DragonsEmpireCanvas.getInstance().setGameState(4);
			break;
		case 6:
			DragonsEmpireCanvas.getInstance().exit();
			break;
		}
	}

	@Override
	public void listenSoftKeys(int whichSoftKey) {
		switch (whichSoftKey) {

		// Soft key 1 acts like fire on the highlighted row; other soft keys do nothing.
		case 1:
			listenMenu(selectedRow);
			break;
		}
	}

	@Override
	public void itemClicked(int itemIndex) {
		// Uses selectedRow rather than itemIndex; a tap works because HandleMenu.pointerPressed sets
		// selectedRow before calling itemClicked.
		listenMenu(selectedRow);

	}
}
