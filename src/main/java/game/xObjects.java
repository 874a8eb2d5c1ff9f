/*
 * Turns level object records into game objects and answers the framework's tile and sprite contact
 * checks. objectFactory reads the record type from params[0] and integers from the entries after
 * it, registers the created object with the game, and for Bonus and Arrow stores params[3] as a
 * count on xGame. The type, action and mode constants are shared ids, such as aHit and objTarzan,
 * which Bonus.interract tests.
 */
package game;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.library.BBSTile;
import bbs.framework.models.BBSObjectFactory;

import game.smarts.Bonus;
import game.smarts.Enemies;
import game.smarts.Energy;
import game.smarts.Tarzan;

public class xObjects extends BBSObjectFactory {

    public static final int objTarzan = 1;
    public static final int objEnergy = 2;
    public static final int objBonus = 3;
    public static final int objArrow = 4;

    public static final int aHit = 1;

    public static final int sHit = 1;

    public static final int tPush = 1;

    /**
     * Unknown type names are ignored, and Integer.parseInt throws NumberFormatException on
     * non-numeric fields. For Tarzan, params[3] is an id looked up with game.getSmart, and the
     * created object is kept on xGame.tarzan.
     */
    public void objectFactory(BBSSmartGame game, String[] params, int id) {
        String type = params[0];
        if (type.equals("Tarzan")){
            ((xGame)game).tarzan = Tarzan.create(game,Integer.parseInt(params[1]),Integer.parseInt(params[2]),objTarzan,id,game.getSmart(Integer.parseInt(params[3]))) ;
            game.addSmart(((xGame)game).tarzan);
        }
        else if (type.equals("Energy")){
           game.addSmart(Energy.create(game, Integer.parseInt(params[1]), objEnergy,id));
        }
        else if (type.equals("Bonus")){
           // Bonus.create ignores the given x and y; params[3] becomes the slot count, which the
           // ten-row table in Bonus caps at 10.
           game.addSmart(Bonus.create(game, Integer.parseInt(params[1]), Integer.parseInt(params[2]), objBonus,id));
           ((xGame)game).numofbonus = Integer.parseInt(params[3]);
        }
        else if (type.equals("Arrow")){
           game.addSmart(Enemies.create(game, Integer.parseInt(params[1]), Integer.parseInt(params[2]), objArrow,id));
           ((xGame)game).numOfArrows = Integer.parseInt(params[3]);
        }
    }

    public int checkTileInteraction(BBSSprite source, BBSTile tileSet, int mode) {
        int ret = 0;
        switch (mode) {
            case tPush:
                // tPush tests the tile 10 pixels above the source point; every other mode returns
                // 0.
                ret = tileSet.checkCollision(source.x, source.y - 10);
                break;
            default: break;
        }
        return ret;
    }

    public boolean checkSpriteInteraction(BBSSprite source, BBSSprite destination, int mode) {

        switch (mode) {
            case sHit:
                // sHit matches when the sprites are less than 1000 apart horizontally and less
                // than 100 apart vertically; other modes never match.
                return ((Math.abs(destination.x - source.x)) <1000 && (Math.abs(destination.y - source.y)) < 100);
            default: return false;
        }
    }
}
