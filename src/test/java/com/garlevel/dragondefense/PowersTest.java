package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.powers.QueensEffect;
import com.garlevel.play.Play;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On level 9 the three powers: of no use before their timers fill; once full, the stopper and the
 * meteor are dragged onto the dragon path and the queen is tapped. The stopper lands on the tile
 * the drag tests, (320, 416) for a release at (336, 300), and pulls in a viking just left of it;
 * each sweep of the queen's fan costs a viking 5 of its health.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class PowersTest extends LevelPlay {

	@Test
	public void powers() throws Exception {
		play(9);
		dismiss();
		int w = Constant.IMG_POPUP_POWER_FREEZ[0].getWidth();
		int h = Constant.IMG_POPUP_POWER_FREEZ[0].getHeight();
		int y = Constant.HEIGHT - (h + (h >> 2)) + (h >> 1);
		int x = (w >> 2) + (w >> 1);
		device.run("drag " + x + " " + y + " 336 300");
		assertEquals(0, engine().getFreezPower().size());

		Constant.wait_Counter_Stoper_Power = Constant.WAIT_STOPER_POWER - 20;
		Constant.wait_Counter_Meteor_Power = Constant.WAIT_METEOR_POWER - 20;
		Constant.wait_Counter_Queens_Power = Constant.WAIT_QUEENS_POWER - 20;
		device.run("wait 3000");
		dismiss();
		device.run("drag " + x + " " + y + " 336 300");
		assertEquals(1, engine().getFreezPower().size());
		assertTrue(Constant.wait_Counter_Stoper_Power < 20);
		Arrays.fill(Viking.HELP_VIKINGS, 1);
		Viking held = new Viking(296, 416, 0);
		engine().getVikings().addElement(held);
		device.step(1);
		assertTrue(held.isEffectedByStoperPower());
		device.run("drag " + (x + w + (w >> 2)) + " " + y + " 400 300");
		assertTrue(Constant.wait_Counter_Meteor_Power < 20);
		tap(x + 2 * (w + (w >> 2)), y);
		assertTrue(engine().getQueensEffect().isActive());
		QueensEffect queen = engine().getQueensEffect();
		Viking swept = new Viking(queen.getX() + 100, queen.getY(), 0);
		engine().getVikings().addElement(swept);
		int health = swept.getHelthRemaining();
		for (int i = 0; i < 20 && swept.getHelthRemaining() == health; i++)
			device.step(1);
		assertEquals(health - 5, swept.getHelthRemaining());
	}
}
