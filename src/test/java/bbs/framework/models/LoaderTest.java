/*
 * Tests the loader screens on the shared game. They check that a new game stops READY on stage 1,
 * that loader keys are ignored outside state 4, that passing a stage saves progress, and that a
 * gauge loader works when run directly through loadStage.
 */
package bbs.framework.models;

import static bbs.framework.models.Phone.*;
import static org.junit.Assert.*;

import bbs.framework.helper.BBSKeys;
import bbs.framework.menu.BBSGaugeLoader;
import bbs.framework.menu.BBSStripeLoader;
import game.xGame;
import game.xLoader;

import org.junit.Test;

public class LoaderTest {

	@Test
	public void newGameLoadsStageOneBehindTheGreenBoxesLoader() throws Exception {
		loadNewGame();
		assertEquals(4, game.gameState);
		BBSLoader loader = game.loader;
		assertTrue(loader instanceof xLoader);
		assertEquals(BBSStripeLoader.boxes, loader.loadEffect);
		assertEquals(loader.maxValue, loader.percentage);						// every part done
		assertEquals("100%", loader.percStr);
		int[] ready = screen();
		assertEquals(0, count(ready, 0x00ff00, 70, 160, 100, 4));				// no bar
		assertTrue(count(ready, 0xff0000, 21, 120, 198, 30) > 0);				// LEVEL 1
		assertTrue(count(ready, 0xffffff, 21, 165, 198, 30) > 0);				// READY

		// percentage is set directly rather than through progress(), so percStr stays "100%" and
		// only the drawing that reads percentage changes.
		loader.percentage = loader.maxValue / 2;
		int[] loading = screen();
		loader.percentage = loader.maxValue;
		// This follows the same integer steps as the bar. For example, maxValue 7 gives 7 / 2 = 3
		// and 300 / 7 = 42, so 41 * 3 = 123 green pixels are expected.
		int half = 100 * (loader.maxValue / 2) / loader.maxValue;
		assertEquals((half - 1) * 3, count(loading, 0x00ff00, 71, 161, 98, 3));	// the green bar, half full
		assertTrue(count(loading, 0xffffff, 21, 135, 198, 20) > 0);				// LOADING 1

		press(FIRE);
		// The cycle thread reads keys, so the move from READY (4) to playing (5) is polled for
		// rather than asserted at once.
		assertTrue(waitFor(1000, () -> game.gameState == 5));
		assertEquals(1, game.stage);
	}

	@Test
	public void loaderClosesOnlyWhenReady() throws Exception {
		newGame();
		// This moves state 5 to 6, away from READY. BBSLoader.freeResources leaves any state other
		// than 4 unchanged, so both key presses below must keep it at 6.
		game.pauseApp();
		BBSKeys fire = new BBSKeys();
		fire.fire = true;
		new xLoader(game, BBSStripeLoader.boxes).keyPress(game, fire, 0);
		assertEquals(6, game.gameState);
		fire.fire = false;
		fire.lfire = true;														// a touch
		new BBSGaugeLoader(game, BBSGaugeLoader.temperature) {}.keyPress(game, fire, 0);
		assertEquals(6, game.gameState);
		// resumeApp changes only state 6, putting the shared game back to playing.
		game.resumeApp();
	}

	@Test
	public void passingAStageLoadsTheNextAndSavesItAfterTenTheMenu() throws Exception {
		newGame();
		game.point = 4;
		// State 7 is "stage passed", so the next fire is expected to load stage 2.
		game.gameState = 7;
		press(FIRE);
		assertTrue(waitFor(3000, () -> game.gameState == 4));
		assertEquals(2, game.stage);
		// BBSRecStore.read returns the text after "key=", so the saved values come back as plain
		// strings.
		assertEquals("2", xGame.rec.read("stage"));
		assertEquals("4", xGame.rec.read("score"));

		// After passing stage 10, fire is expected to open the menu (state 2) instead of loading
		// another stage.
		game.stage = 10;
		game.gameState = 7;
		press(FIRE);
		assertTrue(waitFor(1000, () -> game.gameState == 2));
	}

	@Test
	public void readmeGaugeLoaderFillsShowsReadyAndClosesOnce() throws Exception {
		start();
		class GaugeGame extends xGame {
			GaugeGame() {
				super(midlet);
			}

			public BBSLoader getGameLoader() {
				return new BBSGaugeLoader(this, BBSGaugeLoader.spinner) {};
			}

			void load() {
				// Setting state 3 and calling loadStage on the test thread does the work of one
				// cycle. It runs stageEnd, makes and initializes the loader, runs stageLoading and
				// sets state 4, so the asserts below need no waiting.
				gameState = 3;
				loadStage();
			}
		}
		GaugeGame gauge = new GaugeGame();
		gauge.load();
		assertEquals(4, gauge.gameState);
		assertEquals(gauge.loader.maxValue, gauge.loader.percentage);
		int[] ready = screen(gauge);
		assertTrue(count(ready, 0xffffff, 0, 140, 240, 20) > 0);				// READY
		assertEquals(0, count(ready, 0xffffff, 0, 165, 240, 20));				// no percentage
		// A partly done count brings the percentage text back below READY.
		gauge.loader.percentage = 1;
		assertTrue(count(screen(gauge), 0xffffff, 0, 165, 240, 20) > 0);
		gauge.loader.percentage = gauge.loader.maxValue;

		BBSKeys fire = new BBSKeys();
		fire.fire = true;
		// The key is handed straight to the loader, so the switch to playing is seen
		// synchronously.
		gauge.loader.keyPress(gauge, fire, 0);
		assertEquals(5, gauge.gameState);
	}
}
