package bbs.framework.game;

import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSObjectFactory;
import bbs.framework.models.BBSSmartSprite;
import bbs.framework.starter.BBSStarter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A game of smart sprites: the factory makes them from the stage's object rows, the play cycle
 * animates them and the tiles draw them.
 */
public abstract class BBSSmartGame extends BBSGame {
	protected BBSObjectFactory factory;
	private Vector smarts = new Vector();

	public BBSSmartGame(BBSStarter starter) {
		super(starter);
		// Runs inside BBSGame's constructor chain, before any subclass field initialisers or
		// constructor body, so getObjectFactory must not depend on them.
		factory = getObjectFactory();
	}

	protected abstract BBSObjectFactory getObjectFactory();

	public void addSmart(BBSSmartSprite smart) {
		smarts.addElement(smart);
	}

	/** the smart made from object row id */
	public BBSSmartSprite getSmart(int id) {
		for (int i = 0; i < smarts.size(); i++) {
			// Returns the first smart with that oid, or null when none has it.
			if (smart(i).oid == id) return smart(i);
		}
		return null;
	}

	/** orders the smarts by zorder for drawing */
	public void createSmarts() {
		// An insertion sort, so smarts with equal zorder keep the order they were added in. For
		// example, zorders 2,1,2 become 1,2,2 with the two 2s still in their first order.
		for (int i = 1; i < smarts.size(); i++) {
			BBSSmartSprite s = smart(i);
			int j = i;
			for (; j > 0 && smart(j - 1).zorder > s.zorder; j--) smarts.setElementAt(smart(j - 1), j);
			smarts.setElementAt(s, j);
		}
	}

	/** hands the source to every other smart */
	public void interract(BBSSmartSprite source, int mode) {
		for (int i = 0; i < smarts.size(); i++) {
			if (smart(i) != source) smart(i).interract(this, source, mode);
		}
	}

	protected void loadStage() {
		// Emptied before the stage loads, so only smarts added while the new stage loads remain.
		smarts.removeAllElements();
		super.loadStage();
	}

	protected void playCycle(int time) {
		// The smarts move before stageAnimation runs in the same cycle.
		for (int i = 0; i < smarts.size(); i++) smart(i).doAnimation(this, time);
		super.playCycle(time);
	}

	/** draws every smart's sprites by zorder */
	public void drawSmarts(Graphics g) {
		for (int i = 0; i < smarts.size(); i++) {
			for (int n = 0; n < smart(i).rSprite.length; n++) smart(i).draw(this, g, n);
		}
	}

	private BBSSmartSprite smart(int i) {
		return (BBSSmartSprite) smarts.elementAt(i);
	}
}
