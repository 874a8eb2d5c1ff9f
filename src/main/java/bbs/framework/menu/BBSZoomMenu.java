package bbs.framework.menu;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSMenu;

import javax.microedition.lcdui.Graphics;

/**
 * A menu that moves between directories with a zoom: a black box grows from the centre over the
 * menu, then the target directory shows.
 */
public abstract class BBSZoomMenu extends BBSMenu {
	private int target, effect;
	private int zoom;			// cycles of the running zoom, 0 when none runs

	public BBSZoomMenu(BBSGame game) {
	}

	/**
	 * Zooms to directory target; 0 closes the menu, -1 quits the MIDlet.
	 * effect is the zoom's speed: the box covers the screen after 40 / effect cycles.
	 */
	public void slide(int target, int effect) {
		this.target = target;
		this.effect = effect;
		// While zoom runs, keyPress ignores keys.
		zoom = 1;
	}

	public void keyPress(BBSGame game, BBSKeys keys) {
		if (zoom == 0) super.keyPress(game, keys);
	}

	public void doAnimation(BBSGame game, int time) {
		if (zoom == 0) return;
		// effect must be positive for the zoom to end. With effect 8, zoom counts 1 to 5 and ends
		// on the fifth cycle, when 5 * 8 reaches 40.
		if (zoom * effect < 40) {
			zoom++;
			return;
		}
		zoom = 0;
		if (target > 0) {
			directory = target;
			selection = 1;
		} else if (target == 0) {
			menuClosed(game);
		} else {
			// destroyApp stops the game loop; notifyDestroyed then tells the device the MIDlet has
			// ended.
			game.instance.destroyApp(true);
			game.instance.notifyDestroyed();
		}
	}

	/** draws the zoom over the menu */
	public void drawScreen(BBSGame game, Graphics g) {
		if (zoom == 0) return;
		// The box is zoom * effect / 40 of the screen. For example, w 240, zoom 3 and effect 8
		// give a box 144 wide.
		int zw = game.w * zoom * effect / 40, zh = game.h * zoom * effect / 40;
		g.setColor(0, 0, 0);
		g.fillRect((game.w - zw) / 2, (game.h - zh) / 2, zw, zh);
	}

	/** the items of the current directory one under another, the selected one in fontSelected */
	public void drawMenuItems(BBSGame game, Graphics g, int x, int y, int anchor, int spacing, int fontSelected, int font, int unused) {
		String[] items = menus[directory - 1];
		for (int i = 0; i < items.length; i++) {
			// selection counts from 1, while i counts from 0.
			game.drawText(g, x, y + i * spacing, items[i], null, i + 1 == selection ? fontSelected : font, anchor);
		}
	}
}
