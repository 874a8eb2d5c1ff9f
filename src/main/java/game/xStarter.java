/*
 * Gives the framework starter a new xGame bound to it and the address used for external game
 * links.
 */
package game;

import bbs.framework.models.BBSGame;
import bbs.framework.starter.BBSStarter;

public class xStarter extends BBSStarter {

    public BBSGame getGame() {
        return new xGame(this);
    }

    public String getUrl() {
        return "http://moregames.example/?partner=R12";
    }   
}
