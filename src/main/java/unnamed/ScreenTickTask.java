/*
 * Each run reads the static Midlet.CURRENT_SCREEN and asks only that screen's canvas to repaint,
 * so hidden screens are not painted. The canvases come in once through the constructor. The memory
 * cleaner is read from the Midlet on each run instead.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.LevelCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.ModeCanvas;
import com.evdavel.essentials.PreMenuCanvas;

import java.util.TimerTask;

/**
 * The app-wide tick: repaints the canvas that Midlet.CURRENT_SCREEN names and lets the splash
 * count towards moving on to the menu.
 */
public final class ScreenTickTask extends TimerTask
{
    private Midlet midlet;
    private PreMenuCanvas preMenu;
    private MenuCanvas menu;
    private GameCanvas game;
    private LevelCanvas level;
    private ModeCanvas mode;

    public ScreenTickTask(final Midlet midlet, final PreMenuCanvas preMenu, final MenuCanvas menu, final GameCanvas game, final LevelCanvas level, final ModeCanvas mode) {
        this.midlet = midlet;
        this.preMenu = preMenu;
        this.menu = menu;
        this.game = game;
        this.level = level;
        this.mode = mode;
    }

    /**
     * repaint only asks for a paint, which MIDP performs later on its own thread. A screen value
     * not listed here, such as the save form's, does nothing.
     */
    public final void run() {
        switch (Midlet.CURRENT_SCREEN) {
            case Midlet.PREMENU_SCREEN:
                // The splash counts its tick before the repaint; its third tick after loading
                // moves it on to the menu.
                preMenu.tick();
                preMenu.repaint();
                break;
            case Midlet.MENU_SCREEN:
                menu.repaint();
                break;
            case Midlet.GAME_SCREEN:
                game.repaint();
                break;
            case Midlet.LEVEL_SCREEN:
                level.repaint();
                break;
            case Midlet.MODE_SCREEN:
                mode.repaint();
                break;
            case Midlet.MEMORYCLEANER_SCREEN:
                midlet.memoryCleaner.repaint();
                break;
        }
    }
}
