/*
 * These tests walk the menu, level, mode and save-form screens with key releases and taps,
 * checking which screen becomes current and what paint draws. Locks come from record stores that
 * the store helper writes, and showing a screen again reloads them.
 */
package com.evdavel.essentials;

import static org.junit.Assert.*;

import java.util.Collections;

import javax.microedition.rms.RecordStore;

import lib.BannerAd;
import org.junit.Test;

import unnamed.LockData;
import unnamed.Screen;

public class MenusTest
{
	/**
	 * Each key is its own record store, and the value is added as a record that RecordStoreReader
	 * reads back as text.
	 */
	private static void store(String key, String value) throws Exception {
		RecordStore store = RecordStore.openRecordStore(key, true);
		store.addRecord(value.getBytes(), 0, value.length());
		store.closeRecordStore();
	}

	@Test
	public void menuMovesBetweenPlayAndExitAndPlayOpensTheLevels() {
		Midlet m = RunningApp.atMenu();
		m.cm.keyReleased(-4);
		assertTrue(RunningApp.drawn(m.cm::paint).contains("EXIT"));
		m.cm.keyReleased(-3);
		assertTrue(RunningApp.drawn(m.cm::paint).contains("PLAY"));
		m.cm.keyReleased(-5);
		RunningApp.waitForScreen(Midlet.LEVEL_SCREEN);
	}

	@Test
	public void adStripsShowTheInHouseAdAndTapsMoveActAndClickTheAd() {
		Midlet m = RunningApp.atMenu();
		// The in-house ad is drawn twice, once for each ad strip.
		assertEquals(2, Collections.frequency(RunningApp.drawn(m.cm::paint), m.inHouseAd));
		// One pixel above the bottom strip lies in the arrow band, so the x coordinate alone picks
		// the arrow.
		int arrowY = Screen.height - Midlet.AdHeight - 1;
		m.cm.pointerReleased(Screen.width - 1, arrowY);
		assertEquals(1, m.cm.cursor);
		m.cm.pointerReleased(0, arrowY);
		assertEquals(0, m.cm.cursor);
		// y 1 falls in the top ad strip, so the tap clicks the ad rather than moving or acting.
		m.cm.pointerReleased(Screen.width / 2, 1);
		assertEquals("http://adhost.example/", BannerAd.lastClicked);
		m.cm.pointerReleased(Screen.width / 2, Screen.height / 2);
		RunningApp.waitForScreen(Midlet.LEVEL_SCREEN);
	}

	@Test
	public void levelOneOpensItsModesAndBackButtonsReturnOneScreen() {
		Midlet m = RunningApp.atMenu();
		m.Display_Canvas_Level();
		// FIRE on the first button opens level 1, stored as currentLevel 0. The right soft key
		// goes back to the levels, and a tap on the bottom-left back button goes back to the menu.
		m.cls.keyReleased(-5);
		RunningApp.waitForScreen(Midlet.MODE_SCREEN);
		assertEquals(0, LockData.currentLevel);
		m.cms.keyReleased(-7);
		RunningApp.waitForScreen(Midlet.LEVEL_SCREEN);
		m.cls.pointerReleased(0, Screen.height - 1);
		RunningApp.waitForScreen(Midlet.MENU_SCREEN);
	}

	@Test
	public void lockedLevelIsRefusedUntilTheRecordStoreOpensIt() throws Exception {
		Midlet m = RunningApp.atMenu();
		m.Display_Canvas_Level();
		// Level 2 starts locked, and FIRE leaves the level screen current.
		m.cls.keyReleased(-4);
		assertTrue(RunningApp.drawn(m.cls::paint).contains("LEVEL 2 LOCKED"));
		m.cls.keyReleased(-5);
		assertEquals(Midlet.LEVEL_SCREEN, Midlet.CURRENT_SCREEN);

		// Storing "1" under level_lock1 opens level 2 once the level screen is shown again and its
		// locks reload.
		store("level_lock1", "1");
		m.Display_Canvas_Level();
		m.cls.keyReleased(-4);
		m.cls.keyReleased(-5);
		RunningApp.waitForScreen(Midlet.MODE_SCREEN);
		assertEquals(1, LockData.currentLevel);
	}

	@Test
	public void openModeLeadsToTheSaveFormAndALockedOneIsRefused() {
		Midlet m = RunningApp.atMenu();
		LockData.setCurrentLevel(0);
		m.Display_Canvas_Mode();
		// Mode 2 is refused, and mode 1 leads to the SAVE FILE form.
		m.cms.keyReleased(-4);
		m.cms.keyReleased(-5);
		assertEquals(Midlet.MODE_SCREEN, Midlet.CURRENT_SCREEN);
		m.cms.keyReleased(-3);
		m.cms.keyReleased(-5);
		RunningApp.waitForScreen(Midlet.From_SCREEN);
	}

	@Test
	public void saveFormGoesToTheGameAndBackToTheMenu() throws Exception {
		Midlet m = RunningApp.atMenu();
		// The exit command returns to the menu, and the save command with a name leads to the
		// game.
		m.Display_Canvas_from();
		RunningApp.command(m, "exitCommand");
		RunningApp.waitForScreen(Midlet.MENU_SCREEN);
		m.Display_Canvas_from();
		m.tfild.setString("song");
		RunningApp.command(m, "saveCommand");
		RunningApp.waitForScreen(Midlet.GAME_SCREEN);
	}

	@Test
	public void onlyAStoredOneOpensALevelOrModeAndTheFirstAreAlwaysOpen() throws Exception {
		RunningApp.midlet();
		// For level 1: mode 0 stays open even though "0" is stored, "2" keeps mode 1 locked, and "
		// 1 " opens mode 2, so spaces around the value are accepted. Level 0, with nothing stored,
		// has only its first mode open.
		store("mode_lock10", "0");
		store("mode_lock11", "2");
		store("mode_lock12", " 1 ");
		LockData.loadModeLocks();
		assertArrayEquals(new int[] { 1, 0, 1 }, LockData.modeLocks[1]);
		assertArrayEquals(new int[] { 1, 0, 0 }, LockData.modeLocks[0]);
	}
}
