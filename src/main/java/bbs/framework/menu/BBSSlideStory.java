package bbs.framework.menu;

import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSStory;

import javax.microedition.lcdui.Graphics;

/**
 * A story of pictures shown one after another (null: a blank slide); a key moves on, and after the
 * last the menu opens.
 */
public abstract class BBSSlideStory extends BBSStory {
	private int slide;

	public BBSSlideStory(BBSGame game) {
	}

	/** the image paths of the slides */
	protected abstract String[] getPhotoSet(BBSGame game);

	public void keyPress(BBSGame game) {
		// Counts first. On the last slide's key the menu opens and gameState leaves 1, so
		// drawScreen is not asked for a slide past the end.
		if (++slide < getPhotoSet(game).length) return;
		storyClosed(game);
		game.callMenu(1);
	}

	public void drawScreen(BBSGame game, Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, game.w, game.h);
		// A null entry leaves the screen black.
		String photo = getPhotoSet(game)[slide];
		if (photo != null) g.drawImage(game.loadImage(photo), game.w / 2, game.h / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
