package bbs.framework.library;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The stage's tile map and the view on it. The map /stages/tiles{stage}.txt has a digit a tile,
 * a line a row; the digit is the tile's place in /stages/tiles.png, a strip of square tiles.
 */
public class BBSTile {
	public int x, y;					// top left of the view
	public int fullW, fullH;			// map size in pixels
	public int tileWidth, tileHeight;
	public int height;					// rows
	private String[] rows;
	private Image image;
	private int viewW, viewH;

	/** The numbers after stage are not used by this framework. */
	public void createTiles(BBSGame game, int stage, int layer, int startX, int startY, int speed, boolean wrap) {
		rows = game.readLines("/stages/tiles" + stage + ".txt");
		image = game.loadImage("stages/tiles.png");
		// Tiles are square, with the side taken from the strip's height.
		tileWidth = tileHeight = image.getHeight();
		height = rows.length;
		// The map width comes from the first row.
		fullW = rows[0].length() * tileWidth;
		fullH = height * tileHeight;
		viewW = game.w;
		viewH = game.h;
	}

	/** puts the view's top left at x, y, kept inside the map */
	public void doAnimation(int x, int y, long time) {
		// When the map is smaller than the view, the upper bound goes negative and minMax gives 0,
		// so the view stays at the map's top left.
		this.x = BBSFunctions.minMax(x, 0, fullW - viewW);
		this.y = BBSFunctions.minMax(y, 0, fullH - viewH);
	}

	/** draws the tiles in view, then the smart sprites over them */
	public void drawTiles(BBSGame game, Graphics g, int stage) {
		// Starts at the row holding y and stops at the first row at or below the view's bottom, so
		// partly visible tiles at the edges are drawn.
		for (int row = y / tileHeight; row < height && row * tileHeight < y + viewH; row++) {
			for (int col = x / tileWidth; col < rows[row].length() && col * tileWidth < x + viewW; col++) {
				// Digit '3' takes the strip region starting at 3 * tileWidth.
				g.drawRegion(image, (rows[row].charAt(col) - '0') * tileWidth, 0, tileWidth, tileHeight, Sprite.TRANS_NONE,
						col * tileWidth - x, row * tileHeight - y, Graphics.TOP | Graphics.LEFT);
			}
		}
		// Drawn after the tiles so the smarts appear on top of them.
		if (game instanceof BBSSmartGame) ((BBSSmartGame) game).drawSmarts(g);
	}

	/** the tile under a level point, 0 outside the map */
	public int checkCollision(int x, int y) {
		// Outside the map gives the same 0 as a tile digit 0.
		if (x < 0 || y < 0 || x >= fullW || y >= fullH) return 0;
		return rows[y / tileHeight].charAt(x / tileWidth) - '0';
	}
}
