package bbs.framework.library;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animated sprite. Its .sif descriptor is one line: the image path and the frame width and
 * height; frames are read from the image left to right, then top to bottom.
 */
public class BBSSprite {
	public int x, y;				// level coordinates of the sprite's centre
	public int faceTo = 1;			// 1 as drawn, -1 mirrored
	public int state;				// current frame set, from 1
	public int refPY;
	public Data sData = new Data();

	private Image image;
	private Vector frameSets = new Vector(), frameTimes = new Vector();
	private int frame;				// index in the current set
	private int lastStep;			// time of the last frame step

	/** frame size */
	public static class Data {
		public int width, height;
	}

	/** The first, third and last numbers are not used by this framework. */
	public BBSSprite(BBSGame game, String file, int refPX, int refPY, int layer, int x, int y, int flags) {
		// Only the first line of the descriptor is read, with its fields separated by spaces.
		String[] data = BBSFunctions.split(game.readLines("/" + file)[0], ' ');
		image = game.loadImage(data[0]);
		sData.width = Integer.parseInt(data[1]);
		sData.height = Integer.parseInt(data[2]);
		this.refPY = refPY;
		this.x = x;
		this.y = y;
	}

	/** adds the next frame set; ms is each frame's time, last marks the sprite's last set */
	public void addFrameSet(int[] frames, int ms, boolean last) {
		frameSets.addElement(frames);
		frameTimes.addElement(new Integer(ms));
	}

	/** makes set current from its first frame; dir 0 keeps faceTo; returns the set's frame count */
	public int setFrameSet(int set, int dir) {
		// Sets are numbered from 1: set n is frameSets entry n-1. A set that was never added fails
		// here.
		state = set;
		frame = 0;
		if (dir != 0) faceTo = dir;
		return frames().length;
	}

	/** steps set a frame each time the frame's ms have passed; true on each step */
	public boolean doAnimation(int set, int dir, int time, boolean loop) {
		// Changing set restarts at frame 0 but keeps lastStep, so the first step of the new set
		// may come in the same call.
		if (state != set) setFrameSet(set, 0);
		if (dir != 0) faceTo = dir;
		// The wait is the frame time given for the current set.
		if (time - lastStep < ((Integer) frameTimes.elementAt(state - 1)).intValue()) return false;
		lastStep = time;
		// With loop the frames run 0,1,2,0 for a 3-frame set. Without it they stay on the last
		// frame, yet still return true each period.
		frame = frame + 1 < frames().length ? frame + 1 : (loop ? 0 : frame);
		return true;
	}

	public void setFrame(int n) {
		frame = n;
	}

	public void setDirection(int dir) {
		faceTo = dir;
	}

	/** draws the current frame centred on x, y less the view */
	public void draw(Graphics g, int viewX, int viewY) {
		// Frame n sits at column n % cols, row n / cols. For example, an image 64 wide with
		// 16-wide frames has 4 columns, so frame 6 is at x 32 and y one frame height.
		int n = frames()[frame], cols = image.getWidth() / sData.width;
		// Anchored at the centre, so the mirrored frame stays on the same spot.
		g.drawRegion(image, n % cols * sData.width, n / cols * sData.height, sData.width, sData.height,
				faceTo < 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x - viewX, y - viewY, Graphics.HCENTER | Graphics.VCENTER);
	}

	private int[] frames() {
		return (int[]) frameSets.elementAt(state - 1);
	}
}
