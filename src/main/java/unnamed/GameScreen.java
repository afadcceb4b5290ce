/*
 * Runs the play screen where the player records audio. loadImages scales every picture to the
 * screen size and builds the sprites, held in an AnimationSet and a SpriteHolder. paintScreen and
 * update then use those sprites each frame, so loadImages has to run first. The key and pointer
 * handlers share the static gameState: the record button moves it from 1 to 2 to 4, starting the
 * recorder with the text from the host midlet's tfild each time, and then returns to the menu. The
 * pause key and the pause corner set GameCanvas.currentState to a pause state and stop the
 * recorder.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.Midlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen
{
    /**
     * Gives access to the midlet, for the recording text and for switching screens.
     */
    private GameCanvas gameHost;
    private AnimationSet backgroundLayer;
    // State of the record button, advanced on each press
    public static int gameState = 1;
    private SpriteHolder playerView;
    private Image pauseImage;
    public Sprite pauseSprite;
    private Image recordImage;
    private Sprite recordSprite;
    /**
     * record.png holds three frames in one row: frame 0 is idle, and the handlers set frames 1 and
     * 2 as gameState reaches 2 and 4.
     */
    private int recordFrameCount;
    private int recordRows;
    private AudioRecorder recorder;
    
    public GameScreen(final GameCanvas gameHost) {
        recordFrameCount = 3;
        recordRows = 1;
        this.gameHost = gameHost;
        backgroundLayer = new AnimationSet();
        playerView = new SpriteHolder();
        recorder = new AudioRecorder();
    }
    
    public final void loadImages() {
        try {
            // An IOException here only skips the background sprites, because this inner catch
            // handles it and loading goes on with the record button.
            try {
                (backgroundLayer).frameImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/bg1.png"), Screen.width, Screen.height);
                (backgroundLayer).bgImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/speeker.png"), 6 * (int)(Screen.width * 0.25), 1 * (int)(Screen.height * 0.3125));
                (backgroundLayer).spriteC= new Sprite((backgroundLayer).bgImage, (backgroundLayer).bgImage.getWidth() / 6, (backgroundLayer).bgImage.getHeight());
                (backgroundLayer).spriteD= new Sprite((backgroundLayer).bgImage, (backgroundLayer).bgImage.getWidth() / 6, (backgroundLayer).bgImage.getHeight());
                (backgroundLayer).spriteC.setFrameSequence((backgroundLayer).seqA);
                (backgroundLayer).spriteD.setFrameSequence((backgroundLayer).seqB);
                (backgroundLayer).overlayImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/disco.png"), 3 * (int)(Screen.width * 0.20833333333333337), 1 * (int)(Screen.height * 0.15625));
                (backgroundLayer).spriteA= new Sprite((backgroundLayer).overlayImage, (backgroundLayer).overlayImage.getWidth() / 3, (backgroundLayer).overlayImage.getHeight());
                (backgroundLayer).spriteB = new Sprite((backgroundLayer).overlayImage, (backgroundLayer).overlayImage.getWidth() / 3, (backgroundLayer).overlayImage.getHeight());
                (backgroundLayer).spriteA.setFrameSequence((backgroundLayer).seqC);
                (backgroundLayer).spriteB.setFrameSequence((backgroundLayer).seqC);
            }
            catch (IOException ex) {
                // A failure here leaves some AnimationSet sprites unbuilt, and paintScreen and
                // update dereference all four of them.
                System.out.println("BACKGROUND GETIMAGES ERROR");
            }
            // Each record frame is half the screen wide. On a 240x320 screen the sheet is 3*120 by
            // 50, which gives 120x50 frames.
            recordImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/record.png"), recordFrameCount * (int)(Screen.width * 0.5), recordRows * (int)(Screen.height * 0.15625));
            recordSprite = new Sprite(recordImage, recordImage.getWidth() / recordFrameCount, recordImage.getHeight() / recordRows);
            // The pause sheet has two frames, and paintScreen only ever shows frame 0.
            pauseImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/pause.png"), 2 * (int)(Screen.width * 0.15416666666666667), 1 * (int)(Screen.height * 0.11875));
            pauseSprite = new Sprite(pauseImage, pauseImage.getWidth() / 2, pauseImage.getHeight());
            final SpriteHolder holder;
            // Both player frame sizes come from the screen height: 0.4167*h wide and 0.5*h high,
            // so about 133x160 on a 320-high screen.
            try {
            	(holder = this.playerView).image = Screen.scaleImage(Image.createImage("/images/game/game_Play/pose1.png"), holder.columns * (int)(Screen.height * 0.4166666666666667), holder.rows * (int)(Screen.height * 0.5));
            	holder.altImage = Screen.scaleImage(Image.createImage("/images/game/game_Play/pose2.png"), holder.altColumns * (int)(Screen.height * 0.4166666666666667), holder.altRows * (int)(Screen.height * 0.5));
                holder.sprite = new Sprite(holder.image, holder.image.getWidth() / holder.columns, holder.image.getHeight() / holder.rows);
                holder.sprite.setFrameSequence(holder.frameSequence);
                System.out.println("PLAYER GET IMAGE");
            }
            catch (IOException ex2) {
                System.out.println("ERROR PLAYER GET IMAGE");
            }
            // Runs only if the record and pause images loaded, because an IOException from them
            // jumps to the outer catch and skips both the player sprites and this reset.
            recordSprite.setFrame(0);
            System.out.println("GAME HELP GET IMAGE");
            
        }
        catch (IOException ex3) {
            System.out.println("ERROR GAME HELP GET IMAGE");
           
            return;
        }
        return;
    }
    
    /**
     * Clears the background, record and player image fields, so loadImages must run again before
     * the next paintScreen, which draws frameImage directly.
     */
    public final void releaseImages() {
        (backgroundLayer).frameImage = null;
        System.out.println("DUMP BACKGROUND IMAGES");
        recordImage = null;
        final SpriteHolder holder;
        (holder = playerView).image = null;
        holder.altImage = null;
        System.out.println("DUMPED GAME IMAGES");
        System.out.println("DUMPED GAME HELP IMAGE");
    }
    
    /**
     * Draws back to front: the background, the disco sprites in the top corners, the speakers in
     * the bottom corners above the ad strip, the centred player, the record button, and then the
     * pause icon.
     */
    public final void paintScreen(final Graphics graphics) {
        final AnimationSet backgroundManager;
        graphics.drawImage((backgroundManager = backgroundLayer).frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        backgroundManager.spriteA.setPosition(backgroundManager.spriteA.getWidth() / 4, 10);
        // spriteB is placed with spriteA's width, which matches because both are cut from the same
        // overlayImage.
        backgroundManager.spriteB.setPosition(Screen.width - backgroundManager.spriteA.getWidth(), 0);
        backgroundManager.spriteA.paint(graphics);
        backgroundManager.spriteB.paint(graphics);
        // Sits on top of the ad strip. With height 320, a speaker height of 100 and AdHeight 50, y
        // = 170.
        backgroundManager.spriteC.setPosition(0, Screen.height - (backgroundManager.bgImage.getHeight() + Midlet.AdHeight));
        backgroundManager.spriteC.paint(graphics);
        backgroundManager.spriteD.setPosition(Screen.width - backgroundManager.spriteC.getWidth(), Screen.height - (backgroundManager.bgImage.getHeight() + Midlet.AdHeight));
        backgroundManager.spriteD.paint(graphics);
        final SpriteHolder holder;
        (holder = this.playerView).sprite.setPosition(Screen.width / 2 - holder.sprite.getWidth() / 2, Screen.height / 2 - holder.sprite.getHeight() / 2);
        holder.sprite.paint(graphics);
        // Centred just above the ad strip. On 240x320 with AdHeight 50 it is at (60, 220), the
        // same box that handlePress tests.
        recordSprite.setPosition(Screen.width / 2 - recordSprite.getWidth() / 2, Screen.height - (Midlet.AdHeight + recordSprite.getHeight()));
        recordSprite.paint(graphics);
        pauseSprite.setFrame(0);
        // The pause icon starts at the top of the ad strip on the left, where handleRelease looks
        // for a release.
        pauseSprite.setPosition(0, Screen.height - Midlet.AdHeight);
        pauseSprite.paint(graphics);
    }
    
    /**
     * Key codes -1 to -4 are ignored, -5 drives the record button, and -6 and -7 switch to the
     * pause states and stop the recording.
     */
    public final void handleKey(final int keyCode) {
        switch (keyCode) {
             case -2: {
                 return;
             }
             case -3: {
                 return;
             }
             case -4: {
                 return;
            }
            case -1: {
                return;
            }
            case -7: {
                GameCanvas.currentState = GameCanvas.STATE_PAUSE_HELP_TWO;
                recorder.stopRecording();
                return;
            }
            case -6: {
                GameCanvas.currentState = GameCanvas.STATE_PAUSE_HELP_ONE;
                recorder.stopRecording();
                return;
            }
            // Follows the same sequence as a touch on the record button, but it uses applyFrames
            // and leaves gameState at 4; GameCanvas.start puts it back on the next visit.
            case -5: {
                // From state 1 to 2, the button shows frame 1 and the background and player are
                // reset before recording starts.
                if (GameScreen.gameState == 1) {
                    GameScreen.gameState = 2;
                    recordSprite.setFrame(1);
                    backgroundLayer.applyFrames();
                    playerView.createSprite();
                    recorder.startRecording(gameHost.midlet.tfild.getString());
                    return;
                }
                // The second press goes on to state 4 and calls startRecording again with the
                // current text.
                if (GameScreen.gameState == 2) {
                    GameScreen.gameState = 4;
                    recordSprite.setFrame(2);
                    backgroundLayer.applyFrames();
                    playerView.createSprite();
                    recorder.startRecording(gameHost.midlet.tfild.getString());
                    return;
                }
                if (GameScreen.gameState == 4) {
                    gameHost.midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
                    return;
                }
                // Other gameState values, such as 3, do nothing here.
                break;
            }
        }
    }
    
    /**
     * Presses count only while Screen.pressEnabled is set and above the ad
     * strip, and the hit test is strictly inside the record sprite.
     */
    public final void handlePress(final int x, final int y) {
        if (Screen.pressEnabled && y <= Screen.height - Midlet.AdHeight) {
            // The edges are exclusive. On 240x320 with AdHeight 50, x must lie in (60, 180) and y
            // in (220, 270).
            if (x < Screen.width / 2 + recordSprite.getWidth() / 2 && x > Screen.width / 2 - recordSprite.getWidth() / 2 && y < Screen.height - Midlet.AdHeight && y > Screen.height - (Midlet.AdHeight + recordSprite.getHeight())) {
                if (GameScreen.gameState == 1) {
                    GameScreen.gameState = 2;
                    recordSprite.setFrame(1);
                    backgroundLayer.applyFrames();
                    playerView.createSprite();
                    recorder.startRecording(gameHost.midlet.tfild.getString());
                    return;
                }
                if (GameScreen.gameState == 2) {
                    GameScreen.gameState = 4;
                    recordSprite.setFrame(2);
                    backgroundLayer.applyFrames();
                    playerView.createSprite();
                    recorder.startRecording(gameHost.midlet.tfild.getString());
                    return;
                }
                if (GameScreen.gameState == 4) {
                    // Resets gameState to 1 before leaving for the menu, so the next visit starts
                    // at the idle button.
                    GameScreen.gameState = 1;
                    gameHost.midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
                    return;
                }
            }
        }
    }
    
    /**
     * Ignores Screen.pressEnabled and reacts to a release in the square AdHeight wide at the
     * bottom left. With AdHeight 50 on a 320-high screen that means x < 50 and y > 270, which
     * covers the pause icon.
     */
    public final void handleRelease(final int x, final int y) {
        if(x < Midlet.AdHeight && y > Screen.height-Midlet.AdHeight ){
        	GameCanvas.currentState = GameCanvas.STATE_PAUSE_HELP_ONE;
            recorder.stopRecording();
        }
    }
    
    /**
     * Called once per tick. The disco sprites step every tick, and the speakers step once every
     * frameDelay ticks.
     */
    public final void update() {
        final AnimationSet backgroundManager;
        ++(backgroundManager = backgroundLayer).index;
        // The test is an equality, so index must start below frameDelay, or the speakers would
        // never step.
        if ( (backgroundManager).index == (backgroundManager).frameDelay) {
        	(backgroundManager).index = 0;
            // The speakers move only in states 1 and 3, so they stay still during recording states
            // 2 and 4.
            if (GameScreen.gameState == 1 || GameScreen.gameState == 3) {
            	( backgroundManager).spriteC.nextFrame();
            	( backgroundManager).spriteD.nextFrame();
            }
        }
        (backgroundManager).spriteA.nextFrame();
        (backgroundManager).spriteB.nextFrame();
        final SpriteHolder holder;
        // The player steps one frame every frameCount ticks.
        if (++(holder = this.playerView).currentFrame == holder.frameCount) {
            holder.currentFrame = 0;
            holder.sprite.nextFrame();
            // getFrame gives the index in the current sequence. At index 5 the sprite swaps to
            // alternateSequence, and setFrameSequence resets the index to 0.
            if (holder.sprite.getFrame() == 5) {
                holder.sprite.setFrameSequence(holder.alternateSequence);
            }
        }
    }
}
