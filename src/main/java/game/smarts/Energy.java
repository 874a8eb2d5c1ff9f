/*
 * Shows an energy bar whose frame tracks a hit count. Each "hit" trigger raises the count, and the
 * per-tick animation shows the matching frame set. When the count reaches 6 it sets game state 9,
 * resets the count and clears the started flag. Drawing places the bar relative to the tile set
 * origin.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.xGame;

import javax.microedition.lcdui.Graphics;

public class Energy extends BBSSmartSprite
{
	private final int fsEnergy = 1;
	private BBSSprite tarzan;

	/**
	 * Starts at 1, the first frame set, and only doAnimation sets it back to 1 after game over.
	 */
	int hitCounter = 1;
	
	public Energy(BBSSprite spriteGraphic[], int sType, int color, int oid)
	{
		super(spriteGraphic, sType, oid);
		zorder = 2;
		
		//frames of the bar
		rSprite[0].addFrameSet(new int[]{0},30,false);
		rSprite[0].addFrameSet(new int[]{1},30,false);
		rSprite[0].addFrameSet(new int[]{2},30,false);
		rSprite[0].addFrameSet(new int[]{3},30,false);
		rSprite[0].addFrameSet(new int[]{4},30,false);
		rSprite[0].addFrameSet(new int[]{5},30,true);
		rSprite[0].setFrameSet(fsEnergy, 1);
	}

	public static BBSSmartSprite create(BBSGame game, int color, int sType, int oid)
	{
		return new Energy(new BBSSprite[]
		{
		    new BBSSprite(game, "sprites/bar.sif", 0,0,0,160,150,0),
		}, sType, color, oid);
	}

	public void doAnimation(BBSSmartGame smartGame, int time) 
	{
		tarzan = ((xGame)smartGame).tarzan.rSprite[0];
		// hitCounter picks bar frame set 1 to 6, so every "hit" advances the bar by one step.
		rSprite[0].setFrameSet(hitCounter, 1);
		
			// game over after the last bar frame
			if (hitCounter == 6)
			{
				smartGame.gameState = 9;
				hitCounter = 1;
				((xGame)smartGame)._Started = false;
			}
	}

	public void trigger(String event, int[]point)
	{
		if (event.equals("hit"))
		{
			hitCounter++;
		}	
	}

	public int interract(BBSSmartGame smartGame,
			BBSSmartSprite otherSprite, int type)
	{
		return 0;
	}

	public boolean draw(BBSSmartGame smartGame,
			Graphics g, int spriteNo)
	{
		// Recomputed on each draw from the tile set origin, so the bar moves with it; a bar width
		// of 20 gives x = tileSet.x + 11.
		rSprite[0].x = smartGame.tileSet.x + rSprite[0].sData.width/2+1;
		// With BarCoord 10, y = tileSet.y + 25.
		rSprite[0].y = smartGame.tileSet.y + ((xGame) smartGame).BarCoord*2+5;
		super.draw(smartGame, g, 0);
		return true;
	}
}
