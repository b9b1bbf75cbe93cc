/*
 * Starts the game as a new user and taps the Thai button on the language screen. It then checks
 * that the selected language index is 1 and that entry 77 of the loaded text vector matches the
 * Thai text read straight from the language file.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garlevel.play.Play;
import com.garlevel.util.LoadText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The language screen's Thai button chooses Thai through LocalizedText, and Thai texts load. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class LanguageScreenTest {

	@Test
	public void thaiButtonChoosesThai() throws Exception {
		Play.Device device = Play.Device.start(false);
		// Two seconds after the start the game is on the language screen, where the button taps
		// land.
		device.run("wait 2000");
		device.run("tap 523 195");
		device.run("wait 1000");
		LocalizedText text = DragonsEmpireCanvas.getInstance().getLocalizedText();
		assertEquals(1, text.getLanguageSelected());
		// The last argument of loadText is the language index: 1 for Thai and 0 for English, the
		// index the English button selects.
		String thaiPlay = new LoadText().loadText("langfilelocalized", 77, 1);
		assertEquals(thaiPlay, text.getVector().elementAt(77));
		// Without this check the test would also pass if both languages shared this entry.
		assertNotEquals(new LoadText().loadText("langfilelocalized", 77, 0), thaiPlay);
	}
}
