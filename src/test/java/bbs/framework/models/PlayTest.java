/*
 * Plays the real game through Phone and checks climbing, hits, bonuses, the timer, pausing, the
 * stage end and onceInMs by reading fields and counting screen pixels. Each test begins with
 * play(), then places items in slot 0 or sets fields directly, and waits for the game loop to
 * react.
 */
package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import bbs.framework.library.BBSSprite;
import game.smarts.Bonus;
import game.smarts.Enemies;
import game.xGame;

import java.lang.reflect.Field;

import org.junit.Test;

public class PlayTest {
	private BBSSprite tarzan;
	private Enemies enemies;

	/** a new game with no arrows or dino about */
	private void play() throws Exception {
		newGame();
		tarzan = game.tarzan.rSprite[0];
		enemies = (Enemies) game.getSmart(3);
		game.numOfArrows = 0;
		sleep(100);
		// Ten zeroed rows of six ints replace the enemies; tests then fill row 0 to put one enemy
		// exactly where they want it.
		enemies.enemy = new int[10][6];
	}

	@Test
	public void climbingFollowsTheViewAndTheKeys() throws Exception {
		play();
		int y = tarzan.y;
		hold(UP, 1000);
		assertTrue(y - tarzan.y > 50);											// climbs fast
		// 14 * 320 / 25 is 179 in integer maths, so the view's top should sit 179 px above Tarzan,
		// give or take 4.
		assertTrue(Math.abs(game.tileSet.y - (tarzan.y - 14 * 320 / 25)) <= 4);	// the view follows

		sleep(700);																// the fast climb ends
		y = tarzan.y;
		hold(DOWN, 400);
		sleep(400);
		assertTrue(tarzan.y > y);												// slips back
		y = tarzan.y;
		sleep(1000);
		assertTrue(tarzan.y < y);												// climbs by himself

		press(RIGHT);
		// Expected x is 176 in the right column, then 124 and 64 going left, and a second RIGHT
		// must leave him at 176.
		assertTrue(waitFor(2000, () -> tarzan.x == 180 - 4));					// the right column
		press(RIGHT);
		sleep(1000);
		assertEquals(180 - 4, tarzan.x);										// no fourth column
		press(LEFT);
		assertTrue(waitFor(2000, () -> tarzan.x == 120 + 4 && tarzan.state != 2));	// the step has ended
		press(LEFT);
		assertTrue(waitFor(2000, () -> tarzan.x == 60 + 4));
	}

	@Test
	public void arrowHitStepsTheEnergyBarAndItsLastStepIsGameOver() throws Exception {
		play();
		BBSSprite bar = game.getSmart(0).rSprite[0];
		// One sprite width to his right the enemy misses him, so the bar keeps state 1.
		enemies.enemy[0] = new int[] {tarzan.x + tarzan.sData.width, tarzan.y - 10, 1, 1, 0, -1};	// beside him
		sleep(300);
		assertEquals(1, bar.state);
		enemies.enemy[0] = new int[] {tarzan.x, tarzan.y - 10, 1, 1, 0, 1};
		assertTrue(waitFor(1000, () -> bar.state == 2));
		assertEquals(0, enemies.enemy[0][2]);									// one hit an arrow

		// One real hit and four triggered ones, five in all, must end in state 9.
		for (int i = 0; i < 4; i++) game.getSmart(0).trigger("hit", null);
		assertTrue(waitFor(1000, () -> game.gameState == 9));
	}

	@Test
	public void caughtBonusAddsAPoint() throws Exception {
		play();
		// bonus is private, so reflection reaches it; row 0 is placed beside Tarzan, then onto
		// him, as the enemy was.
		Field f = Bonus.class.getDeclaredField("bonus");
		f.setAccessible(true);
		int[][] bonus = (int[][]) f.get(game.getSmart(2));
		int point = game.point;
		bonus[0] = new int[] {tarzan.x + tarzan.sData.width, tarzan.y - 10, 1, 2, 0, 0};
		sleep(300);
		assertEquals(point, game.point);
		bonus[0] = new int[] {tarzan.x, tarzan.y - 10, 1, 2, 0, 0};
		assertTrue(waitFor(1000, () -> game.point == point + 1));
	}

	@Test
	public void timerCountsDownAndAtZeroTheGameIsOver() throws Exception {
		play();
		int time = game.TimeCounter;
		assertTrue(waitFor(3000, () -> game.TimeCounter == time - 1));
		game.TimeCounter = 9;
		press(SOFT_LEFT);														// paused: the count holds
		Field blink = xGame.class.getDeclaredField("controlTime");
		blink.setAccessible(true);
		// At 9 the count is under 11, so renders with controlTime 10 and 80 should differ in red
		// pixels inside the 80 by 30 box at x 80.
		blink.setInt(game, 10);
		int firstHalf = count(screen(), 0xff0000, 80, 0, 80, 30);
		blink.setInt(game, 80);
		assertNotEquals(firstHalf, count(screen(), 0xff0000, 80, 0, 80, 30));	// under 11 it blinks
		press(SOFT_LEFT);
		game.TimeCounter = 1;
		assertTrue(waitFor(3000, () -> game.gameState == 9));
		int[] over = screen();
		assertTrue(count(over, 0x7f0000) > 200 * 140);								// the lose picture
		assertTrue(count(over, 0xff0000, 0, 160, 240, 20) > 0);				// GAME OVER
		press(FIRE);
		assertTrue(waitFor(1000, () -> game.gameState == 2));
	}

	@Test
	public void leftSoftKeyPausesAndResumesRightSoftKeyGoesBack() throws Exception {
		play();
		int label = count(screen(), 0xff0000, 0, 293, 100, 20);					// PAUSE
		press(SOFT_LEFT);
		assertEquals(6, game.gameState);
		assertTrue(count(screen(), 0xff0000, 0, 293, 100, 20) > label);			// RESUME
		int y = tarzan.y;
		sleep(500);
		assertEquals(y, tarzan.y);
		press(SOFT_LEFT);
		assertEquals(5, game.gameState);
		assertTrue(waitFor(1000, () -> tarzan.y != y));
		press(SOFT_LEFT);
		press(SOFT_RIGHT);
		assertEquals(2, game.gameState);
	}

	@Test
	public void reachingTheTopEndsTheStageAndFireLoadsTheNext() throws Exception {
		play();
		tarzan.y = 430;
		assertTrue(waitFor(25000, () -> game.gameState == 7));
		assertEquals(200 * 150, count(screen(), 0x00bcd4));						// stage passed
		// FIRE must load stage 2 and save both the stage and the current points under "stage" and
		// "score".
		press(FIRE);
		assertTrue(waitFor(3000, () -> game.gameState == 4));
		assertEquals(2, game.stage);
		assertEquals("2", xGame.rec.read("stage"));
		assertEquals(String.valueOf(game.point), xGame.rec.read("score"));
	}

	@Test
	public void onceInMsTellsEachPeriodOnItsOwn() throws Exception {
		play();
		BBSSmartSprite s = game.tarzan;
		// The expectations fit slots of time divided by period: 1000/120 is 8 and 1080/120 is 9,
		// so period 120 fires again at 1080, while 1080/300 is still 3 and period 300 waits until
		// 1200, slot 4.
		assertTrue(s.onceInMs(1000, 120));
		assertTrue(s.onceInMs(1000, 300));
		assertFalse(s.onceInMs(1030, 120));
		assertFalse(s.onceInMs(1030, 300));
		assertTrue(s.onceInMs(1080, 120));
		assertFalse(s.onceInMs(1080, 300));
		assertTrue(s.onceInMs(1200, 300));
		assertTrue(s.onceInMs(1200, 120));
		assertFalse(s.onceInMs(1230, 120));
	}
}
