package bbs.framework.models;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;

import javax.microedition.lcdui.Graphics;

/**
 * A menu of directories (1 title, 2 main, 3 options) read from getMenuSchema().
 */
public abstract class BBSMenu {
	public String[][] menus;
	public int directory;			// 1-based
	public int selection = 1;		// 1-based item of the directory

	public abstract String[][] getMenuSchema();
	public abstract void initialize(BBSGame game);
	public abstract void doMenuAction(BBSGame game, int directory, int selection);
	public abstract void drawScreen(BBSGame game, Graphics g);
	public abstract void menuClosed(BBSGame game);

	/** opens the menu at directory, its schema read afresh */
	public void open(BBSGame game, int directory) {
		menus = getMenuSchema();
		this.directory = directory;
		selection = 1;
		initialize(game);
	}

	/** once per press: up and down move the selection, fire runs it; on the title any key does */
	public void keyPress(BBSGame game, BBSKeys keys) {
		// directory counts from 1.
		int items = menus[directory - 1].length;
		// On the title any key runs item 1. Fire wins over a direction pressed in the same cycle.
		if (directory == 1 || keys.fire) doMenuAction(game, directory, selection);
		else if (keys.up) selection = BBSFunctions.minMax(selection - 1, 1, items);
		else if (keys.down) selection = BBSFunctions.minMax(selection + 1, 1, items);
	}

	/** called each cycle while the menu shows */
	public void doAnimation(BBSGame game, int time) {
	}
}
