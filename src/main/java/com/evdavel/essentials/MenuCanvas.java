/*
 * The shared menu screen shows one button at a time, moved by the LEFT and RIGHT keys or by taps
 * on the arrows, and acted on by FIRE or by a tap inside its box. LevelCanvas and ModeCanvas
 * change the buttons only through the hooks loadLocks, buttonCount, label, locked, open, back and
 * drawTitle, which paint and the input handlers call. start must run before the screen is used so
 * the cursor and locks are fresh. loadImages must have run before any tap, because pointerReleased
 * reads the static arrowSprite even without a touch screen.
 */
package com.evdavel.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Screen;

/**
 * Main menu: the logo above one button at a time, Play or Exit, with arrows between them.
 * LevelCanvas and ModeCanvas are the same screen with other buttons and a back button.
 */
public class MenuCanvas extends Canvas
{
	// Two frames: 0 idle, 1 lit. PauseMenu2 draws it too.
	public static Sprite arrowSprite;
	public Midlet midlet;
	// The button shown
	public int cursor;
	// 1 while LEFT is held and 2 while RIGHT is held, lighting that arrow
	public int touchDirection;
	/**
	 * Index 0 leads to the levels and any other index ends the app, as open decides.
	 */
	private String[] buttonLabels = { "PLAY", "EXIT" };

	public MenuCanvas(Midlet m) {
		midlet = m;
		setFullScreenMode(true);
	}

	public void start() {
		// TouchPad is a static flag shared by the screens, set here from what this canvas reports.
		Midlet.TouchPad = hasPointerEvents();
		cursor = 0;
		touchDirection = 0;
		// Locks are reloaded on each start, so a lock opened in the record store shows the next
		// time the screen is entered.
		loadLocks();
	}

	public final void loadImages() {
		try {
			// The sheet is scaled to two square frames side by side: with AdHeight 40 the image is
			// 80x40 and each frame is 40x40. On an IOException the failure is only printed.
			Image image = Screen.scaleImage(Image.createImage("/images/essentials/arrow.png"), 2 * Midlet.AdHeight, Midlet.AdHeight);
			arrowSprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
			System.out.println("LOADED MENU IMAGES");
		} catch (IOException e) {
			System.out.println("MENU GET IMAGES ERROR");
		}
	}

	/**
	 * The main menu has no locks, so this hook does nothing.
	 */
	void loadLocks() {
	}

	int buttonCount() {
		return buttonLabels.length;
	}

	String label(int i) {
		return buttonLabels[i];
	}

	boolean locked(int i) {
		return false;
	}

	void open(int i) {
		if (i == 0)
			midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
		else
			midlet.exitApp();
	}

	/**
	 * The main menu has nowhere to go back to, so the right soft key does nothing here.
	 */
	void back() {
	}

	void drawTitle(Graphics g) {
		g.drawImage(midlet.I_Logo, Screen.width / 2, Midlet.AdHeight, Graphics.HCENTER | Graphics.TOP);
	}

	protected void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Screen.width, Screen.height);
		midlet.ShowAd(g, 0);
		midlet.ShowAd(g, 2);
		g.setColor(0, 0, 0);
		g.setFont(midlet.fontBoldL);
		drawTitle(g);
		int fontHeight = midlet.fontBoldL.getHeight();
		// The button box spans the middle half of the width and one font height above and below
		// the centre: with a 240x320 screen and a 20-pixel font it runs from x 60 to 180 and y 140
		// to 180, the same area pointerReleased tests.
		g.drawRect(Screen.width / 4, Screen.height / 2 - fontHeight, Screen.width / 2, 2 * fontHeight);
		g.drawString(locked(cursor) ? label(cursor) + " LOCKED" : label(cursor), Screen.width / 2, Screen.height / 2 - fontHeight / 2, Graphics.HCENTER | Graphics.TOP);
		if (Midlet.TouchPad) {
			// touchDirection 1 lights the left arrow, drawn mirrored, and 2 the right one
			for (int side = 1; side <= 2; ++side) {
				arrowSprite.setFrame(touchDirection == side ? 1 : 0);
				arrowSprite.setTransform(side == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE);
				arrowSprite.setPosition(side == 1 ? 0 : Screen.width - arrowSprite.getWidth(), Screen.height - Midlet.AdHeight - arrowSprite.getHeight());
				arrowSprite.paint(g);
			}
		}
	}

	/**
	 * The cursor is clamped, not wrapped: with two buttons and the cursor on 1, a step of +1 gives
	 * 2, which fails the check, so the cursor stays. The click sound is played even then.
	 */
	private void move(int step) {
		int next = cursor + step;
		if (next >= 0 && next < buttonCount())
			cursor = next;
		// The effect is stopped first, which rewinds it, so quick presses restart the click.
		midlet.sound.stop(4);
		midlet.sound.play(4);
	}

	/**
	 * A locked button is ignored; paint already adds LOCKED to its label.
	 */
	private void activate() {
		if (!locked(cursor))
			open(cursor);
	}

	/**
	 * Pressing only lights an arrow; the cursor moves on release.
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == -3)
			touchDirection = 1;
		else if (keyCode == -4)
			touchDirection = 2;
	}

	protected void keyReleased(int keyCode) {
		touchDirection = 0;
		switch (keyCode) {
		case -3: //LEFT
			move(-1);
			break;
		case -4: //RIGHT
			move(1);
			break;
		case -5: //FIRE
			activate();
			break;
		case -7: //SOFTKEY BUTTON
			back();
			break;
		}
	}

	/**
	 * Checks run in order: the top and bottom ad strips first, then the arrow band just above the
	 * bottom strip, then the button box. The comparisons are strict, so a tap on an edge falls
	 * through. With height 320, AdHeight 40 and arrow height 40, arrowTop is 240, and a tap at
	 * (10, 250) moves left.
	 */
	protected void pointerReleased(int x, int y) {
		int arrowTop = Screen.height - Midlet.AdHeight - arrowSprite.getHeight();
		int fontHeight = midlet.fontBoldL.getHeight();
		if (y < Midlet.AdHeight || y > Screen.height - Midlet.AdHeight)
			midlet.ClickAd();
		else if (y > arrowTop && x < arrowSprite.getWidth())
			move(-1);
		else if (y > arrowTop && x > Screen.width - arrowSprite.getWidth())
			move(1);
		else if (x > Screen.width / 4 && x < Screen.width * 3 / 4 && y > Screen.height / 2 - fontHeight && y < Screen.height / 2 + fontHeight)
			activate();
	}
}
