package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Level 4: the axe vikings of wave 0 come through gate 0 and steal gold; a killed carrier drops it
 * and the wizard brings it back; when the wave is dead, wave 1 opens gate 1 with its help.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class VikingWavesTest extends LevelPlay {

	int gold() {
		int n = 0;
		for (Object g : engine().getGoldTiles())
			n += ((Gold) g).getGoldCount();
		return n;
	}

	/** Lets the game run a second, closing any help box. */
	void second() throws Exception {
		if (state() == 18)
			device.run("tap 30 20");
		device.run("wait 1000");
	}

	@Test
	public void vikingsStealGoldDropItAndTheNextWaveOpensItsGate() throws Exception {
		play(4);
		dismiss();
		int gold = gold();
		Viking carrier = null;
		for (int i = 0; i < 90 && carrier == null; i++) {
			second();
			for (Object v : engine().getVikings())
				if (((Viking) v).getFallenGold() != null)
					carrier = (Viking) v;
		}
		assertTrue(gold() < gold);
		boolean gateHelp = false;
		for (int i = 0; i < 120 && (gold() < gold || Constant.CURRENT_WAVE_ID == 0); i++) {
			for (Object v : engine().getVikings())
				((Viking) v).setHelthRemaining(-1000);
			device.run("wait 1000");
			gateHelp |= Constant.CURRENT_WAVE_ID == 1 && state() == 18;
			if (state() == 18)
				device.run("tap 30 20");
		}
		assertEquals(gold, gold());
		assertEquals(1, Constant.CURRENT_WAVE_ID);
		assertTrue(gateHelp);
		assertTrue(((Gate) engine().getGates().elementAt(1)).getTile().isAtctive());
	}
}
