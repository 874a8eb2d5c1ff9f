/*
 * Checks startup from the story screen to the main menu, drawText with its fonts and '\0' chars,
 * the bounds of BBSFunctions.random and BBSRecStore reads and writes; start() runs first wherever
 * the emulator is needed.
 */
package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSRecStore;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

	@Test
	public void storyThenBlinkingTitleThenMainMenu() throws Exception {
		start();
		assertEquals(240, game.w);
		assertEquals(320, game.h);
		assertEquals(1, game.gameState);
		// The story screen must show as all 240 by 320 pixels black.
		assertEquals(240 * 320, count(screen(), 0x000000));

		press(FIRE);
		assertEquals(2, game.gameState);
		int shown = 0, hidden = 0;
		for (int i = 0; i < 60; i++) {
			int[] title = screen();
			assertEquals(160 * 80, count(title, 0xff8f00));		// the logo
			if (count(title, 0xff0000) > 0) shown++;			// PRESS START
			else hidden++;
		}
		// Over 60 renders the orange logo stays a full 160 by 80, while the red text must be seen
		// both present and absent.
		assertTrue(shown > 0 && hidden > 0);

		press(LEFT);											// any key
		assertTrue(waitFor(1000, () -> rows(screen(), 0xff0000) == 3));
		assertEquals(0, selectedRow());
	}

	@Test
	public void drawTextFontNumbersAndBlankChars() throws Exception {
		start();
		assertEquals(0, count(text(null, new char[] {'4', '2'}, 7, 0), 0xff0000));		// no font 7
		assertEquals(0, count(text("42", null, 0, 0), 0xff0000));
		assertTrue(count(text("42", null, 1, 0), 0xff0000) > 0);						// red18
		assertTrue(count(text("42", null, 3, 0), 0xffffff) > 0);						// white18
		// A '\0' is expected to draw nothing and take no room: leading ones leave the anchor 8
		// output unchanged, and one between the digits leaves the anchor 1 output unchanged.
		assertArrayEquals(text("42", null, 2, 8), text(null, new char[] {'\0', '\0', '4', '2'}, 2, 8));
		assertArrayEquals(text("42", null, 2, 1), text(null, new char[] {'4', '\0', '2'}, 2, 1));
	}

	private int[] text(String text, char[] chars, int font, int anchor) {
		Image img = Image.createImage(100, 40);
		Graphics g = img.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 100, 40);
		game.drawText(g, 50, 5, text, chars, font, anchor);
		int[] rgb = new int[100 * 40];
		img.getRGB(rgb, 0, 100, 0, 0, 100, 40);
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xffffff;
		return rgb;
	}

	@Test
	public void randomStaysFromMinToMaxLessOne() {
		boolean[] seen = new boolean[12];
		for (int i = 0; i < 2000; i++) {
			int r = BBSFunctions.random(System.currentTimeMillis(), 2, 10, i * 171);
			assertTrue(r >= 2 && r <= 9);
			seen[r] = true;
		}
		// Range 2 to 10 yields 2 to 9, and both ends must turn up in 2000 draws.
		assertTrue(seen[2] && seen[9]);
		for (int i = 0; i < 200; i++) {
			int r = BBSFunctions.random(i, -1, 2, -i * 271);
			assertTrue(r >= -1 && r <= 1);
		}
	}

	@Test
	public void recordStoreGivesEmptyForMissingKeyAndKeepsWrites() throws Exception {
		start();
		BBSRecStore store = new BBSRecStore("StartTest");
		assertEquals("", store.read("stage"));
		store.write("stage", "4");
		store.write("score", "12");
		store.write("stage", "5");
		// A fresh store of the same name must see the rewrite, so a second write replaces the key
		// rather than adding another.
		assertEquals("5", new BBSRecStore("StartTest").read("stage"));
		assertEquals("12", store.read("score"));
	}
}
