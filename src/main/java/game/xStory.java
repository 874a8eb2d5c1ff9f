/*
 * Slide story with a single null photo entry and no action when closed.
 */
package game;

import bbs.framework.menu.BBSSlideStory;
import bbs.framework.models.BBSGame;

public class xStory extends BBSSlideStory {


    public xStory(BBSGame game) {
        super(game);
    }

    protected String[] getPhotoSet(BBSGame game) {
        return new String[] {null};
    }

    public void storyClosed(BBSGame game) {}
}
