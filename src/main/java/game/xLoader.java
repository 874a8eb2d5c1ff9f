/*
 * Stripe-style loading screen for the game, drawing its progress bar in pure green.
 */
package game;

import bbs.framework.menu.BBSStripeLoader;
import bbs.framework.models.BBSGame;

public class xLoader extends BBSStripeLoader {
	public xLoader(BBSGame game,int effect) {
		super(game, effect);
	}
	
	// initialize loader elements
	public void initialize(BBSGame game) {
		// Overrides the stripe loader's default bar colour (0, 200, 0).
		setColor(0,255,0);
	}
	
	public void loaderClosed(BBSGame game) {
	
	}
	
}
