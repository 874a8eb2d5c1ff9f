package bbs.framework.models;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSKeys;
import bbs.framework.library.BBSSprite;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * A game object made of sprites, animated and drawn by BBSSmartGame.
 */
public abstract class BBSSmartSprite {
	public BBSSprite[] rSprite;
	public int type;
	public int zorder;				// lower is drawn first
	public int animCounter;
	public int oid;					// the object row it was made from
	private Hashtable periods = new Hashtable();

	public BBSSmartSprite(BBSSprite[] sprites, int type, int oid) {
		rSprite = sprites;
		this.type = type;
		this.oid = oid;
	}

	public abstract void doAnimation(BBSSmartGame game, int time);
	public abstract void trigger(String event, int[] data);
	public abstract int interract(BBSSmartGame game, BBSSmartSprite source, int mode);

	public void keyPress(BBSSmartGame game, BBSKeys keys, int time) {
	}

	/** draws rSprite[spriteNo] where it stands in the level, less the tile view */
	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		// Level coordinates less the tile view's top left give screen coordinates.
		rSprite[spriteNo].draw(g, game.tileSet.x, game.tileSet.y);
		return true;
	}

	/** true when time has entered a new ms-long period since this period length was last asked */
	public boolean onceInMs(int time, int ms) {
		// Each period length keeps its own last period, so checks with different ms don't disturb
		// each other.
		Integer key = new Integer(ms);
		Integer last = (Integer) periods.get(key);
		// For example, time 1250 and ms 500 give period 2. A second ask with the same ms in that
		// period gives false.
		int period = time / ms;
		periods.put(key, new Integer(period));
		return last == null || last.intValue() != period;
	}
}
