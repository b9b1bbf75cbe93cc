package com.garlevel.characterpopup;

/**
 * The back icon of the dragon ring: frame 43 of the gold and jewel GTantra, drawn like the move
 * icon.
 */
public class PowerBack extends PowerMove {

	public PowerBack() {
		frame = 43;
	}

}
