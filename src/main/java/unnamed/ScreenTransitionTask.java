/*
 * Advances a LoadingScreen's progress bar on timer ticks. The first tick jumps to half the width,
 * loads the images of the screen chosen by LoadingScreen.screenState on the timer thread, and sets
 * progress to width minus 20. Later ticks add 4 until progress passes the width. The task then
 * shows that screen, resets progress to 10 and cancels the owner's timer.
 */
package unnamed;

import com.evdavel.essentials.PreMenuCanvas;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

final class ScreenTransitionTask extends TimerTask
{
    private LoadingScreen owner;
    
    ScreenTransitionTask(final LoadingScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        // Halfway through the progress bar, load the resources of the next screen
        if (owner.progress != Screen.width / 2 && owner.progress < Screen.width - 20) {
            owner.progress = Screen.width / 2;
            // The same screenState value chooses the loadImages call here and the Display_Canvas
            // call below, so the two chains must stay in step.
            if (LoadingScreen.screenState == 1) {
                final PreMenuCanvas preMenuManager = owner.midlet.cpm;
                try {
                    preMenuManager.splashImage = Screen.scaleImage(Image.createImage("/images/essentials/splash.png"), Screen.width, Screen.height);
                    System.out.println("LOADED PREMENU IMAGES");
                    // loading is cleared only after the splash image is set, so a failed load
                    // leaves it unchanged.
                    preMenuManager.loading = false;
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            else if (LoadingScreen.screenState == 2) {
            	owner.midlet.cm.loadImages();
            }
            else if (LoadingScreen.screenState == 4) {
            	owner.midlet.cls.loadImages();
            }
            else if (LoadingScreen.screenState == 3) {
            	owner.midlet.cg.loadImages();
            }
            else if (LoadingScreen.screenState == 5) {
            	owner.midlet.cms.loadImages();
            }
            owner.progress = Screen.width - 20;
        }
        if (owner.progress >= Screen.width - 20) {
            owner.progress += 4;
        }
        // Once the bar is full, show the next screen and stop the timer
        if (owner.progress > Screen.width) {
            if (LoadingScreen.screenState == 1) {
            	owner.midlet.Display_Canvas_PreMenu();
            }
            else if (LoadingScreen.screenState == 2) {
            	owner.midlet.Display_Canvas_Menu();
            }
            else if (LoadingScreen.screenState == 4) {
            	owner.midlet.Display_Canvas_Level();
            }
            else if (LoadingScreen.screenState == 3) {
            	owner.midlet.Display_Canvas_Game();
            }
            else if (LoadingScreen.screenState == 5) {
            	owner.midlet.Display_Canvas_Mode();
            }
            // Resetting to 10 lets the next transition pass the halfway test again.
            owner.progress = 10;
            // The null check and clearing the field keep a later tick from cancelling the same
            // timer twice.
            if (owner.timer != null) {
                owner.timer.cancel();
                owner.timer = null;
            }
        }
    }
}
