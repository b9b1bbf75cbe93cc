package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.play.Play;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Level 4, one axe viking at a time on the field: the wizard turns the viking that attacks it
 * into a chicken (giving up its home tile meanwhile), collects the elixir a killed carrier drops,
 * and, once the gold is gone, brings back the jewel a killed carrier dropped; a battle wizard
 * kills its attacker with its laser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class WizardTest extends LevelPlay {

	Viking viking;

	/** Puts an axe viking at (x, y) as the only one on the field. */
	void viking(int x, int y) {
		viking = new Viking(x, y, 0);
		engine().getVikings().removeAllElements();
		engine().getVikings().addElement(viking);
	}

	/** Runs the game up to 20 s until done, keeping the waves' vikings off and help boxes closed. */
	void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			engine().getVikings().retainAll(Collections.singleton(viking));
			if (state() == 18)
				device.run("tap 30 20");
			device.run("wait 200");
		}
	}

	int heldTiles() {
		int n = 0;
		for (Object t : engine().getPlatformTiles())
			n += ((Tile) t).isAtctive() ? 1 : 0;
		return n;
	}

	@Test
	public void wizardsMakeChickensCollectElixirAndBringBackTheJewel() throws Exception {
		play(4);
		dismiss();
		Arrays.fill(Viking.HELP_VIKINGS, 1);
		Wizard wizard = (Wizard) engine().getWizard().elementAt(0);
		viking(wizard.getX() + 40, wizard.getY());
		until(() -> viking.isMurgi());
		assertTrue(viking.isMurgi());

		// Back home it holds one platform tile; locking onto a viking frees it, so the next return
		// takes a tile again without a second one staying held.
		until(() -> wizard.getState() == Wizard.STATE_HOME);
		int held = heldTiles();
		viking(wizard.getX() + 40, wizard.getY());
		until(() -> viking.isMurgi());
		until(() -> wizard.getState() == Wizard.STATE_HOME);
		assertEquals(held, heldTiles());

		viking(500, 300);
		viking.setHavingElixer(true);
		viking.setHelthRemaining(-1000);
		until(() -> engine().getElixer().elixerCounter > 0);
		assertEquals(1, engine().getElixer().elixerCounter);
		assertTrue(engine().getFallenElixer().isEmpty());

		viking(560, 420);
		for (Object g : engine().getGoldTiles())
			((Gold) g).setGoldCount(-((Gold) g).getGoldCount());
		until(() -> viking.getFallenDimond() != null);
		viking.setHelthRemaining(-1000);
		until(() -> engine().getFallenDiamond() == null);
		assertNull(engine().getFallenDiamond());
		assertEquals(3, state());

		Wizard battle = new Wizard(Wizard.WIZARD_BATTLE, wizard.getX(), wizard.getY());
		engine().getWizard().addElement(battle);
		viking(battle.getX() + 40, battle.getY());
		until(() -> viking.getVikingState() == Viking.STATE_DIE_VIKING);
		assertEquals(Viking.STATE_DIE_VIKING, viking.getVikingState());
		assertFalse(viking.isMurgi());
	}
}
