package game;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.helper.BBSRecStore;
import bbs.framework.library.BBSTile;
import bbs.framework.menu.BBSStripeLoader;
import bbs.framework.models.BBSLoader;
import bbs.framework.models.BBSMenu;
import bbs.framework.models.BBSObjectFactory;
import bbs.framework.models.BBSSmartSprite;
import bbs.framework.models.BBSStory;
import bbs.framework.starter.BBSStarter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class xGame extends BBSSmartGame {

	 
	 
	 private char[] scoreS = new char[6]; // variable used for showing score

	 
	 
	 public BBSSmartSprite tarzan;                       //tarzan sprit variable
		
	public int fontSize;								// the font size
	
	public xGame(BBSStarter starter) {
		super(starter);
	}
	
	protected BBSObjectFactory getObjectFactory() {
		return new xObjects();
	}
	
	public String[] getGameFonts() {
		return new String[] { "red18","red10","white18","white10","comicsansms5sred" };
	}
	
	public BBSMenu getGameMenu() {
		return new xMenu(this);
	}
	
	public BBSLoader getGameLoader() {
		return new xLoader(this,BBSStripeLoader.boxes);
	}
	public BBSStory getGameStory() {
		return new xStory(this);
	}
	
	/** 
	 * Here you might initialize any values that might be init with a stage, 
	 *  load sounds that will be used, load tiles of this stage, load the objects and put then in a object library.
	 *
	 * <br><i>For code interest:</i>
	 * 	<br>It's very important to <code>loader.progress(this);</code> every time you complete a stage load part 
	 *  <br><i>Important methods in this method:</i>
	 * 	<br>1- setMaxValue : set the max value of the progress
	 * 	<br>2- progress : show progress while loading
	 *  <br>3- loadSound : load sound from sounds folder
	 * 	<br>4- loadObjects : load objects of the stage - it is up to the user to convert this object to used object
	 * 
	 *  @category game loading
	 */
	public void stageLoading() {
		
		String[][] objs;
		isPaused = false;
		tileSet = new BBSTile();

		objs = loadObjects(stage);

		// Each stage sets its own time limit. Stage 1 leaves _Started untouched while later stages
		// set it to true. Stages outside 1..10 keep the previous TimeCounter.
		switch (stage) {
		case 1:
			TimeStopper = false;
			TimeCounter = 50;
			   
			   break;
		case 2:
			TimeStopper = false;
			TimeCounter = 45;
			_Started = true;

			break;
		case 3:
			TimeStopper = false;
			TimeCounter = 45;
			_Started = true;

			break;
		case 4:
			TimeStopper = false;
			TimeCounter = 40;
			_Started = true;

			break;
		case 5:
			TimeStopper = false;
			TimeCounter = 40;
			_Started = true;

			break;
		case 6:
			TimeStopper = false;
			TimeCounter = 35;
			_Started = true;

			break;
		case 7:
			TimeStopper = false;
			TimeCounter = 35;
			_Started = true;

			break;
		case 8:
			TimeStopper = false;
			TimeCounter = 35;
			_Started = true;

			break;
		case 9:
			TimeStopper = false;
			TimeCounter = 40;
			_Started = true;

			break;
		case 10:
			TimeStopper = false;
			TimeCounter = 25;
			_Started = true;

			break;
		}
		
		// The max value must equal the number of progress calls below: six sounds, one tile set,
		// one per object and one after createSmarts. That is objs.length + 8, plus one for the
		// extra sound on screens wider than 221, where the condition must match the one on the
		// "mmm" sound.
		if (w > 221) loader.setMaxValue(objs.length + 9);	//set the max value for the progress load
		else loader.setMaxValue(objs.length + 8);

		loadSound("AghW");								//load sound
		loader.progress(this);							//calculate next progress
		loadSound("AghT");								//load sound
		loader.progress(this);							//calculate next progress
		loadSound("tarzan");							//load sound
		loader.progress(this);							//calculate next progress
		loadSound("gold2");								//load sound
		loader.progress(this);							//calculate next progress
		loadSound("beep");								//load sound
		loader.progress(this);							//calculate next progress
		loadSound("burp");								//load sound
		loader.progress(this);							//calculate next progress
		
		if(w>221){										//Check Device Is High Resolution or Not.
			loadSound("mmm");							//load sound
			loader.progress(this);						//calculate next progress

		}
		
		
                
		tileSet.createTiles(this, stage, 2,0,0,1,false);//create level backgound
		// Viewing starts at the bottom of the tile map.
		tileSet.y = tileSet.fullH - h;					//set first viewed y		
		loader.progress(this);							//calculate next progress
		for (int cnt = 0;cnt < objs.length; cnt++) {	//create screen objects	
			factory.objectFactory(this, objs[cnt],cnt);
			loader.progress(this);
		}
		objs = null;									//free objects data
		createSmarts();								
		loader.progress(this);
		tileSet.doAnimation(tileSet.tileWidth, tileSet.height * tileSet.tileHeight, currentTimeMillis);
	}
	
	/** 
	 * Here you might initialize objects needed (soundtrack, sound effects)
	 * 
	 * <br><i>For code interest:</i>
	 * 	<br>please don't call it in the game itself
	 *
	 * @category initialize
	 */
	public void stageStart() {
		
	}
	
	/** 
	 * Here you might free the data from last stage
	 * 
	 * <br><i>For code interest:</i>
	 * 	<br>please don't call it in the game itself
	 *
	 * @category game loading
	 */
	public void stageEnd() {
		
	}
	protected void keyPress(int keyCode) {
		switch (keyCode) {
        case 1:							// toggle pause
        	if (gameState != 6) { pauseApp(); isPaused = true;}
        	else {isPaused = false; resumeApp();}
        	break;
        case 2:							// back to menu while playing or paused
        if(gameState == 5 || gameState == 6){
        callMenu(2); }
        break;
		}
	}
	
	public void stageDraw(Graphics g) {
		tileSet.drawTiles(this, g, stage);
		// The width thresholds 220 and 221 split the same screens into low and high resolution for
		// fonts and the bar row.
		if (w > 220) { fontSize = 2; BarCoord = 3; }	// bar settings for high resolution
		else { fontSize = 5; BarCoord = 1; }

		if (w < 221) {
			// Below 11 seconds the timer text switches font halfway through each cycle of
			// controlTime frames: 66 frames on small screens, 132 on large. The pause and back
			// labels are hidden then.
			if (TimeCounter < 11) {						// blink the timer when time runs out
				controlTime++;
				if (controlTime < 33) drawText(g, w / 2, h - 15, null, scoreToChr(TimeCounter), 2, 1);
				else {
					drawText(g, w / 2, h - 15, null, scoreToChr(TimeCounter), 7, 1);
					if (controlTime == 66) controlTime = 0;
				}
			} else {
				if (!isPaused) drawText(g, 0, h - 15, "PAUSE", null, fontSize, 4);
				else drawText(g, 0, h - 15, "RESUME", null, fontSize, 4);
				drawText(g, w - 2, h - 15, "BACK", null, fontSize, 8);
				drawText(g, w / 2, h - 15, null, scoreToChr(TimeCounter), fontSize, 1);
			}
			drawText(g, 6 * w / 7, BarCoord, "SCORE: ", null, fontSize, 8);
			drawText(g, 7 * w / 8 + w / 20, BarCoord, null, scoreToChr(point), fontSize, 8);
		} else {
			if (TimeCounter < 11) {						// blink the timer when time runs out
				controlTime++;
				if (controlTime < 66) drawText(g, w / 2, BarCoord, null, scoreToChr(TimeCounter), 2, 1);
				else {
					drawText(g, w / 2, BarCoord, null, scoreToChr(TimeCounter), 5, 1);
					if (controlTime == 132) controlTime = 0;
				}
			} else {
				drawText(g, w / 2, BarCoord - 6, null, scoreToChr(TimeCounter), fontSize, 1);
			}
			if (!isPaused) {
				if (w == 360) drawText(g, 0, 15 * h / 16, "PAUSE", null, fontSize, 4);
				else drawText(g, 0, 11 * h / 12, "PAUSE", null, fontSize, 4);
			} else if (w == 360) drawText(g, 0, 15 * h / 16, "RESUME", null, fontSize, 4);
			else drawText(g, 0, 11 * h / 12, "RESUME", null, fontSize, 4);

			if (w == 360) drawText(g, w - 2, 15 * h / 16, "BACK", null, fontSize, 8);
			else drawText(g, w - 2, 11 * h / 12, "BACK", null, fontSize, 8);

			drawText(g, 6 * w / 7 - 2, BarCoord - 6, "SCORE: ", null, fontSize, 8);
			drawText(g, 7 * w / 8 - 2, BarCoord - 6, null, scoreToChr(point), fontSize, 4);
		}

		if (gameState == 7) {							// stage passed screen
			_Started = false;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);
			Image img = null;
			try {
				img = loadImage("sprites/Win.png");
			} catch (Exception e) {}
			// The image loads are wrapped or null-checked, so a missing picture leaves a black
			// screen instead of stopping the draw.
			if (w == 640) {
				if (img != null) g.drawImage(img, w / 2, h / 2, 3);
			} else if (img != null) {
				try {
					g.drawImage(img, w / 2, h / 2, 3);
				} catch (Exception e) {}
			}
		}
		if (gameState == 9) {							// game over screen
			_Started = false;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);
			Image img = loadImage("sprites/Lose.png");
			if (w == 640) {
				if (img != null) g.drawImage(img, w / 2, h / 4, 3);
			} else if (img != null) {
				try {
					g.drawImage(loadImage("sprites/Lose.png"), w / 2, h / 2, 3);
				} catch (Exception e) {}
			}
			drawText(g, w / 2, h / 2, "GAME OVER", null, fontSize, 1);
		}
	}
	
	/**
	 * Converts a score to six digit characters, leading positions are left as '\0'
	 */
	protected char[] scoreToChr(int score) {
		// Digits are split out from the highest place down. A score of 345 gives "\0\0\0345", and
		// scores of a million or more lose their top digits. The result reuses one buffer, so
		// callers must draw it before the next call.
		int i1 = score / 100000;
		int i2 = score % 100000 / 10000;
		int i3 = score % 10000 / 1000;
		int i4 = score % 1000 / 100;
		int i5 = score % 100 / 10;
		int i6 = score % 10;
		scoreS[5] = (char) ('0' + i6);
		// Leading zeros are left as '\0' rather than '0'.
		if (score >= 10) scoreS[4] = (char) ('0' + i5);
		else scoreS[4] = '\0';
		if (score >= 100) scoreS[3] = (char) ('0' + i4);
		else scoreS[3] = '\0';
		if (score >= 1000) scoreS[2] = (char) ('0' + i3);
		else scoreS[2] = '\0';
		if (score >= 10000) scoreS[1] = (char) ('0' + i2);
		else scoreS[1] = '\0';
		if (score >= 100000) scoreS[0] = (char) ('0' + i1);
		else scoreS[0] = '\0';
		return scoreS;
	}
	 
	 
	public int screenX = 0;                 //auxilary variable values used for stick distibution that every resolotion has its own value
	public int screenY;                
	public int coordMount;             
	public int climbRate;              
	public int transitionRate;
	public int relativeSpeed;          
	public int fallRate;              
	 
	 
	public void stageAnimation(int time) {
		
							

	}
	

	public void keyPress(BBSKeys kcol, int time) {
		
		 
     if (kcol.fire) {
     
		
		 	if (gameState == 9) {
			callMenu(2);
			
		} else if (gameState == 7)
			if (stage < 10) {
				stage++;
					rec.write("stage",Integer.toString(stage)); 
					rec.write("score",Integer.toString(point)); 
								gameState = 3;
		}
		else {callMenu(2); }
	}		
		else 	{
							
					// Without fire, keys go straight to the player sprite.
					tarzan.keyPress(this, kcol, time);
				 
			}
	}
	 
		
	
	 public int GetResX(){
			 // Only the five widths listed set screenX. Any other width returns the last stored
			 // value, or 0.
			 switch (tileSet.fullW) {
		
		        case 640:
		        	screenX = 640;                         
		            break;
	            case 360:
	            	screenX = 360;                        
		            break;
                case 320:
                	screenX = 320;                         
	                break;
                case 240:
                	screenX = 240;                          
	               break;
		        case 144:
		        	screenX = 144;                          
		            break;
		           
          }
			 return screenX;
	 }
	 public int GetResY(){
		 switch (tileSet.fullW) {
	
	        case 640:
	        	screenY = tileSet.fullH;                         
	            break;
            case 360:
            	screenY = tileSet.fullH;                       
	            break;
            case 320:
            	screenY = tileSet.fullH;                         
                break;
            case 240:
            	screenY = tileSet.fullH;                          
               break;
	        case 144:
	        	screenY = tileSet.fullH;                          
	            break;
	           
      }
		 return screenY;
		 
}
	 public int WoMountCalc(){
		 switch (tileSet.fullW) {  //calculation of the value of the Y-axis-for with ot mount position for monkeys.
         case 640: 
        	 coordMount = 137;
	         break;
        case 360: 
        	coordMount = 167;
	        break;
        case 320: 
        	coordMount = 151;
            break;
        case 240: 
        	coordMount = 132;
           break;
        case 144: 
        	coordMount = 107;
            break;
       
      }
return coordMount;
	 }
	 public int ClimbRate(){
		 switch (tileSet.fullW) {  //Calculation of climbing ability for monkeys for a specific screen resolotion.
         case 640: 
        	 climbRate = 3;           
	         break;
        case 360: 
        	climbRate = 2;           
	        break;
        case 320: 
        	climbRate = 2;           
            break;
        case 240: 
        	climbRate = 1;           
           break;
        // On 144-wide screens, climbing moves one step only when frameCounter is a multiple of 4,
        // which slows the climb to a quarter.
        case 144: if((frameCounter % 4) == 0) climbRate = 1;
        else climbRate = 0;
            break;
       
      }
return climbRate;
	 }
	 public int TransitionRate(){
		 switch (tileSet.fullW) {  //Calculation of monkey transition ability from stick to stick
         case 640: 
        	 transitionRate = 4;          
	         break;
        case 360: 
        	// Alternating with frameCounter mixes rates to give fractional average speeds.
        	// At 360 the average is 1.75, and at 240 it is 1.5.
        	if((frameCounter % 4) == 0)transitionRate = 1;
            else transitionRate = 2;         
	        break;
        case 320: 
        	transitionRate = 2;           
            break;
        case 240: 
        	if((frameCounter % 2) == 0)transitionRate = 2;
            else transitionRate = 1;        
           break;
        case 144: 
        	if(((frameCounter) % 9) == 0) transitionRate = 0;
            else transitionRate = 1;          
            break;
       
      }
return transitionRate;
	 }
	 public int RelativeSpeed(){
		 switch (tileSet.fullW) {  //Speed creation for monkeys for specific screen resolotion
         case 640: 
       
        	// The seed mixes in the tile scroll y, so values differ as the view moves. The 144
        	// width always uses speed 1.
        	relativeSpeed = BBSFunctions.random(currentTimeMillis, 1, 4,tileSet.y * 157);
	         break;
        case 360: 
        	relativeSpeed = BBSFunctions.random(currentTimeMillis, 1, 3,tileSet.y * 119);
	        break;
        case 320: 
        	relativeSpeed = BBSFunctions.random(currentTimeMillis, 1, 3,tileSet.y * 137);
            break;
        case 240: 
        	relativeSpeed = BBSFunctions.random(currentTimeMillis, 1, 3,tileSet.y * 187);
           break;
        case 144: 
        	
         relativeSpeed = 1;
            break;
       
      }
return relativeSpeed;
	 }
	 
	 
	 int i = 0;                                //iterator used in methods
	 public int frameCounter = 0;              //frame counter the climbing states share
	
	
		
	 public int point = 0;
	 public int TimeCounter = 0;
	 public boolean TimeStopper = false;
	
   public int numOfArrows;
   public int numofbonus;
   
  
   /**
    * This one store, shared by every instance, holds the "stage" and "score" keys.
    */
   public static BBSRecStore rec = new BBSRecStore("Abazan");
	 public  boolean _Started = true;           //Start Checking For timers
	 
	
  
   private int controlTime=0;  
   public int BarCoord;
  
 	public  boolean AllowSound = true;            //true make sound allow		
    public boolean isPaused = false;           //true then game is paused    
	}
