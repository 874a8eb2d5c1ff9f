package bbs.framework.models;

import javax.microedition.lcdui.Graphics;

/**
 * The story shown before the menu.
 */
public abstract class BBSStory {
	/**
	 * BBSSlideStory calls this before it opens the menu.
	 */
	public abstract void storyClosed(BBSGame game);
	/** once per key press */
	public abstract void keyPress(BBSGame game);
	public abstract void drawScreen(BBSGame game, Graphics g);
}
