package bbs.framework.menu;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSLoader;

import javax.microedition.lcdui.Graphics;

/**
 *  The game's loader made with gauge
 *
 */

public abstract class BBSGaugeLoader extends BBSLoader {
	private int cr, cg, cb;	// color values
	private int timer; // timer for animations
	private int temp1, temp2; // two temp values for calculations
	private String[] values = new String[]{"100","80","60","40","20","0"}; // text values for the temperature bar
			
	// constants to use for drawing effects types
    public static final int temperature = 1;
    public static final int spinner = 2;
	
    /**
    *  Function called to create a gauge loader for the game with 2 effects
	*<br><i>For code interest:</i>
	* 	<br>bbs.framework.menu.BBSGaugeLoader extends bbs.framework.models.BBSLoader
	*<br> Must be initialized, freed, and draw screen while loading using drawScreen function
	*  @param game; current game object
	*  @param effect; effect number of the loader animation
	* 
	*  @category constructors
	*/
   public BBSGaugeLoader(BBSGame game,int effect) {
		// effect is stored by BBSLoader as loadEffect and picks the switch branch in drawScreen.
		super(game,effect);
   }
	
   /**
	*  Function to initialize loading the library, called from framework
	*<br><i>For code interest:</i>
	* 	<br>please don't call it in the game itself
	*  @param game; current game object
	* 
	*  @category initialize
	*/	
	public void initialize(BBSGame game) {
		// The default colour is pure red, used by the spinner. setColor overrides it once
		// initialize has run.
		cr = 255; cg = 0; cb = 0;
	}
	
	/**
	 *  Function to set color of objects in the loader, must be in rgb form
	 *<br><i>For code interest:</i>
	 *  @param r; red color
	 *  @param g; green color 
	 *  @param b; blue color
	 * 
	 *  @category constructors
	 */	
	public void setColor(int r,int g,int b) {
		cr = r; cg = g; cb = b;
	}
	
	/**
	 * Animation hook of the loader; the gauge animates from the game clock in drawScreen instead
	 * 
	 * @param game; current bbs game object
	 * @param time; current time of the cycle
	 * 
	 * @category animation
	 */
	public void doAnimation(BBSGame game, int time) {

	}

    /**
	 *  Function to draw screen while loading
 	 *<br><i>For code interest:</i>
	 *	<br>bbs.framework.menu.BBSGaugeLoader extends bbs.framework.models.BBSLoader
	 *  @param game; current game object
	 *  @param g; current graphics object
	 *  @param stage; current stage number loading
	 * 
	 *  @category game loading
	 */	
	public void drawScreen(BBSGame game,Graphics g,int stage) {
		// remaining percentage of the load, relative to the max value
		int perc = 100 - ((100 * percentage) / Math.max(1,maxValue)); 
		// The millisecond clock is folded below Integer.MAX_VALUE before the int cast so the
		// result stays non-negative, then slowed by three for the spinner's rotation angle.
		timer = (int)(game.currentTimeMillis % Integer.MAX_VALUE) / 3; // timer for animation
		
		// fill black background
		g.setColor(0,0,0);
		g.fillRect(0, 0, game.w, game.h);

		// select loader effect
		switch (loadEffect) {
		case temperature:
			int size = game.h / 5;
			// Draws six nested layers from the outside in, each smaller one on top. Sizes are cnt
			// times size over 8, so 12 is the widest outline and 2 the innermost liquid column.
			for (int cnt = 12; cnt >= 2;cnt -= 2) {
				if (cnt == 12) { g.setColor(200,200,200); } else if (cnt == 10){ g.setColor(0,0,0); } 
				else if (cnt == 8) { g.setColor(60,60,60); } 
				else g.setColor(255 - (perc * 5) / 2,255 - cnt * 36,255 - cnt * 36);

				// This is the bulb at three quarters of the screen height, centred on the layer's
				// own width. A start of 45 and an arc of 720 cover the full circle.
				g.fillArc(game.w / 2  - cnt * size / 16, (3 * game.h / 4) - (cnt * size / 16), cnt * size / 8, cnt * size / 8, 45, 720);
				// The three outer layers (12, 10, 8) form the full-height tube walls. The inner
				// layers start lower by perc percent of half the height, so the column rises as
				// loading goes on.
				if (cnt >= 8) g.fillRoundRect( game.w / 2  - cnt * size / 32, (game.h / 4) - cnt, cnt * size / 16, (game.h / 2) + 2 * cnt, cnt * size / 32, cnt * size / 32);
				else g.fillRoundRect( game.w / 2 - cnt * size / 32, game.h / 4 - cnt + game.h / 2 * perc / 100 , cnt * size / 16, (game.h / 2) + 2 * cnt - (game.h / 2 * perc / 100), cnt * size / 32, cnt * size / 32);
			}

			// Six scale labels are spaced h/350 apart per step. Here cnt/20 runs 0..5 and indexes
			// values, so values must keep six entries.
			for (int cnt = 0; cnt <= 100; cnt += 20) {
				game.drawText(g, game.w / 2 + size / 2, game.h / 4 + game.h * cnt / 350,values[cnt / 20] ,null,4,0);				
			}
			
			// perc counts what is left, so 0 means loading is done.
			if (perc > 0) game.drawText(g, game.w / 2, game.h - 20, "Now Loading...",null,2,1);
			else game.drawText(g, game.w / 2, game.h - 20,"READY",null,4,1);
			
			break;
		case spinner:
			temp1 = game.w / 2; temp2 = game.h / 2;
			for (int cnt = 40; cnt >= 10;cnt -= 10) {
				g.setColor(cr * cnt / 40, cg * cnt / 40, cb * cnt / 40);
				// Each ring is a 270 degree arc whose start turns with timer. The offset cnt * 9
				// staggers the rings so they don't rotate in step.
				g.fillArc(temp1 - cnt, temp2 - cnt, cnt * 2, cnt * 2, (timer + cnt * 9) % 360, 270);
				g.setColor(0,0,0);
				// A black disc 5 px inside each ring hollows it, leaving a 5 px band. It has to be
				// drawn after the coloured arc and before the next smaller ring.
				g.fillArc(temp1 - cnt + 5, temp2 - cnt + 5, (cnt * 2) - 10, (cnt * 2) - 10, 0, 360);
			}
			if (perc > 0) {
				game.drawText(g, game.w / 2, game.h / 2 - 15, "Loading",null,4,1);
				// percStr comes from BBSLoader and is drawn as given.
				game.drawText(g, game.w / 2, game.h / 2  + 5, percStr,null,4,1);
			}
			else game.drawText(g, game.w / 2, game.h / 2  - 15, "READY",null,4,1);
			
			break;
		default:
			break;
		}

	}
	
	/**
	 *   Function to allow user close loader on touch or fire
	 *<br><i>For code interest:</i>
	 * 	<br>please don't call it in the game itself
	 *  @param game; current game object
	 *  @param kcol; keys loaded from game's canvas object
	 *  @param time; current time of the cycle 
	 * 
	 *  @category keys
	 */
	public void keyPress(BBSGame game,BBSKeys kcol, int time) {
		// if pressed touch or the fire button
		if ((kcol.fire || kcol.lfire) && game.gameState == 4) {
			freeResources(game);	
		}
	}
	
	/** 
	 *   Here you might free any resource that were only used in the loader
	 *<br><i>For code interest:</i>
	 * 	<br>please don't call it in the game itself
	 *
	 *  @param game; current game object
	 *
	 *  @category game loading
	 */
	public void loaderClosed(BBSGame game) {
		super.freeResources(game);
	}
}
