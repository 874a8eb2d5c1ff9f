package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void storyThenBlinkingTitleThenMainMenu() throws Exception {
		start();
		assertEquals(240, game.w);
		assertEquals(320, game.h);
		assertEquals(1, game.gameState);
		assertEquals(240 * 320, count(screen(), 0x000000));
		press(FIRE);
		assertEquals(2, game.gameState);
		int[] title = screen();
		assertEquals(160 * 80, count(title, 0xff8f00));
	}
}
