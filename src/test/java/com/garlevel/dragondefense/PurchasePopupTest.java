package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garlevel.customcontrol.CustomItemControl;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The purchase popup on a free path tile of level 9 (2000 coins): the earth egg (2500) is greyed,
 * an ice egg and a wizard are bought, back closes it, a locked egg opens the shop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class PurchasePopupTest extends LevelPlay {

	@Test
	public void popupPlantsEggsHiresWizardsAndSendsLockedEggsToShop() throws Exception {
		play(9);
		dismiss();
		device.run("tap 400 240");
		assertEquals(19, state());
		assertFalse(((CustomItemControl) find(DragonsEmpireCanvas.getInstance().popupContainer, 3)).isEnable());
		item(1);
		assertEquals(3, state());
		assertEquals(1000, engine().getMoney());
		assertEquals(1, ((DragonEgg) engine().getDragonEggs().elementAt(0)).getEggType());
		device.run("tap 464 240");
		item(7);
		assertEquals(950, engine().getMoney());
		assertEquals(2, engine().getWizard().size());
		dismiss();
		device.run("tap 560 240");
		assertEquals(19, state());
		item(-2);
		assertEquals(3, state());
		device.run("tap 560 240");
		item(4);
		assertEquals(25, state());
		assertEquals(950, engine().getMoney());
	}
}
