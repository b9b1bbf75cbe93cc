package com.garlevel.dragondefense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.play.Play;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Level 29: each viking kind first comes in the wave its table gives (axe and monkey 0, pike man
 * and drummer 1, catapult 2, trojan dragon 3) through gate 0 on the left; gate 2 at the bottom
 * opens at wave 4. With the gold gone, the vikings go for the jewel; a killed carrier drops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class VikingKindsTest extends LevelPlay {

	@Test
	public void eachKindComesInItsWaveThroughItsGateAndVikingsTakeTheJewel() throws Exception {
		play(29);
		dismiss();
		int[] firstWave = new int[6];
		Arrays.fill(firstWave, -1);
		int bottomGateWave = -1;
		Set<Viking> seen = new HashSet<>();
		// Each viking is seen a second after it comes, then killed.
		for (int i = 0; i < 300 && Constant.CURRENT_WAVE_ID < 5; i++) {
			if (state() == 18)
				device.run("tap 30 20");
			for (Object o : engine().getVikings()) {
				Viking v = (Viking) o;
				if (!seen.add(v))
					v.setHelthRemaining(-10000);
				else if (firstWave[v.getVikingType()] == -1)
					firstWave[v.getVikingType()] = Constant.CURRENT_WAVE_ID;
				if (v.getY() > 600 && bottomGateWave == -1)
					bottomGateWave = Constant.CURRENT_WAVE_ID;
			}
			device.run("wait 1000");
		}
		assertArrayEquals(new int[] { 0, 1, 1, 0, 2, 3 }, firstWave);
		assertEquals(4, bottomGateWave);

		for (Object g : engine().getGoldTiles())
			((Gold) g).setGoldCount(-((Gold) g).getGoldCount());
		Viking carrier = null;
		for (int i = 0; i < 600 && carrier == null; i++) {
			if (state() == 18)
				device.run("tap 30 20");
			device.run("wait 100");
			for (Object o : engine().getVikings())
				if (((Viking) o).getFallenDimond() != null)
					carrier = (Viking) o;
		}
		assertNotNull(carrier);
		assertFalse(engine().getFallenDiamond().isFallen());
		carrier.setHelthRemaining(-10000);
		device.step(1);
		assertTrue(engine().getFallenDiamond().isFallen());
		assertFalse(engine().getFallenDiamond().isOnDiamondTile());
	}
}
