/*
 * Draws a coin, built only from its start point, onto a blank bitmap the size of the screen. It
 * then compares one pixel with the coin image. Level 1 is played first so that the coin image is
 * loaded.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.play.Play;
import com.garlevel.util.MovingCoin;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A coin made with only its start, in a level, is drawn with the coin image where it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class MovingCoinTest extends LevelPlay {

	@Test
	public void coinFromItsStartIsDrawn() throws Exception {
		play(1);
		dismiss();
		Bitmap coin = Constant.IMG_COIN.getImage();
		// 800 by 480 is the screen size; every pixel starts transparent.
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// An empty vector, so only this coin is drawn.
		new MovingCoin(400, 240).paintStar(new Canvas(screen), new Vector(), new Paint());
		int x = coin.getWidth() / 2, y = coin.getHeight() / 2;
		// The image's centre pixel, at (w/2, h/2), is found at (400 + w/2, 240 + h/2): the image's
		// top-left corner is at the start point.
		assertEquals(coin.getPixel(x, y), screen.getPixel(400 + x, 240 + y));
	}
}
