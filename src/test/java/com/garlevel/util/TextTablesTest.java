/*
 * Loads each language's text table the way the game does and checks its size. It also checks that
 * entry 86 differs between languages and that entry 4 of the initial table contains "ABC".
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.DragonsEmpireMidlet;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text tables as LoadText reads them: 115 texts in each of the four languages. */
@RunWith(RobolectricTestRunner.class)
public class TextTablesTest {

	@Test
	public void everyLanguageHasItsTexts() {
		// The activity is started and set up before LoadText reads any table.
		Robolectric.buildActivity(DragonsEmpireMidlet.class).setup();
		Set<Object> plays = new HashSet<>();
		for (int language = 0; language < 4; language++) {
			Vector texts = new Vector();
			new LoadText().loadText(texts, "langfilelocalized", language);
			assertEquals(115, texts.size());
			// A set of entry 86 from each language shows whether any two tables share that text.
			plays.add(texts.elementAt(86));
		}
		// Four distinct values mean no language repeats another's entry 86.
		assertEquals(4, plays.size());
		Vector initial = new Vector();
		new LoadText().loadText(initial, "textinitial", 0);
		assertTrue(((String) initial.elementAt(4)).contains("ABC"));
	}
}
