package com.evdavel.essentials;

import unnamed.LockData;

/**
 * The modes of the chosen level; an open one leads to the SAVE FILE form, back to the levels.
 */
public final class ModeCanvas extends LevelCanvas
{
	public ModeCanvas(Midlet m) {
		super(m);
	}

	void loadLocks() {
		LockData.loadModeLocks();
	}

	int buttonCount() {
		return LockData.modeCount;
	}

	String label(int i) {
		return "MODE " + (i + 1);
	}

	boolean locked(int i) {
		return LockData.modeLocks[LockData.currentLevel][i] == 0;
	}

	void open(int i) {
		LockData.setCurrentMode(i);
		midlet.Display_Canvas_from();
	}

	void back() {
		midlet.Display_Canvas_Level();
	}

	String title() {
		return "SELECT MODE";
	}
}
