/*
 * These tests run on the one MIDlet shared by the test JVM. They cover the start through loading
 * and the splash, the loading screen building and freeing the game, pause and start keeping the
 * built canvases, the resume calls showing each canvas again, a size change blocking the game
 * until the next start, and the nearest-pixel scaling.
 */
package com.evdavel.essentials;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Screen;

// The start is watched by the first test, so the tests run in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
	@Test
	public void appStartsThroughLoadingAndSplashToMenu() {
		Midlet m = RunningApp.midlet();
		RunningApp.waitForScreen(Midlet.PREMENU_SCREEN);
		// The splash must have its image by the time it is the current screen.
		assertNotNull(m.cpm.splashImage);
		RunningApp.atMenu();
	}

	@Test
	public void loadingLoadsTheGameBeforeShowingItAndLeavingItFreesTheGame() throws Exception {
		Midlet m = RunningApp.atMenu();
		// The memory cleaner is shown first, and the game paints normally once it has been loaded.
		m.Display_Canvas_MemoryCleaner(Midlet.GAME_SCREEN);
		RunningApp.waitForShown(m.memoryCleaner);
		RunningApp.waitForScreen(Midlet.GAME_SCREEN);
		assertFalse(RunningApp.drawn(m.cg::paint).contains("NOT SUPPORTED"));

		// Leaving for the menu frees the game at once: before the menu shows, its paint says NOT
		// SUPPORTED and its timer is gone.
		m.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
		assertTrue(RunningApp.drawn(m.cg::paint).contains("NOT SUPPORTED"));
		Field timer = GameCanvas.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNull(timer.get(m.cg));
		RunningApp.waitForScreen(Midlet.MENU_SCREEN);
	}

	@Test
	public void pauseThenStartRestoresTheScreenWithoutBuildingItAgain() {
		Midlet m = RunningApp.atMenu();
		m.Display_Canvas_Level();
		LevelCanvas level = m.cls;
		// Pause and start must reuse the canvases already built and show the level screen again.
		m.pauseApp();
		m.startApp();
		assertSame(level, m.cls);
		assertSame(level, RunningApp.waitForScreen(Midlet.LEVEL_SCREEN).cls);
	}

	@Test
	public void resumeCallsAndTheMidBillboardShowTheCanvasAsItWas() {
		Midlet m = RunningApp.atMenu();
		m.Display_Canvas_Level();
		// The cursor moved here must survive the billboard and the resume calls.
		m.cls.keyReleased(-4);
		m.showMidBillboard();
		RunningApp.waitForShown(m.cls);
		m.ResumeMenu();
		RunningApp.waitForShown(m.cm);
		m.ResumeLevel();
		RunningApp.waitForShown(m.cls);
		assertEquals(1, m.cls.cursor);
		m.ResumeMode();
		RunningApp.waitForShown(m.cms);
		m.ResumeLoading();
		RunningApp.waitForShown(m.memoryCleaner);
		m.ResumeGame();
		RunningApp.waitForShown(m.cg);
	}

	@Test
	public void sizeChangeShowsSizeNotSupportedUntilTheNextStart() throws Exception {
		Midlet m = RunningApp.atGame("size");
		// A width 20 pixels larger blocks the game screen, yet the left soft key still reaches
		// STATE_MENU; pause and start lay it out again.
		m.cg.sizeChanged(Screen.width + 20, Screen.height);
		assertTrue(RunningApp.drawn(m.cg::paint).contains("NOT SUPPORTED"));
		m.cg.keyReleased(-6);
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);

		m.pauseApp();
		m.startApp();
		assertFalse(RunningApp.drawn(m.cg::paint).contains("NOT SUPPORTED"));
	}

	@Test
	public void scaleImageGivesExactlyTheSizeAskedForAndKeepsAlpha() {
		RunningApp.midlet();
		// Scaling 2x1 to 4x3 maps x to x*2/4 and every row to source row 0, so x 1 reads the
		// opaque green pixel and x 2 reads the transparent one, keeping alpha 0.
		int[] pixels = { 0xFF00FF00, 0x00000000 };
		Image scaled = Screen.scaleImage(Image.createRGBImage(pixels, 2, 1, true), 4, 3);
		assertEquals(4, scaled.getWidth());
		assertEquals(3, scaled.getHeight());
		int[] row = new int[4];
		scaled.getRGB(row, 0, 4, 0, 2, 4, 1);
		assertEquals(0xFF00FF00, row[1]);
		assertEquals(0, row[2] >>> 24);
	}
}
