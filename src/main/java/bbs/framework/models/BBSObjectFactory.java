package bbs.framework.models;

import bbs.framework.game.BBSSmartGame;

/**
 * Makes the smart sprites of a stage from its object rows.
 */
public abstract class BBSObjectFactory {
	/** called for each object row; id is the row's number */
	public abstract void objectFactory(BBSSmartGame game, String[] params, int id);
}
