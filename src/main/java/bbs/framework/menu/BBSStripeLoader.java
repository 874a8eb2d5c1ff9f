package bbs.framework.menu;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSLoader;

import javax.microedition.lcdui.Graphics;

public abstract class BBSStripeLoader extends BBSLoader {
	private String loadText, readyText; // load and ready text
	private int timer;			// to store time cycle
	public static final int bubles = 1;
	public static final int caution = 2;
	public static final int lines = 3;
	public static final int boxes = 4;

	private int cr, cg, cb;		// for color
	private int temp, temp2;	// for temp calculations of timer
	
	/**
	 * Contructor for stripe loader
	 *
	 * @param game, current game object
	 * @param effect, declare the id of the effect for drawing 
	 * <br>  BBSStripeLoader.bubles, BBSStripeLoader.caution, BBSStripeLoader.lines, BBSStripeLoader.boxes
	 *
	 * @category constructors
	 */
	public BBSStripeLoader(BBSGame game,int effect) {
		super(game,effect);
	}
	
	/** animation function called for the cycle
	 *
	 * @param game; current game object
	 * @param time; current time of cycle
	 *
	 *  @category animation
	 */
	public void doAnimation(BBSGame game,int time) {
		// time is slowed twenty-fold. Every effect below is driven by timer, not by the stage.
		timer = time / 20;
	}
	
	/** function called in menu method to initialize any objects that will be used later
	 *
	 * @param game; current game object
	 * 
	 *  @category objects
	 */
	public void initialize(BBSGame game) {
		cr = 0; cg = 200; cb = 0;
	}
	
	/**
	 *  Function for setting color from loader
	 *<i>For code interest:</i>
	 * @param r; red color for rgb object
	 * @param g; green color for rgb object
	 * @param b; blue color for rgb object
	 * 
	 *  @category constructors
	 */
	public void setColor(int r,int g,int b) {
		cr = r; cg = g; cb = b;
	}
	
	/** 
	 * Function used to draw parameters for the stripe loader
	 *<br><i>For code interest:</i>
	 * @param game: current game object
	 * @param g: current graphics element
	 * @param stage: current stage id
	 *
	 *  @category painting
	 */
	public void drawScreen(BBSGame game,Graphics g,int stage) {
		// perc counts finished parts here, the opposite of the gauge loader's remaining count.
		// Math.max keeps the division safe before maxValue is set.
		int perc = (100 * percentage) / Math.max(1,maxValue); // calculate the percentage of progress
		if (perc < 100) {
			// The text is built once and cached, so the stage number shown is the one current at
			// first draw. freeResources clears it so the next load rebuilds it.
			if (loadText == null) loadText = new StringBuffer().append("LOADING ").append(String.valueOf(stage)).toString();

		} else {
			if (readyText == null) readyText = new StringBuffer().append("LEVEL ").append(String.valueOf(stage)).toString();

		}
		g.setColor(0,0,0);
		g.fillRect(0, 0, game.w, game.h);

		switch (loadEffect) {
		case bubles:
			for (int cnt = 6; cnt < 60;cnt++) {
				// Pseudo-random colours come from timer plus the index, with each channel wrapped
				// into 0..255.
				g.setColor((timer + cnt * 127) % 777 % 256, (timer + cnt * 227) % 917 % 256, (timer + cnt * 327) % 313 % 256 );
				// Positions wrap over the width or height plus twice the diameter, minus the
				// diameter, so bubbles can sit partly off screen at either edge.
				g.fillArc((timer + cnt * 127) % 1777 % (game.w + (cnt * 2))  - cnt, (timer + cnt * 327) % 1123 % (game.h + (cnt * 2)) - cnt, cnt, cnt, 0, 360);
			}
			break;
		case caution:
			// Draws triangles from the top left corner, largest first. Every 20 px band alternates
			// yellow and black, and timer/10 flips the phase to make the stripes march.
			for (int cnt = 2 * Math.max(game.w,game.h); cnt > 0 ;cnt -= 20) {
				if ((((cnt / 20) % 2 + ((timer / 10) % 2))) % 2 == 0) g.setColor(255,200,0);
				else g.setColor(0,0,0);
				g.fillTriangle(0, 0, 0, cnt, cnt, 0);
			}
			break;
		case lines:
			for (int cnt = 0; cnt < 60; cnt++) {
				temp = ((timer + cnt * 12171) % 1777) % game.h;
				g.setColor((timer + cnt * 127) % 777 % 256, (timer + cnt * 127) % 777 % 256, (timer + cnt * 127) % 777 % 256);
				g.drawLine(0, temp, game.w, temp);
			}
			break;
		case boxes:
			for (int cnt = 0; cnt < 60; cnt++) {
				// temp drifts each box along with time, and temp2 makes the half-size pulse
				// between 0 and 29.
				temp = (timer + (cnt * 23741)) / 60; temp2 = (timer + cnt) % 30;
				g.setColor(0,(timer + cnt * 77) % 777 % 256 ,0);
				g.fillRoundRect((temp + (cnt * 177)) % game.w - temp2, (temp + (cnt * 321)) % game.h - temp2, temp2 * 2, temp2 * 2, 10, 10);
			}
			break;
		default:
			break;
		}
		g.setColor(255,255,255);
		// A white frame with a black interior leaves a 1 px border 20 px in from each edge, drawn
		// over the effect.
		g.fillRect(20,20,game.w - 40, game.h - 40);
		g.setColor(0,0,0);
		g.fillRect(21,21,game.w - 42, game.h - 42);
		if (perc < 100) {
			game.drawText(g, game.w / 2, game.h / 2 - 20, loadText,null,4,1);
		
			g.setColor(82,97,82);
			g.fillRect(game.w / 2 - 50, game.h / 2 , 100, 4);
			
			g.setColor(cr,cg,cb);
			// The fill width equals perc in pixels, which matches the 100 px track because perc is
			// in 0..100.
			g.fillRect(game.w / 2 - 50, game.h / 2, perc, 4);		
		
			g.setColor(0,0,0);
			g.drawRect(game.w / 2 - 50, game.h / 2, 100, 4);
		} else {
			// On screens exactly 128 wide, a smaller pair of fonts is picked so the texts fit.
			if (game.w == 128) {
				game.drawText(g, game.w / 2, game.h / 2 - 30, readyText,null ,2,1);
				game.drawText(g, game.w / 2, game.h / 2 + 10, "READY",null,4,1);
			} else {
				game.drawText(g, game.w / 2, game.h / 2 - 30, readyText,null,1,1);
				game.drawText(g, game.w / 2, game.h / 2 + 10, "READY",null,3,1);
			}
		}

	}
	
	public void keyPress(BBSGame game,BBSKeys kcol, int time) {
		if ((kcol.fire || kcol.lfire) && game.gameState == 4) {
			freeResources(game);	
		}
	}
	
	/** 
	 * 
	 * Function to free the loading text objects 
	 *<br><i>For code interest:</i>
	 * 	<br>please don't call it in the game itself
	 *
     * @param game; current bbs game object
     *
	 * @category game loading
	 */
	protected void freeResources(BBSGame game) {
		// The base class is released first, then the cached texts are cleared so the next stage's
		// number is shown.
		super.freeResources(game);
		
		loadText = null;
		readyText = null;		
	}
}
