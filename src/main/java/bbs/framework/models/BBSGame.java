package bbs.framework.models;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.library.BBSTile;
import bbs.framework.starter.BBSStarter;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game canvas and its loop: one cycle about every 30 ms.
 * <br>gameState: 1 story, 2 menu, 3 load the stage, 4 loaded (READY), 5 playing, 6 paused,
 * 7 stage passed, 9 game over.
 */
public abstract class BBSGame extends Canvas implements Runnable {
	public int w, h;							// canvas size
	public int stage = 1;
	public int gameState;
	public boolean music, soundfx, vibration;
	public BBSStarter instance;
	public long currentTimeMillis;				// the clock of this cycle
	public BBSLoader loader;
	public BBSTile tileSet;

	private BBSStory story;
	private BBSMenu menu;
	private boolean running;
	private long startTime;

	// keys as the cycle sees them; held and latch are written by the key events
	private BBSKeys keys = new BBSKeys(), held = new BBSKeys(), latch = new BBSKeys();
	private boolean pressed, pressedNext;		// a key went down
	private int softKey, softKeyNext;			// 1 left, 2 right soft key

	private Hashtable images = new Hashtable();
	private Hashtable players = new Hashtable();
	private Font[] fonts;
	private int[] fontColors;

	public BBSGame(BBSStarter starter) {
		instance = starter;
		// Full screen is set before the size is read, so w and h are the full-screen size.
		setFullScreenMode(true);
		w = getWidth();
		h = getHeight();
	}

	/** names of the font files in /fonts; font n of drawText is entry n-1 */
	public abstract String[] getGameFonts();
	public abstract BBSMenu getGameMenu();
	public abstract BBSLoader getGameLoader();
	public abstract BBSStory getGameStory();
	public abstract void stageLoading();
	public abstract void stageStart();
	public abstract void stageEnd();
	public abstract void stageDraw(Graphics g);
	public abstract void stageAnimation(int time);
	/** 1 left soft key, 2 right soft key */
	protected abstract void keyPress(int keyCode);
	/** runs each play cycle a key is down */
	public abstract void keyPress(BBSKeys kcol, int time);

	/** shows the story and starts the loop */
	public void start() {
		story = getGameStory();
		gameState = 1;
		running = true;
		// Cycle times are milliseconds since this start and fit in an int for about 24 days.
		startTime = System.currentTimeMillis();
		// The loop runs on its own thread, while key and pointer events arrive on the UI thread.
		// That is why all key state is shared only under the held lock.
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		while (running) {
			currentTimeMillis = System.currentTimeMillis();
			cycle((int) (currentTimeMillis - startTime));
			repaint();
			// Waits until paint has finished, so a frame is never drawn while the next cycle
			// changes the state.
			serviceRepaints();
			// Sleeps for what is left of 30 ms. A cycle that took longer gives a negative delay,
			// and Thread.sleep throws on it; that throw is caught, so the next cycle starts at
			// once.
			sleepDelay((int) (currentTimeMillis + 30 - System.currentTimeMillis()));
		}
	}

	private void cycle(int time) {
		// Takes a snapshot of the keys for this cycle. Directions are held or latched, so a tap
		// shorter than a cycle is still seen. Fire and touch come from the latch only, so they
		// last one cycle.
		synchronized (held) {
			keys.up = held.up || latch.up;
			keys.down = held.down || latch.down;
			keys.left = held.left || latch.left;
			keys.right = held.right || latch.right;
			keys.fire = latch.fire;
			keys.lfire = latch.lfire;
			// A new latch, so presses during the coming cycle start from none.
			latch = new BBSKeys();
			pressed = pressedNext;
			pressedNext = false;
			softKey = softKeyNext;
			softKeyNext = 0;
		}
		switch (gameState) {
		case 1:
			// The story sees only that a key went down.
			if (pressed) story.keyPress(this);
			break;
		case 2:
			if (pressed) menu.keyPress(this, keys);
			menu.doAnimation(this, time);
			break;
		case 4:
			if (pressed) loader.keyPress(this, keys, time);
			loader.doAnimation(this, time);
			break;
		default:
			// The default covers states 3, 5, 6, 7 and 9. Soft keys reach keyPress(int) in all of
			// them, but held keys reach keyPress(keys, time) only from state 5 on.
			if (softKey != 0) keyPress(softKey);
			if (gameState >= 5 && (keys.up || keys.down || keys.left || keys.right || keys.fire || keys.lfire)) keyPress(keys, time);
		}
		// a stage that starts in this cycle plays it before it is drawn
		if (gameState == 5) playCycle(time);
		// Runs after the switch, so a stage set to load during this cycle loads in this same
		// cycle, on the loop thread.
		if (gameState == 3) loadStage();
	}

	/** one play cycle */
	protected void playCycle(int time) {
		stageAnimation(time);
	}

	/** state 3: shows the loader while the stage loads, then READY (4) */
	protected void loadStage() {
		// The previous stage ends before the new loader exists.
		stageEnd();
		loader = getGameLoader();
		// Initialised before stageLoading, so the loader can take progress calls while the stage
		// loads.
		loader.initialize(this);
		stageLoading();
		gameState = 4;
	}

	/** shows the menu at directory (1 title, 2 main, 3 options), its schema read afresh */
	public void callMenu(int directory) {
		// One menu object is kept; open reads its schema again each time.
		if (menu == null) menu = getGameMenu();
		menu.open(this, directory);
		gameState = 2;
	}

	public void pauseApp() {
		// Only play pauses, and resumeApp returns only from pause, so the other states are left as
		// they are.
		if (gameState == 5) gameState = 6;
	}

	public void resumeApp() {
		if (gameState == 6) gameState = 5;
	}

	protected void paint(Graphics g) {
		switch (gameState) {
		case 1:
			story.drawScreen(this, g);
			break;
		case 2:
			menu.drawScreen(this, g);
			break;
		case 3:
		case 4:
			loader.drawScreen(this, g, stage);
			break;
		default:
			// States 5, 6, 7 and 9 draw the stage. State 3 draws the loader too, which needs
			// loader set by then.
			if (gameState >= 5) stageDraw(g);
		}
	}

	protected void keyPressed(int keyCode) {
		key(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		key(keyCode, false);
	}

	protected void pointerPressed(int x, int y) {
		synchronized (held) {
			// A touch only latches and never stays held, so it counts for one cycle.
			latch.lfire = pressedNext = true;
		}
	}

	private void key(int keyCode, boolean down) {
		int action = 0;
		try {
			// An unmapped key code may throw. Then action stays 0, which setKey ignores.
			action = getGameAction(keyCode);
		} catch (Exception e) {}
		synchronized (held) {
			if (down) {
				pressedNext = true;
				// -6 is taken as the left soft key and -7 as the right one.
				if (keyCode == -6) softKeyNext = 1;
				if (keyCode == -7) softKeyNext = 2;
				// Latched, so a press and release within one cycle still counts. A release only
				// clears held.
				setKey(latch, action, true);
			}
			setKey(held, action, down);
		}
	}

	private static void setKey(BBSKeys k, int action, boolean down) {
		switch (action) {
		case UP: k.up = down; break;
		case DOWN: k.down = down; break;
		case LEFT: k.left = down; break;
		case RIGHT: k.right = down; break;
		case FIRE: k.fire = down; break;
		}
	}

	/**
	 * Draws text, or the chars where text is null ('\0' draws nothing), in font n of
	 * getGameFonts(); a number with no font draws nothing. anchor: 0 or 4 left, 1 centre, 8 right.
	 */
	public void drawText(Graphics g, int x, int y, String text, char[] chars, int font, int anchor) {
		// The fonts load on the first draw.
		if (fonts == null) loadFonts();
		if (font < 1 || font > fonts.length) return;
		if (text == null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < chars.length; i++) if (chars[i] != '\0') sb.append(chars[i]);
			text = sb.toString();
		}
		g.setFont(fonts[font - 1]);
		g.setColor(fontColors[font - 1]);
		// Graphics needs a horizontal anchor, so 0 becomes LEFT. 1, 4 and 8 are HCENTER, LEFT and
		// RIGHT as they stand.
		g.drawString(text, x, y, (anchor == 0 ? Graphics.LEFT : anchor) | Graphics.TOP);
	}

	/** each font file holds its colour (RRGGBB) and the device font size (8 small, 0 medium, 16 large) */
	private void loadFonts() {
		String[] names = getGameFonts();
		Font[] loaded = new Font[names.length];
		fontColors = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			String[] data = BBSFunctions.split(readLines("/fonts/" + names[i] + ".txt")[0], ' ');
			// The colour is read as hex RRGGBB, so "ff0000" gives 0xff0000.
			fontColors[i] = Integer.parseInt(data[0], 16);
			// The size number goes straight to Font.getFont, where 8, 0 and 16 are SIZE_SMALL,
			// SIZE_MEDIUM and SIZE_LARGE.
			loaded[i] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Integer.parseInt(data[1]));
		}
		// Assigned last, so a failed load leaves fonts null and the next draw tries again.
		fonts = loaded;
	}

	/** the image at that path in the jar, loaded once; null when there is none */
	public Image loadImage(String path) {
		// Only images that loaded are cached, so a missing path is tried again on every call.
		Image img = (Image) images.get(path);
		if (img == null) {
			try {
				// The cache key has no leading slash; the jar path does.
				img = Image.createImage("/" + path);
				images.put(path, img);
			} catch (Exception e) {}
		}
		return img;
	}

	/** the non-empty lines of a text file in the jar */
	public String[] readLines(String path) {
		StringBuffer text = new StringBuffer();
		try {
			InputStream in = getClass().getResourceAsStream(path);
			// Each byte becomes one char, so only single-byte text reads right. A missing file
			// gives a null stream, and the failure is caught, giving no lines. A '\r' before '\n'
			// is removed by split's trim.
			for (int c; (c = in.read()) != -1;) text.append((char) c);
			in.close();
		} catch (Exception e) {}
		return BBSFunctions.split(text.toString(), '\n');
	}

	/** the stage's object rows, each split into its fields; field 0 names the type */
	public String[][] loadObjects(int stage) {
		String[] rows = readLines("/stages/objects" + stage + ".txt");
		String[][] objs = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) objs[i] = BBSFunctions.split(rows[i], ',');
		return objs;
	}

	/** loads /sounds/name.wav once */
	public void loadSound(String name) {
		if (players.get(name) != null) return;
		try {
			Player p = Manager.createPlayer(getClass().getResourceAsStream("/sounds/" + name + ".wav"), "audio/x-wav");
			// Realized and prefetched at load, so playback can start without that delay.
			p.realize();
			p.prefetch();
			players.put(name, p);
		} catch (Exception e) {}
	}

	public void playSound(String name) {
		// A sound that was never loaded fails inside play, and the failure is caught, so nothing
		// plays.
		if (soundfx) play(name, 1);
	}

	public void loadMusic(String name) {
		loadSound(name);
	}

	/** plays the music in a loop */
	public void playMusic(String name) {
		if (music) play(name, -1);
	}

	public void stopMusic(String name) {
		try {
			((Player) players.get(name)).stop();
		} catch (Exception e) {}
	}

	private void play(String name, int loops) {
		try {
			Player p = (Player) players.get(name);
			// Stopped first because the loop count can't be set on a started player; then rewound
			// so each play starts from the beginning. -1 loops forever.
			p.stop();
			p.setMediaTime(0);
			p.setLoopCount(loops);
			p.start();
		} catch (Exception e) {}
	}

	public void vibrate(int ms) {
		if (vibration) Display.getDisplay(instance).vibrate(ms);
	}

	public static void sleepDelay(int ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {}
	}
}
