package bbs.framework.models;

import bbs.framework.helper.BBSKeys;

import javax.microedition.lcdui.Graphics;

/**
 * The screen shown while a stage loads (gameState 3) and when it is READY (4).
 */
public abstract class BBSLoader {
	public int loadEffect;			// which effect the loader draws
	public int percentage;			// parts done
	public int maxValue;			// parts to do
	public String percStr = "0%";	// the percentage as text

	public BBSLoader(BBSGame game, int effect) {
		loadEffect = effect;
	}

	public abstract void initialize(BBSGame game);
	public abstract void doAnimation(BBSGame game, int time);
	public abstract void drawScreen(BBSGame game, Graphics g, int stage);
	public abstract void keyPress(BBSGame game, BBSKeys kcol, int time);
	/** called once when the loader closes */
	public abstract void loaderClosed(BBSGame game);

	public void setMaxValue(int value) {
		maxValue = value;
		// Progress restarts at 0 with each new total.
		percentage = 0;
		percStr = "0%";
	}

	/** one part done, drawn at once */
	public void progress(BBSGame game) {
		percentage++;
		// max(1, ...) avoids dividing by a zero total. Integer division rounds down: 2 of 3 gives
		// "66%".
		percStr = (100 * percentage / Math.max(1, maxValue)) + "%";
		game.repaint();
		// The stage loads on the loop thread without going back to the loop, so the screen is
		// repainted here to show each step.
		game.serviceRepaints();
	}

	/** closes the READY loader and starts play */
	protected void freeResources(BBSGame game) {
		// Only a READY loader closes; in any other state a key does nothing, which the tests rely
		// on.
		if (game.gameState != 4) return;
		// Set before stageStart, so stageStart sees play, and a second call returns at the check
		// above.
		game.gameState = 5;
		game.stageStart();
		loaderClosed(game);
	}
}
