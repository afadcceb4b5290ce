package lib;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AppLifecycle;

/**
 * Stand-in for the ad service's full-screen ad: it serves no ad and reaches no network. Like the
 * service, it starts the app it is made for (building it once per run), hands the screen back
 * after the mid billboard, and ends the app after the exit ad.
 */
public class FullScreenAd
{
    private static MIDlet built;
    private final MIDlet midlet;

    public FullScreenAd(MIDlet midlet, String id) {
        this.midlet = midlet;
        AppLifecycle app = (AppLifecycle) midlet;
        app.beginApp();
        if (built != midlet) {
            built = midlet;
            app.constructorMainApp();
        }
        app.startMainApp();
    }

    /** The mid billboard: no ad to show, so the app resumes at once. */
    public void show() {
        ((AppLifecycle) midlet).resumeMainApp();
    }

    public void resume(Displayable displayable) {
        Display.getDisplay(midlet).setCurrent(displayable);
    }

    /** The exit ad: no ad to show, so the app ends at once. */
    public void close() {
        midlet.notifyDestroyed();
    }
}
