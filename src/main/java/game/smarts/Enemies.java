package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.xGame;
import game.xObjects;

import javax.microedition.lcdui.Graphics;

/**
 * 
 * We create 10 enemies
 */

public class Enemies extends BBSSmartSprite
{
	public int NumOfArrows;

	private BBSSprite tarzan;

	private final int fsGo = 1;
	private final int fsCrash = 2;

	/**
	 * Each row is one slot: x, y, shot state, rSprite index and direction in columns 0, 1, 2, 3
	 * and 5.
	 */
	public int enemy[][] = new int[10][6];//position X and Y / shot state / sprite index / - / direction
	public boolean enemyALLOW = true;
	private int timeHOLDER = 0;

	public Enemies(BBSSprite spriteGraphic[],
			int sType, int oid)
	{
		super(spriteGraphic, sType, oid);
		zorder = 1;  

		//data for tarzan

		rSprite[0].addFrameSet(new int[]{64,64,64,64,65,65,65,65,66,66,66,66,67,67,67,67,68,68,68,68},240,false);
		rSprite[0].addFrameSet(new int[]{64,65,66,67,68},240,true);
		rSprite[0].setFrameSet(1, 0);



		//data for arrows
		rSprite[1].addFrameSet(new int[]{0},30,true);
		rSprite[1].setFrameSet(1, 0);

		rSprite[2].addFrameSet(new int[]{0},30,true);
		rSprite[2].setFrameSet(1, 0);

		rSprite[3].addFrameSet(new int[]{63},30,true);
		rSprite[3].setFrameSet(1, 0);

		//data for dino
		rSprite[4].addFrameSet(new int[]{0,0,0,0,1,1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2},180,true);
		rSprite[4].setFrameSet(1, 0);

		//enemy's positions
		// enemy[i][0]--- X position of the enemy on the screen 
		// enemy[i][1]--- Y position of the enemy on the screen
		// enemy[i][2]--- if arrow is shot(0-not shot, 1 shot, 2 exploding )
		// enemy[i][3]--- index of the sprite in rSprite used for the enemy
		// enemy[i][5]--- direction (1 or -1)
		for (int i = 0; i < 9; i++)
		{	
			enemy[i][0] = 0;
			enemy[i][1] = 0;
			enemy[i][2] = 0;
			enemy[i][3] = 0;
			enemy[i][4] = 0;
		}
	}

	public static BBSSmartSprite create(BBSGame game,int x, int y,
			int sType, int oid)
	{
		return new Enemies(new BBSSprite[]
		                                  {
				new BBSSprite(game, "sprites/tarzanALL.sif", 0,0,0,x,y,0), 
				new BBSSprite(game, "sprites/arrow1.sif", 0,0,0,x,y,0),
				new BBSSprite(game, "sprites/arrow2.sif", 0,0,0,x,y,0), 
				new BBSSprite(game, "sprites/tarzanALL.sif", 0,0,0,x,y,0), 
				new BBSSprite(game, "sprites/dino.sif", 0,0,0,x,y,0),

		                                  }, sType, oid);
	}

	public void doAnimation(BBSSmartGame smartGame, int time) 
	{
		if (((xGame) smartGame)._Started){
			this.NumOfArrows = ((xGame)smartGame).numOfArrows;
			
			// fewer enemies on narrow screens
			if (smartGame.w < 200)
				this.NumOfArrows =  ((xGame)smartGame).numOfArrows-4 ;
			
			this.tarzan = ((xGame) smartGame).tarzan.rSprite[0];
			smartGame.interract(this, xObjects.aHit);

			//animation
			switch (rSprite[0].state) 
			{
			case 1:
				// animCounter only steps down when one full tarzan animation cycle finishes, so
				// the dino's slide below advances once per cycle, not once per frame.
				if (rSprite[0].doAnimation(1, 0, time, true))
					animCounter--;
				break;
			}

			//countdown timer
			if (!(((xGame)smartGame).TimeStopper)){
			this.timeHOLDER +=1;
			// TimeCounter drops by one every 66 frames. The game is lost only on the exact step
			// where it reaches 0.
			if (this.timeHOLDER > 65) 
			{
				this.timeHOLDER = 0;
				System.gc();
				((xGame)smartGame).TimeCounter --;
				if (((xGame)smartGame).TimeCounter == 0){
					smartGame.gameState = 9;//lose
				}

			}}

			// Each branch below ends in break, so at most one free slot is launched every 120 ms.
			if (onceInMs(time, 120))
			{
				//generation of new arrow
				for (int i = 0; i < NumOfArrows; i++)
					if (enemy[i][2] == 0)
					{

						// Even slots start at the left edge with direction -1, which the movement
						// code moves rightwards. Odd slots start at the right edge.
						if (i % 2 == 0)
						{
							enemy[i][0] = 0;
							enemy[i][5] = -1;
						}
						else
						{
							enemy[i][0] = smartGame.tileSet.fullW;
							enemy[i][5] = BBSFunctions.random(smartGame.currentTimeMillis, -1, 2, smartGame.tileSet.y*271);
							// A random 0 becomes 1, so direction is always 1 or -1, the only
							// values the movement and setDirection code handles.
							if ( enemy[i][5] == 0)
								enemy[i][5] = 1;
						}
						enemy[i][1] = BBSFunctions.random(smartGame.currentTimeMillis, 3*smartGame.tileSet.y/4, smartGame.tileSet.y + smartGame.h/2, smartGame.tileSet.y*171);
						enemy[i][2] = 1;

						if (i == 3)
						{
							enemy[i][3] = 4;
							// The dino slot is placed between 9 and 5 sprite heights above tarzan.
							enemy[i][1] = BBSFunctions.random(smartGame.currentTimeMillis, tarzan.y - tarzan.sData.height*9, tarzan.y - 5*tarzan.sData.height, smartGame.tileSet.y*161);
							break;
						}
						if (i == 5)
						{
							enemy[i][3] = 3;
							enemy[i][1] = BBSFunctions.random(smartGame.currentTimeMillis, smartGame.tileSet.fullH/40, tarzan.y - smartGame.h , smartGame.tileSet.y*261);


							// The drop lands on a quarter mark of the level width. For example,
							// fullW 800 and a random 2 give x = 400.
							enemy[i][0] = BBSFunctions.random(smartGame.currentTimeMillis, 1, 4, smartGame.tileSet.y*181) * smartGame.tileSet.fullW/4;
							break;
						}
						else
						{
							enemy[i][3] = BBSFunctions.random(smartGame.currentTimeMillis, 0, 3, smartGame.tileSet.y*341);
							break;
						}
					}

			}
			//movement of the enemies
			if (smartGame.h > tarzan.y-tarzan.sData.height)
			{
				enemyALLOW = false;
			}
			else
			{
				enemyALLOW = true;

				for (int i = 0; i < NumOfArrows; i++)
				{// sprites 0, 1 and 2 share the same movement
					if (enemy[i][3] == 0 || enemy[i][3] == 1|| enemy[i][3] == 2)
					{
						//if arrow is shot
						if (enemy[i][2] == 1) 
						{

							// from right to the left
							if (enemy[i][5] == 1)
							{
								enemy[i][0] = enemy[i][0] - ((xGame)smartGame).RelativeSpeed();
								// Leftward arrows sink 1 pixel per frame and rightward ones sink
								// 2.
								enemy[i][1] = enemy[i][1] + 1;
							}
							// from left to the right
							else 
							{
								enemy[i][0] = enemy[i][0] + ((xGame)smartGame).RelativeSpeed();
								enemy[i][1] = enemy[i][1] + 2;
							}
							// Once an arrow is more than 5 pixels past either side, its slot is
							// freed for reuse.
							if ((enemy[i][0] > smartGame.tileSet.fullW+5) || (enemy[i][0] < -5))
								enemy[i][2] = 0; 
						} 
					}


					// for the dino
					else if (enemy[i][3] == 4)
					{
						//dino on the left side
						if (enemy[i][5] == 1)
						{
							if(animCounter < 0)
							{
								// As animCounter goes from -1 to -23, the dino backs out to half
								// its width off the edge. With width 92, -23 gives x = -46.
								enemy[i][0] = animCounter * rSprite[enemy[i][3]].sData.width/46;

								if (animCounter == -23)
								{
									// Resetting to 46 lets the next dino start fully hidden and
									// slide in again.
									animCounter = 46;
									enemy[i][2] = 0;
								}
							}
							else if (animCounter > 0)
							{
								// As animCounter falls from 46 to 23, x goes from -width/2 to 0,
								// so the dino slides onto the screen.
								enemy[i][0] = (23-animCounter)  * (rSprite[enemy[i][3]].sData.width)/46;
							}
						}
						//dino on the right side
						else
						{

							if(animCounter < 0)
							{
								enemy[i][0] = smartGame.tileSet.fullW + (-animCounter) * rSprite[enemy[i][3]].sData.width/46;

								if (animCounter == -23)
								{
									animCounter = 46;
									enemy[i][2] = 0;
								}
							}
							else if (animCounter > 0)
							{

								enemy[i][0] = smartGame.tileSet.fullW + (animCounter - 23)  * (rSprite[enemy[i][3]].sData.width)/46;
							}
						}

						//if the dino is too low or out of the screen
						if( enemy[i][1] > tarzan.y+smartGame.h/4 || ((enemy[i][0]+rSprite[enemy[i][3]].sData.width/2 < 0) &&  enemy[i][5] == 1 ) || (( enemy[i][0] - rSprite[enemy[i][3]].sData.width/2 > smartGame.tileSet.fullW) && enemy[i][5] == -1))
						{
							enemy[i][2] = 0;
							animCounter = 46;
						}

					}
					else
					{
						if (enemy[i][1] > tarzan.y+smartGame.h/4)
						{
							enemy[i][2] = 0;
						}
					}
				}
			}
		}
	}

	public void trigger(String event, int[]point)
	{

	}

	public int interract(BBSSmartGame smartGame,
			BBSSmartSprite otherSprite, int type)
	{

		return 0;
	}

    /**
     * Draws the specific sprite, specified by the spriteNo.
     */
	public boolean draw(BBSSmartGame smartGame,Graphics g, int spriteNo){

		if (((xGame)smartGame)._Started)
		{
			if (spriteNo == 1 && (smartGame.h <= tarzan.y-tarzan.sData.height) && enemyALLOW)
			{
				for (int i = 0; i < NumOfArrows; i++)
				{
					// Free slots (state 0) are skipped. State 2 plays frame set 2 once, without
					// looping.
					if (enemy[i][2] != 0)
					{
						rSprite[enemy[i][3]].x = enemy[i][0];
						rSprite[enemy[i][3]].y = enemy[i][1];

						switch ( enemy[i][2])
						{
						case 1:
							rSprite[enemy[i][3]].setDirection(enemy[i][5]);
							rSprite[enemy[i][3]].doAnimation(fsGo, 0, 0, true);
							break;
						case 2:
							rSprite[enemy[i][3]].setDirection(enemy[i][5]);
							rSprite[enemy[i][3]].doAnimation(fsCrash, 0, 0, false);
							break;
						}
						// The slot's stored sprite index picks which rSprite is drawn, after the
						// shared sprite has been moved to that slot's position.
						super.draw(smartGame, g, enemy[i][3]);
					}
				}
			}}
		return true;
	}
}
