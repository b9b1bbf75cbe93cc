package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.characterpopup.PowerIconContainer;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ring of a hatched dragon: upgrade for coins ("not enough money" when short), heal with elixir
 * ("not enough elixir" when none), back, and a move on the 5x5 grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class DragonRingTest extends LevelPlay {

	@Test
	public void dragonRing() throws Exception {
		play(4);
		dismiss();
		device.run("tap 336 336");
		assertEquals(19, state());
		device.run("tap 373 130");
		for (int i = 0; i < 8 && engine().getDragons().isEmpty(); i++) {
			device.run("wait 2000");
			dismiss();
		}
		Dragon dragon = (Dragon) engine().getDragons().elementAt(0);
		int x = dragon.getX() - Constant.CAMERA.getCamX();
		int y = dragon.getY() - Constant.CAMERA.getCamY();
		int r = (DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(40)
				- DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(41)) >> 1;
		int money = engine().getMoney();

		// Upgrade (left): the first tap picks it, the second applies it.
		tap(x, y - (dragon.getHeight() >> 2));
		assertEquals(18, state());
		tap(x - r, y);
		tap(x - r, y);
		assertEquals(3, state());
		assertEquals(money - 1000, engine().getMoney());
		engine().setMoney(999);
		tap(x, y - (dragon.getHeight() >> 2));
		tap(x - r, y);
		tap(x - r, y);
		assertEquals(18, state());
		assertEquals(text(54), PowerIconContainer.help.getText());
		assertEquals(999, engine().getMoney());

		// Heal (right): no elixir, then three for a hurt dragon.
		tap(x + r, y);
		tap(x + r, y);
		assertEquals(text(55), PowerIconContainer.help.getText());
		engine().getElixer().setElixerCounter(3);
		dragon.setHelthRemaining(-500);
		int hurt = dragon.getHelthRemaining();
		tap(x + r, y);
		assertEquals(3, state());
		assertTrue(dragon.getHelthRemaining() > hurt);
		assertTrue(engine().getElixer().getElixerCounter() < 3);

		// Back (bottom), then Move (top) two tiles to the right on the 5x5 grid.
		tap(x, y - (dragon.getHeight() >> 2));
		tap(x, y + r);
		assertEquals(3, state());
		tap(x, y - (dragon.getHeight() >> 2));
		tap(x, y - r);
		assertEquals(20, state());
		tap(x + 64, y);
		assertEquals(3, state());
		device.run("wait 2000");
		assertTrue(dragon.getX() > x + Constant.CAMERA.getCamX() + 32);
	}
}
