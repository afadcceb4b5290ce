/*
 * On the main menu, RIGHT moves to EXIT, and FIRE must end the MIDlet within the wait's time
 * limit.
 */
package com.evdavel.essentials;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitInTheMenuEndsTheMidlet() {
		Midlet m = RunningApp.atMenu();
		m.cm.keyReleased(-4);
		m.cm.keyReleased(-5);
		RunningApp.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != m);
	}
}
