package com.evdavel.essentials;

import javax.microedition.lcdui.Graphics;

import unnamed.LockData;
import unnamed.Screen;

/**
 * One button per level from LockData; a locked one is refused, an open one leads to its modes.
 * The back button (bottom-left) and the right soft key return to the menu.
 */
public class LevelCanvas extends MenuCanvas
{
	public LevelCanvas(Midlet m) {
		super(m);
	}

	void loadLocks() {
		LockData.loadLevelLocks();
	}

	int buttonCount() {
		return LockData.levelCount;
	}

	String label(int i) {
		return "LEVEL " + (i + 1);
	}

	boolean locked(int i) {
		return LockData.levelLocks[i] == 0;
	}

	void open(int i) {
		LockData.setCurrentLevel(i);
		midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
	}

	void back() {
		midlet.Display_Canvas_Menu();
	}

	String title() {
		return "SELECT LEVEL";
	}

	void drawTitle(Graphics g) {
		g.drawString(title(), Screen.width / 2, Midlet.AdHeight + Midlet.ExtraAdSpace, Graphics.HCENTER | Graphics.TOP);
	}

	protected void paint(Graphics g) {
		super.paint(g);
		g.drawImage(midlet.backButton, 0, Screen.height - Midlet.AdHeight, Graphics.TOP | Graphics.LEFT);
	}

	protected void pointerReleased(int x, int y) {
		if (x < Midlet.AdHeight && y > Screen.height - Midlet.AdHeight)
			back();
		else
			super.pointerReleased(x, y);
	}
}
