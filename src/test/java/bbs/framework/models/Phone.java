package bbs.framework.models;

import game.xGame;
import game.xStarter;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real xStarter in MicroEmulator without a display, presses its keys and reads its screen.
 */
public class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public static xStarter midlet;
	public static xGame game;

	/** starts the MIDlet once for this test JVM */
	public static xGame start() throws Exception {
		if (game == null) {
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "--rms", "memory", "game.xStarter"});
			waitFor(5000, () -> MIDletBridge.getCurrentMIDlet() instanceof xStarter
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
			midlet = (xStarter) MIDletBridge.getCurrentMIDlet();
			game = (xGame) Display.getDisplay(midlet).getCurrent();
		}
		return game;
	}

	/** a key pressed and let go, as a person does */
	public static void press(int keyCode) {
		game.keyPressed(keyCode);
		sleep(60);
		game.keyReleased(keyCode);
		sleep(90);
	}

	public static void hold(int keyCode, int ms) {
		game.keyPressed(keyCode);
		sleep(ms);
		game.keyReleased(keyCode);
	}

	/** waits up to ms for the condition, true when it came */
	public static boolean waitFor(int ms, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; sleep(20)) {
			if (condition.call()) return true;
		}
		return condition.call();
	}

	/** from any screen to the main menu, as the right soft key and the title do */
	public static void mainMenu() throws Exception {
		start();
		waitFor(3000, () -> game.gameState != 1 || pressStory());
		game.callMenu(2);
		sleep(100);
	}

	/** NEW GAME from the main menu, up to the loader's READY */
	public static void loadNewGame() throws Exception {
		mainMenu();
		int[] menu = screen();
		if (rows(menu, 0xffffff) + rows(menu, 0xff0000) == 5) press(DOWN);
		press(FIRE);
		waitFor(3000, () -> game.gameState == 4);
	}

	/** NEW GAME from the main menu, through the loader's READY, into play */
	public static void newGame() throws Exception {
		loadNewGame();
		press(FIRE);
		waitFor(1000, () -> game.gameState == 5);
	}

	/** the menu rows (30 px apart from y 156 on this screen) drawn in that colour */
	public static int rows(int[] screen, int rgb) {
		int n = 0;
		for (int row = 0; row < 5; row++) {
			int[] band = new int[240 * 20];
			System.arraycopy(screen, (156 + 30 * row) * 240, band, 0, band.length);
			if (count(band, rgb) > 0) n++;
		}
		return n;
	}

	/** the menu row drawn in the selected font (white), from 0 */
	public static int selectedRow() {
		int[] s = screen();
		for (int row = 0; row < 5; row++) {
			for (int i = (156 + 30 * row) * 240; i < (176 + 30 * row) * 240; i++) if (s[i] == 0xffffff) return row;
		}
		return -1;
	}

	private static boolean pressStory() {
		press(FIRE);
		return game.gameState != 1;
	}

	/** what the canvas shows now, as 0xRRGGBB pixels */
	public static int[] screen() {
		return screen(game);
	}

	public static int[] screen(BBSGame game) {
		Image img = Image.createImage(game.w, game.h);
		game.paint(img.getGraphics());
		int[] rgb = new int[game.w * game.h];
		img.getRGB(rgb, 0, game.w, 0, 0, game.w, game.h);
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xffffff;
		return rgb;
	}

	/** how many pixels of the rectangle have that colour */
	public static int count(int[] screen, int rgb, int x, int y, int w, int h) {
		int n = 0;
		for (int row = y; row < y + h; row++) {
			for (int col = x; col < x + w; col++) if (screen[row * 240 + col] == rgb) n++;
		}
		return n;
	}

	/** how many pixels of the screen have that colour */
	public static int count(int[] screen, int rgb) {
		int n = 0;
		for (int i = 0; i < screen.length; i++) if (screen[i] == rgb) n++;
		return n;
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {}
	}
}
