/*
 * Builds the start menu: a blinking splash, a main list whose entries depend on whether a saved
 * stage exists, and an options list of sound, music and vibration toggles. getMenuSchema reads the
 * stage record to choose a four- or five-item main list, and doMenuAction maps each selection by
 * checking that list's length, so the two must change together. Toggle labels live in static
 * strings, which setItems copies into the options list after every change. drawScreen picks layout
 * numbers from the screen size before the base class draws.
 */
package game;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.menu.BBSZoomMenu;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class xMenu extends BBSZoomMenu {


    public int fontSize;
    public int hspace;

    /**
     * Vertical start of the item list, recomputed on each drawScreen call from the screen size.
     */
    private int itemsY;
    /**
     * Frame counter for the blinking splash prompt.
     */
    private int holdTime = 0;
    /**
     * Effect value passed with every slide call.
     */
    private int zeffect = 4;

    /**
     * Shared by every menu instance; these are the labels the options list shows, and they are
     * rewritten when a toggle flips.
     */
    public static String StateSound = "SOUNDS OFF";
    public static String StateMusic = "MUSIC OFF";
    public static String StateVibra = "VIBRA OFF";


    public xMenu(BBSGame game) {
        super(game);
    }

    public String[][] getMenuSchema() {
        String savedStage = xGame.rec.read("stage");
        // No saved record, or stage 1, gives the short list without CONTINUE; any other stage adds
        // CONTINUE first, shifting every later selection number by one.
        if (savedStage.equals("") || savedStage.equals("1")) {
            return new String[][] {
            new String[] {},
            new String[] {"NEW GAME","OPTIONS","MORE GAMES", "QUIT"},
            new String[] {StateSound,StateMusic,StateVibra,"BACK"}

            };
        } else {
            return new String[][] {
            new String[] {},
            new String[] {"CONTINUE","NEW GAME","OPTIONS","MORE GAMES", "QUIT"},
            new String[] {StateSound,StateMusic,StateVibra,"BACK"}
            };
        }
    }

    public void initialize(BBSGame game) {
        setItems(game);
        // Menu music starts only if the game's music flag is already on.
        if (game.music) {
            game.loadMusic("menu");
            game.playMusic("menu");
        }
    }

    /**
     * directory 1 is the splash, 2 the main list (menus[1]) and 3 the options list (menus[2]);
     * selection is 1-based. In the main list, menus[1].length == 5 means a saved stage exists, and
     * selection n is the item at position n of that list.
     */
    public void doMenuAction(BBSGame game, int directory, int selection) {
        switch (directory) {
        //Screen
            case 1:
                slide(2,zeffect);
                break;
        //Main Menu
            case 2:
                switch (selection) {
                    //Continue, or New Game when there is no saved stage
                    case 1:
                        if (menus[1].length == 5) {
                            // Resumes from the saved stage and score; Integer.parseInt throws
                            // NumberFormatException if either record is not a number.
                            game.stage = Integer.parseInt(xGame.rec.read("stage"));
                            ((xGame)game).point = Integer.parseInt(xGame.rec.read("score"));
                            ((xGame)game)._Started = true;
                            slide(0, zeffect);
                            break;
                        }
                        ((xGame)game)._Started = true;
                        ((xGame)game).point = 0;
                        slide(0, zeffect);
                        break;
                    // New Game, or Options when there is no saved stage
                    case 2:
                        if (menus[1].length == 5) {
                            game.stage = 1;
                            // Starting over writes stage 1 back, so the next getMenuSchema call
                            // returns the short list.
                            xGame.rec.write("stage", String.valueOf(game.stage));
                            ((xGame)game)._Started = true;
                            ((xGame)game).point = 0;
                            slide(0, zeffect);
                            break;
                        }
                        slide(3,zeffect);
                        break;

                    //Options, or More Games when there is no saved stage
                    case 3:
                       if (menus[1].length == 5){
                            slide(3,zeffect);
                            break;
                       }
                       // Sound, music and vibration flags are turned off before the external page
                       // opens; the same happens before quitting.
                       game.music = false;
                       game.soundfx = false;
                       game.vibration = false;
                       BBSFunctions.callUrl(game.instance,"http://moregames.example/?partner=R12");
                       break;
                    //More Games, or Quit when there is no saved stage
                    case 4:
                        if (menus[1].length == 5){
                            game.music = false;
                            game.soundfx = false;
                            game.vibration = false;
                            BBSFunctions.callUrl(game.instance,"http://moregames.example/?partner=R12");
                            break;
                        } else {
                            game.music = false;
                            game.soundfx = false;
                            game.vibration = false;
                            slide(-1,zeffect);
                            break;
                        }
                    //Quit
                    case 5:
                            game.music = false;
                            game.soundfx = false;
                            game.vibration = false;
                            slide(-1,zeffect);
                            break;
                            }
                            break;

        //Sound Menu
            case 3:
                 switch (selection) {
                    case 1:
                         // Turning sounds on also sets xGame.AllowSound; turning them off changes
                         // only the label.
                         game.soundfx = ! game.soundfx;
                         if (game.soundfx){
                           StateSound="SOUNDS  ON";
                           ((xGame)game).AllowSound = true;
                         } else {
                           StateSound="SOUNDS  OFF";
                         }
                    break;

                    case 2:

                         game.music = !game.music;
                         if (game.music) {
                            StateMusic="MUSIC  ON";
                            game.loadMusic("menu");
                            game.playMusic("menu");
                         } else {
                            StateMusic="MUSIC  OFF";
                            game.stopMusic("menu");
                            // Stopping the music is followed by a garbage collection request.
                            System.gc();
                         }
                    break;

                    case 3:
                         game.vibration = !game.vibration;
                         if (game.vibration){
                            StateVibra="VIBRA  ON";
                         } else {
                            StateVibra="VIBRA  OFF";
                         }
                    break;

                    case 4:
                         slide(2,zeffect);
                    break;
                    }
                    // Runs after every options choice, including BACK, so the list shows the new
                    // labels.
                    setItems(game);
                    break;
        }
    }

    private void setItems(BBSGame game) {
      menus[2][0] = StateSound;
      menus[2][1] = StateMusic;
      menus[2][2] = StateVibra;
    }

    public void drawScreen(BBSGame game, Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, game.w , game.h);
        if (directory == 1) {
            Image logo = game.loadImage("menu/jarbull.png");
            g.drawImage(logo, game.w/2 , game.h/2, Graphics.VCENTER | Graphics.HCENTER);
            // The prompt is visible while holdTime is below 20 and the counter resets at 41. After
            // the first pass, each 41-frame cycle shows the prompt for 19 frames and hides it for
            // 22.
            if (holdTime<20){
                game.drawText(g, game.w/2, 5*game.h/6,"PRESS START", null, 2, 1);
            } else if (holdTime>40) {
                holdTime = 0;
            }
            holdTime++;
        }   else {
                g.drawImage(game.loadImage("menu/menu.png"), game.w/2 , game.h/2, Graphics.VCENTER | Graphics.HCENTER);

            // Screens wider than 230 use font 3 and others use 4; fontSize-2 is passed as the
            // second size.
            if (game.w>230) {
                fontSize = 3;
            } else {
                fontSize = 4;
            }

            // Portrait, very wide and other landscape screens each get their own vertical start
            // and spacing. For h=308, w=240: itemsY = 5*320/10 - 308/32 = 160 - 9 = 151,
            // hspace = 320/11 = 29.
            if (game.h>game.w) {
                itemsY = (5 *((game.h+12)))/10 - game.h/32;
                hspace = (game.h+12)/11;
            } else if (game.w>2*game.h){
                itemsY = (2 *((game.h+12)))/7 + (game.w-game.h)/10;
                hspace = (game.h+12)/10;
            } else{
                // Landscape screens less than twice as wide as tall, e.g. w 320, h 228: itemsY =
                // 480/7 + 92/10 - 7 = 68 + 9 - 7 = 70, and hspace = 24 + 8 = 32.
                itemsY = (2 *((game.h+12)))/7 + (game.w-game.h)/10 - 7;
                hspace = (game.h+12)/10 + (game.h+12)/30;
            }

            // Two exact screen sizes get hand-set positions: 360 by 628 centres the list low with
            // spacing 35, and 240 by 248 lifts it 20 pixels with 5 pixels of extra spacing.
            if(game.w == 360 && ((game.h)+12)==640) {
                drawMenuItems(game, g, game.w/2, 3*(game.h)/4 - 20, 1, 35, fontSize, fontSize-2, 0);
            } else if(game.w == 240 && ((game.h)+12)==260) {
                drawMenuItems(game, g,(7*game.w)/10 + game.w/4, itemsY - 20, 8, hspace+5, fontSize, fontSize-2, 0);
            } else {
                drawMenuItems(game, g,(7*game.w)/10 + game.w/4, itemsY, 8, hspace, fontSize, fontSize-2, 0);
            }
        }
    // Base class drawing runs last, over the background and the items.
    super.drawScreen(game, g);

    }

    public void menuClosed(BBSGame game) {
        // Closing the menu moves the game to state 3.
        game.gameState = 3;
    }
}
