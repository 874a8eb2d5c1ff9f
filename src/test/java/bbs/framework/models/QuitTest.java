/*
 * Picks the menu row three DOWN presses below where mainMenu leaves the cursor and checks that the
 * MIDlet ends, the sound and vibration flags clear and the game clock stops.
 */
package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void quitEndsTheMidlet() throws Exception {
		mainMenu();
		game.music = game.soundfx = game.vibration = true;
		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		assertTrue(waitFor(2000, () -> MIDletBridge.getCurrentMIDlet() != midlet));
		assertFalse(game.music || game.soundfx || game.vibration);
		long clock = game.currentTimeMillis;
		sleep(200);
		assertEquals(clock, game.currentTimeMillis);							// the loop has stopped
	}
}
