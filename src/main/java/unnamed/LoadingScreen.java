package unnamed;

import com.evdavel.essentials.Midlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The "memory cleaner": frees what the next screen doesn't need, shows the loading image and a
 * bar while ScreenTransitionTask loads that screen, then hands over to it.
 */
public final class LoadingScreen extends Canvas
{
    public Midlet midlet;
    public int progress = 10;
    public Timer timer;
    // The screen shown once loading ends
    public static int screenState;

    public LoadingScreen(final Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScreenTransitionTask(this), 100, 50);
        }
    }

    public final void finishLoading(final int screen) {
        screenState = screen;
        if (screen != Midlet.GAME_SCREEN) {
            midlet.cg.releaseImages();
        }
    }

    protected final void paint(final Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (midlet.I_loading != null) {
            g.drawImage(midlet.I_loading, Screen.width / 2, Screen.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, Screen.height * 3 / 4, progress, 6);
    }
}
