package com.garlevel.dragondefense;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.play.Play;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each dragon kind, put on the path of level 1 next to an axe viking, attacks it and kills it; the
 * dead viking is removed and pays its coins. The ice dragon freezes it first, then hits it again
 * when it has walked up next to its mouth.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class DragonAttackTest extends LevelPlay {

	@Test
	public void eachDragonKindKillsAVikingInRange() throws Exception {
		play(1);
		dismiss();
		Arrays.fill(Dragon.HELP_DRAGON, 1);
		Arrays.fill(Viking.HELP_VIKINGS, 1);
		for (int type : new int[] { 0, 2, 3, 4, 5, 6, 1 }) {
			engine().getDragons().removeAllElements();
			Dragon dragon = Dragon.getDragonTypeObject(400, 400, type);
			engine().getDragons().addElement(dragon);
			Viking viking = new Viking(460, 400, 0);
			engine().getVikings().addElement(viking);
			int money = engine().getMoney();
			for (int i = 0; i < 60 && engine().getVikings().contains(viking); i++)
				device.run("wait 500");
			assertFalse("dragon " + type, engine().getVikings().contains(viking));
			assertTrue("dragon " + type, engine().getMoney() >= money + 80);
		}
	}
}
