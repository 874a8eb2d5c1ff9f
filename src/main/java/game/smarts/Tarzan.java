/*
 * Drives the player sprite on a three-column climbing screen and reports arrow hits. keyPress
 * turns key input into a new frameset: a fast climb, a drop, or a sideways step. doAnimation runs
 * once per frame while the game is started. It first checks for hits, then advances whichever
 * frameset rSprite[0].state names, and finally moves the tile set so the view follows the sprite.
 * Keys only start climbs when animCounter is 0, and the idle branch resets it right away, so that
 * chance lasts a single frame. The xGame fields frameCounter, TimeStopper and AllowSound are read
 * and written here and shared with the game.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.xGame;
import game.xObjects;

public class Tarzan extends BBSSmartSprite
{

    public int JumpRate = 0;


    // *** STATES OF SPRITE *** //

    private final int fsStand = 1;


    /**
     * Each state value also serves as the frameset number given to setFrameSet and doAnimation. It
     * matches the order in which the constructor registers the framesets, starting at 1.
     */
    private final int fsTransition = 2;

    private final int fsClimb = 3;

    private final int fsOuch = 4;

    private final int fsFASTClimb = 5;


    private final int fsFALLClimb = 6;

    private final int fsCrash = 7;

    private final int fsWin = 8;

    private final int fsFinish = 9;

    private final int fsFinishTrans = 10;

    public int countr = 0;

    /**
     * Gets a "hit" trigger, with null data, for every arrow hit that interract registers.
     */
    private BBSSmartSprite energyObject;
    /**
     * Current column of sprite (0 = left, 1 = middle, 2 = right)
     */
    private int pos = 1;
    /**
     * Counts frames spent in fsClimb. Its remainders decide on which frames the sprite actually
     * moves up.
     */
    private int climbCount = 0;

    public boolean GameOver = false;
    private int climbCount2 = 0;
    /**
     * Step counter for the arc that moves the sprite back from an edge column at the finish. The
     * idle branch of doAnimation sets it to 1.
     */
    private int animCounter2;
    /**
     * Frame counter for the countdown beep. It starts at 1 and is put back to 1 after each beep.
     */
    public int countBeep = 1;


    /**
     * Registers ten framesets in the same order as the fs constants, then starts the climb
     * animation with time 0.
     */
    public Tarzan(BBSSprite[] sprite, int x, int y, int sType, int oid, BBSSmartSprite energyObject)
    {

        super(sprite, sType, oid);
        this.energyObject = energyObject;
        zorder = 2;

//+++++++++++++++++++++++++ SPRITE FRAME SETTINGS ++++++++++++++++++++++++++++++++++++++++++

        // frameset 1 - standing
        rSprite[0].addFrameSet(new int[]{4}, 30, false);

        // frameset 2 - transitions
        rSprite[0].addFrameSet(new int[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 4}, 60, false);

        // frameset 3 - climbing
        rSprite[0].addFrameSet(new int[]{4, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6}, 180, false);

        // frameset 4 - ouch
        rSprite[0].addFrameSet(new int[]{8}, 60, false);

        // frameset 5 - fast climb
        rSprite[0].addFrameSet(new int[]{4, 5, 6, 5}, 150, false);

        // frameset 6 - falling
        rSprite[0].addFrameSet(new int[]{4, 6, 5, 4}, 180, false);

        // frameset 7 - crash
        rSprite[0].addFrameSet(new int[]{8, 8, 8}, 120, false);

        // frameset 8 - win
        this.animCounter = 1;
        rSprite[0].addFrameSet(new int[]{9, 9, 10, 10}, 240, false);

        // frameset 9 - finishing mountain transitions
        rSprite[0].addFrameSet(new int[]{4, 5, 5, 6, 6, 6}, 180, false);

        // frameset 10 - last transition
        this.animCounter = 1;
        // Same frames as the sideways step. It is the only frameset registered with true as its
        // last argument, and its counter seeds animCounter2.
        rSprite[0].addFrameSet(new int[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 4}, 60, true);
        // ANIMATION COUNTERS FOR SPRITE 0
        animCounter2 = rSprite[0].setFrameSet(fsFinishTrans, 0);
        // second parameter --> 0=normal playback, 1= crontinuous loop, -1= backwards loop
        rSprite[0].doAnimation(fsClimb, 0, 0, false);

    }

    public static BBSSmartSprite create(BBSGame game, int x, int y, int sType, int oid, BBSSmartSprite energyObject)
    {

        // Created at the horizontal centre and at the bottom of the screen. x is then moved left
        // by a tenth of sData.width, the same offset the column snap gives the middle column when
        // faceTo is 1.
        BBSSprite sprite = new BBSSprite(game, "sprites/tarzan.sif", 0, 100, 0, ((xGame) game).GetResX() / 2, ((xGame) game).GetResY(), 0);
        sprite.x = ((xGame) game).GetResX() / 2 - sprite.sData.width / 10;

        return new Tarzan(new BBSSprite[]{sprite}, 0, 0, sType, oid, energyObject);

    }


    /**
     * Only starts framesets by setting animCounter. The actual movement happens in doAnimation on
     * later frames.
     */
    public void keyPress(BBSSmartGame game, BBSKeys keys, int time)
    {

        // Up and down count only between animation cycles. If both keys are held, the down check
        // runs second, so the drop wins.
        if (animCounter == 0) {
            if (keys.up && !isAtTop(game.h)) {

                animCounter = rSprite[0].setFrameSet(fsFASTClimb, 0);

            }

            if (keys.down && !isAtTop(game.h)) {
               
                animCounter = rSprite[0].setFrameSet(fsFALLClimb, 0);
               
                
            }
        }

        // A sideways step needs room in that direction (pos stays within 0..2). It is ignored
        // during another step, at the top, or while paused. faceTo comes from the direction
        // argument, +1 or -1.
        if (keys.right && pos < 2 && rSprite[0].state != fsTransition && !isAtTop(game.h) && !((xGame) game).isPaused) {
            
            animCounter = rSprite[0].setFrameSet(fsTransition, 1);

        }

        if (keys.left && pos > 0 && rSprite[0].state != fsTransition && !isAtTop(game.h) && !((xGame) game).isPaused) {

            animCounter = rSprite[0].setFrameSet(fsTransition, -1);

        }

    }

    /**
     * Does nothing until xGame._Started is set. After that, any state change made by keyPress or
     * by interract shows up on the next pass through the switch.
     */
    public void doAnimation(BBSSmartGame game, int time)
    {

        if (((xGame) game)._Started) {

            
            // Collision runs before the state switch, so a hit that sets fsCrash is handled in
            // this same frame.
            game.interract(this, xObjects.aHit);
            // During the last ten counts of the timer, and while not at the top, hit sounds are
            // turned off and a beep plays. countBeep goes 2, 3, up to 35, beeps, then resets to 1,
            // so there is one beep every 34 frames.
            if (((xGame) game).TimeCounter < 11 && !isAtTop(game.h)) {

                ((xGame) game).AllowSound = false;
                countBeep++;
                if (countBeep % 35 == 0) {
                    
                    try {
                        game.playSound("beep");
                    } catch (Exception e) {};

                    countBeep = 1;
                }
            }

            // A positive animCounter means a frameset is in progress. It goes down each time
            // doAnimation reports that a cycle has finished.
            if (animCounter > 0) {

                switch (rSprite[0].state) {
                    case fsStand:

                        if (rSprite[0].doAnimation(fsStand, 0, time, true)) {

                            animCounter--;
                        }
                        break;
                    case fsTransition:

                        // The shared frame counter wraps so it stays in 1..40. Each state uses its
                        // own bound (78, 20, 12, 36).
                        if (((xGame) game).frameCounter == 40) ((xGame) game).frameCounter = 0;
                        ((xGame) game).frameCounter++;

                        rSprite[0].x += ((xGame) game).TransitionRate() * rSprite[0].faceTo;
                        // Gives the step a vertical arc. With animCounter at 20, y drops by
                        // (48-20)/4 = 7. At 5 it rises by 2, because (12-20)/4 = -2 with Java
                        // truncation.
                        rSprite[0].y -= (12 * animCounter / 5 - 20) / 4;

                        if (rSprite[0].doAnimation(fsTransition, 0, time, true)) {

                            animCounter--;
                        }

                        // At the end of the step the column changes and x snaps to a quarter mark.
                        // Example: ResX 240, sData.width 40, pos going from 1 to 2 with faceTo 1
                        // gives x = 3*60 - 4 = 176.
                        if (animCounter == 0) {
                            pos += rSprite[0].faceTo;
                            rSprite[0].x = (pos + 1) * ((xGame) game).GetResX() / 4 - ((rSprite[0].sData.width / 10) * rSprite[0].faceTo);
                        }

                        break;
                    case fsClimb:

                        // Reaching the top plays the win frames from inside this case, leaving
                        // state as it is.
                        if (isAtTop(game.h) && rSprite[0].state != fsTransition) {
                           
                            rSprite[0].doAnimation(fsWin, 0, time, true);

                        } else {

                            if (((xGame) game).frameCounter == 78) ((xGame) game).frameCounter = 0;
                            ((xGame) game).frameCounter++;

                            climbCount++;
                            // Within each run of 12 frames, only frames 8 to 12 move the sprite.
                            // Later multiples such as 16, 18 or 20 also match, so the rhythm is
                            // uneven.
                            if (climbCount % 10 == 0 || climbCount % 11 == 0 || climbCount % 12 == 0 || climbCount % 8 == 0 || climbCount % 9 == 0) {

                                // y stays between refPY and ResY - refPY, so the sprite can never
                                // leave the screen vertically.
                                rSprite[0].y = BBSFunctions.minMax(rSprite[0].y - ((xGame) game).ClimbRate(), rSprite[0].refPY, ((xGame) game).GetResY() - rSprite[0].refPY);
                            }

                            if (rSprite[0].doAnimation(fsClimb, 0, time, true)) {

                                animCounter--;
                            }

                        }

                        break;
                    case fsOuch:

                        if (rSprite[0].doAnimation(fsOuch, 0, time, true)) {

                            animCounter--;
                        }

                        break;
                    case fsFASTClimb:

                        if (isAtTop(game.h) && rSprite[0].state != fsTransition) {

                            rSprite[0].doAnimation(fsWin, 0, time, true);

                        } else {
                            if (((xGame) game).frameCounter == 20) ((xGame) game).frameCounter = 0;
                            ((xGame) game).frameCounter++;

                            // Fast climb goes up by ClimbRate + 2 on every frame instead of on
                            // selected frames. When it ends, the climb animation is restarted.
                            rSprite[0].y = BBSFunctions.minMax(rSprite[0].y - ((xGame) game).ClimbRate() - 2, rSprite[0].refPY, ((xGame) game).GetResY() - rSprite[0].refPY);

                            if (rSprite[0].doAnimation(fsFASTClimb, 0, time, true)) {

                                animCounter--;
                            }
                            if (animCounter == 0) {

                                rSprite[0].doAnimation(fsClimb, 0, time, false);
                            }
                        }
                        break;

                    case fsFALLClimb:

                        // The drop speed comes from the horizontal resolution: ResX 240 gives 2
                        // pixels per frame. The result is clamped the same way as climbing.
                        rSprite[0].y = BBSFunctions.minMax(rSprite[0].y + (((xGame) game).GetResX() / 120), rSprite[0].refPY, ((xGame) game).GetResY() - rSprite[0].refPY);
                        if (rSprite[0].doAnimation(fsFALLClimb, 0, time, false)) {

                            animCounter--;
                        }

                        if (animCounter == 0) {

                            rSprite[0].doAnimation(fsClimb, 0, time, false);
                        }

                        break;

                    case fsCrash:

                        if (((xGame) game).frameCounter == 12) ((xGame) game).frameCounter = 0;
                        ((xGame) game).frameCounter++;

                        // A crash pushes y down by ClimbRate each frame, and this movement is not
                        // clamped.
                        rSprite[0].y += ((xGame) game).ClimbRate();

                        if (rSprite[0].doAnimation(fsCrash, 0, time, true)) {

                            animCounter--;
                        }
                        break;

                    // *** animation for the State Win/Finish/FinalTransition
                    case fsWin:

                        ((xGame) game).TimeStopper = true;

                        // Win stops the timer. In an edge column the walk back to the middle plays
                        // first. In the middle, the sprite either centres and loops the win frames
                        // or switches to fsFinish.
                        if ((pos == 2 || pos == 0) && rSprite[0].state != fsTransition) {

                            rSprite[0].doAnimation(fsFinishTrans, 0, time, true);
                        }

                        else {

                            // The threshold is WoMountCalc() plus an eighth of sData.height. The
                            // sprite must be at or above it before the looping win frames play.
                            if (rSprite[0].y <= ((xGame) game).WoMountCalc() + (rSprite[0].sData.height / 8)) {

                                rSprite[0].x = ((xGame) game).GetResX() / 2 + (rSprite[0].sData.width / 2) - ((10 * rSprite[0].sData.width / 45));

                                rSprite[0].doAnimation(fsWin, 1, time, true);


                            } else {

                                rSprite[0].setFrameSet(fsFinish, 0);

                            }
                        }

                        break;

                    // animation for climbing the mountain
                    case fsFinish:

                        if (((xGame) game).frameCounter == 36) ((xGame) game).frameCounter = 0;
                        ((xGame) game).frameCounter++;

                        // Climbs 3 pixels per frame, clamped, until y reaches the same threshold
                        // the win case uses, then hands back to fsWin in loop mode.
                        if (rSprite[0].y > ((xGame) game).WoMountCalc() + (rSprite[0].sData.height / 8)) {

                            climbCount2++;
                            rSprite[0].y = BBSFunctions.minMax(rSprite[0].y - 3, rSprite[0].refPY, ((xGame) game).GetResY() - rSprite[0].refPY);

                            rSprite[0].doAnimation(fsFinish, 0, time, true);


                        } else {

                            rSprite[0].setFrameSet(fsWin, 1);

                        }

                        break;

                    // animation of final sprite walk off the monkey
                    case fsFinishTrans:

                        ((xGame) game).TimeStopper = true;

                        if (((xGame) game).frameCounter == 40) ((xGame) game).frameCounter = 0;
                        ((xGame) game).frameCounter++;

                        // When animCounter2 runs out, it is reloaded from the finish frameset, so
                        // the arc repeats until the middle band is reached.
                        if (animCounter2 > 0) {

                            // Both edge columns use the same arc formula as the sideways step.
                            // Only the playback argument differs: -1 from the right column and 1
                            // from the left.
                            if (pos == 2) {

                                rSprite[0].x += ((xGame) game).TransitionRate() * rSprite[0].faceTo;
                                rSprite[0].y -= (12 * animCounter2 / 5 - 20) / 4;

                                if (rSprite[0].doAnimation(fsFinishTrans, -1, time, true)) {

                                    animCounter2--;
                                }

                            }

                            else if (pos == 0) {

                                rSprite[0].x += ((xGame) game).TransitionRate() * rSprite[0].faceTo;
                                rSprite[0].y -= (12 * animCounter2 / 5 - 20) / 4;

                                if (rSprite[0].doAnimation(fsFinishTrans, 1, time, true)) {

                                    animCounter2--;
                                }
                            }

                        }

                        else {

                            this.animCounter2 = rSprite[0].setFrameSet(fsFinishTrans, 0);

                        }

                        // back in the middle column: switch to the win state
                        if (rSprite[0].x < ((((xGame) game).GetResX() / 2) + 1) && rSprite[0].x > ((((xGame) game).GetResX() / 2) - (rSprite[0].sData.width / 2) - 1)) {

                            // Inside the band, x snaps to the middle-column position with the same
                            // formula as a step snap for pos 1.
                            pos = 1;

                            rSprite[0].x = (2 * ((xGame) game).GetResX() / 4) - ((rSprite[0].sData.width / 10) * rSprite[0].faceTo);
                            rSprite[0].setFrameSet(fsWin, 0);

                        }

                        else {

                            // Outside the band, a 20-step sideways transition takes over, and the
                            // fsTransition case carries on on later frames.
                            animCounter = 20;
                            rSprite[0].setFrameSet(fsTransition, 0);
                        }

                        break;
                    default:
                        break;
                }
            }

            else {

         
                // Idle frame: the climb frames are restarted with time 0, and both counters go to
                // 1, so the climb case resumes on the next frame.
                rSprite[0].doAnimation(fsClimb, 0, 0, true);
               
                animCounter = 1;
                animCounter2 = 1;
            }

            // CHANGE OF PERSPECTIVE
            if (rSprite[0].state == fsFALLClimb) {
                
                // The view anchor sits above the sprite by a fraction of game.h. With h 300, that
                // is 100 pixels while dropping and 168 otherwise.
                game.tileSet.doAnimation(rSprite[0].x, rSprite[0].y - 2 * game.h / 6, game.currentTimeMillis);
                
            }

            else {

                game.tileSet.doAnimation(rSprite[0].x, rSprite[0].y - 14 * game.h / 25, game.currentTimeMillis);

            }

        }

    }

    @Override
    public void trigger(String string, int[] data)
    {

    }

    /**
     * Returns 1 as soon as the first arrow row that counts as a hit is found, and 0 otherwise.
     * Once gameState is 9, it no longer reacts.
     */
    public int interract(BBSSmartGame game, BBSSmartSprite target, int mode)
    {

        if (game.gameState != 9) {
            if (mode == xObjects.aHit) {
                //Arrows -----------------------------------------------------
                if (target.type == xObjects.objArrow && rSprite[0].state != fsTransition) {

                    // Column 0 of each enemy row is compared with x and column 1 with y. Column 2
                    // is a flag that a hit clears, and column 3 picks which hit box applies.
                    Enemies arrows = (Enemies) target;

                    for (int cnt = 0; cnt < arrows.enemy.length; cnt++) {

                        //Arrow Block
                        if (rSprite[0].state != fsCrash && arrows.enemy[cnt][3] != 4) {

                            // Rows with [3] other than 4 hit only if [2] is 1 and they lie within
                            // a quarter of a sprite width horizontally and within 3/4 height
                            // above. The y offset is compared against width/8, not height.
                            if (arrows.enemy[cnt][2] == 1 && Math.abs(rSprite[0].x - arrows.enemy[cnt][0]) < rSprite[0].sData.width / 4) {

                                if (rSprite[0].y + (rSprite[0].sData.width / 8) > arrows.enemy[cnt][1]) {

                                    if (rSprite[0].y - arrows.enemy[cnt][1] < 3 * rSprite[0].sData.height / 4) {

                                        // When enemyALLOW is false, the arrow is still consumed
                                        // but no damage or crash follows.
                                        if (arrows.enemyALLOW) {

                                            if (((xGame) game).AllowSound) {
                                                try {
                                                    game.playSound("AghT");
                                                } catch (Exception ex) {};
                                                // Vibration happens only together with the sound, so
                                                // it also stops while AllowSound is false.
                                                game.vibrate(60);
                                            }

                                            energyObject.trigger("hit", null);
                                            this.rSprite[0].setFrameSet(fsCrash, 0);
                                            arrows.enemy[cnt][2] = 0;

                                        } else {

                                            arrows.enemy[cnt][2] = 0;
                                        }

                                        // Returning here means at most one arrow is handled per
                                        // call.
                                        return 1;
                                    }
                                }
                            }
                        }

                        // Rows whose column 3 is 4 use a larger box: 13/10 of the width and
                        // height. This block does not check column 2.
                        if (rSprite[0].state != fsCrash && arrows.enemy[cnt][3] == 4 && Math.abs(rSprite[0].x - arrows.enemy[cnt][0]) < 13 * rSprite[0].sData.width / 10) {

                            if (rSprite[0].y + (rSprite[0].sData.height) > arrows.enemy[cnt][1]) {

                                if (Math.abs(rSprite[0].y - arrows.enemy[cnt][1]) < 13 * rSprite[0].sData.height / 10) {

                                    if (((xGame) game).AllowSound) {
                                        try {
                                            game.playSound("AghT");
                                        } catch (Exception ex) {};
                                    }

                                    energyObject.trigger("hit", null);

                                    arrows.enemy[cnt][2] = 0;
                                    this.rSprite[0].setFrameSet(fsCrash, 0);

                                    return 1;
                                }
                            }
                        }

                    }

                }
            }
        }

        return 0;
    }

    /**
     * Callers pass game.h, so the top line is measured against the screen height.
     */
    public boolean isAtTop(int endOfScene)
    {

        // Tarzan is at the top once the sprite top, y minus 1.5 times its height, passes above
        // endOfScene. Keys and the countdown beep depend on this check.
        if (rSprite[0].y - (3 * rSprite[0].sData.height / 2) < endOfScene) {

            return true;
        }

        else
            return false;

    }

}
