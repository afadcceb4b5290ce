package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * The game's tick, scheduled every GameCanvas.frameDelay ms while the game screen runs.
 */
final class GameTimerTask extends TimerTask
{
	private GameCanvas canvas;

	GameTimerTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.refresh();
	}
}
