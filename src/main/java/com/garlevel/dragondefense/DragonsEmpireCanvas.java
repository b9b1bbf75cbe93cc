/*
 * Acts as the game's single screen-state machine. The integer gameState decides what paintGame
 * draws, what updateLoading and updateGame advance, and which container or sub-screen receives
 * pointer events. setGameState is the transition point: it prepares the target screen (menus built
 * from .menuex data into shared ResourceManager slots, splash bitmap reloaded or recycled, sounds,
 * analytics), switches advertising, then stores the state and resets the frame rate. Startup runs
 * through logo loading, logo, language selection, text and font loading, a language loading bar
 * and the staged splash loading before reaching the menu. Several loading states share
 * loadUnloadCounter as a per-tick step counter, so transitions into them zero it.
 */
package com.garlevel.dragondefense;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.characterpopup.MovingTile;
import com.garlevel.customcontrol.CustomItemControl;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.help.Help;
import com.garlevel.dragondefense.help.HelpAdd;
import com.garlevel.dragondefense.powers.LevelWinCircleEffect;
import com.garlevel.dragondefense.powers.Power;
import com.garlevel.dragondefense.powers.Powers;
import com.garlevel.dragondefense.powers.PowersHelp;
import com.garlevel.dragondefense.shop.ShopMain;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.SoundManager;
import com.garlevel.menu.ChallengesMenu;
import com.garlevel.menu.Credits;
import com.garlevel.menu.GallaryScreen;
import com.garlevel.menu.HighScore;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.NinePatchPNGBox;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.rateus.RateUs;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GameThread;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.LoadText;
import com.garlevel.util.Resources;

/**
 * Lazily created singleton: the constructor is private, getInstance(Context) creates the one
 * instance, and the other screens and event handlers reach it through getInstance().
 */
public class DragonsEmpireCanvas extends GameCanvas {

    private static final String URL_PREFIX_FRIENDS = "https://graph.facebook.com/me/friends?access_token=";
    public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

    static final int PICK_EXISTING_PHOTO_RESULT_CODE = 1;
    static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;

    /**
     * Record key for the persisted high score; on the logo screen updateGame reads it back and
     * parses it as decimal text into DragonsEmpireEngine.highscore.
     */
    public static String RMS_HIGHSCORE = "HighScoreDB";
    /**
     * Record key for the level to continue from; setGameState writes CURRENT_LEVEL_ID here as
     * decimal text on each level win, and the logo screen restores it.
     */
    public static String RMS_LEVEL_CONTINUE = "Continuelevel";

    /**
     * Ten item names filled by loadAllText; the popup indexes them by CustomItemControl
     * identifier, and the last entry (index 9) is the fallback label when the selection is not an
     * item control.
     */
    public static String NAME_INVENTORY_ITEM_TYPE[] = new String[10];
    /**
     * Eleven item descriptions filled by loadAllText; entry 7 is set to an empty string, and
     * entries 1, 2, 3 and 9 are shown by the level help popups.
     */
    public static String DESCRIPTION_INVENTORY_ITEM[] = new String[11];

    public DragonsEmpireEngine dragonsEmpireEngine;
    public ChallengesMenu challengesMenu;
    public Help helpGame;
    /**
     * Current screen; paint, update and all pointer methods switch on it, and setGameState assigns
     * it only after its preparation code has run, so that code still sees the state being left.
     */
    public int gameState = 0;

    // required for managing loading
    public int loadUnloadCounter = 0;
    /**
     * Counts update ticks in STATE_LANGUAGE_LOADING; paintLoadingBarForLanguage moves on to the
     * splash screen when it equals exactly 15.
     */
    public int loadingBarCounter = 0;

    public HelpAdd helpAdd = new HelpAdd();
    CornersPNGBox cornersPNGBox;

    /**
     * Singleton instance returned by both getInstance methods; null until getInstance(Context)
     * runs.
     */
    public static DragonsEmpireCanvas dragonsEmpireCanvas;

    ScrollableContainer popupContainer;
    private LevelWinCircleEffect levelWinCircleEffect;
    private HighScore highScore;
    private ShopMain shopMain;
    private Credits credits;
    private GAnim gAnimLoading;

    public Powers powers = new Powers();
    LocalizedText localizedText;
    MovingTile movingTile;
    LoadText loadText;
    public static boolean touchMode;
    public static boolean isExit;
    /**
     * Level tutorial flag: in level 0 the arrow over popup control 7 is drawn until an egg is
     * planted, and prepeareDisplayForPopup makes containers 10 and 15 selectable once it is true;
     * checkEnableControlInLevel resets it on level 3 so the ice-egg help can show once.
     */
    public boolean isEggPlant = false;
    public boolean isEggPlantOneTime = false;
    Bitmap bufferedImage;
    ProgressDialog dialog;
    private ListView list;
    private ImageView mUserPic;

    private ScrollableContainer mainMenuContainer;
    private ScrollableContainer ingameMenuContainer;
    private ScrollableContainer levelWinContainer;
    private ScrollableContainer levelFailContainer;
    /**
     * Ticks spent in GAME_SCREEN_LOGO_LOAD; the logo stays in that state for 10 update ticks.
     */
    private int counterLogo;
    /**
     * Start time for checkNWait; set right before each wait, so the wait is measured from the
     * start of that loading step.
     */
    private long timeHolder;
    /**
     * Minimum duration in milliseconds of a step guarded by checkNWait.
     */
    private static final int LOGO_WAIT_TIME = 1500;
    /**
     * Frame counter for the splash screen, incremented by updateGame and used to blink the prompt
     * text.
     */
    private int splashScreenCounter;
    private Handler mHandler = new Handler();

    /**
     * Whether a rewarded video was available when the win container was built; decides both
     * drawing and hit-testing of the free-video button.
     */
    private boolean isVideoAdsAvailable = false;
    /**
     * Position of the free-video button, computed in loadLevelWinContainer and shared by paintGame
     * and pointerPressed.
     */
    private int xVideoAds;
    private int yVideoAds;

    /**
     * The view may not be laid out yet when this runs, so the logo state reads getWidth and
     * getHeight into Constant again later.
     */
    private DragonsEmpireCanvas(final Context context) {
        super(context);
        Constant.HEIGHT = getHeight();
        Constant.WIDTH = getWidth();
        loadText = new LoadText();

    }

    /**
     * Synchronized so that concurrent first calls cannot create two canvases; the context is used
     * only on the first call.
     */
    public static synchronized DragonsEmpireCanvas getInstance(final Context context) {

        if (dragonsEmpireCanvas == null) {
            dragonsEmpireCanvas = new DragonsEmpireCanvas(context);
        }
        return dragonsEmpireCanvas;
    }

    /**
     * For callers that run after creation; throws instead of returning null when
     * getInstance(Context) has not run yet.
     */
    public static DragonsEmpireCanvas getInstance() {
        if (dragonsEmpireCanvas == null)
            throw new RuntimeException("DragonsEmpire: getInstance called before init");
        return dragonsEmpireCanvas;
    }

    /**
     * Each paint call draws the current state and then advances per-frame game logic, so logic
     * speed follows the paint rate; any Exception is printed and dropped so one failing frame does
     * not end the loop.
     */
    @Override
    public void paint(Canvas g) {
        try {
            paintGame(g, new Paint());

            updateGame();

        } catch (Exception e) {
            System.out.println("===============  " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Runs the staged loading steps; only Error is caught here, so an Exception from a loading
     * step propagates to the caller.
     */
    @Override
    public void update() {
        try {
            updateLoading();
        } catch (Error e) {
            System.out.println("===============  " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Sleeps away the rest of LOGO_WAIT_TIME measured from timeHolder: if 400 ms have passed it
     * sleeps 1100 ms, and if 1500 ms or more have passed it returns at once; an interrupted sleep
     * is ignored.
     */
    private void checkNWait() {
        if ((System.currentTimeMillis() - timeHolder) < LOGO_WAIT_TIME) {
            try {
                Thread.sleep(LOGO_WAIT_TIME - (System.currentTimeMillis() - timeHolder));
            } catch (Exception exception) {
            }

        }

    }

    /**
     * Builds the main menu container first, then loads the challenges menu; called once during
     * splash loading.
     */
    private void loadMenu() {
        loadMainMenuContainer();
        challengesMenu.load();
    }

    /**
     * Releases the main menu container and every ResourceManager slot before unloading the
     * challenges menu.
     */
    private void unloadMenu() {

        mainMenuContainer.cleanup();
        ResourceManager.getInstance().clear();
        challengesMenu.unload();
    }

    /**
     * Advances loading work by one step per call for the states that load in stages; states not
     * listed do nothing here.
     */
    private void updateLoading() {
        switch (gameState) {
            case Constant.GAME_SCREEN_LOGO_LOAD:
                // The logo image is loaded lazily, and after 10 ticks the state moves on to
                // GAME_SCREEN_LOGO.
                counterLogo++;
                if (Constant.IMG_LOGO.isNull()) {
                    Constant.IMG_LOGO.loadImage();
                }
                if (counterLogo >= 10) {
                    setGameState(Constant.GAME_SCREEN_LOGO);
                }
                break;
            // Builds the localized text while the logo shows, then waits so that the logo stays up
            // at least LOGO_WAIT_TIME counted from the start of this step, text loading included.
            case Constant.GAME_SCREEN_LOGO:
                timeHolder = System.currentTimeMillis();
                localizedText = new LocalizedText();
                checkNWait();
                timeHolder = System.currentTimeMillis();
                // Screen size is read again here because the constructor may have run before
                // layout; Constant.port() and the splash image load come after the refresh.
                Constant.WIDTH = getWidth();
                Constant.HEIGHT = getHeight();
                Constant.port();
                Constant.IMG_SPLASH.loadImage();
                setGameState(Constant.STATE_LANGUAGE_SELECTION);
                // Presets the shared counter to 1 so that when the splash state is later reached
                // its heavy loading step starts immediately; the language states in between do not
                // touch it.
                loadUnloadCounter = 1;
                SoundManager.getInstance().initSounds(DragonsEmpireMidlet.getInstance());
                break;
            // Plays a loading screen for about 20 ticks: the counter climbs from 0 to 20 and the
            // next tick switches to GAME_MENU and zeroes it; sound is stopped on every tick of
            // this state.
            case Constant.GAME_LOADING_MENU:
                SoundManager.getInstance().stopSound();
                switch (loadUnloadCounter) {
                    case 0:
                    case 1:
                        loadUnloadCounter++;
                        break;

                    default:
                        if (loadUnloadCounter >= 20) {
                            dragonsEmpireCanvas.setGameState(Constant.GAME_MENU);
                            loadUnloadCounter = 0;
                        } else {
                            loadUnloadCounter++;
                        }
                        break;
                }
                break;
            // Splash loading is spread across ticks by loadUnloadCounter: step 1 creates the menus
            // and engine, step 2 loads more dragon data, steps 3 to 17 poll the engine loader, and
            // the counter then runs out to 21 and wraps to 0, the idle state in which a tap opens
            // the menu.
            case Constant.GAME_SPLASH_SCREEN:
                switch (loadUnloadCounter) {
                    // Step 0 is the finished state: nothing loads, paintLoadBarOnSplash shows the
                    // blinking prompt and pointerPressed accepts the tap.
                    case 0:

                        break;
                    case 1:
                        timeHolder = System.currentTimeMillis();
                        // The logo reference is dropped once splash loading starts; the logo
                        // states call methods on it, so they must not be entered again afterwards.
                        Constant.IMG_LOGO = null;
                        // Sets the soft-key font's space width to the width of the letter 'l'.
                        Constant.GFONT_SOFTKEY
                                .setSpaceCharactorWidth(Constant.GFONT_SOFTKEY.getCharWidth('l'));
                        Constant.GFONT_SELL_POPUP_MONEY = new GFont(GTantra.getFileByteData("/numbers.GT", DragonsEmpireMidlet.getInstance()), "0123456789", true);
                        dragonsEmpireEngine = new DragonsEmpireEngine(null, Constant.IMG_PAUSE);
                        challengesMenu = new ChallengesMenu((String) localizedText.getVector().elementAt(82),
                                null,
                                (String) localizedText.getVector().elementAt(78));
                        credits = new Credits(Constant.GFONT_SOFTKEY, null,
                                (String) localizedText.getVector().elementAt(81),
                                (String) localizedText.getVector().elementAt(23),
                                "DRAGONS EMPIRE TD\n Version 1.3 ~ 2013 \nExample Studio Ltd.\n www.studio.example,\n Support:- support@studio.example \n\n PROGRAMMER \n Alex Rowan \n\n ART DIRECTOR \n Sam Ellery. \n\n ARTIST \n Kim Marlow , Jo Fenwick and Pat Orrin\n \n QUALITY ASSUR.\n Lee Carver , Dana Holt \n\n LEVEL DESIGNER\n Robin Vance \n\n C.T.O. \n Casey Dunmore \n\n EXECUTIVE GAME PRODUCER \n Morgan Lister."

                        );
                        highScore = new HighScore(Constant.GFONT, Constant.GFONT_SOFTKEY, Constant.IMG_PAUSE_ARROW.getImage());
                        shopMain = new ShopMain();
                        shopMain.load();
                        dragonsEmpireCanvas.loadMenu();
                        movingTile = new MovingTile();
                        // Makes this heavy step last at least LOGO_WAIT_TIME from the timeHolder
                        // set at its start.
                        checkNWait();
                        dragonsEmpireEngine.loadExternalEarthDragon();
                        loadUnloadCounter++;
                        break;
                    case 2:
                        dragonsEmpireEngine.loadExternalFireDragon();
                        loadUnloadCounter++;
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        // Polls the engine loader once per tick; when it reports completion the
                        // counter jumps to 18, otherwise it climbs but is capped at 17, so polling
                        // continues at step 17 until loading finishes.
                        if (dragonsEmpireCanvas.dragonsEmpireEngine.load()) {
                            loadUnloadCounter = 18;
                        } else {
                            loadUnloadCounter++;
                            if (loadUnloadCounter >= 17) {
                                loadUnloadCounter = 17;
                            }
                        }
                        break;
                    case 18:
                        loadUnloadCounter++;
                        break;
                    // Finishes the bar animation: 19 becomes 20, 20 becomes 21, and 21 wraps to 0,
                    // which ends the loading and enables the tap prompt.
                    default:
                        if (loadUnloadCounter <= 20) {
                            loadUnloadCounter++;
                        } else {
                            loadUnloadCounter = 0;
                        }
                        break;
                }
                break;

            // Polls the engine reset once per tick; on completion the counter is zeroed, game
            // music starts unless the app is hidden, and play begins paused when a help popup is
            // active.
            case Constant.GAME_LOAD_RESET:
                loadUnloadCounter++;
                if (dragonsEmpireEngine.resetBreak()) {
                    loadUnloadCounter = 0;
                    // sound run code
                    if (!Constant.isHideNotify) {
                        SoundManager.getInstance().playSound(SoundManager.SOUND_DRAGON_BG_MUSIC, true);
                    }

                    if (dragonsEmpireEngine.help.isActive()) {
                        DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
                    } else {
                        DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
                    }

                }
                break;

            // Only counts ticks; the switch to the splash screen happens in
            // paintLoadingBarForLanguage.
            case Constant.STATE_LANGUAGE_LOADING:
                loadingBarCounter++;

                break;
        }
    }

    public LocalizedText getLocalizedText() {
        return localizedText;
    }

    /**
     * Draws the item popup and, in level 0 before the first egg is planted, an up arrow centred
     * under popup control 7: a control at x 100, y 200, 60 wide and 40 high gets the arrow at
     * (130, 240).
     */
    private void paintPopupContainer(Canvas g, Paint paint) {

        popupContainer.paintUI(g, paint);
        if (Constant.CURRENT_LEVEL_ID == 0 && !isEggPlant) {
            Control control = Util.findControl(popupContainer, 7);

            dragonsEmpireEngine.getgAnimArrowUp().renderOnPause(g,
                    Util.getActualX(control) + (control.getWidth() >> 1),
                    Util.getActualY(control) + control.getHeight(),
                    0, true);
        }
    }

    /**
     * Draws the current state; states with nothing listed here draw nothing.
     */
    public void paintGame(Canvas g, Paint paint) throws Exception {
        switch (gameState) {
            case Constant.GAME_SCREEN_LOGO_LOAD:
            case Constant.GAME_SCREEN_LOGO:
                // Logo states fill the screen white and place the logo at the screen's centre
                // point, loading it first if it is not loaded.
                paint.setColor(0xFFFFFFFF);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);
                if (Constant.IMG_LOGO.isNull()) {
                    Constant.IMG_LOGO.loadImage();
                }
                GraphicsUtil.drawBitmap(g, Constant.IMG_LOGO.getImage(),
                        Constant.WIDTH >> 1, Constant.HEIGHT >> 1, 80);
                break;
            case Constant.GAME_MENU:
                // The splash bitmap is recycled when a level loads, so entering the menu reloads
                // it, and releases the engine background image before doing so.
                if (Constant.IMG_SPLASH.isNull()) {
                    if (dragonsEmpireEngine.getBackGroundImg() != null) {
                        dragonsEmpireEngine.getBackGroundImg().unload();
                        dragonsEmpireEngine.setBackGroundImg(null);
                    }
                    Constant.IMG_SPLASH.loadImage();
                }
                GraphicsUtil.drawBitmap(g, Constant.IMG_SPLASH.getImage(), 0, 0, 0);
                // Tints the splash with a translucent colour (alpha 0x66, about 40 percent) before
                // the menu is drawn on top.
                paint.setColor(0x66110028);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);

                mainMenuContainer.paintUI(g, paint);

                break;
            case Constant.GAME_PLAY:
            case Constant.GAME_COLLISION:
            case Constant.GAME_PAUSE:
            case Constant.GAME_MENU_POPUP:
            case Constant.GAME_MOVING_DRAGON:
                // Gameplay and its overlays draw the engine with the right soft key visible; the
                // item popup is drawn over the game only in GAME_MENU_POPUP.
                dragonsEmpireEngine.setVisible_rsk(true);
                dragonsEmpireEngine.paintUi(g, paint);

                if (gameState == Constant.GAME_MENU_POPUP) {
                    paintPopupContainer(g, paint);

                }
                break;
            case Constant.GAME_CREDIT:
                credits.paintUi(g, paint);
                break;
            case Constant.GAME_OVER:
            case Constant.GAME_CHALLENGE_LOST:
                // Loss screens draw the frozen game without the right soft key, darken it with
                // alpha 0xAA (about 67 percent) and draw the fail container on top.
                dragonsEmpireEngine.setVisible_rsk(false);
                dragonsEmpireEngine.paintUi(g, paint);
                paint.setColor(0xAA000000);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);
                levelFailContainer.paintUI(g, paint);
                break;
            case Constant.GAME_HIGH_SCORE:
                highScore.paint(g, paint);
                break;
            case Constant.GAME_CHALLENGE_WON:
                dragonsEmpireEngine.setVisible_rsk(false);
                dragonsEmpireEngine.paintUi(g, paint);
                paint.setColor(0xAA000000);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);

                // The circle effect and container are null-checked because the rate-us button
                // unloads them while the state stays GAME_CHALLENGE_WON until the next tap
                // rebuilds them.
                if (levelWinCircleEffect != null) {
                    levelWinCircleEffect.paint(g, paint);
                }

                if (levelWinContainer != null) {
                    levelWinContainer.paintUI(g, paint);
                    // The free-video button is drawn only if a rewarded ad was available when the
                    // win container was built.
                    if (isVideoAdsAvailable) {
                        g.drawBitmap(Constant.IMG_VIDEO_FREE.getImage(), xVideoAds, yVideoAds, paint);
                    }
                }
                break;
            case Constant.GAME_CHALLENGES_SCREEN:
                // The challenges list is drawn over the splash with a stronger tint (alpha 0xCC,
                // about 80 percent).
                GraphicsUtil.drawBitmap(g, Constant.IMG_SPLASH.getImage(), 0, 0, 0);

                paint.setColor(0xCC110028);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);

                challengesMenu.paint(g, paint);
                break;
            case Constant.GAME_CHALLENGE:
            case Constant.GAME_INGAME_MENU_LEVEL:
                dragonsEmpireEngine.setVisible_rsk(false);
                dragonsEmpireEngine.paintUi(g, paint);
                break;
            case Constant.GAME_INGAME_MENU:
                dragonsEmpireEngine.setVisible_rsk(false);
                dragonsEmpireEngine.paintUi(g, paint);
                paint.setColor(0xCC000000);
                GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);
                ingameMenuContainer.paintUI(g, paint);
                break;
            // The menu loading screen reuses the animation chosen at the last GAME_LOAD_RESET or
            // GAME_LOADING_INGAME transition; setGameState picks none for this state, and this
            // screen omits the level label.
            case Constant.GAME_LOADING_MENU:
                paintLoadBar(g, paint, gAnimLoading.getgTantra().getFrameHeight(1), false);
                break;
            case Constant.GAME_LOADING_INGAME:
            case Constant.GAME_LOAD_RESET:
                paintLoadBar(g, paint, gAnimLoading.getgTantra().getFrameHeight(1), true);
                break;
            case Constant.GAME_SPLASH_SCREEN:
                // Centres the splash image by offsetting it by half its size from the screen
                // centre, then draws the loading bar over it.
                GraphicsUtil.drawBitmap(g, Constant.IMG_SPLASH.getImage(), (Constant.WIDTH >> 1)
                        - (Constant.IMG_SPLASH.getWidth() >> 1), (Constant.HEIGHT >> 1)
                        - (Constant.IMG_SPLASH.getHeight() >> 1), 0);
                Constant.GFONT.setColor(1);
                paintLoadBarOnSplash(g, paint);
                break;
            case Constant.GAME_SHOP:
                shopMain.paint(g, paint);
                break;
            case Constant.STATE_LANGUAGE_SELECTION:
                localizedText.paintContainer(g, paint);
                break;
            case Constant.STATE_LANGUAGE_LOADING:
                paintLoadingBarForLanguage(g, paint);
                break;
        }
    }

    /**
     * Draws a black screen with a rounded green panel inset by an eighth of the screen on each
     * side (for an 800 by 480 screen: at 100, 60 and 600 by 360), the loading animation, and the
     * localized loading text.
     */
    private void paintLoadBar(Canvas g, Paint paint, int iframeHeight, boolean isLevelShow) {
        paint.setColor(0xFF000000);
        g.drawRect(0, 0, Constant.WIDTH, Constant.HEIGHT, paint);
        GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);
        paint.setColor(0xFF4F7929);
        GraphicsUtil.fillRoundRect(Constant.WIDTH >> 3, Constant.HEIGHT >> 3, Constant.WIDTH - (Constant.WIDTH >> 2), Constant.HEIGHT
                - (Constant.HEIGHT >> 2), g, paint);
        // The animation is placed at the horizontal centre, with its vertical position shifted
        // down by half the frame height from the screen centre.
        gAnimLoading.renderOnPause(g, Constant.WIDTH >> 1, (Constant.HEIGHT + iframeHeight) >> 1, 0, true);
        Constant.GFONT_SOFTKEY.setColor(1);

        if (isLevelShow) {

            // The level label shows the 1-based level number; its x works out to W/2 minus half
            // the label width (for W 800: 100 + 600 - 300 = 400 as the centre), taken from the
            // label alone, so the appended number extends to the right.
            Constant.GFONT_SOFTKEY.drawString(g, (String) localizedText.getVector().elementAt(83) + (Constant.CURRENT_LEVEL_ID + 1),
                    (Constant.WIDTH >> 3) + Constant.WIDTH - (Constant.WIDTH >> 2)
                            - ((Constant.WIDTH - (Constant.WIDTH >> 2)) >> 1)
                            - (Constant.GFONT_SOFTKEY.getStringWidth((String) localizedText.getVector().elementAt(83)) >> 1),
                    (Constant.HEIGHT >> 1) - ((iframeHeight >> 2) + (Constant.GFONT_SOFTKEY.getFontHeight() << 1)), 0, paint);
        }
        // The loading text sits below the centre by a quarter frame height plus two font heights,
        // mirroring the level label above it.
        Constant.GFONT_SOFTKEY.drawString(
                g,
                (String) localizedText.getVector().elementAt(84), // "LOADING...",
                (Constant.WIDTH >> 3) + Constant.WIDTH - (Constant.WIDTH >> 2)
                        - ((Constant.WIDTH - (Constant.WIDTH >> 2)) >> 1)
                        - (Constant.GFONT_SOFTKEY.getStringWidth((String) localizedText.getVector().elementAt(84)) >> 1),
                (Constant.HEIGHT >> 1) + (iframeHeight >> 2) + (Constant.GFONT_SOFTKEY.getFontHeight() << 1), 0, paint);

    }

    /**
     * Draws a full-width strip near the bottom: for a font height of 20 on a 480-high screen, h is
     * 40 and y is 480 - 40 - 10 = 430, with circular caps centred on each end.
     */
    private void paintLoadBarOnSplash(Canvas g, Paint paint) {
        int x = 0;
        int y = Constant.HEIGHT - (Constant.GFONT.getFontHeight() << 1) - (Constant.GFONT.getFontHeight() >> 1);
        int w = Constant.WIDTH;
        int h = Constant.GFONT.getFontHeight() << 1;

        if (loadUnloadCounter == 0) {
            paint.setColor(0x88000000);
            GraphicsUtil.fillRect(x - 1, y - 1, w + 1, h + 2, g, paint);
            GraphicsUtil.fillArc(g, x - (h >> 1) - 1, y - 1, h + 2, h + 2, 0, 360, paint);
            GraphicsUtil.fillArc(g, x - (h >> 1) + w - 1, y - 1, h + 2, h + 2, 0, 360, paint);

            // Blinks the prompt: with the splash counter modulo 17 it is drawn on values 0 to 10
            // and hidden on 11 to 16, so 11 frames on and 6 off.
            if (splashScreenCounter % 17 <= 10) {
                Constant.GFONT.setColor(0);
                Constant.GFONT.drawPage(g, (String) localizedText.getVector().elementAt(86), 0, Constant.HEIGHT
                        - (Constant.GFONT.getFontHeight() << 1), Constant.WIDTH, Constant.GFONT.getFontHeight() << 1, 20,
                        paint);
            }

        }
        // During loading steps 1 to 19 the strip fills in proportion to the counter: at step 10 on
        // an 800-wide screen moveX is 10 * 800 / 20 = 400, with a round cap at the fill edge.
        if (loadUnloadCounter < 20 && loadUnloadCounter != 0) {
            int moveX = (loadUnloadCounter * w) / 20;

            paint.setColor(0x88000000);
            GraphicsUtil.fillArc(g, x - (h >> 1) - 1, y - 1, h + 1, h + 1, 180, 0, paint);
            paint.setColor(0x88000000);
            GraphicsUtil.fillRect(x, y, moveX, h, g, paint);
            GraphicsUtil.fillArc(g, x - (h >> 1) - 1, y, h + 1, h, 0, 360, paint);
            paint.setColor(0x88000000);
            GraphicsUtil.fillArc(g, x - (h >> 1) + moveX - 1, y - 1, h + 2, h + 1, 180, 0, paint);
            paint.setColor(0x88000000);
            GraphicsUtil.fillArc(g, x - (h >> 1) + moveX - 1, y, h + 2, h, 0, 360, paint);
        }

    }

    /**
     * Busy-waits for 2000 ms, yielding the thread while it loops, so the calling thread is blocked
     * for the whole time.
     */
    public void waitFlashTime() {
        long waitTime = System.currentTimeMillis();
        while ((System.currentTimeMillis() - waitTime) < 2000) {
            Thread.yield();
        }
    }

    /**
     * @param imageName
     * @return the loaded bitmap, or null on failure
     * @Purpose: to Load Bitmap
     */
    public Bitmap loadImage(String imageName) {
        try {
            String directoryName = Resources.getResDirectory();
            if (directoryName.equalsIgnoreCase("xhres") || directoryName.equalsIgnoreCase("xlarges")) {
                return Resources.loadResizeImage("/" + imageName, -1, -1);
            } else {
                return Resources.createImage("/" + imageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a GFont from a file in the assets root and the given character set; returns null on
     * failure.
     */
    public GFont loadGFont(String fileName, String characterSet) {

        try {
            return new GFont(GTantra.getFileByteData("/" + fileName, DragonsEmpireMidlet.getInstance()), characterSet, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Per-frame logic for the states that have it; other states, including pause and popup states,
     * advance nothing here.
     */
    public void updateGame() {
        switch (gameState) {
            case Constant.GAME_SCREEN_LOGO:
                // Saved values are decimal text bytes, for example "12".getBytes(); a missing
                // record is null and leaves the defaults, while unparsable text throws
                // NumberFormatException up to paint's catch.
                byte[] highscoreData = com.garlevel.util.Util.getRmsData(RMS_HIGHSCORE);
                byte[] levelData = com.garlevel.util.Util.getRmsData(RMS_LEVEL_CONTINUE);
                if (levelData != null) {
                    Constant.CURRENT_LEVEL_ID = Integer.parseInt(new String(levelData));
                }

                if (highscoreData != null) {
                    DragonsEmpireEngine.highscore = Integer.parseInt(new String(highscoreData));
                }
                break;

            // The engine advances only in GAME_PLAY, so all other gameplay-related states freeze
            // it.
            case Constant.GAME_PLAY:
                dragonsEmpireEngine.update();
                break;

            case Constant.GAME_CHALLENGE_WON:
                if (levelWinCircleEffect != null) {
                    levelWinCircleEffect.update();
                }
                break;
            case Constant.GAME_SPLASH_SCREEN:
                splashScreenCounter++;
                break;
            // loadAllText ends by switching state, so it runs once per entry into
            // STATE_LOAD_ALLTEXT.
            case Constant.STATE_LOAD_ALLTEXT:
                loadAllText();
                break;
        }
    }

    @Override
    public void pointerPressed(int x, int y) {

        // Any touch switches the game into touch mode.
        touchMode = true;

        // Portrait touches are rotated into the landscape game space: x becomes the old y and y
        // becomes HEIGHT minus the old x, so with HEIGHT 480 a touch at (100, 300) becomes (300,
        // 380); the drag and release handlers apply the same mapping.
        if (com.garlevel.util.Util.isPortraitMode) {
            int currX = x;
            int currY = y;
            x = currY;
            y = Constant.HEIGHT - currX;
        }
        switch (gameState) {
            case Constant.GAME_MENU:
                mainMenuContainer.pointerPressed(x, y);
                break;
            case Constant.GAME_PLAY:
            case Constant.GAME_PAUSE:
                dragonsEmpireEngine.callPointerPressed(x, y);
                break;
            case Constant.GAME_CREDIT:
                credits.callPointerPressed(x, y);
                break;
            case Constant.GAME_OVER:
            case Constant.GAME_CHALLENGE_LOST:
                levelFailContainer.pointerPressed(x, y);
                break;
            case Constant.GAME_HIGH_SCORE:
                highScore.pointerPressed(x, y);
                break;
            case Constant.GAME_CHALLENGE_WON:

                // A null circle effect means the rate-us button unloaded the win screen;
                // re-entering GAME_CHALLENGE_WON rebuilds it without counting the win again, and
                // the same touch is then passed to the new container.
                if (levelWinCircleEffect == null) {
                    setGameState(Constant.GAME_CHALLENGE_WON);
                }
                if (levelWinContainer != null) {
                    levelWinContainer.pointerPressed(x, y);
                }
                // The button's hit box is the free-video image's size at its stored position,
                // checked only while an ad is available.
                if (isVideoAdsAvailable && com.garlevel.util.Util.isInRect(xVideoAds, yVideoAds, Constant.IMG_VIDEO_FREE.getWidth(), Constant.IMG_VIDEO_FREE.getHeight(), x, y)) {
                    RewardedVideoAd.getInstance().showRewardedAd();

                    Analytics.videoAds(Constant.CURRENT_LEVEL_ID + 1, "win");

                }
                break;
            case Constant.GAME_CHALLENGES_SCREEN:
                challengesMenu.callPointerPressed(x, y);
                break;
            // On the challenge intro screen any tap starts the level in level mode and restarts
            // the game music.
            case Constant.GAME_CHALLENGE:
                dragonsEmpireEngine.getLevelGenerator().setInLevelMode(true);
                setGameState(Constant.GAME_PLAY);
                SoundManager.getInstance().stopSound();
                SoundManager.getInstance().playSound(SoundManager.SOUND_DRAGON_BG_MUSIC, true);
                break;
            case Constant.GAME_INGAME_MENU:
            case Constant.GAME_INGAME_MENU_LEVEL:
                ingameMenuContainer.pointerPressed(x, y);
                break;
            case Constant.GAME_SPLASH_SCREEN:
                // Taps on the splash screen are accepted only once loading has wrapped back to
                // step 0; they load ad slot 0 and go straight to the menu.
                if (loadUnloadCounter == 0) {
                    AppOnAdActivity.apponAds.loadAd(0);
                    setGameState(Constant.GAME_MENU);
                }
                break;
            case Constant.GAME_MENU_POPUP:
                popupContainer.pointerPressed(x, y);
                break;
            case Constant.GAME_MOVING_DRAGON:
                movingTile.pointerPressed(x, y);
                break;
            case Constant.GAME_SHOP:
                shopMain.pointerPressed(x, y);
                break;
            case Constant.STATE_LANGUAGE_SELECTION:
                localizedText.pointerPressed(x, y);
                break;
        }

    }

    @Override
    public void pointerDragged(int x, int y) {
        if (com.garlevel.util.Util.isPortraitMode) {
            int currX = x;
            int currY = y;
            x = currY;
            y = Constant.HEIGHT - currX;
        }
        switch (getGameState()) {
            case Constant.GAME_MENU:
                mainMenuContainer.pointerDragged(x, y);
                break;
            case Constant.GAME_PLAY:
            case Constant.GAME_PAUSE:
                dragonsEmpireEngine.pointerDragged(x, y);
                break;
            case Constant.GAME_CREDIT:
                credits.callPointerDragged(x, y);
                break;
            case Constant.GAME_OVER:
            case Constant.GAME_CHALLENGE_LOST:
                levelFailContainer.pointerDragged(x, y);
                break;
            case Constant.GAME_HIGH_SCORE:
                highScore.pointerDragged(x, y);
                break;
            case Constant.GAME_CHALLENGE_WON:
                if (levelWinContainer != null) {
                    levelWinContainer.pointerDragged(x, y);
                }
                break;
            case Constant.GAME_CHALLENGES_SCREEN:
                /** Pointer Dragged on challanges screen **/
                challengesMenu.callPointerDragged(x, y);
                break;
            case Constant.GAME_INGAME_MENU:
            case Constant.GAME_INGAME_MENU_LEVEL:
                ingameMenuContainer.pointerDragged(x, y);
                break;
            case Constant.GAME_MENU_POPUP:
                popupContainer.pointerDragged(x, y);
                break;
            case Constant.GAME_MOVING_DRAGON:
                movingTile.pointerDragged(x, y);
                break;
            case Constant.GAME_SHOP:
                /** Pointer Dragged on Shop **/
                shopMain.pointerDragged(x, y);
                break;
            case Constant.STATE_LANGUAGE_SELECTION:
                localizedText.pointerDragged(x, y);
                break;

        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (com.garlevel.util.Util.isPortraitMode) {
            int currX = x;
            int currY = y;
            x = currY;
            y = Constant.HEIGHT - currX;
        }
        switch (getGameState()) {
            case Constant.GAME_MENU:
                if (mainMenuContainer != null) {
                    mainMenuContainer.pointerReleased(x, y);
                }
                break;
            case Constant.GAME_PLAY:
            case Constant.GAME_PAUSE:
                dragonsEmpireEngine.callPointerReleased(x, y);
                break;
            case Constant.GAME_CREDIT:
                credits.callPointerReleased(x, y);
                break;
            case Constant.GAME_OVER:
            case Constant.GAME_CHALLENGE_LOST:
                levelFailContainer.pointerReleased(x, y);
                break;
            case Constant.GAME_CHALLENGE_WON:
                if (levelWinContainer != null) {
                    levelWinContainer.pointerReleased(x, y);
                }
                break;
            case Constant.GAME_CHALLENGES_SCREEN:
                /** Pointer Released on challanges screen **/
                challengesMenu.callPointerReleased(x, y);
                break;
            case Constant.GAME_INGAME_MENU:
            case Constant.GAME_INGAME_MENU_LEVEL:
                ingameMenuContainer.pointerReleased(x, y);
                break;
            case Constant.GAME_MENU_POPUP:
                popupContainer.pointerReleased(x, y);
                break;
            case Constant.GAME_MOVING_DRAGON:
                movingTile.pointerReleased(x, y);
                break;
            case Constant.GAME_SHOP:
                /** Pointer Released on Shop **/
                shopMain.pointerReleased(x, y);
                break;
            case Constant.STATE_LANGUAGE_SELECTION:
                localizedText.pointerReleased(x, y);
                break;
        }

    }

    /**
     * Each branch prepares the target screen while gameState still holds the previous one, then
     * advertising, the stored state, the extra space width and the frame rate are updated for
     * every transition.
     */
    public void setGameState(int next) {
        if (next == Constant.GAME_MENU) {

            // Reloads the splash for the menu after level loading recycled it, freeing the engine
            // background first.
            if (Constant.IMG_SPLASH.isNull()) {
                if (dragonsEmpireEngine.getBackGroundImg() != null) {
                    dragonsEmpireEngine.getBackGroundImg().unload();
                    dragonsEmpireEngine.setBackGroundImg(null);
                }
                Constant.IMG_SPLASH.loadImage();
            }
            // Re-syncs the toggle icons with the current sound, music and vibration settings,
            // which the in-game menu may have changed; selected means off. Any exception is
            // printed and the transition still completes.
            try {
                ToggleIconControl soundToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 11);
                ToggleIconControl musicToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 13);
                ToggleIconControl vibrationToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 15);

                soundToggleIconControl.setToggleSelected(SoundManager.getInstance().isSoundOff());
                musicToggleIconControl.setToggleSelected(SoundManager.getInstance().isMusicOff());
                vibrationToggleIconControl.setToggleSelected(Constant.vabrationOff);

                // With progress saved (a level past the first or more than one unlocked challenge)
                // the play button, control 4, gets the continue label, string 24.
                if (Constant.CURRENT_LEVEL_ID > 0 || GallaryScreen.MAX_UNLOCAKED_CHALLANGES > 1) {
                    TextControl textControl = (TextControl) Util.findControl(mainMenuContainer, 4);
                    textControl.setText((String) localizedText.getVector().elementAt(24));
                    Util.prepareDisplay(mainMenuContainer);
                }
                Util.prepareDisplay(mainMenuContainer);

                SoundManager.getInstance().stopSound();
                if (!Constant.isHideNotify) {
                    SoundManager.getInstance().playSound(SoundManager.SOUND_MENU_BG, true);
                }

            } catch (Exception e) {
                System.out.println("error in game manu setGameState()");
            }

        } else if (next == Constant.GAME_CREDIT) {
            credits.load();
        } else if (next == Constant.GAME_MENU_POPUP) {
            // Refreshes each item's enabled state and resets selection before the popup is shown.
            prepeareDisplayForPopup();
            popupContainer.setSelectChild(true);
            popupContainer.showNotify();

        } else if (next == Constant.GAME_LOAD_RESET || next == Constant.GAME_LOADING_INGAME) {
            // Level loading recycles the splash bitmap and clears its holder, then zeroes both the
            // canvas and engine counters so the staged reset restarts from its first step, and
            // picks a loading animation for the current level.
            if (!Constant.IMG_SPLASH.isNull()) {
                Constant.IMG_SPLASH.getImage().recycle();
                Constant.IMG_SPLASH.clear();
            }
            loadUnloadCounter = 0;
            dragonsEmpireEngine.loadUnloadCounter = 0;
            gAnimLoading = loadingAnim(Constant.CURRENT_LEVEL_ID);
        } else if (next == Constant.GAME_SHOP) {
            // The shop is given the state being left, before gameState is overwritten below.
            shopMain.reset(gameState);
        } else if (next == Constant.GAME_OVER || next == Constant.GAME_CHALLENGE_LOST) {
            // A return from the shop rebuilds the fail screen without granting the loss XP or
            // replaying the lose sound again; the analytics call is made on every entry.
            if (gameState != Constant.GAME_SHOP) {
                Constant.XP_AMOUNT += ChallengesMenu.getXpVectoryForMedal('0');
                SoundManager.getInstance().stopSoundAndMusic();
                SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
            }
            Analytics.lost(dragonsEmpireEngine.levelGenerator.getCurrentLevel());
            gameState = next;
            loadLevelFailContainer();
            Util.prepareDisplay(levelFailContainer);
            // XP is persisted as decimal text under "xpamount" after the fail container is built.
            com.garlevel.util.Util.updateRecord("xpamount", (Constant.XP_AMOUNT + "").getBytes());
            // Blocks the calling thread for 100 ms before the state changes are finished.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (next == Constant.GAME_HIGH_SCORE) {
            SoundManager.getInstance().stopSound();
            highScore.start(DragonsEmpireEngine.highscore);
        } else if (next == Constant.GAME_CHALLENGE_WON) {
            try {
                // Coming back from the shop, or the rebuild from state 10 itself after the rate-us
                // button, rebuilds the win screen without calling updateLevel() or replaying the
                // win sound a second time.
                if (gameState != Constant.GAME_SHOP && gameState != Constant.GAME_CHALLENGE_WON) {
                    gameState = next;

                    // The level generator records the win only on the first entry; the rebuild
                    // paths skip it.
                    dragonsEmpireEngine.getLevelGenerator().updateLevel();

                    SoundManager.getInstance().stopSoundAndMusic();
                    SoundManager.getInstance().playSound(SoundManager.SOUND_WIN);
                }
                gameState = next;
                Analytics.won(dragonsEmpireEngine.levelGenerator.getCurrentLevel());
                loadLevelWinContainer();
                Util.prepareDisplay(levelWinContainer);

                // Persists the XP total and the level to continue from; any exception in this
                // branch is silently dropped.
                com.garlevel.util.Util.updateRecord("xpamount", (Constant.XP_AMOUNT + "").getBytes());
                com.garlevel.util.Util.updateRecord(RMS_LEVEL_CONTINUE, (Constant.CURRENT_LEVEL_ID + "").getBytes());
            } catch (Exception e) {
            }
        } else if (next == Constant.GAME_INGAME_MENU || next == Constant.GAME_INGAME_MENU_LEVEL) {
            // Builds the in-game menu container and requests ad slot 1.
            loadIngameMenuContainer();
            Util.prepareDisplay(ingameMenuContainer);
            AppOnAdActivity.apponAds.loadAd(1);

        } else if (next == Constant.GAME_LOADING_MENU) {
            // Menu loading reloads the splash used behind the menu and restarts the 20-tick
            // loading counter.
            if (Constant.IMG_SPLASH.isNull()) {
                if (dragonsEmpireEngine.getBackGroundImg() != null) {
                    dragonsEmpireEngine.getBackGroundImg().unload();
                    dragonsEmpireEngine.setBackGroundImg(null);
                }
                Constant.IMG_SPLASH.loadImage();
            }
            loadUnloadCounter = 0;
        }

        // Advertising is disabled during gameplay and its popups, the shop, the startup and
        // language states and the result screens, and enabled for every other state.
        if (next == Constant.GAME_PLAY || next == Constant.GAME_SHOP || next == Constant.GAME_PAUSE || next == Constant.GAME_MENU_POPUP || next == Constant.GAME_MOVING_DRAGON
                || next == Constant.GAME_SCREEN_LOGO || next == Constant.GAME_SCREEN_LOGO_LOAD || next == Constant.STATE_LOAD_ALLTEXT || next == Constant.STATE_LANGUAGE_SELECTION
                || next == Constant.GAME_CHALLENGE_WON || next == Constant.GAME_OVER || next == Constant.GAME_CHALLENGE_LOST) {
            GameActivity.disableAdvertise();
        } else {
            GameActivity.enableAdvertise();
        }

        gameState = next;

        // The extra glyph spacing is kept only on the main menu and zeroed for every other state.
        if (next != Constant.GAME_MENU) {
            GFont.EXTRA_SPACE_WIDTH = 0;
        }
        // Runs after gameState is stored, because the frame rate depends on the new state.
        setSpeedUp();
    }

    public int getGameState() {
        return gameState;
    }

    /**
     * Marks the app hidden, silences all audio and pauses an active game or challenge by opening
     * the matching in-game menu.
     */
    @Override
    public void hideNotify() {
        Constant.isHideNotify = true;

        SoundManager.getInstance().stopSoundAndMusic();
        if (gameState == Constant.GAME_PLAY) {
            setGameState(Constant.GAME_INGAME_MENU);
        } else if (gameState == Constant.GAME_CHALLENGE) {
            setGameState(Constant.GAME_INGAME_MENU_LEVEL);
        }
    }

    @Override
    public void showNotify() {
        // Clears the hidden flag first, so the music checks below see the app as visible.
        Constant.isHideNotify = false;

        // Story mode restarts through the staged level reset when the app returns.
        if (gameState == Constant.GAME_STORY_MODE) {
            setGameState(Constant.GAME_LOAD_RESET);
        }
        // Paused and overlay states resume the game music if music is on; other states resume menu
        // music, except the loading, social and logo states, which stay silent.
        if (gameState == Constant.GAME_INGAME_MENU || gameState == Constant.GAME_INGAME_MENU_LEVEL || gameState == Constant.GAME_PAUSE || gameState == Constant.GAME_MENU_POPUP
                || gameState == Constant.GAME_MOVING_DRAGON || gameState == Constant.GAME_HELP) {
            if (!SoundManager.getInstance().isMusicOff()) {
                if (!Constant.isHideNotify) {
                    SoundManager.getInstance().playSound(SoundManager.SOUND_DRAGON_BG_MUSIC, true);
                }
            }
        } else if (!(gameState == Constant.GAME_LOADING_INGAME || gameState == Constant.GAME_LOADING_MENU || gameState == Constant.GAME_FACEBOOK || gameState == Constant.GAME_FACEBOOK_LOADING
                || gameState == Constant.GAME_SCREEN_LOGO || gameState == Constant.GAME_SCREEN_LOGO_LOAD)) {

            if (!SoundManager.getInstance().isMusicOff()) {
                if (!Constant.isHideNotify) {
                    SoundManager.getInstance().playSound(SoundManager.SOUND_MENU_BG, true);
                }
            }

        }
    }

    public ChallengesMenu getChallengesMenu() {
        return challengesMenu;
    }

    public static boolean isTouchMode() {
        return touchMode;
    }


    public MovingTile getMovingTile() {
        return movingTile;
    }


    /**
     * Clears every ResourceManager slot, then fills the slots the main menu uses before loading
     * the container from mainmenu.menuex; images that fail to load leave null in their slot.
     */
    public void loadMainMenuContainer() {
        System.gc();
        ResourceManager.getInstance().clear();
        ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SOFTKEY);

        ResourceManager.getInstance().setImageResource(0, Constant.IMG_BOX_BIG.getImage());
        ResourceManager.getInstance().setImageResource(1, Constant.IMG_BOX_BIG_SELECT.getImage());

        ResourceManager.getInstance().setImageResource(10, Constant.IMG_BG_MENU.getImage());
        ResourceManager.getInstance().setImageResource(11, loadImage("i_music.png"));
        ResourceManager.getInstance().setImageResource(12, loadImage("i_music_off.png"));
        ResourceManager.getInstance().setImageResource(13, loadImage("i_exit.png"));
        ResourceManager.getInstance().setImageResource(15, loadImage("S_box.png"));
        ResourceManager.getInstance().setImageResource(16, loadImage("S_box_select.png"));
        ResourceManager.getInstance().setImageResource(17, loadImage("i_sound.png"));
        ResourceManager.getInstance().setImageResource(19, loadImage("i_sound_off.png"));
        ResourceManager.getInstance().setImageResource(20, loadImage("i_vibrate.png"));
        ResourceManager.getInstance().setImageResource(21, loadImage("i_vibrate_off.png"));
        ResourceManager.getInstance().setImageResource(22, loadImage("giftbox1.png"));
        ResourceManager.getInstance().setImageResource(23, loadImage("giftbox2.png"));
        ResourceManager.getInstance().setImageResource(24, loadImage("shop/facebook_like.png"));


        ResourceManager.getInstance().setImageResource(25, null);
        try {
            mainMenuContainer = Util.loadContainer(GTantra.getFileByteData("/mainmenu.menuex", DragonsEmpireMidlet.getInstance()), 240, 320, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
            // Control 16, the gift box target of event 4, is hidden, and the XP text, control 7,
            // is detached from its parent and hidden so it is left out of the parent's size
            // calculation.
            DummyControl dummyControl = (DummyControl) Util.findControl(mainMenuContainer, 16);
            dummyControl.setVisible(false);
            final ToggleIconControl soundToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 11);
            final ToggleIconControl musicToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 13);
            final ToggleIconControl vibrationToggleIconControl = (ToggleIconControl) Util.findControl(mainMenuContainer, 15);

            TextControl xpAmountTextControl = (TextControl) Util.findControl(mainMenuContainer, 7);
            xpAmountTextControl.getParent().removeChildren(xpAmountTextControl);
            xpAmountTextControl.setSkipParentWrapSizeCalc(true);
            xpAmountTextControl.setVisible(false);

            TextControl play = (TextControl) Util.findControl(mainMenuContainer, 4);
            play.setText((String) getInstance().getLocalizedText().getVector().elementAt(77));

            TextControl challengesTextControl = (TextControl) Util.findControl(mainMenuContainer, 6);
            challengesTextControl.setText((String) getInstance().getLocalizedText().getVector().elementAt(78));
            TextControl creditsTextControl = (TextControl) Util.findControl(mainMenuContainer, 12);
            creditsTextControl.setText((String) getInstance().getLocalizedText().getVector().elementAt(79));

            // Same progress check as in setGameState: the play button shows the continue label
            // once there is progress.
            if (Constant.CURRENT_LEVEL_ID > 0 || GallaryScreen.MAX_UNLOCAKED_CHALLANGES > 1) {
                play.setText((String) getInstance().getLocalizedText().getVector().elementAt(24));
                Util.prepareDisplay(mainMenuContainer);
            }

            /** For Toggle Button **/
            soundToggleIconControl.setToggleSelected(SoundManager.getInstance().isSoundOff());
            musicToggleIconControl.setToggleSelected(SoundManager.getInstance().isMusicOff());
            vibrationToggleIconControl.setToggleSelected(Constant.vabrationOff);
            // Event 0 is a button press, event 4 an activation of the gift box and event 2 a
            // toggle change; ids are the controls from mainmenu.menuex.
            mainMenuContainer.setEventManager(new EventManager() {
                @Override
                public void event(Event event) {

                    if (event.getEventId() == 0) {
                        switch (event.getSource().getId()) {
                            case 14:
                                // Opens an external page in a browser through ACTION_VIEW, then
                                // refreshes the menu display.
                                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/examplestudio"));
                                GameActivity.getInstance().startActivity(browse);
                                Util.prepareDisplay(mainMenuContainer);
                                break;
                            case 6:
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_CHALLENGES_SCREEN);
                                break;
                            case 4:
                                // Play and continue both go through the staged level reset.
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_LOAD_RESET);
                                break;
                            case 12:
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_SHOP);
                                break;
                            case 10:
                                // Requests ad slot 2 before posting the exit dialog.
                                AppOnAdActivity.apponAds.loadAd(2);
                                exit();
                                Util.prepareDisplay(mainMenuContainer);
                                break;
                        }
                    } else if (event.getEventId() == 4) {
                        switch (event.getSource().getId()) {
                            case 16:
                                AppOnAdActivity.apponAds.openApponGiftBox();
                                Analytics.giftBox();
                                Util.prepareDisplay(mainMenuContainer);
                                break;
                        }
                    }
                    if (event.getEventId() == 2) {
                        switch (event.getSource().getId()) {
                            case 13:
                                SoundManager.getInstance().musicSwitchToggle();
                                break;
                            case 15:
                                Constant.vabrationTaggel();
                                break;
                            case 11:
                                SoundManager.getInstance().soundSwitchToggle();
                                break;
                        }

                    }

                }
            });

            Util.reallignContainer(mainMenuContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports true when mobile data or Wi-Fi is connected or connecting; a device without mobile
     * network info counts as mobile not connected.
     */
    public final boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) DragonsEmpireMidlet.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        return gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
    }

    /**
     * Shows a long toast with the given text in the app context.
     */
    public void displayToast(String message) {
        Toast.makeText(DragonsEmpireMidlet.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the exit flow to GameActivity's handler so the rate-us dialog is shown from that
     * handler's thread, not from the thread that delivered the menu event.
     */
    public void exit() {
        GameActivity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                DragonsEmpireCanvas.getInstance().rateUsAndExit();
            }
        });
    }

    /**
     * Unlike the main menu, does not clear ResourceManager first; it overwrites slots 0, 1 and 3
     * to 13 and loads ingamemenu.menuex.
     */
    public void loadIngameMenuContainer() {
        System.gc();

        ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SOFTKEY);

        ResourceManager.getInstance().setImageResource(0, Constant.IMG_BOX_BIG.getImage());
        ResourceManager.getInstance().setImageResource(1, Constant.IMG_BOX_BIG_SELECT.getImage());

        ResourceManager.getInstance().setImageResource(3, Constant.IMG_BG_MENU.getImage());
        ResourceManager.getInstance().setImageResource(4, loadImage("S_box.png"));
        ResourceManager.getInstance().setImageResource(5, loadImage("S_box_select.png"));
        ResourceManager.getInstance().setImageResource(6, loadImage("i_sound.png"));
        ResourceManager.getInstance().setImageResource(7, loadImage("i_sound_off.png"));
        ResourceManager.getInstance().setImageResource(8, loadImage("i_music.png"));
        ResourceManager.getInstance().setImageResource(9, loadImage("i_music_off.png"));
        ResourceManager.getInstance().setImageResource(10, loadImage("i_vibrate.png"));
        ResourceManager.getInstance().setImageResource(11, loadImage("i_vibrate_off.png"));
        ResourceManager.getInstance().setImageResource(12, loadImage("i_home.png"));
        ResourceManager.getInstance().setImageResource(13, loadImage("i_replay.png"));
        try {
            ingameMenuContainer = Util.loadContainer(GTantra.getFileByteData("/ingamemenu.menuex", DragonsEmpireMidlet.getInstance()), 240, 320, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);

            /** For Toggle Button **/
            ToggleIconControl soundToggleIconControl = (ToggleIconControl) Util.findControl(ingameMenuContainer, 4);
            soundToggleIconControl.setToggleSelected(SoundManager.getInstance().isSoundOff());

            TextControl pause = (TextControl) Util.findControl(ingameMenuContainer, 1);
            pause.setText((String) getInstance().getLocalizedText().getVector().elementAt(80));

            ToggleIconControl musicToggleIconControl = (ToggleIconControl) Util.findControl(ingameMenuContainer, 7);
            musicToggleIconControl.setToggleSelected(SoundManager.getInstance().isMusicOff());
            ToggleIconControl vibrationToggleIconControl = (ToggleIconControl) Util.findControl(ingameMenuContainer, 8);
            vibrationToggleIconControl.setToggleSelected(Constant.vabrationOff);
            ingameMenuContainer.setEventManager(new EventManager() {
                @Override
                public void event(Event event) {

                    // Button 1 resumes play, button 2 restarts the level through the staged reset,
                    // and button 3 goes home through the menu loading screen; only the first two
                    // release the container and slots here.
                    if (event.getEventId() == 0) {
                        switch (event.getSource().getId()) {
                            case 1:
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
                                unloadIngameMenuContainer();
                                break;
                            case 2:
                                loadUnloadCounter = 0;
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_LOAD_RESET);
                                unloadIngameMenuContainer();
                                break;
                            case 3:
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
                                break;
                        }
                    }
                    // Toggle ids 4, 7 and 8 switch sound, music and vibration, the same settings
                    // the main menu's toggles change.
                    if (event.getEventId() == 2) {
                        switch (event.getSource().getId()) {
                            case 4:
                                SoundManager.getInstance().soundSwitchToggle();
                                break;
                            case 7:
                                SoundManager.getInstance().musicSwitchToggle();
                                break;
                            case 8:
                                Constant.vabrationTaggel();
                                break;
                        }

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadLevelWinContainer() {
        System.gc();

        ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SOFTKEY);

        ResourceManager.getInstance().setImageResource(0, loadImage("S_box.png"));
        ResourceManager.getInstance().setImageResource(1, loadImage("S_box_select.png"));
        ResourceManager.getInstance().setImageResource(2, loadImage("i_home.png"));
        ResourceManager.getInstance().setImageResource(3, loadImage("i_replay.png"));
        ResourceManager.getInstance().setImageResource(4, loadImage("i_next.png"));
        ResourceManager.getInstance().setImageResource(5, null);
        ResourceManager.getInstance().setImageResource(6, Constant.IMG_LEVEL_QUEEN_WIN.getImage());
        ResourceManager.getInstance().setImageResource(7, Constant.IMG_SHOP.getImage());
        ResourceManager.getInstance().setImageResource(8, loadImage("shop/xp_1.png"));
        ResourceManager.getInstance().setImageResource(9, loadImage("shop/xp_2.png"));

        // The star image is loaded here and cleared again in unloadLevelWinContainer.
        Constant.IMG_STAR.loadImage();

        // Ad availability is sampled once when the screen is built and then frozen for drawing and
        // hit-testing.
        isVideoAdsAvailable = RewardedVideoAd.getInstance().isRewardedVideoAdAvailable();
        if (isVideoAdsAvailable) {

            xVideoAds = Constant.portSingleValue(5);
            // Places the button at the bottom-left with a scaled margin: with HEIGHT 480, an image
            // 64 high and a margin of 5, y is 480 - (64 + 5) = 411.
            yVideoAds = Constant.HEIGHT - (Constant.IMG_VIDEO_FREE.getHeight() + Constant.portSingleValue(5));
        }

        // A new circle effect is created for each build; a null effect is what pointerPressed uses
        // to detect that the win screen needs rebuilding.
        levelWinCircleEffect = new LevelWinCircleEffect(Constant.WIDTH >> 1, Constant.HEIGHT >> 2, Constant.WIDTH >> 2, 10);


        try {
            levelWinContainer = Util.loadContainer(GTantra.getFileByteData("/levelwin.menuex", DragonsEmpireMidlet.getInstance()), 240, 320, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
            TextControl textControl = (TextControl) Util.findControl(levelWinContainer, 13);
            textControl.setText((Constant.XP_AMOUNT + ""));

            MultilineTextControl win = (MultilineTextControl) Util.findControl(levelWinContainer, 7);
            win.setText((String) getInstance().getLocalizedText().getVector().elementAt(73));

            // Shows the XP earned for this level after localized label 25.
            TextControl currentScoreTextControl = (TextControl) Util.findControl(levelWinContainer, 17);
            currentScoreTextControl.setText((String) getInstance().getLocalizedText().getVector().elementAt(25)
                    + ChallengesMenu.xpForLevel);

            // Reports an XP retry when the level's XP is at or below the XP for medal '3'.
            if (ChallengesMenu.xpForLevel <= ChallengesMenu.getXpVectoryForMedal('3')) {
                Analytics.retryXp(dragonsEmpireEngine.levelGenerator.getCurrentLevel(), ChallengesMenu.xpForLevel, "Won");
            }

            levelWinContainer.setEventManager(new EventManager() {
                @Override
                public void event(Event event) {
                    if (event.getEventId() == 0) {
                        switch (event.getSource().getId()) {
                            // Both shop buttons stop the current sound, open the shop and release
                            // the win screen; returning from the shop rebuilds it through
                            // setGameState.
                            case 12:
                            case 14:
                                SoundManager.getInstance().stopSound();
                                getInstance().setGameState(Constant.GAME_SHOP);
                                unloadLevelWinContainer();
                                break;
                            case 2:
                                loadUnloadCounter = 0;
                                Analytics.retry(dragonsEmpireEngine.levelGenerator.getCurrentLevel());
                                SoundManager.getInstance().stopSound(SoundManager.SOUND_WIN);

                                getInstance().setGameState(Constant.GAME_LOAD_RESET);
                                unloadLevelWinContainer();
                                break;
                            // Next level advances the level generator, then goes through the menu
                            // loading screen.
                            case 3:
                                SoundManager.getInstance().stopSound(SoundManager.SOUND_WIN);
                                DragonsEmpireEngine.getInstance().getLevelGenerator().nextLevel();
                                getInstance().setGameState(Constant.GAME_LOADING_MENU);
                                unloadLevelWinContainer();
                                break;
                            // Rate-us advances the level while the state is still
                            // GAME_CHALLENGE_WON, shows the rate dialog and unloads the win screen
                            // without changing state; the next tap rebuilds it.
                            case 4:
                                SoundManager.getInstance().stopSound(SoundManager.SOUND_WIN);
                                if (getInstance().getGameState() == Constant.GAME_CHALLENGE_WON) {
                                    DragonsEmpireEngine.getInstance().getLevelGenerator().nextLevel();
                                }
                                RateUs.DisplayRateus();
                                loadUnloadCounter = 0;
                                unloadLevelWinContainer();
                                break;
                        }

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the same inset green panel as paintLoadBar with the loading text near its bottom: y is
     * 7H/8 minus one font height, 400 for a 480-high screen and a 20-pixel font.
     */
    public void paintLoadingBarForLanguage(Canvas g, Paint paint) {
        paint.setColor(0xFF000000);
        g.drawRect(0, 0, Constant.WIDTH, Constant.HEIGHT, paint);
        GraphicsUtil.fillRect(0.0F, 0.0F, Constant.WIDTH, Constant.HEIGHT, g, paint);
        paint.setColor(0xFF4F7929);
        GraphicsUtil.fillRoundRect(Constant.WIDTH >> 3, Constant.HEIGHT >> 3, Constant.WIDTH - (Constant.WIDTH >> 2), Constant.HEIGHT
                - (Constant.HEIGHT >> 2), g, paint);
        Constant.GFONT_SOFTKEY.setColor(1);

        Constant.GFONT_SOFTKEY.drawString(
                g,
                (String) localizedText.getVector().elementAt(84), // "LOADING...",
                (Constant.WIDTH >> 3) + Constant.WIDTH - (Constant.WIDTH >> 2)
                        - ((Constant.WIDTH - (Constant.WIDTH >> 2)) >> 1)
                        - (Constant.GFONT_SOFTKEY.getStringWidth((String) localizedText.getVector().elementAt(84)) >> 1),
                (Constant.HEIGHT >> 3) + Constant.HEIGHT - (Constant.HEIGHT >> 2) - (Constant.GFONT_SOFTKEY.getFontHeight()), 0, paint);

        // The switch to the splash screen happens from paint, when the update-driven counter
        // reaches exactly 15.
        if (loadingBarCounter == 15) {
            setGameState(Constant.GAME_SPLASH_SCREEN);
        }
    }

    /**
     * Purpose: loads the fonts and texts of the selected language
     */
    public void loadAllText() {
        // Each listed language sets GFONT to the same object as GFONT_SOFTKEY, so later settings
        // on either affect both; a language not listed keeps the fonts already loaded.
        switch (localizedText.getLanguageSelected()) {
            case Constant.INDEXFORSPANISH:
                // The Spanish fonts use character set 9 from the initial text, read before the
                // localized strings are loaded below.
                Constant.GFONT_SOFTKEY = new GFont(GTantra.getFileByteData("/font_spanish_main.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(9), true);
                Constant.GFONT = Constant.GFONT_SOFTKEY;
                Constant.GFONT_SHOP = new GFont(GTantra.getFileByteData("shop/shopfont_spanish.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(9), true);
                Constant.GFONT_SHOP._iSpaceCharWidth = 2;
                GFont.EXTRA_SPACE_WIDTH = 0;
                // EXTRA_SPACE_WIDTH is a static GFont field, so this instance access sets the same
                // value as the line above.
                Constant.GFONT.EXTRA_SPACE_WIDTH = 0;
                break;
            case Constant.INDEXFORAMERICANSPANISH:
                Constant.GFONT_SOFTKEY = new GFont(GTantra.getFileByteData("/font_spanish_main.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(9), true);
                Constant.GFONT = Constant.GFONT_SOFTKEY;
                Constant.GFONT_SHOP = new GFont(GTantra.getFileByteData("shop/shopfont_spanish.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(9), true);
                Constant.GFONT_SHOP._iSpaceCharWidth = 2;
                GFont.EXTRA_SPACE_WIDTH = 0;
                Constant.GFONT.EXTRA_SPACE_WIDTH = 0;
                break;

            case Constant.INDEXFORTHAI:
                // The vowel code list is handed to all three fonts through setVowels; since GFONT
                // and GFONT_SOFTKEY are one object here, the space width of 2 is also set on that
                // one object twice.
                int thaiVowel[] = {3636, 3660, 3657, 3637, 3656, 3635, 3655, 3640, 3639, 3633, 3641, 3638};
                Constant.GFONT_SOFTKEY = new GFont(GTantra.getFileByteData("/font_thai.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(7), true);
                Constant.GFONT = Constant.GFONT_SOFTKEY;
                Constant.GFONT_SHOP = new GFont(GTantra.getFileByteData("shop/shopfont_thai.GT", DragonsEmpireMidlet.getInstance()), localizedText.getInitialText(7), true);
                Constant.GFONT_SOFTKEY._iSpaceCharWidth = 2;
                Constant.GFONT._iSpaceCharWidth = 2;

                Constant.GFONT.setVowels(thaiVowel);
                Constant.GFONT_SOFTKEY.setVowels(thaiVowel);
                Constant.GFONT_SHOP.setVowels(thaiVowel);
                break;
            case Constant.INDEXFORENGLISH:
                // English fonts use a fixed character set written inline instead of one from the
                // initial text.
                Constant.GFONT_SOFTKEY = new GFont(GTantra.getFileByteData("/softkeyfont.GT", DragonsEmpireMidlet.getInstance()), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                        + "0123456789!@#$%^&*()_+:-\\?,.~<>\u2019", true);
                Constant.GFONT = Constant.GFONT_SOFTKEY;
                Constant.GFONT_SHOP = new GFont(GTantra.getFileByteData("shop/shopfont.GT", DragonsEmpireMidlet.getInstance()), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                        + "0123456789!@#$%^&*()_+:-\\?,.~<>\u2019", true);

                break;
        }
        // Localized strings are loaded into the shared vector first, because every array filled
        // below reads from it by index.
        loadText.loadText(localizedText.getVector(), "langfilelocalized", localizedText.getLanguageSelected());
        // Item descriptions are copied by string index; entry 10 takes string 4.
        DESCRIPTION_INVENTORY_ITEM[0] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(14);
        DESCRIPTION_INVENTORY_ITEM[1] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(15);
        DESCRIPTION_INVENTORY_ITEM[2] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(16);
        DESCRIPTION_INVENTORY_ITEM[3] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(17);
        DESCRIPTION_INVENTORY_ITEM[4] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(18);
        DESCRIPTION_INVENTORY_ITEM[5] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(19);
        DESCRIPTION_INVENTORY_ITEM[6] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(20);
        DESCRIPTION_INVENTORY_ITEM[7] = "";
        DESCRIPTION_INVENTORY_ITEM[8] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(21);
        DESCRIPTION_INVENTORY_ITEM[9] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(22);
        DESCRIPTION_INVENTORY_ITEM[10] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(4);
        // Item names are not in string order: entries 2 and 3 take strings 8 and 7, and entry 9,
        // the popup's fallback label, takes string 93.
        NAME_INVENTORY_ITEM_TYPE[0] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(5);
        NAME_INVENTORY_ITEM_TYPE[1] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(6);
        NAME_INVENTORY_ITEM_TYPE[2] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(8);
        NAME_INVENTORY_ITEM_TYPE[3] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(7);
        NAME_INVENTORY_ITEM_TYPE[4] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(9);
        NAME_INVENTORY_ITEM_TYPE[5] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(10);
        NAME_INVENTORY_ITEM_TYPE[6] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(11);
        NAME_INVENTORY_ITEM_TYPE[7] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(12);
        NAME_INVENTORY_ITEM_TYPE[8] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(13);
        NAME_INVENTORY_ITEM_TYPE[9] = (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(93);

        Constant.CHALLENGES_MENU_STR = new String[1][];
        Constant.CHALLENGES_MENU_STR[0] = new String[]{(String) localizedText.getVector().elementAt(29)};
        // Moving to the language loading state ends the per-frame calls to this method.
        setGameState(Constant.STATE_LANGUAGE_LOADING);
    }


    /**
     * Fills the fail screen's own slots (slot 4 is not set here) and loads levelfail.menuex; the
     * container is released by unloadLevelFailContainer when a button leaves the screen.
     */
    public void loadLevelFailContainer() {
        System.gc();

        ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SOFTKEY);

        ResourceManager.getInstance().setImageResource(0, loadImage("S_box.png"));
        ResourceManager.getInstance().setImageResource(1, loadImage("S_box_select.png"));
        ResourceManager.getInstance().setImageResource(2, loadImage("i_home.png"));
        ResourceManager.getInstance().setImageResource(3, loadImage("i_replay.png"));
        ResourceManager.getInstance().setImageResource(5, Constant.IMG_LEVEL_FAIL.getImage());
        ResourceManager.getInstance().setImageResource(6, Constant.IMG_SHOP.getImage());
        ResourceManager.getInstance().setImageResource(7, loadImage("shop/xp_1.png"));
        ResourceManager.getInstance().setImageResource(8, loadImage("shop/xp_2.png"));
        ResourceManager.getInstance().setImageResource(9, Constant.IMG_UPGRADE_BUTTON.getImage());

        try {
            levelFailContainer = Util.loadContainer(GTantra.getFileByteData("/levelfail.menuex", DragonsEmpireMidlet.getInstance()), 240, 320, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
            TextControl textControl = (TextControl) Util.findControl(levelFailContainer, 11);
            textControl.setText((Constant.XP_AMOUNT + ""));

            TextControl levelLost = (TextControl) Util.findControl(levelFailContainer, 12);
            // Shows the XP for medal '0', the amount setGameState adds on a loss.
            levelLost.setText((String) getInstance().getLocalizedText().getVector().elementAt(25) + ChallengesMenu.getXpVectoryForMedal('0'));

            MultilineTextControl win = (MultilineTextControl) Util.findControl(levelFailContainer, 7);
            win.setText((String) getInstance().getLocalizedText().getVector().elementAt(75));

            MultilineTextControl instructionText = (MultilineTextControl) Util.findControl(levelFailContainer, 15);
            instructionText.setText((String) getInstance().getLocalizedText().getVector().elementAt(87));

            ScrollableContainer unlockCharecterScrollableContainer = null;
            if (Constant.CURRENT_LEVEL_ID < 10) {
                unlockCharecterScrollableContainer = (ScrollableContainer) Util.findControl(levelFailContainer, 13);
            }


            // Reports an XP retry only when the level being replayed is below the highest unlocked
            // one.
            if (GallaryScreen.MAX_UNLOCAKED_CHALLANGES > Constant.CURRENT_LEVEL_ID + 1) {
                Analytics.retryXp(dragonsEmpireEngine.levelGenerator.getCurrentLevel(), ChallengesMenu.xpForLevel, "Lose");
            }


            levelFailContainer.setEventManager(new EventManager() {
                @Override
                public void event(Event event) {
                    if (event.getEventId() == 0) {

                        switch (event.getSource().getId()) {
                            // Controls 8, 9 and 13 all lead to the shop after silencing sound and
                            // music.
                            case 8:
                            case 9:
                            case 13:
                                SoundManager.getInstance().stopSoundAndMusic();
                                getInstance().setGameState(Constant.GAME_SHOP);
                                unloadLevelFailContainer();
                                break;
                            // Retry stops the lose sound and restarts the level through the staged
                            // reset.
                            case 2:
                                SoundManager.getInstance().stopSound(SoundManager.SOUND_LOSE);
                                Analytics.retry(dragonsEmpireEngine.levelGenerator.getCurrentLevel());
                                getInstance().setGameState(Constant.GAME_LOAD_RESET);
                                loadUnloadCounter = 0;
                                unloadLevelFailContainer();
                                break;
                            case 3:
                                SoundManager.getInstance().stopSound(SoundManager.SOUND_LOSE);
                                getInstance().setGameState(Constant.GAME_LOADING_MENU);
                                unloadLevelFailContainer();
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the in-game menu and clears every ResourceManager slot, including those other
     * screens use.
     */
    public void unloadIngameMenuContainer() {

        ingameMenuContainer.cleanup();
        ResourceManager.getInstance().clear();

    }

    /**
     * Besides the container and slots, drops the circle effect, which pointerPressed then treats
     * as the signal to rebuild, and clears the star image.
     */
    public void unloadLevelWinContainer() {
        levelWinContainer.cleanup();
        levelWinCircleEffect = null;

        Constant.IMG_STAR.clear();
        ResourceManager.getInstance().clear();
    }

    public void unloadLevelFailContainer() {
        levelFailContainer.cleanup();
        ResourceManager.getInstance().clear();
    }

    /**
     * Builds the in-game item popup from popup.menuex with a nine-patch border on the item list,
     * wires its item events, then sizes and lays it out for the current level.
     */
    public void setupContainer() {
        ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SOFTKEY);
        ResourceManager.getInstance().setImageResource(0, Constant.IMG_POPUP_BACK[0].getImage());
        ResourceManager.getInstance().setImageResource(1, Constant.IMG_POPUPSELECTED.getImage());
        ResourceManager.getInstance().setImageResource(2, Constant.IMG_POPUPATIVETED[0].getImage());
        try {
            popupContainer = Util.loadContainer(GTantra.getFileByteData("/popup.menuex", DragonsEmpireMidlet.getInstance()), 360, 640, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
            NinePatchPNGBox ninePatchPNGBox = new NinePatchPNGBox(Constant.IMG_BG_LEFTTOP.getImage(),
                    Constant.IMG_BG_TOP.getImage(),
                    Constant.IMG_BG_LEFT.getImage(),
                    0xFF2B2B2B,
                    null,
                    Constant.IMG_BG_BOTTOM.getImage(),
                    Constant.IMG_BG_RIGHT.getImage(),
                    Constant.IMG_BG_RIGHTTOP.getImage(),
                    Constant.IMG_BG_RIGHTBOTTOM.getImage(),
                    Constant.IMG_BG_LEFTBOTTOM.getImage());
            ScrollableContainer menuListContainer = ((ScrollableContainer) Util.findControl(popupContainer, 1));

            TextControl infoTextControl = (TextControl) Util.findControl(popupContainer, 6);
            infoTextControl.setText((String) localizedText.getVector().elementAt(85));

            TextControl buyNowTextControl = (TextControl) Util.findControl(popupContainer, 11);
            buyNowTextControl.setText((String) localizedText.getVector().elementAt(12));

            menuListContainer.setNinePatchCornerPngBox(ninePatchPNGBox);
            popupContainer.setEventManager(new EventManager() {
                @Override
                public void event(Event event) {

                    System.out.println("event.getEventId()===" + event.getEventId());
                    // Event 4 from an image control closes the popup and returns to play.
                    if (event.getEventId() == 4 && event.getSource() instanceof ImageControl) {
                        Util.prepareDisplay(popupContainer);

                        setGameState(Constant.GAME_PLAY);
                    }
                    // On a selection change the name label, control 2, shows the selected item's
                    // name by identifier, or the last name entry when the selection is not an item
                    // control.
                    if (event.getEventId() == 1) {
                        Control control = event.getSource();
                        if (control instanceof ScrollableContainer) {
                            control = ((ScrollableContainer) control).getSelectedChild();
                        }
                        if (control instanceof CustomItemControl) {
                            TextControl itemName = ((TextControl) Util.findControl(popupContainer, 2));
                            itemName.setText(NAME_INVENTORY_ITEM_TYPE[((CustomItemControl) control).getIdentifier()]);
                        } else {
                            TextControl itemName = ((TextControl) Util.findControl(popupContainer, 2));
                            itemName.setText(NAME_INVENTORY_ITEM_TYPE[NAME_INVENTORY_ITEM_TYPE.length - 1]);

                        }

                    } else if (event.getEventId() == 4 && event.getSource() instanceof CustomItemControl) {

                        // A disabled item closes the popup without placing anything or charging
                        // money.
                        if (!((CustomItemControl) event.getSource()).isEnable()) {
                            setGameState(Constant.GAME_PLAY);
                            return;
                        }

                        switch (((CustomItemControl) event.getSource()).getIdentifier()) {
                            case Constant.ID_DRAGON_EGG_NEUTRAL:
                                // Items are placed at the centre of the cursor's tile: a cursor at
                                // (64, 128) on 32 by 32 tiles gives (80, 144).
                                dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_NEUTRAL_DRAGON));
                                Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;

                                // The first egg planted in level 0 ends the arrow hint and lets
                                // containers 10 and 15 become selectable.
                                if (Constant.CURRENT_LEVEL_ID == 0 && !isEggPlant) {
                                    isEggPlant = true;
                                }
                                break;
                            case Constant.ID_DRAGON_EGG_ICE:
                                dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_ICE_DRAGON));

                                // In level 3 the first ice egg shows a help popup with string 26,
                                // once until checkEnableControlInLevel resets the flag.
                                if (!isEggPlant && Constant.CURRENT_LEVEL_ID == 3) {
                                    isEggPlant = true;
                                    dragonsEmpireEngine.help.init(Constant.IMG_TOTAL_POPUP[1][0].getImage(), (String) localizedText.getVector().elementAt(26), false, -1, isTouchMode(), false, false, true);
                                }
                                Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                break;
                            case Constant.ID_DRAGON_EGG_FIRE:
                                dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_FIRE_DRAGON));
                                Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                break;
                            case Constant.ID_DRAGON_EGG_EARTH:
                                dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_EARTH_DRAGON));
                                Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                break;
                            case Constant.ID_DRAGON_EGG_BLADE:
                                // Locked eggs open the shop instead, and the return skips the
                                // money deduction below.
                                if (DragonEgg.isBladeDragonEggUnlock) {
                                    dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_BLADE_DRAGON));
                                    Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                } else {
                                    setGameState(Constant.GAME_SHOP);
                                    return;
                                }

                                break;
                            case Constant.ID_DRAGON_EGG_ROLLER:
                                if (DragonEgg.isRollerDragonEggUnlock) {
                                    dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_ROLLER_DRAGON));
                                    Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                } else {
                                    setGameState(Constant.GAME_SHOP);
                                    return;
                                }

                                break;
                            case Constant.ID_DRAGON_EGG_SPIKE:
                                if (DragonEgg.isSpikeDragonEggUnlock) {
                                    dragonsEmpireEngine.getDragonEggs().addElement(new DragonEgg(Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonEgg.EGG_SPIKE_DRAGON));
                                    Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                                } else {
                                    setGameState(Constant.GAME_SHOP);
                                    return;
                                }

                                break;
                            case Constant.ID_WIZARD_NORMAL: {
                                Wizard wizard = new Wizard(Wizard.WIZARD_NORMAL,
                                        Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1),
                                        Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1));
                                dragonsEmpireEngine.getWizard().addElement(wizard);
                                // The first wizard of each type marks its help flag and leaves the
                                // state as it is; later wizards of that type return to play.
                                if (Wizard.helpWizardType[wizard.getWizardType()] == 0) {
                                    Wizard.helpWizardType[wizard.getWizardType()] = 1;
                                } else {
                                    setGameState(Constant.GAME_PLAY);
                                }
                            }
                            break;
                            case Constant.ID_WIZARD_BATTLE: {
                                Wizard wizard = new Wizard(Wizard.WIZARD_BATTLE,
                                        Constant.CURSOR.getX() + (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1),
                                        Constant.CURSOR.getY() + (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1));
                                dragonsEmpireEngine.getWizard().addElement(wizard);
                                if (Wizard.helpWizardType[wizard.getWizardType()] == 0) {
                                    Wizard.helpWizardType[wizard.getWizardType()] = 1;
                                } else {
                                    setGameState(Constant.GAME_PLAY);
                                }
                            }
                            break;
                        }
                        // Deducts the item's cost by identifier from the engine's money for every
                        // enabled item that reaches this point, wizards included.
                        dragonsEmpireEngine.setMoney(dragonsEmpireEngine.getMoney() - purchesItem(((CustomItemControl) event.getSource()).getIdentifier()));
                        // Wizards are excluded here because their case above already decides
                        // whether to return to play.
                        if (((CustomItemControl) event.getSource()).getIdentifier() != Constant.ID_WIZARD_BATTLE
                                && ((CustomItemControl) event.getSource()).getIdentifier() != Constant.ID_WIZARD_NORMAL) {
                            setGameState(Constant.GAME_PLAY);
                        }
                    }

                }
            });
            Util.reallignContainer(popupContainer);

            TextControl item = (TextControl) Util.findControl(popupContainer, 6);


            TextControl powerCount = (TextControl) Util.findControl(popupContainer, 19);
            TextControl topRight = (TextControl) Util.findControl(popupContainer, 11);
            // Info text 6, the top-right text 11 and the power count 19 are given the larger width
            // and height of controls 6 and 11, so they line up.
            int maxWidth = Math.max(item.getWidth(), topRight.getWidth());
            int maxHeight = Math.max(item.getHeight(), topRight.getHeight());

            topRight.setSizeSettingX(2);
            item.setSizeSettingX(2);
            powerCount.setSizeSettingX(2);


            topRight.setSizeSettingY(2);
            item.setSizeSettingY(2);
            powerCount.setSizeSettingY(2);


            item.setWidth(maxWidth);
            topRight.setWidth(maxWidth);
            powerCount.setWidth(maxWidth);

            item.setHeight(maxHeight);
            powerCount.setHeight(maxHeight);

            topRight.setHeight(maxHeight);

            item.setXAllign(1);
            powerCount.setXAllign(1);

            // Level-based hiding and power setup run before the next realignment, so hidden
            // controls are left out of the layout.
            checkEnableControlInLevel(Constant.CURRENT_LEVEL_ID);

            Util.reallignContainer(popupContainer);

            // resizing
            Control power_plate = Util.findControl(popupContainer, 5);
            Control wepon_plate = Util.findControl(popupContainer, 18);

            // The list container is sized to the wider plate plus the left border on both sides;
            // with plates 300 and 280 and a 12-pixel border it is 324, and the inner plates get
            // 300.
            int plateWidth = Math.max(power_plate.getWidth(), wepon_plate.getWidth());
            int finalWidth = plateWidth + (Constant.IMG_BG_LEFT.getWidth() << 1);

            makeControlCustomNSetSize(1, finalWidth);
            finalWidth = finalWidth - (Constant.IMG_BG_LEFT.getWidth() << 1);

            makeControlCustomNSetSize(5, finalWidth);
            makeControlCustomNSetSize(18, finalWidth);
            makeControlCustomNSetSize(10, finalWidth);
            makeControlCustomNSetSize(16, finalWidth);
            // Containers 15 and 16 take the height of the popup background image.
            Util.findControl(popupContainer, 15).setHeight(Constant.IMG_POPUP_BACK[0].getHeight());
            Util.findControl(popupContainer, 16).setHeight(Constant.IMG_POPUP_BACK[0].getHeight());

            Util.reallignContainer(popupContainer);
            prepeareDisplayForPopup();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the control to size setting 2 with the given width and reapplies its current
     * height.
     */
    private void makeControlCustomNSetSize(int controlId, int finalWidth) {
        Control control = Util.findControl(popupContainer, controlId);
        control.setSizeSettingX(2);
        control.setWidth(finalWidth);
        control.setHeight(control.getHeight());
    }


    private void checkEnableControlInLevel(int currentLevelId) {
        // Before level 3 the wizard list, control 18, is emptied.
        if (currentLevelId < 3) {
            ScrollableContainer wizardScrollableContainer = (ScrollableContainer) Util.findControl(popupContainer, 18);
            wizardScrollableContainer.removeAll();
        }

        // controls of the earlier levels stay hidden through the fall-through
        switch (currentLevelId) {
            // Fall-through hides everything not yet introduced: level 0 also makes containers 10
            // and 15 unselectable and hides 8, 14, 13 and 3; level 5 hides 13 and 3; levels 6 and
            // 7 hide only 3; level 8 and above hide nothing.
            case 0:

                ((ScrollableContainer) Util.findControl(popupContainer, 10)).setSelectable(false);
                ((ScrollableContainer) Util.findControl(popupContainer, 15)).setSelectable(false);
            case 1:
            case 2:
                Util.findControl(popupContainer, 8).setVisible(false);
            case 3:
            case 4:
                Util.findControl(popupContainer, 14).setVisible(false);
            case 5:
                Util.findControl(popupContainer, 13).setVisible(false);
            case 6:
            case 7:
                Util.findControl(popupContainer, 3).setVisible(false);
                break;
            default:

                break;
        }
        // On each level from 3 to 9 a help popup introduces the item or power unlocked there;
        // level 3 also resets the egg flag so the ice-egg help can appear.
        switch (currentLevelId) {
            case 3:
                dragonsEmpireEngine.help.initForPopup(Constant.IMG_TOTAL_POPUP[1][0].getImage(),
                        (String) localizedText.getVector().elementAt(6), DragonsEmpireCanvas.DESCRIPTION_INVENTORY_ITEM[1], false, -1, isTouchMode(), true);
                isEggPlant = false;
                break;

            case 4:
                dragonsEmpireEngine.help.initForPopup(Constant.IMG_POPUP_POWER_FREEZ[0].getImage(),
                        (String) localizedText.getVector().elementAt(27), (String) localizedText.getVector().elementAt(28), false, -1, isTouchMode(), true);
                break;
            case 5:

                dragonsEmpireEngine.help.initForPopup(Constant.IMG_TOTAL_POPUP[2][0].getImage(),
                        (String) localizedText.getVector().elementAt(8), DESCRIPTION_INVENTORY_ITEM[2], false, -1, isTouchMode(), true);

                break;
            case 6:
                dragonsEmpireEngine.help.initForPopup(Constant.IMG_TOTAL_POPUP[8][0].getImage(),
                        (String) localizedText.getVector().elementAt(13), DESCRIPTION_INVENTORY_ITEM[9], false, -1, isTouchMode(), true);
                break;
            case 7:

                dragonsEmpireEngine.help.initForPopup(Constant.IMG_POPUP_POWER_MATEOR[0].getImage(),
                        (String) localizedText.getVector().elementAt(29), (String) localizedText.getVector().elementAt(30), false, -1, isTouchMode(), true);
                break;
            case 8:
                dragonsEmpireEngine.help.initForPopup(Constant.IMG_TOTAL_POPUP[3][0].getImage(),
                        (String) localizedText.getVector().elementAt(7), DESCRIPTION_INVENTORY_ITEM[3], false, -1, isTouchMode(), true);

                break;
            case 9:
                dragonsEmpireEngine.help.initForPopup(Constant.IMG_POPUP_POWER_QUEEN[0].getImage(),
                        (String) localizedText.getVector().elementAt(31), (String) localizedText.getVector().elementAt(32), false, -1, isTouchMode(), true);
                break;

        }

        // The power bar is rebuilt on every setup: freeze from level 4, meteor from 7 and queens
        // from 9, each with a help entry on the level that introduces it.
        powers.unload();

        if (currentLevelId > 3) {
            powers.addPower(new Power(Constant.ID_POWER_FREEZ, Constant.IMG_POPUP_POWER_FREEZ, Constant.WAIT_STOPER_POWER, Constant.IMG_POPUP_POWER_FREEZ[0], true));
            if (currentLevelId == 4) {
                powers.setPowersHelp(new PowersHelp(true, Constant.IMG_POPUP_POWER_FREEZ[0], Constant.ID_POWER_FREEZ));
                // On an introducing level the power's wait counter is preset to a share of its
                // full wait: half for freeze, three quarters for meteor and seven eighths for
                // queens, so with a wait of 400 the presets are 200, 300 and 350.
                Constant.wait_Counter_Stoper_Power = (Constant.WAIT_STOPER_POWER >> 1);
            }
        }
        if (currentLevelId > 6) {
            powers.addPower(new Power(Constant.ID_POWER_METEOR, Constant.IMG_POPUP_POWER_MATEOR, Constant.WAIT_METEOR_POWER, Constant.IMG_POPUP_POWER_MATEOR[0], true));
            if (currentLevelId == 7) {
                powers.setPowersHelp(new PowersHelp(true, Constant.IMG_POPUP_POWER_MATEOR[0], Constant.ID_POWER_METEOR));

                Constant.wait_Counter_Meteor_Power = (Constant.WAIT_METEOR_POWER >> 1) + (Constant.WAIT_METEOR_POWER >> 2);
            }
        }
        if (currentLevelId > 8) {
            powers.addPower(new Power(Constant.ID_POWER_QUEENS, Constant.IMG_POPUP_POWER_QUEEN, Constant.WAIT_QUEENS_POWER, null, false));
            if (currentLevelId == 9) {
                powers.setPowersHelp(new PowersHelp(false, Constant.IMG_POPUP_POWER_QUEEN[0], Constant.ID_POWER_QUEENS));
                Constant.wait_Counter_Queens_Power = (Constant.WAIT_QUEENS_POWER >> 1) + (Constant.WAIT_QUEENS_POWER >> 2) + (Constant.WAIT_QUEENS_POWER >> 3);
            }
        }

        Util.reallignContainer(popupContainer);
    }

    /**
     * Walks the control tree depth-first, clearing selection on every control and letting each
     * item control recompute whether it is enabled.
     */
    public void checkIfEnable(Control control) {
        control.setSelected(false);
        if (control instanceof ScrollableContainer) {
            for (int i = 0; i < ((ScrollableContainer) control).getSize(); i++) {
                checkIfEnable(((ScrollableContainer) control).getChild(i));
            }
        } else if (control instanceof CustomItemControl) {
            ((CustomItemControl) control).checkIfEnable();
        }
    }

    /**
     * Resets the popup before it is shown: enabled states, selection, the name label set to the
     * first item's name, and in level 0 after an egg is planted the two containers that started
     * unselectable.
     */
    public void prepeareDisplayForPopup() {
        checkIfEnable(popupContainer);
        popupContainer.resetSelecton();
        popupContainer.hideNotify();
        CustomItemControl customItemControl = ((CustomItemControl) Util.findControl(popupContainer, 7));
        ((TextControl) Util.findControl(popupContainer, 2))
                .setText(NAME_INVENTORY_ITEM_TYPE[0]);
        if (Constant.CURRENT_LEVEL_ID == 0 && isEggPlant) {
            ((ScrollableContainer) Util.findControl(popupContainer, 10)).setSelectable(true);
            ((ScrollableContainer) Util.findControl(popupContainer, 15)).setSelectable(true);
        }

        Util.prepareDisplay(popupContainer);
    }

    /**
     * Looks the cost up by item identifier, so identifiers must be valid indices of
     * COST_INVENTORY_ID.
     */
    private int purchesItem(int identifier) {
        return Constant.COST_INVENTORY_ID[identifier];
    }

    /**
     * Only GAME_PLAY with speed-up on runs at 250 FPS, a wait of 1000 / 250 = 4 ms per frame;
     * otherwise 13 FPS, a wait of 1000 / 13 = 76 ms after integer division.
     */
    public static void setSpeedUp() {
        if (Constant.IS_SPEEDUP && getInstance().getGameState() == Constant.GAME_PLAY) {
            GameThread.FPS = 250;
            GameThread.WAIT_TIME = 1000 / GameThread.FPS;
        } else {
            GameThread.FPS = 13;
            GameThread.WAIT_TIME = 1000 / GameThread.FPS;
        }

    }

    public ShopMain getShopMain() {
        return shopMain;
    }

    /**
     * Levels 0 to 9 map to a fixed dragon animation, and higher levels draw a random level number
     * first; any value outside the cases falls back to the neutral dragon.
     */
    public static GAnim loadingAnim(int level) {
        switch (level > 9 ? com.garlevel.util.Util.getRandomNumber(0, 9) : level) {
            case 0:
            case 1:
            case 2:
                return new GAnim(DragonsEmpireEngine.getgTantraNeutralDragon(), 6);

            case 3:
            case 4:
                return new GAnim(DragonsEmpireEngine.getgTantraIceDragon(), 6);

            case 5:
            case 6:
            case 7:
                return new GAnim(DragonsEmpireEngine.getgTantraFireDragon(), 6);

            case 8:
            case 9:
                return new GAnim(DragonsEmpireEngine.getgTantraEarthDragon(), 6);

        }
        return new GAnim(DragonsEmpireEngine.getgTantraNeutralDragon(), 6);
    }

    /**
     * Restores the rate-us counter and never-again flag from GlobalStorage when present, then asks
     * the activity for the exit dialog.
     */
    public void rateUsAndExit() {
        if (GlobalStorage.getInstance().getValue("counter") != null) {
            RateUs.rateCounter = (Integer) GlobalStorage.getInstance().getValue("counter");
        }
        if (GlobalStorage.getInstance().getValue("rate") != null) {
            RateUs.rateNever = (Boolean) GlobalStorage.getInstance().getValue("rate");
        }
        DragonsEmpireMidlet.getInstance().showDialog(DragonsEmpireMidlet.STATUS_DIALOG_EXIT);
    }

    /**
     * Builds the exit dialog from localized strings 105 to 108 and returns it unshown.
     */
    public AlertDialog makeAndShowDialogBox() {
        return new AlertDialog.Builder(DragonsEmpireMidlet.getInstance())
                .setTitle((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(105))
                .setMessage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(106))
                .setPositiveButton((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(107), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming saves the rate-us values to GlobalStorage before the app is
                        // destroyed.
                        GlobalStorage.getInstance().addValue("rate", RateUs.rateNever);
                        GlobalStorage.getInstance().addValue("counter", RateUs.rateCounter);
                        DragonsEmpireMidlet.getInstance().destroyApp(true);
                        isExit = false;
                    }
                })
                .setNegativeButton((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(108), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling resumes the menu music the exit flow stopped.
                        SoundManager.getInstance().playSound(SoundManager.SOUND_MENU_BG, true);
                    }
                })
                .create();
    }
}
