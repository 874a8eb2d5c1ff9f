/*
 * Runs a falling-pickup round in which a fixed mount and a second figure are drawn while up to ten
 * item slots drop down the screen for the player sprite to catch. doAnimation works only while
 * xGame._Started is set: it spawns and moves slots in the bonus table and ends the round once
 * gamecounter passes 300. interract turns a hit from the objTarzan sprite into a point and a
 * collect animation. draw renders the slots and advances that animation until the slot is freed.
 * All three share the bonus table, and isAtTop reads the player sprite that doAnimation caches.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.xGame;
import game.xObjects;

import javax.microedition.lcdui.Graphics;

public class  Bonus extends BBSSmartSprite {

    /**
     * Player sprite cached from xGame on each started doAnimation call; it is null until then, so
     * isAtTop depends on doAnimation having run first.
     */
    private BBSSprite tarzan;

    /**
     * Frame-set ids: each sprite's first addFrameSet is used with id 1 and its second with id 2,
     * which is why these constants repeat values.
     */
    private final int fsmount = 1;
    private final int fskadin = 1;
    private final int fskadinFinish = 2;
    private final int fsGo = 1;
    private final int fsCrashBonus = 2;

    /**
     * One row per item slot: [0] x, [1] y, [2] state (0 free, 1 falling, 2 collected and playing
     * its crash set), [3] index into rSprite of the sprite to draw, [4] fall step per frame, [5]
     * crash frame counter. Loops are bounded by NumOfBonus, so it must stay at most 10.
     */
    private int[][] bonus = new int[10][6];
    /**
     * Frames spent in the fskadinFinish state; doAnimation ends the round once this exceeds 300.
     */
    private int gamecounter = 0;
    /**
     * Active slot count, copied from xGame.numofbonus on every started frame.
     */
    public int NumOfBonus;

    public Bonus(BBSSprite[] sprite, int sType, int oid) {
        super(sprite, sType, oid);

        zorder = 1;

        //0.rSprite mount

        rSprite[0].addFrameSet(new int[] {0}, 30, true);
        rSprite[0].doAnimation (fsmount, 0, 0, false);

        //1.rSprite kadının ekrana çıkması
        rSprite[1].addFrameSet(new int[] {1}, 30, false);
        rSprite[1].addFrameSet(new int[] {2, 2,2}, 30, true);

        rSprite[1].doAnimation(fskadin, 0, 0, false);
        // Starts the second sprite on its first frame set; animCounter keeps the value setFrameSet
        // returns.
        animCounter = rSprite[1].setFrameSet(fskadin, 0);

        //2.rSprite
        rSprite[2].addFrameSet(new int[]{3, 3, 3, 3, 3,3,3,3,3,3,3,4,4,4,4,4,4,4,4,4,4,4,5,5,5,5,5,5,5,5,5,5,5,6,6,6,6,6,6,6,6,6,6,6}, 240, false);
        rSprite[2].addFrameSet(new int[]{ 7,7,7,7,7,7,8,8,8,8,8,8}, 240, true);
        rSprite[2].setFrameSet(fsCrashBonus, 0);

        //3.rSprite
        rSprite[3].addFrameSet(new int[]{9, 9, 9, 9, 9,9,9,9,9,9,9,10,10,10,10,10,10,10,10,10,10,10,11,11,11,11,11,11,11,11,11,11,11,12,12,12,12,12,12,12,12,12,12,12}, 240, false);
        rSprite[3].addFrameSet(new int[]{ 13,13,13,13,13,13,14,14,14,14,14,14}, 240, true);

        //4.rSprite
        rSprite[4].addFrameSet(new int[]{20,20,20,20,20,20,20,20,20,20,20,21,21,21,21,21,21,21,21,21,21,21,22,22,22,22,22,22,22,22,22,22,22,23,23,23,23,23,23,23,23,23,23,23}, 240, false);
        rSprite[4].addFrameSet(new int[]{24,24,24,24,24,24,25,25,25,25,25,25}, 240, true);

        //5.rSprite
        rSprite[5].addFrameSet(new int[]{26,26,26,26,26,26,26,26,26,26,26,26,26,26,26,27,27,27,27,27,27,27,27,27,27,27,27,27,27,27,28,28,28,28,28,28,28,28,28,28,28,28,28,28,28}, 240, false);
        rSprite[5].addFrameSet(new int[]{29,29,29,29,30,30,30,30,30,30}, 240, true);

        //6.rSprite

        rSprite[6].addFrameSet(new int[]{31,31,31,31,31,31,31,31,31,31,31,32,32,32,32,32,32,32,32,32,32,32,33,33,33,33,33,33,33,33,33,33,33,34,34,34,34,34,34,34,34,34,34,34}, 240, false);
        rSprite[6].addFrameSet(new int[]{35,35,35,35,35,35,36,36,36,36,36,36}, 240, true);

        //7.rSprite

        rSprite[7].addFrameSet(new int[]{37,37,37,37,37,37,37,37,37,37,38,38,38,38,38,38,38,38,38,38,39,39,39,39,39,39,39,39,39,39,40,40,40,40,40,40,40,40,40,40}, 240, false);
        rSprite[7].addFrameSet(new int[]{41,41,41,41,41,41,42,42,42,42,42,42}, 240, true);

        //8.rSprite

        rSprite[8].addFrameSet(new int[]{43,43,43,43,43,43,43,43,43,43,44,44,44,44,44,44,44,44,44,44,45,45,45,45,45,45,45,45,45,45,46,46,46,46,46,46,46,46,46,46}, 240, false);
        rSprite[8].addFrameSet(new int[]{47,47,47,47,47,47,48,48,48,48,48,48}, 240, true);

        //9.rSprite

        rSprite[9].addFrameSet(new int[]{58,58,58,58,58,58,58,59,59,59,59,59,59,59,60,60,60,60,60,60,60,61,61,61,61,61,61,61,62,62,62,62,62,62,62}, 240, false);
        rSprite[9].addFrameSet(new int[]{47,47,47,47,47,47,48,48,48,48,48,48}, 240, true);

         //bonus array

          for(int i = 0;i < 10;i++){
            // Every slot starts free (state 0) with zeroed position, speed and counter.
            bonus[i][0] = 0;
            bonus[i][1] = 0;
            bonus[i][2] = 0;
            bonus[i][3] = 0;
            bonus[i][4] = 0;
            bonus[i][5] = 0;
         }  

    }

    public static BBSSmartSprite create(BBSGame game, int x, int y, int sType, int oid) {

        // The passed x and y are ignored: the mount sits at a quarter of the level width at the
        // height xGame.WoMountCalc reports, and the second sprite sits at half the width on the
        // same line.
        x = game.tileSet.fullW/4;
        y = ((xGame)game).WoMountCalc();
    
         // Index 0 is the mount and 1 the second figure; 2 to 9 are separate instances of one
         // sheet, and bonus[i][3] picks among them.
         return new Bonus(new BBSSprite[] { new BBSSprite(game, "sprites/mount.sif", 0, 100, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/woman.sif", 0, 100, 0, game.tileSet.fullW / 2, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0),
                                         new BBSSprite(game, "sprites/tarzanALL.sif", 0, 0, 0, x, y, 0)},
                                        sType, oid);
    }

    /**
     * Each started frame checks for round end, switches the second sprite to its finish set when
     * the player nears the mount, runs the finish shake, spawns at most one slot per 300 ms gate
     * and moves falling slots.
     */
    public void doAnimation(BBSSmartGame game, int time) {

        if(((xGame)game)._Started){
            NumOfBonus = ((xGame)game).numofbonus;

            // After 301 counted frames the round stops: _Started is cleared, gameState becomes 7,
            // and the thread sleeps one second before the sound plays. Any exception from the
            // sleep or the sound is dropped.
            if(gamecounter > 300){
                ((xGame)game)._Started = false;
                game.gameState = 7;
                try{
                    BBSSmartGame.sleepDelay(1000);
                    game.playSound("tarzan");
                }catch(Exception e){}
            }

            tarzan = ((xGame)game).tarzan.rSprite[0];

            // The player has reached the mount once its y is below WoMountCalc() plus a seventh of
            // its height. The set is reapplied at most once per 120 ms gate, facing by the sign of
            // the player's x offset from the second sprite.
            if(tarzan.y < ((xGame)game).WoMountCalc() + ( tarzan.sData.height /7) && onceInMs(time,120)){
                animCounter = rSprite[1].setFrameSet(fskadinFinish, BBSFunctions.getSign(tarzan.x - rSprite[1].x));
            }

            switch (rSprite[1].state) {

                case fskadinFinish :
                 // Counts every frame in this state, plus one more at each 1020 ms gate, toward
                 // the 300 limit.
                 gamecounter++;

                 if(onceInMs(time, 510)){
                    game.playSound("AghW");
                    game.vibrate(100);
                    // The 510 ms gate shifts the sprite left by fullW/80 and the 1020 ms gate
                    // returns it to centre, making it shake; with fullW 240 it moves between x 117
                    // and 120.
                    rSprite[1].x = game.tileSet.fullW / 2 - (game.tileSet.fullW /80);
                 }
                if(onceInMs(time, 1020)){
                    rSprite[1].x = game.tileSet.fullW / 2;
                    gamecounter++;
                }

                  // animCounter drops by one each time doAnimation of the finish set returns true.
                  if (rSprite[1].doAnimation(fskadinFinish, 0, time, false)) {
                   animCounter--;
                  }
                break;
               default: break;
           }

           // New items appear only while the screen height is at most the player's top edge (y
           // minus height), at most one per 300 ms gate; the break fills just the first free slot.
           if(onceInMs(time, 300) && game.h <= tarzan.y - tarzan.sData.height)
               for(int i = 0; i < NumOfBonus; i++){
                 if(bonus[i][2] == 0){
                  // x is random between a quarter and three quarters of the level width, e.g. 60
                  // to 180 for fullW 240. y starts at tileSet.y but no lower than 100, [3] is a
                  // random sprite index drawn with bounds 2 and 10, and [4] takes the current
                  // xGame.RelativeSpeed().
                  bonus[i][0] = BBSFunctions.random(game.currentTimeMillis, (game.tileSet.fullW / 4), 3*(game.tileSet.fullW / 4), game.tileSet.y * 121);
                  bonus[i][1] = Math.max(game.tileSet.y,100);
                  bonus[i][2] = 1;
                  bonus[i][3] = BBSFunctions.random(game.currentTimeMillis, 2, 10, game.tileSet.y * 171);
                  bonus[i][4] = ((xGame)game).RelativeSpeed();
                  break;
                }

             }

            for(int i = 0;i < NumOfBonus;i++){

                if(bonus[i][2]==1){
                  // Falling slots move down by their stored speed and are freed once they pass 30
                  // pixels beyond the bottom of the visible area (tileSet.y + h).
                  bonus[i][1] += bonus[i][4];

                if(bonus[i][1] > game.tileSet.y + game.h + 30)
                  bonus[i][2] = 0;
                }

            }

         }
    }

    public void trigger(String command, int[] pars) {
  
    }

    /**
     * Only a hit from the objTarzan sprite counts. A falling slot is caught when its x is within a
     * third of the player's width and its y lies between the player's y minus three quarters of
     * its height and y plus an eighth; e.g. height 80 at y 200 catches y 141 to 209. The first
     * caught slot scores a point, moves to state 2 and returns 1; otherwise the method returns 0.
     */
    public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
        int type = sprite.type;
        if (action == xObjects.aHit && type == xObjects.objTarzan){
            for (int cnt = 0; cnt < bonus.length; cnt++) {
                if(bonus[cnt][2]==1 && Math.abs(sprite.rSprite[0].x-bonus[cnt][0])<sprite.rSprite[0].sData.width/3)
                if(sprite.rSprite[0].y+(sprite.rSprite[0].sData.height/8)>bonus[cnt][1]){
                if(sprite.rSprite[0].y- bonus[cnt][1]<(3*sprite.rSprite[0].sData.height)/4){
                  ((xGame)game).point ++;
                  bonus[cnt][2] = 2;
                  // The sound depends on the sprite index: 9 plays gold2, 5 to 7 play burp, and
                  // the rest play mmm only on screens wider than 221. All of them require
                  // xGame.AllowSound.
                  if(bonus[cnt][3] == 9){
                    if(((xGame)game).AllowSound){
                         game.playSound("gold2");
                    }
                  }
                  else if(bonus[cnt][3] == 5 || bonus[cnt][3] == 6 || bonus[cnt][3] == 7){
                    if(((xGame)game).AllowSound){
                         try{
                         game.playSound("burp"); }catch(Exception e){};
                    }
                  }else {
                     if(((xGame)game).AllowSound){
                         try{
                         if(game.w > 221)
                           game.playSound("mmm"); }catch(Exception e){};
                    }
                  }
                  // Restarts the crash frame counter that draw advances.
                  bonus[cnt][5] = 0;
                  return 1;
                }
             }
          }
       }
       return 0;
      }

    /**
     * Draws everything in one pass for spriteNo 1 while the round runs, and draws nothing for
     * other spriteNo values. It always returns true.
     */
    public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
        if (((xGame)game)._Started && spriteNo == 1) {

         super.draw(game, g, 0);
         super.draw(game, g, 1);

        for(int i = 0; i < NumOfBonus; i++){
            int frames;
            if(bonus[i][2] != 0){
              // Several slots can share a sprite index, so the sprite is repositioned for each
              // slot just before it is drawn.
              rSprite[bonus[i][3]].x = bonus[i][0];
              rSprite[bonus[i][3]].y = bonus[i][1];
              switch(bonus[i][2]){
               case 1:
                  rSprite[bonus[i][3]].doAnimation(fsGo,0,0,true);
                  break;
               case 2:
                  // Crash playback shows frame [5] and then advances it. The slot is freed when
                  // the counter reaches the frame count that setFrameSet returns minus one; e.g.
                  // with a count of 12 it is freed at 11, so frames 0 to 10 are shown.
                  frames = rSprite[bonus[i][3]].setFrameSet(fsCrashBonus, 0);
                  rSprite[bonus[i][3]].setFrame(bonus[i][5]);
                  bonus[i][5] ++;
                  if(bonus[i][5] == frames-1){
                     bonus[i][2] = 0;
                  }
                  break;
              }
              super.draw(game, g, bonus[i][3]);
           }
        }
        }
        return true;
    }

    /**
     * True once the player's top edge (y minus height) is above endOfScene, using the sprite
     * cached by doAnimation.
     */
    public boolean isAtTop(int endOfScene) {
        if(tarzan.y - tarzan.sData.height < endOfScene)
            return true;
        else
            return false;
    }
}
