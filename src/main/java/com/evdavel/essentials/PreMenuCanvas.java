package com.evdavel.essentials;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

/**
 * Splash screen. ScreenTransitionTask loads splashImage; a few ScreenTickTask ticks later the
 * splash moves on to the menu by itself.
 */
public final class PreMenuCanvas extends Canvas
{
	public Midlet midlet;
	public Image splashImage;
	public boolean loading = true;
	private int ticks;

	public PreMenuCanvas(Midlet m) {
		midlet = m;
		setFullScreenMode(true);
	}

	public final void prepare() {
		ticks = 0;
	}

	/**
	 * Called on every ScreenTickTask tick while the splash shows; the third tick after the splash
	 * is loaded goes on to the menu.
	 */
	public final void tick() {
		if (!loading && ++ticks == 3) {
			midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
		}
	}

	protected final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Screen.width, Screen.height);
		if (loading) {
			g.setColor(0, 0, 0);
			g.setFont(midlet.fontBoldM);
			g.drawString("LOADING...", Screen.width / 2, Screen.height / 2, Graphics.HCENTER | Graphics.BASELINE);
		} else {
			g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		midlet.ShowAd(g, 0);
		midlet.ShowAd(g, 2);
	}
}
