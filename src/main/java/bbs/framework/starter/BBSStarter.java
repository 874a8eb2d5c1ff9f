package bbs.framework.starter;

import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the game with getGame(), shows it full screen and starts its loop.
 */
public abstract class BBSStarter extends MIDlet {
	private BBSGame game;

	/** the game canvas this MIDlet runs */
	public abstract BBSGame getGame();

	/** the partner link for more games */
	public abstract String getUrl();

	protected void startApp() {
		// startApp runs again after a pause, so the game is created and started only once.
		if (game == null) {
			game = getGame();
			Display.getDisplay(this).setCurrent(game);
			game.start();
		}
	}

	protected void pauseApp() {
		// The game pauses only if it was playing.
		if (game != null) game.pauseApp();
	}

	/** public so that the menu's quit can end the MIDlet */
	public void destroyApp(boolean unconditional) {
		// Ends the loop after its current cycle.
		if (game != null) game.stop();
	}
}
