package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.fire.FireBlast;
import com.garlevel.gtantra.GAnim;
import com.garlevel.play.Play;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each dragon kind, put on the path of level 1 next to an axe viking, attacks it and kills it; the
 * dead viking is removed and pays its coins. The ice dragon freezes it first, then hits it again
 * when it has walked up next to its mouth. A fire dragon's shot that hits nothing bursts at the end
 * of its line.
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

		// A fire dragon's shot from (300, 300) to (600, 300) with no viking in its way, painted
		// until it is done, each frame on a cleared picture in which the world's origin is at
		// (100, 100): the last frame, the burst, lies at the end of the line, (700, 400).
		Dragon dragon = Dragon.getDragonTypeObject(300, 300, 3);
		FireBlast blast = new FireBlast(300, 300, 600, 300, new GAnim(dragon.getgTantraDragon(), 25));
		blast.setParent(dragon);
		Vector<Object> blasts = new Vector<>(Arrays.asList(blast));
		Bitmap picture = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.translate(Constant.CAMERA.getCamX() + 100, Constant.CAMERA.getCamY() + 100);
		for (int i = 0; i < 500 && blasts.contains(blast); i++) {
			picture.eraseColor(0);
			blast.paint(canvas, blasts, new Vector<>(), new Paint());
		}
		assertFalse(blasts.contains(blast));
		assertEquals(0, drawn(picture, 100, 100));
		assertTrue(drawn(picture, 700, 400) > 0);
	}

	/** The pixels drawn within 60 of (x, y). */
	static int drawn(Bitmap picture, int x, int y) {
		int n = 0;
		for (int px = x - 60; px < x + 60; px++)
			for (int py = y - 60; py < y + 60; py++)
				if (picture.getPixel(px, py) != 0)
					n++;
		return n;
	}
}
