/*
 * These tests drive the game screen in the emulator: they record takes and check the saved WAV
 * files, sample paints to see the sprites change, walk the pause and help overlays with keys, and
 * check that a running take is saved when the game is paused. Each test enters through the save
 * form under its own file name, so the files it checks don't mix.
 */
package com.evdavel.essentials;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.BannerAd;
import org.junit.Test;

import unnamed.GameScreen;
import unnamed.Screen;

public class GameTest
{
	/**
	 * The emulator keeps the file root c under the user's home directory, which is where the first
	 * root's files land.
	 */
	private static File recording(String name) {
		return new File(System.getProperty("user.home"), ".microemulator/filesystem/c/" + name + ".wav");
	}

	/**
	 * Both halves are sent, because the game acts on some keys when pressed and on others when
	 * released.
	 */
	private static void press(GameCanvas game, int keyCode) {
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
	}

	/** Records a take of the given length and returns the saved file's bytes. */
	private static byte[] take(String name, long millis) throws Exception {
		Midlet m = RunningApp.atGame(name);
		// gameState goes 1 before recording, 2 while recording and 4 after the second FIRE; a
		// third FIRE leads to the menu.
		assertEquals(1, GameScreen.gameState);
		press(m.cg, -5);
		assertEquals(2, GameScreen.gameState);
		Thread.sleep(millis);
		press(m.cg, -5);
		assertEquals(4, GameScreen.gameState);
		press(m.cg, -5);
		RunningApp.waitForScreen(Midlet.MENU_SCREEN);
		return Files.readAllBytes(recording(name).toPath());
	}

	@Test
	public void recordButtonSavesTheTakeAsAWavThenGoesToTheMenu() throws Exception {
		byte[] shortTake = take("short", 100);
		byte[] longTake = take("long", 600);
		assertEquals("RIFF", new String(shortTake, 0, 4));
		assertEquals("WAVE", new String(shortTake, 8, 4));
		// In the 44-byte header the data chunk id sits at offset 36 and its length, little-endian,
		// at offset 40. Only the three low bytes are read, which covers lengths under 16 MiB. A
		// 5044-byte file must report 5000.
		assertEquals("data", new String(longTake, 36, 4));
		int dataLength = (longTake[40] & 0xFF) | (longTake[41] & 0xFF) << 8 | (longTake[42] & 0xFF) << 16;
		assertEquals(longTake.length - 44, dataLength);
		// The long take runs 500 ms longer and must add more than 3000 bytes.
		assertTrue(longTake.length > shortTake.length + 3000);
	}

	@Test
	public void backgroundSpeakersDiscoAndDancerAnimate() throws Exception {
		Midlet m = RunningApp.atGame("dance");
		List<Set<Object>> seen = new ArrayList<>();
		for (int i = 0; i < 5; ++i)
			seen.add(new HashSet<>());
		// Forty samples 50 ms apart cover about two seconds. Each of the five sprites at draw
		// positions 1 to 5 must show at least two different values. A sprite drawn through
		// drawRegion is recorded as its source corner, so a new frame gives a new string.
		for (int sample = 0; sample < 40; ++sample) {
			// drawn: background, disco A and B, speakers C and D, dancer, record, pause
			List<Object> drawn = RunningApp.drawn(m.cg::paint);
			for (int i = 0; i < 5; ++i)
				seen.get(i).add(drawn.get(i + 1));
			Thread.sleep(50);
		}
		for (int i = 0; i < 5; ++i)
			assertTrue("sprite " + i + " stood still: " + seen.get(i), seen.get(i).size() > 1);
	}

	@Test
	public void pauseAndHelpOverlaysMoveBetweenRowsAndButtons() throws Exception {
		Midlet m = RunningApp.atGame("overlay");
		// The right soft key opens the second overlay; FIRE there returns to the game with its
		// state back on STATE_MENU.
		press(m.cg, -7);
		assertEquals(GameCanvas.STATE_PAUSE_HELP_TWO, GameCanvas.currentState);
		press(m.cg, -5);
		RunningApp.waitForScreen(Midlet.GAME_SCREEN);
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);

		// The left soft key opens the first overlay. UP twice reaches the row whose FIRE clicks
		// the banner ad.
		press(m.cg, -6);
		assertEquals(GameCanvas.STATE_PAUSE_HELP_ONE, GameCanvas.currentState);
		BannerAd.lastClicked = null;
		press(m.cg, -1);
		press(m.cg, -1);
		press(m.cg, -5);
		assertEquals("http://adhost.example/", BannerAd.lastClicked);
		press(m.cg, -2);
		press(m.cg, -2);
		// Standard output is captured around RIGHT so that any printed ERROR fails the test; RIGHT
		// then shows Menu and LEFT shows Retry.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			press(m.cg, -4);
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString(), printed.toString().contains("ERROR"));
		assertTrue(RunningApp.drawn(m.cg::paint).contains("Menu"));
		press(m.cg, -3);
		assertTrue(RunningApp.drawn(m.cg::paint).contains("Retry"));
		press(m.cg, -4);
		press(m.cg, -5);
		RunningApp.waitForScreen(Midlet.MENU_SCREEN);
	}

	@Test
	public void pauseByTapOrSoftKeySavesTheRunningTakeAndTheNextVisitStartsAfresh() throws Exception {
		Midlet m = RunningApp.atGame("tapped");
		// A tap one pixel above the bottom ad strip in the middle starts recording; a later tap in
		// the bottom-left corner pauses.
		m.cg.pointerPressed(Screen.width / 2, Screen.height - Midlet.AdHeight - 1);
		assertEquals(2, GameScreen.gameState);
		Thread.sleep(200);
		m.cg.pointerReleased(0, Screen.height - 1);
		assertEquals(GameCanvas.STATE_PAUSE_HELP_ONE, GameCanvas.currentState);
		// The file must hold more than the 44-byte header plus 1000 bytes, so the running take was
		// saved when the game paused.
		assertTrue(recording("tapped").length() > 44 + 1000);
		m = RunningApp.atGame("keyed");
		// Entering the game again starts at state 1, not in the middle of the earlier take.
		assertEquals(1, GameScreen.gameState);
		press(m.cg, -5);
		Thread.sleep(200);
		press(m.cg, -6);
		assertEquals(GameCanvas.STATE_PAUSE_HELP_ONE, GameCanvas.currentState);
		assertTrue(recording("keyed").length() > 44 + 1000);
	}
}
