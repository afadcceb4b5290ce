/*
 * MIDlet that owns every canvas of the app and switches between them, holding shared fonts, scaled
 * images, ad drawing and a save-file form. constructorMainApp has to run before startMainApp: it
 * builds the canvases, sizes the ad bar through initLayout, creates the game canvas, loads images
 * and assembles the form. startMainApp runs initLayout again, shows the screen named by the static
 * CURRENT_SCREEN, and starts a single ScreenTickTask every AppTimerSpeed ms. Each Display_Canvas_
 * method records the new screen in CURRENT_SCREEN and prepares or starts it before making it
 * current, while the Resume methods only switch the display. showMidBillboard remembers the
 * current displayable so that resumeMainApp can hand it back to the full-screen ad.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import lib.BannerAd;
import lib.FullScreenAd;
import unnamed.AppLifecycle;
import unnamed.LoadingScreen;
import unnamed.Screen;
import unnamed.ScreenTickTask;
import unnamed.SoundEffect;

public class Midlet extends MIDlet implements AppLifecycle, CommandListener {

    public static final int First_AD = 1;
    public static final int Second_AD = 2;
    /**
     * Reset to First_AD on every startMainApp.
     */
    public static int AD_STATE = First_AD;
    private Timer timer;
    /**
     * Period in ms of the app-wide ScreenTickTask. It is read only when startMainApp first creates
     * the timer.
     */
    public static int AppTimerSpeed = 500;
    /**
     * The initial 35 is replaced by initLayout with 10% of the screen height. GameCanvas subtracts
     * it twice when sizing its large icons.
     */
    public static int AdHeight = 35;
    public static int ExtraAdSpace = 5;
    /**
     * The displayable shown when showMidBillboard ran; resumeMainApp passes it back to the
     * full-screen ad.
     */
    public Displayable DisplayableMidWrapper;
    public static boolean logic = true;
    public Form form;
    public TextField tfild;
    private Command exitCommand;
    private Command saveCommand;

    @Override
    public void beginApp() {
    }

    //=====================================================================================
    public void commandAction (Command c, Displayable d){
        // Save goes through the loading screen with GAME_SCREEN as the screen to finish on. Back
        // shows the menu directly.
        if (c==saveCommand){
            Display_Canvas_MemoryCleaner(GAME_SCREEN);
        }
        if (c==exitCommand){
            Display_Canvas_Menu();
        }
    }
    //=====================================================================================

    private static void initLayout(){
        //adjust application bars
        AdHeight = (int)(Screen.height * 0.10);
        ExtraAdSpace = 5;
        // Set to true unconditionally here; every canvas checks this flag before handling input.
        Screen.sizeSupported = true;
    }

    //=====================================================================================
    //AD DATA
    //=====================================================================================

    public BannerAd bannerAd;
    public FullScreenAd fullScreenAd;
    private String adUrl = "http://adhost.example/";
    private String bannerAdId = "YOUR_BANNER_AD_ID", fullScreenAdId = "YOUR_FULLSCREEN_AD_ID";
    
    @Override
    public void startApp() {

        // Created in startApp, so showMidBillboard, exitApp and resumeMainApp depend on startApp
        // having run first.
        fullScreenAd = new FullScreenAd(this, fullScreenAdId);
    }

    @Override
    public void pauseApp() {

    }

    @Override
    public void destroyApp(boolean unconditional) {
        // Tells the platform the MIDlet has finished, without any other cleanup.
        notifyDestroyed();
    }

    //=====================================================================================
    //SCREENS
    //=====================================================================================

    public static final int PREMENU_SCREEN = 1;
    public static final int MENU_SCREEN = 2;
    public static final int GAME_SCREEN = 3;
    public static final int LEVEL_SCREEN = 4;
    public static final int MODE_SCREEN = 5;
    public static final int MEMORYCLEANER_SCREEN = 6;
    public static final int From_SCREEN = 7;
    /**
     * Starts at the loading screen, so the first startMainApp goes through
     * Display_Canvas_MemoryCleaner with PREMENU_SCREEN as the target.
     */
    public static int CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
    public ScreenTickTask frameRate;
    public PreMenuCanvas cpm;
    public MenuCanvas cm;
    public GameCanvas cg;
    public LevelCanvas cls;
    public ModeCanvas cms;
    public LoadingScreen memoryCleaner;
    public SoundEffect sound;

    //=====================================================================================
    //APP GLOBAL DATA
    //=====================================================================================
    public Font fontBoldL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public Font fontBoldM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font fontBoldS = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public Image inHouseAd;
    public Image backButton, adSelected, I_Logo, I_loading, formImg;

    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    //Screen Mode...
    public static boolean TouchPad ;

    public void constructorMainApp() {
       

        bannerAd = new BannerAd(this, bannerAdId);

        cpm = new PreMenuCanvas(this);
        cm = new MenuCanvas(this);
        cls = new LevelCanvas(this);
        cms = new ModeCanvas(this);

        // Must run before the GameCanvas is constructed, because its loadImages reads AdHeight to
        // size the icons.
        initLayout();       //initialize the layout for the game


        cg = new GameCanvas(this);
        sound = new SoundEffect(this);
        memoryCleaner = new LoadingScreen(this);
        
        try {
            // Banner-sized images span the full width and are AdHeight tall. The back button is a
            // square with AdHeight sides.
            this.inHouseAd = Screen.scaleImage(Image.createImage("/images/essentials/inHouseAd.png"), Screen.width, AdHeight);
            this.backButton = Screen.scaleImage(Image.createImage("/images/essentials/back.png"), AdHeight, AdHeight);
            this.adSelected = Screen.scaleImage(Image.createImage("/images/essentials/adSelected.png"), Screen.width, ExtraAdSpace);
            this.I_loading = Screen.scaleImage(Image.createImage("/images/essentials/loading.png"), Screen.width/2, Screen.width/2);
            this.formImg = Screen.scaleImage(Image.createImage("/images/essentials/background.png"), Screen.width, Screen.height);
             
            if (Screen.width < Screen.height)
            {
                // Portrait case: full width by a quarter of the width, for example 240x60 on a
                // 240x320 screen. The landscape case uses the height as the width, still a quarter
                // of the width tall.
                I_Logo = Screen.scaleImage(Image.createImage("/images/essentials/logo.png"), Screen.width,
                        (int)(Screen.width * 0.25));
            }
            else
            {
                I_Logo = Screen.scaleImage(Image.createImage("/images/essentials/logo.png"), Screen.height,
                        (int)(Screen.width * 0.25));
            }

        } catch (IOException e) {
            // The first failing image ends the block, so images before it are kept and later ones
            // stay null.
            System.out.println("MidLET GET IMAGES ERROR");
        }
        
        form = new Form("SAVE FILE");
        // The text field holds at most 10 characters of any kind and starts empty.
        tfild = new TextField("file name","",10,TextField.ANY);
        saveCommand = new Command("Save",Command.OK,1);
        exitCommand = new Command("back",Command.BACK,1);
        form.append(tfild);
        form.append(formImg);
        form.addCommand(saveCommand);
        form.addCommand(exitCommand);
        // commandAction receives both commands of this form.
        form.setCommandListener(this);
    }

    public void startMainApp() {

        AD_STATE = First_AD;
        // Recomputes AdHeight from the current height before the screen is shown.
        initLayout();
        if (CURRENT_SCREEN == PREMENU_SCREEN) {
            Display_Canvas_PreMenu();
        }
        else if (CURRENT_SCREEN == MENU_SCREEN) {
            Display_Canvas_Menu();
        }
        else if (CURRENT_SCREEN == GAME_SCREEN) {
            Display_Canvas_Game();
        }
        else if (CURRENT_SCREEN == LEVEL_SCREEN) {
            Display_Canvas_Level();
        }
        else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN) {
            Display_Canvas_MemoryCleaner(PREMENU_SCREEN);
        }
        else if (CURRENT_SCREEN == MODE_SCREEN) {
            Display_Canvas_Mode();
        }
        else if (CURRENT_SCREEN == From_SCREEN) {
            Display_Canvas_from();
        }

        // The timer is created only once, so later startMainApp calls reuse the existing task.
        if (timer == null) {
            timer = new Timer();
            // The task gets the MIDlet and five canvases, and its first tick runs after 10 ms.
            timer.schedule(new ScreenTickTask(
                    this,
                    cpm,
                    cm,
                    cg,
                    cls,
                    cms),
                    10,
                    AppTimerSpeed);
        }
    }

    public void Display_Canvas_from() {
        CURRENT_SCREEN = From_SCREEN;
        Display.getDisplay(this).setCurrent(form);
    }

    public void Display_Canvas_PreMenu() {
        CURRENT_SCREEN = PREMENU_SCREEN;
        cpm.prepare();
        Display.getDisplay(this).setCurrent(cpm);
    }

    public void Display_Canvas_MemoryCleaner(int x) {
        CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
        memoryCleaner.startTimer();
        Display.getDisplay(this).setCurrent(memoryCleaner);
        // x is the screen code handed to finishLoading; startMainApp passes PREMENU_SCREEN and
        // Save passes GAME_SCREEN. The loading timer starts before the screen is shown.
        memoryCleaner.finishLoading(x);
    }

    public void Display_Canvas_Level() {
        CURRENT_SCREEN = LEVEL_SCREEN;
        cls.start();                 //start control that allows change button display using keys or touch
        Display.getDisplay(this).setCurrent(cls);
    }
    
    public void Display_Canvas_Mode() {
        CURRENT_SCREEN = MODE_SCREEN;
        cms.start();                 //start control that allows change button display using keys or touch
        Display.getDisplay(this).setCurrent(cms);
    }

    public void Display_Canvas_Menu() {
        CURRENT_SCREEN = MENU_SCREEN;
        cm.start();                 //start control that allows change button display using keys or touch
        Display.getDisplay(this).setCurrent(cm);
    }

    public void Display_Canvas_Game() {
        CURRENT_SCREEN = GAME_SCREEN;
        // start re-reads the size, resets the pause menus and starts the frame timer before the
        // canvas becomes current.
        cg.start();
        Display.getDisplay(this).setCurrent(cg);
    }

    public void ResumeMenu() {
        // The Resume methods only switch the display; they neither change CURRENT_SCREEN nor call
        // start, so each canvas keeps its state.
        Display.getDisplay(this).setCurrent(cm);
    }

    public void ResumeLevel() {
        Display.getDisplay(this).setCurrent(cls);
    }
    
    public void ResumeMode() {
        Display.getDisplay(this).setCurrent(cms);
    }
    
    public void ResumeLoading() {
        Display.getDisplay(this).setCurrent(memoryCleaner);
    }

    public void ResumeGame() {
        Display.getDisplay(this).setCurrent(cg);
    }

    public void ShowAd(Graphics g, int Position) {
        
        // The loaded banner is used when present, and the in-house image otherwise. Position 0
        // puts its bottom edge at AdHeight (top bar), 1 centres it, and 2 puts its top at
        // height-AdHeight (bottom bar). Any other value draws nothing.
        if (BannerAd.adImage != null){
            
            if (Position==0)
                g.drawImage(BannerAd.adImage,Screen.width/2,AdHeight,Graphics.HCENTER|Graphics.BOTTOM);
            else if (Position==1)
                g.drawImage(BannerAd.adImage,Screen.width/2,Screen.height/2,Graphics.HCENTER|Graphics.VCENTER);
            else if (Position==2)
                g.drawImage(BannerAd.adImage,Screen.width/2,Screen.height-AdHeight,Graphics.HCENTER|Graphics.TOP);
        }else {
            //show the in-house ad if no loaded ad is available
            
            if (Position==0)
                g.drawImage(inHouseAd,Screen.width/2,AdHeight,Graphics.HCENTER|Graphics.BOTTOM);
            else if (Position==1)
                g.drawImage(inHouseAd,Screen.width/2,Screen.height/2,Graphics.HCENTER|Graphics.VCENTER);
            else if (Position==2)
                g.drawImage(inHouseAd,Screen.width/2,Screen.height-AdHeight,Graphics.HCENTER|Graphics.TOP);

        }

    }

    public void ClickAd(){

        // Hands the stored ad address to the banner ad object to open.
        bannerAd.openUrl(adUrl);

    }

//============================================================================
//Mid Billboard
//============================================================================

public void showMidBillboard() {
        // From_SCREEN has no branch here, so on that screen the field keeps whatever it held
        // before.
        if (CURRENT_SCREEN == MENU_SCREEN) {
            DisplayableMidWrapper = cm;
        } else if (CURRENT_SCREEN == GAME_SCREEN) {
            DisplayableMidWrapper = cg;
        } else if (CURRENT_SCREEN == PREMENU_SCREEN) {
            DisplayableMidWrapper = cpm;
        } else if (CURRENT_SCREEN == LEVEL_SCREEN) {
            DisplayableMidWrapper = cls;
        } else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN) {
            DisplayableMidWrapper = memoryCleaner;
        } else if (CURRENT_SCREEN == MODE_SCREEN) {
            DisplayableMidWrapper = cms;
        }
        fullScreenAd.show();
    }

    public void exitApp() {
        fullScreenAd.close();
    }

     public void resumeMainApp() {
        // Passes the displayable saved by showMidBillboard; it is null if showMidBillboard never
        // ran.
        fullScreenAd.resume(DisplayableMidWrapper);
    }
}
