package com.evdavel.essentials;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The test helper: starts the MIDlet once per test JVM in MicroEmulator's Headless host, hands
 * the tests the Midlet, waits for screens and reads what a canvas draws.
 */
public final class RunningApp
{
	private static Midlet midlet;
	private static boolean reachedMenu;

	public static synchronized Midlet midlet() {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl",
					"org.microemu.cldc.file.FileSystem", "com.evdavel.essentials.Midlet" });
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** The app on its menu: the first call waits for the start to get there. */
	public static Midlet atMenu() {
		if (reachedMenu)
			midlet().Display_Canvas_Menu();
		reachedMenu = true;
		return waitForScreen(Midlet.MENU_SCREEN);
	}

	/** Types the file name in the SAVE FILE form and saves it, which leads to the game. */
	public static Midlet atGame(String fileName) throws Exception {
		Midlet m = atMenu();
		m.Display_Canvas_from();
		m.tfild.setString(fileName);
		command(m, "saveCommand");
		return waitForScreen(Midlet.GAME_SCREEN);
	}

	/** The form's command of that name, as the host hands it on. */
	public static void command(Midlet m, String name) throws Exception {
		Field field = Midlet.class.getDeclaredField(name);
		field.setAccessible(true);
		m.commandAction((Command) field.get(m), m.form);
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the screen is current and shown. */
	public static Midlet waitForScreen(int screen) {
		Midlet m = midlet();
		waitUntil("screen " + screen, () -> Midlet.CURRENT_SCREEN == screen && shown() == shownFor(m, screen));
		return m;
	}

	public static Displayable shown() {
		return Display.getDisplay(midlet()).getCurrent();
	}

	/** The host shows a displayable a little after setCurrent: waits until it does. */
	public static void waitForShown(Displayable displayable) {
		waitUntil(displayable + " shown", () -> shown() == displayable);
	}

	private static Displayable shownFor(Midlet m, int screen) {
		switch (screen) {
		case Midlet.PREMENU_SCREEN: return m.cpm;
		case Midlet.MENU_SCREEN: return m.cm;
		case Midlet.GAME_SCREEN: return m.cg;
		case Midlet.LEVEL_SCREEN: return m.cls;
		case Midlet.MODE_SCREEN: return m.cms;
		case Midlet.MEMORYCLEANER_SCREEN: return m.memoryCleaner;
		default: return m.form;
		}
	}

	/** Runs a canvas's paint and returns the texts and images it drew. */
	public static List<Object> drawn(Consumer<Graphics> paint) {
		List<Object> drawn = new ArrayList<>();
		paint.accept(new Graphics() {
			public void setColor(int red, int green, int blue) {
			}

			public void setFont(Font font) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawRect(int x, int y, int w, int h) {
			}

			public void drawString(String text, int x, int y, int anchor) {
				drawn.add(text);
			}

			public void drawImage(Image image, int x, int y, int anchor) {
				drawn.add(image);
			}

			public void drawRegion(Image image, int x, int y, int w, int h, int transform, int xDest, int yDest, int anchor) {
				drawn.add("frame " + x + "," + y);
			}
		});
		return drawn;
	}
}
