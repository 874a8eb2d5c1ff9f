/*
 * Tests the menu through key presses on the shared game. The saved stage and score decide whether
 * CONTINUE is offered, options toggle the three settings and their labels, and the more-games
 * item's request to the device is captured through a proxy emulator.
 */
package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import game.xGame;
import game.xMenu;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class MenuTest {

	@Test
	public void upAndDownMoveTheSelectionAndFireRunsIt() throws Exception {
		start();
		// With the saved stage at 1, the main menu is expected to hold four items and no CONTINUE.
		xGame.rec.write("stage", "1");
		mainMenu();
		// Rows drawn in either colour are counted together, giving the number of items.
		assertEquals(4, rows(screen(), 0xffffff) + rows(screen(), 0xff0000));	// no CONTINUE
		// minMax holds the selection at 1, so UP on the first row stays on row 0.
		press(UP);
		assertEquals(0, selectedRow());
		press(DOWN);
		press(DOWN);
		// Four downs from selection 1 go 2, 3, 4, then clamp at 4 (row 3).
		press(DOWN);
		press(DOWN);
		assertEquals(3, selectedRow());
		press(UP);
		press(UP);
		assertEquals(1, selectedRow());
		press(FIRE);															// OPTIONS
		// The directory may change some cycles after the press, so the check polls.
		assertTrue(waitFor(1000, () -> selectedRow() == 0 && xMenu.StateSound.equals(label(0))));
	}

	@Test
	public void optionsToggleSoundsMusicAndVibraThenBack() throws Exception {
		mainMenu();
		press(DOWN);
		press(FIRE);
		waitFor(1000, () -> xMenu.StateSound.equals(label(0)));
		boolean sound = game.soundfx, music = game.music, vibra = game.vibration;
		String soundLabel = xMenu.StateSound, musicLabel = xMenu.StateMusic, vibraLabel = xMenu.StateVibra;
		press(FIRE);
		press(DOWN);
		press(FIRE);
		press(DOWN);
		// Fire, down, fire, down, fire toggles rows 0, 1 and 2 in turn.
		press(FIRE);
		assertEquals(!sound, game.soundfx);
		assertEquals(!music, game.music);
		assertEquals(!vibra, game.vibration);
		assertFalse(soundLabel.equals(xMenu.StateSound));
		assertFalse(musicLabel.equals(xMenu.StateMusic));
		assertFalse(vibraLabel.equals(xMenu.StateVibra));
		assertEquals(xMenu.StateMusic, label(1));
		// The cursor is still on the vibra row, so fire toggles it back.
		press(FIRE);															// again: back as before
		assertEquals(vibra, game.vibration);
		assertEquals(vibraLabel.trim(), xMenu.StateVibra.replace("  ", " "));
		press(DOWN);
		press(FIRE);															// BACK
		// Row 3 goes back to the main menu, where NEW GAME comes first because the saved stage is
		// 1.
		assertTrue(waitFor(1000, () -> "NEW GAME".equals(label(0))));
	}

	@Test
	public void continueResumesTheSavedStageAndNewGameResetsIt() throws Exception {
		start();
		// A saved stage above 1 puts CONTINUE first, followed by NEW GAME.
		xGame.rec.write("stage", "3");
		xGame.rec.write("score", "7");
		mainMenu();
		assertEquals("CONTINUE", label(0));
		press(FIRE);
		assertTrue(waitFor(3000, () -> game.gameState == 4));
		assertEquals(3, game.stage);
		assertEquals(7, game.point);

		mainMenu();
		assertEquals("NEW GAME", label(1));
		press(DOWN);
		press(FIRE);
		assertTrue(waitFor(3000, () -> game.gameState == 4));
		assertEquals(1, game.stage);
		assertEquals(0, game.point);
		// NEW GAME saves stage 1 again, so the next main menu drops CONTINUE.
		assertEquals("1", xGame.rec.read("stage"));
		mainMenu();
		assertEquals("NEW GAME", label(0));
	}

	@Test
	public void moreGamesSwitchesEverythingOffAndOpensThePartnerLink() throws Exception {
		start();
		xGame.rec.write("stage", "1");
		mainMenu();
		final MicroEmulator real = MIDletBridge.getMicroEmulator();
		final Vector urls = new Vector();
		// The proxy forwards each emulator call except platformRequest, which it records.
		// MIDlet.platformRequest reaches the emulator here, so the link is captured instead of
		// being opened.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
					if (!method.getName().equals("platformRequest")) return method.invoke(real, args);
					urls.addElement(args[0]);
					// Under MIDP, false tells the MIDlet it need not exit for the request.
					return Boolean.FALSE;
				}));
		try {
			// All three settings start switched on, so the assert below shows that the item turned
			// them off.
			game.music = game.soundfx = game.vibration = true;
			press(DOWN);
			press(DOWN);
			press(FIRE);
			assertTrue(waitFor(1000, () -> urls.size() == 1));
			assertEquals("http://moregames.example/?partner=R12", urls.elementAt(0));
			assertFalse(game.music || game.soundfx || game.vibration);
		} finally {
			// The real emulator is restored even when an assert fails, so later tests are
			// unaffected.
			MIDletBridge.setMicroEmulator(real);
		}
	}

	/** the item of the current directory at that row, as the menu holds it */
	private static String label(int row) {
		try {
			// menu is private in BBSGame, so it is read reflectively.
			java.lang.reflect.Field f = BBSGame.class.getDeclaredField("menu");
			f.setAccessible(true);
			BBSMenu menu = (BBSMenu) f.get(game);
			return menu.menus[menu.directory - 1][row];
		} catch (Exception e) {
			// Any failure, such as a row past the directory's end, gives null. waitFor conditions
			// then just stay false instead of throwing.
			return null;
		}
	}
}
