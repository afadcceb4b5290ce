/*
 * Full-screen canvas that draws and drives the game's menu screen and two pause-help overlays,
 * choosing what to paint and where input goes from the static currentState. The constructor builds
 * the GameScreen and both PauseMenu2 objects, stores the canvas size in Screen, lays out the
 * menus, and then loads their sprites. releaseImages drops those sprites and loadImages rebuilds
 * them. start resets both menus and launches a Timer running GameTimerTask every frameDelay ms,
 * and refresh advances the menu screen and forces a synchronous repaint. In the pause states a key
 * press moves the row or records a side, and the matching release then acts on that side or fires
 * the selection.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameScreen;
import unnamed.PauseMenu2;
import unnamed.Screen;

public final class GameCanvas extends Canvas
{

	public Midlet midlet;

	//state of the game
	public static int STATE_MENU = 2;
	/**
	 * Pause-overlay states: in each one the menu screen is still painted, with one PauseMenu2
	 * drawn on top, and that menu receives the input.
	 */
	public static int STATE_PAUSE_HELP_ONE = 3;
	public static int STATE_PAUSE_HELP_TWO = 4;

	/**
	 * Starts at 0, which matches none of the three states, so paint draws only the background and
	 * input reaches nothing until start sets STATE_MENU.
	 */
	public static int currentState = 0;

	// A timer that handles the frame switch
	private Timer timer = null;
	/**
	 * Period in ms between timer ticks. It is read only when startTimer creates a new Timer, so a
	 * change takes effect after the next stopTimer/startTimer pair.
	 */
	public static int frameDelay = 50;

	public Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

	public GameScreen menuScreen;
	private PauseMenu2 pauseHelpOne;
	private PauseMenu2 pauseHelpTwo;
	/**
	 * True from releaseImages until the next loadImages completes. While it is set, paint takes
	 * the text branch instead of drawing the menus.
	 */
	private boolean imagesDumped;

	protected final void sizeChanged(int w, int h) {
		// Hands both the stored old size and the new size to Screen.updateSize. The stored
		// Screen.width/height are not overwritten here.
		Screen.updateSize(Screen.width, Screen.height, w, h);
	}

	public GameCanvas(Midlet m) {

		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);


		// Full-screen mode is switched on before the getWidth/getHeight reads below, so the stored
		// size is the whole display area.
		setFullScreenMode(true);
		midlet = m;
		menuScreen = new GameScreen(this);
		pauseHelpOne = new PauseMenu2(this);
		pauseHelpTwo = new PauseMenu2(this);

	 	Screen.width = getWidth();
		Screen.height = getHeight();
		
		// Layout runs only after Screen.width/height hold this canvas's size. loadImages comes
		// last because it reads the menus' columns and rows as well as that size.
		pauseHelpOne.refreshLayout();
		pauseHelpTwo.refreshLayout();

		loadImages();
	}
      
    public final void loadImages()
    {
            try{

		// Any exception that is not an IOException from the GameScreen load or the scaling falls
		// to the outer catch. That skips the remaining steps and leaves imagesDumped unchanged.
		menuScreen.loadImages();

		try {
			int shortSide;
			int longSide;
			// Sprite sizes depend on orientation, so the short and long sides are chosen from the
			// current Screen size rather than from width and height directly.
			if (Screen.width > Screen.height) {
				shortSide = Screen.height;
				longSide = Screen.width;
			} else {
				shortSide = Screen.width;
				longSide = Screen.height;
			}
			// Small icons use cells of 10% of the long side. On a 240x320 screen,
			// (int)(320*0.1)=32, so the sheet is scaled to 32*columns by 32*rows.
			Image image = Screen.scaleImage(Image.createImage("/images/game/game_Pause/menuicons1.png"),
					(int) (longSide * 0.1) * pauseHelpOne.columns, (int) (longSide * 0.1) * pauseHelpOne.rows);
			// Dividing the scaled sheet by columns and rows makes each sprite frame exactly one
			// grid cell, for example 32x32.
			pauseHelpOne.idleSprite = new Sprite(image, image.getWidth() / pauseHelpOne.columns, image.getHeight() / pauseHelpOne.rows);
			// the large icons fill the short side minus the ad bars and the small icons
			int iconSize = shortSide - 2 * Midlet.AdHeight - 2 * pauseHelpOne.idleSprite.getHeight();
			Image largeImage = Screen.scaleImage(Image.createImage("/images/game/game_Pause/menuicons.png"),
					iconSize * pauseHelpOne.columns, iconSize * pauseHelpOne.rows);
			pauseHelpOne.selectedSprite = new Sprite(largeImage, largeImage.getWidth() / pauseHelpOne.columns, largeImage.getHeight() / pauseHelpOne.rows);
			System.out.println("GAME HELP GET IMAGE");
		} catch (IOException e) {
			System.out.println("ERROR GAME HELP GET IMAGE");
		}

		// Each menu has its own try block, so a missing image for the first menu does not stop the
		// second from loading.
		try {
			int shortSide;
			int longSide;
			if (Screen.width > Screen.height) {
				shortSide = Screen.height;
				longSide = Screen.width;
			} else {
				shortSide = Screen.width;
				longSide = Screen.height;
			}
			Image image = Screen.scaleImage(Image.createImage("/images/game/game_Pause/menuicons1.png"),
					(int) (longSide * 0.1) * pauseHelpTwo.columns, (int) (longSide * 0.1) * pauseHelpTwo.rows);
			pauseHelpTwo.idleSprite = new Sprite(image, image.getWidth() / pauseHelpTwo.columns, image.getHeight() / pauseHelpTwo.rows);
			// the large icons fill the short side minus the ad bars and the small icons
			int iconSize = shortSide - 2 * Midlet.AdHeight - 2 * pauseHelpTwo.idleSprite.getHeight();
			Image largeImage = Screen.scaleImage(Image.createImage("/images/game/game_Pause/menuicons.png"),
					iconSize * pauseHelpTwo.columns, iconSize * pauseHelpTwo.rows);
			pauseHelpTwo.selectedSprite = new Sprite(largeImage, largeImage.getWidth() / pauseHelpTwo.columns, largeImage.getHeight() / pauseHelpTwo.rows);
			System.out.println("GAME HELP GET IMAGE");
		} catch (IOException e) {
			System.out.println("ERROR GAME HELP GET IMAGE");
		}

		// Reached even when an inner IOException was caught, so painting resumes with whatever
		// sprites were created.
		imagesDumped = false;
		System.out.println("LOADED CANVAS GAME IMAGE");
            }
            catch(Exception e){		
                System.out.println("CANVAS GAME IMAGE ERROR");
            }
    }

	public final void releaseImages()
	{
		// The timer is cancelled first, and imagesDumped is set before any sprite is nulled, so a
		// paint arriving now takes the text branch instead of the menus.
		stopTimer();
		imagesDumped = true;
		menuScreen.releaseImages();

		pauseHelpOne.selectedSprite = null;
		pauseHelpOne.idleSprite = null;
		System.out.println("DUMPED GAME HELP IMAGE");

		pauseHelpTwo.selectedSprite = null;
		pauseHelpTwo.idleSprite = null;
		System.out.println("DUMPED GAME HELP IMAGE");

		System.out.println("DUMPED GAME IMAGES");
	}

	/**
	 * Re-reads the size, then puts both menus back on row 1, column 0, with no tap zone, the record
	 * button back on its first state, and enters STATE_MENU.
	 */
	public final void start()
	{
		Screen.height = getHeight();
		Screen.width = getWidth();

		pauseHelpOne.row = 1;
		pauseHelpOne.selectedButton = 0;
		pauseHelpOne.touchDirection = 0;

		pauseHelpTwo.row = 1;
		pauseHelpTwo.selectedButton = 0;
		pauseHelpTwo.touchDirection = 0;
		GameScreen.gameState = 1;


		currentState = STATE_MENU;
		// startTimer does nothing when a timer already exists, so calling start again does not
		// stack a second task.
		startTimer();
	}

	 public final void startTimer()
	 {
		if (timer == null) {
			timer = new Timer();
			// The first tick comes after 100 ms, then one tick every frameDelay ms, measured from
			// the end of the previous run (fixed-delay scheduling).
			timer.schedule(new GameTimerTask(this), 100, frameDelay);
		}
	 }

    public final void stopTimer()
    {
    	if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so the field is nulled to let startTimer
			// create a fresh one.
			timer = null;
		}
    }

	protected final void paint(Graphics g)
	{
		// The whole screen is cleared to white every frame before anything is drawn.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Screen.width, Screen.height);

                // The menus are drawn only when the size is supported and the images are loaded.
                // Otherwise the two text lines below are shown.
                if(Screen.sizeSupported && imagesDumped == false)
                {
                            if  (currentState == STATE_MENU)
                            menuScreen.paintScreen(g);

                            else if  (currentState == STATE_PAUSE_HELP_ONE){
                                // The menu screen is drawn first, so the pause menu appears on top
                                // of it.
                                menuScreen.paintScreen(g);
                                pauseHelpOne.paintMenu(g);
                            }

                            else if  (currentState == STATE_PAUSE_HELP_TWO){
                                menuScreen.paintScreen(g);
                                pauseHelpTwo.paintMenu(g);
                            }
            }else{
                    g.setColor(0, 0, 0);
                    g.drawString("SIZE", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BOTTOM);
                    // The first line is bottom-anchored at the vertical centre, and the second is
                    // top-anchored one large-font height below it, leaving a line-high gap between
                    // them.
                    g.drawString("NOT SUPPORTED", getWidth()/2, getHeight()/2 + (midlet.fontBoldL.getHeight()), Graphics.HCENTER | Graphics.TOP);
            }

    }

    //===============================================
    //Key Pressed
    //===============================================

    protected final void keyPressed(int keyCode)
	 {
            // Nothing is handled on press in STATE_MENU; the menu screen receives its keys on
            // release instead.
            if(Screen.sizeSupported)
            {
                if (currentState == STATE_MENU) {

		}
                else if (currentState == STATE_PAUSE_HELP_ONE) {

		switch (keyCode){
		case -5: //FIRE
                    break;

                case -6: //SOFTKEY BUTTON
                    break;

                case -7: //SOFTKEY BUTTON
                    break;

                // row stays within startIndex..lastRow. With 1..3, UP from 1
                // wraps to 3 and DOWN from 3 wraps to 1.
                case -1: //UP

			{
				// move the selection up
				pauseHelpOne.row = pauseHelpOne.row - 1;
				// wrap around to the last button
				if (pauseHelpOne.row < pauseHelpOne.startIndex)
					pauseHelpOne.row = pauseHelpOne.lastRow;
			}
			break;

                case -2: // DOWN
			{
				// move the selection down
				pauseHelpOne.row = pauseHelpOne.row + 1;
				// wrap around to the first button
				if (pauseHelpOne.row > pauseHelpOne.lastRow)
					pauseHelpOne.row = pauseHelpOne.startIndex;
			}
			break;

                case -3: //LEFT
                        // Records which side was pressed; the matching release calls selectPrevious or
                        // selectNext.
                        pauseHelpOne.touchDirection = 1;
			break;

                case -4: // RIGHT
                        // 1 marks left and 2 marks right. keyReleased acts on the key code itself
                        // rather than reading this value.
                        pauseHelpOne.touchDirection = 2;
			break;
		  }
		}
                else if (currentState == STATE_PAUSE_HELP_TWO) {

		// Same handling as the first pause menu: UP and DOWN wrap the row within
		// startIndex..lastRow, and LEFT/RIGHT only record a side.
		switch (keyCode){
		case -5: //FIRE
                    break;

                case -6: //SOFTKEY BUTTON
                    break;

                case -7: //SOFTKEY BUTTON
                    break;

                case -1: //UP

			{
				// move the selection up
				pauseHelpTwo.row = pauseHelpTwo.row - 1;
				// wrap around to the last button
				if (pauseHelpTwo.row < pauseHelpTwo.startIndex)
					pauseHelpTwo.row = pauseHelpTwo.lastRow;
			}
			break;

                case -2: // DOWN
			{
				// move the selection down
				pauseHelpTwo.row = pauseHelpTwo.row + 1;
				// wrap around to the first button
				if (pauseHelpTwo.row > pauseHelpTwo.lastRow)
					pauseHelpTwo.row = pauseHelpTwo.startIndex;
			}
			break;

                case -3: //LEFT
                            pauseHelpTwo.touchDirection = 1;
			break;

                case -4: // RIGHT
                        pauseHelpTwo.touchDirection = 2;
			break;
		  }
		}
            }
    }

    //===============================================
    //Key Released
    //===============================================

    protected final void keyReleased(int keyCode)
    {
        if(Screen.sizeSupported)
        {
            // The menu screen handles keys only on release.
            if  (currentState == STATE_MENU)
                menuScreen.handleKey(keyCode);
            else if  (currentState == STATE_PAUSE_HELP_ONE) {
		switch (keyCode){

                case -1: //UP
			break;
                case -2: // DOWN
			break;

		case -3: //LEFT
                    // Left and right change the selection on release, after the press has recorded
                    // touchDirection.
                    pauseHelpOne.selectPrevious();
                    break;

                case -4: //RIGHT
                    pauseHelpOne.selectNext();
                    break;

                case -5: //FIRE
                    // FIRE activates the current selection on release; the press for FIRE does
                    // nothing.
                    pauseHelpOne.activate();
                    break;

                case -6: //SOFTKEY BUTTON
                    break;

                case -7: //SOFTKEY BUTTON
                    break;

                }
            }else if  (currentState == STATE_PAUSE_HELP_TWO) {
		switch (keyCode){

                case -1: //UP
			break;
                case -2: // DOWN
			break;

		case -3: //LEFT
                    pauseHelpTwo.selectPrevious();
                    break;

                case -4: //RIGHT
                    pauseHelpTwo.selectNext();
                    break;

                case -5: //FIRE
                    pauseHelpTwo.activate();
                    break;

                case -6: //SOFTKEY BUTTON
                    break;

                case -7: //SOFTKEY BUTTON
                    break;
                }
            }
        }
    }

    //===============================================
    //Touch Handling
    //===============================================

    protected final void pointerPressed(int x, int y)
	 {
	 	if(Screen.sizeSupported)
		{
			// The menu screen gets separate press and release calls. Each pause menu gets the same
			// handlePointer call on both press and release.
			if  (currentState == STATE_MENU)
				menuScreen.handlePress(x, y);
			else if  (currentState == STATE_PAUSE_HELP_ONE)
			{
				pauseHelpOne.handlePointer(x, y);
			}
			else if  (currentState == STATE_PAUSE_HELP_TWO)
			{
				pauseHelpTwo.handlePointer(x, y);
			}
		}
	 }

    protected final void pointerReleased(int x, int y)
	 {
	 	if(Screen.sizeSupported)
		{
			if  (currentState == STATE_MENU)
				menuScreen.handleRelease(x, y);
			else if  (currentState == STATE_PAUSE_HELP_ONE)
			{
				pauseHelpOne.handlePointer(x, y);
			}
			else if  (currentState == STATE_PAUSE_HELP_TWO)
			{
				pauseHelpTwo.handlePointer(x, y);
			}
		}
	 }

    protected final void hideNotify()
	 {
		// Both visibility hooks only defer to Canvas. The timer keeps running while the canvas is
		// hidden.
		super.hideNotify();
	 }

    protected final void showNotify()
	{
		super.showNotify();
	}

	public final void refresh() {
		// The menu screen advances only in STATE_MENU, but a repaint is requested in every state.
		if (currentState == STATE_MENU)
			menuScreen.update();
		repaint();
		// serviceRepaints blocks until the pending paint has finished, so each refresh's frame is
		// complete before the call returns.
		serviceRepaints();
	}
}
