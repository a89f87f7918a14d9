/*
 * Turns raw libGDX touch and key events into game actions. It first divides screen coordinates by
 * the scale factors, then asks GameWorld which screen state and which overlay window are active.
 * The constructor builds every button once, including a grid of level buttons and a grid of skin
 * buttons from AssetLoader data, and the getters hand the same objects out, so drawing and hit
 * state live in one place. A tap is a pair of calls: touchDown lets the buttons of the current
 * state and window register a press, then touchUp asks them whether the press ended on them and
 * acts. touchDragged feeds scrolling to the level pack or the map, and keyDown maps the Android
 * back key to opening or closing windows.
 */
package com.pelvelin.Helpers;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameObjects.Figuras;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.ui.ImagenBotonZoom;
import com.pelvelin.ui.ImagenButton;
import com.pelvelin.ui.LevelButton;
import com.pelvelin.ui.LevelPackButton;
import com.pelvelin.ui.RectButton;
import com.pelvelin.ui.SkinButton;
import com.pelvelin.ui.SkinPackButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor {
    private Array<Figuras> figuras;

    private List<ImagenBotonZoom> gameoverButtonsZoom;
    private List<ImagenBotonZoom> opcionesButtonsZoom;
    private List<ImagenBotonZoom> statsButtonsZoom;
    /**
     * Filled in the constructor with white at index 0 followed by the eight constants below in
     * declaration order, nine entries in all, so anything indexing it by position depends on that
     * order.
     */
    private Array<Color> colores = new Array<Color>();
    /**
     * Components are 0–255 channel values divided by 255f to reach libGDX's 0–1 float range; alpha
     * 1 is fully opaque.
     */
    private final Color ROJO = new Color(1, 48/255f, 88/255f, 1);
    private final Color VERDE = new Color(148/255f,216/255f,80/255f,1);
    private final Color AMARILLO = new Color(250/255f,227/255f,54/255f,1);
    private final Color VIOLETA = new Color(128/255f,75/255f,244/255f,1);
    private final Color AZUL = new Color(83/255f,141/255f,241/255f,1);
    private final Color NARANJA = new Color(251/255f,149/255f,39/255f,1);
    private final Color ROSA = new Color(230/255f,64/255f,189/255f,1);
    private final Color TURQUESA = new Color(40/255f,235/255f,170/255f,1);

    /**
     * Fixed hit areas in model coordinates (x, y, width, height) tested in touchUp; buttonBuy is
     * checked on the running, level-list, win and game-over screens.
     */
    private final Rectangle buttonRetry = new Rectangle(15,15,70,60);
    private final Rectangle buttonVolverBallz = new Rectangle(199,675,82,62);
    private final Rectangle buttonBuy = new Rectangle(360,20,120,44);

    private AdsController adsController;
    private GameWorld myWorld;
    /**
     * Divisors that scaleX and scaleY use to turn device pixels into model coordinates; they must
     * be positive, since zero would make every result infinite or undefined.
     */
    private float scaleFactorX;
    private float scaleFactorY;

    private RectButton buttonRectPlay;
    private List<ImagenButton> menuImagenButton;
    private ImagenButton buttonSkins;
    private ImagenButton  buttonRate, buttonShare, buttonSonido;
    private List<ImagenButton> pauseImagenButton;
    private ImagenButton buttonHome, buttonSharePause, buttonSonidoPause;
    private List<RectButton> pauseRectButtons;
    private RectButton buttonRectContinue, buttonRectReset;
    private List<RectButton> winRectButtons;
    private RectButton buttonRectNextWin, buttonRectReplay;
    private List<ImagenButton> winImagenButton;
    private ImagenButton buttonHomeWin,  buttonRateWin, buttonShareWin, buttonSonidoWin;
    private List<RectButton> gameOverRectButtons;
    private RectButton buttonRectReplayGameOver;
    /**
     * Kept in level order, so index k holds level k+1; setEstadoLevelButton depends on that
     * mapping.
     */
    private List<LevelButton> menuLevelButtons;
    private LevelPackButton menuLevelPack;
    private List<SkinButton> menuSkinsButtons;
    /**
     * Taken from AssetLoader.ballz; its length fixes how many skin buttons are built.
     */
    private TextureRegion[] skins;
    private SkinPackButton menuSkinPack;

    /**
     * All buttons are built here once, so the level and skin states reflect AssetLoader at
     * construction time; later changes have to be pushed in, for example through
     * setEstadoLevelButton.
     */
    public InputHandler(GameWorld myWorld, float scaleFactorX, float scaleFactorY,float gameWidth, float gameHeight, AdsController adsController) {
        this.adsController = adsController;
        Gdx.input.setCatchBackKey(true); // Para capturar el botón "atrás" en Android
        this.myWorld = myWorld;
        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;
        colores.add(Color.WHITE);
        colores.add(ROJO);
        colores.add(VERDE);
        colores.add(AMARILLO);
        colores.add(VIOLETA);
        colores.add(AZUL);
        colores.add(NARANJA);
        colores.add(ROSA);
        colores.add(TURQUESA);

        this.buttonRectPlay = new RectButton(110,440,259,60,"PLAY",new Color(30/255f,100/255f,230/255f,1));

        menuImagenButton = new ArrayList<ImagenButton>();
        // The last ImagenButton argument is 0 for skins, rate and home, 1 for sound and 2 for
        // share; the pause and win rows repeat the same pattern, with icons 110 units apart.
        buttonSkins = new ImagenButton(41,590,64,64,AssetLoader.skinsButton,0);
        buttonRate = new ImagenButton(151,590,64,64,AssetLoader.rateButton,0);
        buttonShare = new ImagenButton(261,590,64,64,AssetLoader.shareButton,2);
        buttonSonido = new ImagenButton(371,590,64,64,AssetLoader.sonidoOn,1);

        menuImagenButton.add(buttonSkins);
        menuImagenButton.add(buttonRate);
        menuImagenButton.add(buttonShare);
        menuImagenButton.add(buttonSonido);

        pauseImagenButton = new ArrayList<ImagenButton>();
        buttonHome = new ImagenButton(90,485,64,64,AssetLoader.homeButton,0);
        buttonSharePause = new ImagenButton(208,485,64,64,AssetLoader.shareButton,2);
        buttonSonidoPause = new ImagenButton(326,485,64,64,AssetLoader.sonidoOn,1);

        pauseImagenButton.add(buttonHome);
        pauseImagenButton.add(buttonSharePause);
        pauseImagenButton.add(buttonSonidoPause);

        pauseRectButtons = new ArrayList<RectButton>();
        buttonRectContinue = new RectButton(92,335,296,50,"CONTINUE",new Color(60/255f,140/255f,210/255f,1));
        buttonRectReset = new RectButton(92,405,296,50,"RESTART",new Color(210/255f,80/255f,90/255f,1));
        pauseRectButtons.add(buttonRectContinue);
        pauseRectButtons.add(buttonRectReset);


        winRectButtons = new ArrayList<RectButton>();
        buttonRectNextWin = new RectButton(110,395,259,60,"NEXT",new Color(200/255f,60/255f,90/255f,1));
        buttonRectReplay = new RectButton(110,470,259,60,"REPLAY",new Color(80/255f,70/255f,190/255f,1));
        winRectButtons.add(buttonRectNextWin);
        winRectButtons.add(buttonRectReplay);

        winImagenButton =  new ArrayList<ImagenButton>();
        buttonHomeWin = new ImagenButton(41,575,64,64,AssetLoader.homeButton,0);
        buttonRateWin = new ImagenButton(151,575,64,64,AssetLoader.rateButton,0);
        buttonShareWin = new ImagenButton(261,575,64,64,AssetLoader.shareButton,2);
        buttonSonidoWin = new ImagenButton(371,575,64,64,AssetLoader.sonidoOn,1);

        winImagenButton.add(buttonHomeWin);
        winImagenButton.add(buttonRateWin);
        winImagenButton.add(buttonShareWin);
        winImagenButton.add(buttonSonidoWin);

        gameOverRectButtons = new ArrayList<RectButton>();
        buttonRectReplayGameOver = new RectButton(110,432,259,60,"REPLAY",new Color(80/255f,70/255f,190/255f,1));
        gameOverRectButtons.add(buttonRectReplayGameOver);

        // Lays levels out four per row: column i gives x = 55 + 99*i and row filas gives y = 135 +
        // 98*filas, so level 6 (i = 1, filas = 1) lands at 154, 233. The labeled break leaves both
        // loops when the counter reaches zero, so a count not divisible by four leaves the last
        // row short; a count of zero adds nothing.
        menuLevelButtons = new ArrayList<LevelButton>();
        int numero_niveles = AssetLoader.cantidadNiveles;
        int filas = 0;
        int levelEasy = AssetLoader.levelEasy;
        int nivel_actual;
        loop:
        while (numero_niveles > 0) {
            for (int i = 0; i < 4; i++) {
                nivel_actual = (i+1)+(filas*4);
                // Levels below levelEasy get state 1 with stars from getEstrellas, levelEasy gets
                // state 2 with zero stars, later ones state 0; with levelEasy = 6, levels 1–5 are
                // state 1, level 6 is state 2, level 7 on are state 0.
                if (nivel_actual < levelEasy) {
                    menuLevelButtons.add(new LevelButton(55+ (i*99), 135+(filas*98), nivel_actual, 1,AssetLoader.getEstrellas(nivel_actual)));
                } else if (nivel_actual == levelEasy) {
                    menuLevelButtons.add(new LevelButton(55+ (i*99), 135+(filas*98), nivel_actual, 2,0));
                } else {
                    menuLevelButtons.add(new LevelButton(55+ (i*99), 135+(filas*98), nivel_actual, 0,0));
                }
                if (--numero_niveles == 0) break loop;
            }
            filas++;
        }
        // Second argument is full rows by integer division times 98, minus 300: 10 levels give
        // 10/4 = 2, so 2*98 - 300 = -104, and an empty list gives -300.
        menuLevelPack = new LevelPackButton(menuLevelButtons,menuLevelButtons.size()/4 * 98 - 300);

        menuSkinsButtons = new ArrayList<SkinButton>();
        skins = AssetLoader.ballz;
        int numero_skins = skins.length;
        filas = 0;
        int skin_actual;
        // Same four-column grid with 108-unit spacing on both axes from x 34, but numbering starts
        // at 0 so each skin number matches its index in skins; skin 5 (i = 1, filas = 1) lands at
        // 142, 243.
        loop:
        while (numero_skins > 0) {
            for (int i = 0; i < 4; i++) {
                skin_actual = i+(filas*4);
                // The selected skin is tested first, so it gets state 2 even when also owned;
                // owned skins per getShopSkin get 1, the rest 0.
                if (AssetLoader.getSkin() == skin_actual) {
                    menuSkinsButtons.add(new SkinButton(34+ (i*108), 135+(filas*108), i+(filas*4), 2,skins[skin_actual]));
                } else if (AssetLoader.getShopSkin(skin_actual)) {
                    menuSkinsButtons.add(new SkinButton(34+ (i*108), 135+(filas*108), i+(filas*4), 1,skins[skin_actual]));
                } else {
                    menuSkinsButtons.add(new SkinButton(34+ (i*108), 135+(filas*108), i+(filas*4), 0,skins[skin_actual]));
                }
                if (--numero_skins == 0) break loop;
            }
            filas++;
        }
        // Same formula as the level pack: full rows times 98, minus 300; 16 skins give 4*98 - 300
        // = 92.
        menuSkinPack = new SkinPackButton(menuSkinsButtons,menuSkinsButtons.size()/4 * 98 - 300);

    }


    @Override
    public boolean touchDragged(int modelX, int modelY, int pointer){

        // Parameters arrive as device pixels and are rescaled in place before any hit test.
        modelX = scaleX(modelX);
        modelY = scaleY(modelY);
        // Drags are ignored while any window is open; otherwise they scroll the level list, or go
        // to the map during play. Returning false reports the drag as not handled.
        if(myWorld.isVentanaNone()){
            if(myWorld.isLevels()){
                menuLevelPack.isTouchDragged(modelX,modelY);
            }else if(myWorld.isRunning()){
                myWorld.getMapa().isTouchDragged(modelX,modelY);
            }
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {


        screenX = scaleX(screenX);
        screenY = scaleY(screenY);
        // Window and state checks are two separate blocks, so the buttons of the underlying state
        // still receive the press; the shop window over the level list, for example, gives both
        // menuSkinPack and menuLevelPack a touchDown.
        if(!myWorld.isVentanaNone()){
            // The pause window (the one holding pauseRectButtons and pauseImagenButton) arms its
            // five controls and the shop arms the skin pack; the exit and rate dialogs use plain
            // rectangles in touchUp and need no press step.
            if(myWorld.isVentanaSalirGame()){
                buttonRectContinue.isTouchDown(screenX,screenY);
                buttonRectReset.isTouchDown(screenX,screenY);
                buttonHome.isTouchDown(screenX,screenY);
                buttonSharePause.isTouchDown(screenX,screenY);
                buttonSonidoPause.isTouchDown(screenX,screenY);
            }else if(myWorld.isVentanaShop()){
                menuSkinPack.isTouchDown(screenX,screenY);
            }
        }
        if(myWorld.isRunning()){
            myWorld.getMapa().isTouchDown(screenX,screenY);
        }else if (myWorld.isMenu()) {
            buttonSkins.isTouchDown(screenX,screenY);
            buttonSonido.isTouchDown(screenX,screenY);
            buttonRate.isTouchDown(screenX,screenY);
            buttonShare.isTouchDown(screenX,screenY);
            buttonRectPlay.isTouchDown(screenX,screenY);

        }else if(myWorld.isLevels()){
            menuLevelPack.isTouchDown(screenX,screenY);
        }else if(myWorld.isGameWin()){
            buttonRectNextWin.isTouchDown(screenX,screenY);
            buttonRectReplay.isTouchDown(screenX,screenY);
            buttonHomeWin.isTouchDown(screenX,screenY);
            buttonRateWin.isTouchDown(screenX,screenY);
            buttonShareWin.isTouchDown(screenX,screenY);
            buttonSonidoWin.isTouchDown(screenX,screenY);
        }else if(myWorld.isGameOver()){
            buttonRectReplayGameOver.isTouchDown(screenX,screenY);
            buttonHomeWin.isTouchDown(screenX,screenY);
            buttonRateWin.isTouchDown(screenX,screenY);
            buttonShareWin.isTouchDown(screenX,screenY);
            buttonSonidoWin.isTouchDown(screenX,screenY);
        }

        // Every press is reported as handled, whatever the state.
        return true;
    }

    @Override
    public boolean touchUp(int modelX, int modelY, int pointer, int button) {
        // handled ends up true only when a control handled the release. Every path that falls
        // through sets it to false.
        boolean handled = true;

        // Each branch returns at the first control that claims the release, so the order of the
        // if-else chains decides which control wins where areas overlap.
        modelX = scaleX(modelX);
        modelY = scaleY(modelY);
        if(!myWorld.isVentanaNone()){
            if(myWorld.isVentanaSalir() ){
                // The exit dialog has no button objects: two rectangles on y 430–505, exit at x
                // 40–140 and continue at x 140–440. Rectangle.contains includes edges, so x = 140
                // falls in both and the continue test, checked first, takes it.
                Rectangle buttonExitDialog = new Rectangle(40,430,100,75);
                Rectangle buttonContinueDialog = new Rectangle(140,430,300,75);

                if(buttonContinueDialog.contains(modelX, modelY)){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaCerrar();
                    return handled;
                }else if (buttonExitDialog.contains(modelX,modelY)){
                    // Exit plays no click sound, unlike the other dialog choices.
                    Gdx.app.exit();
                    return handled;
                }
            }else if(myWorld.isVentanaSalirGame()){

                if (buttonRectContinue.isTouchUp(modelX,modelY)) {
                    myWorld.ventanaCerrar();
                    return handled;
                }else if (buttonRectReset.isTouchUp(modelX,modelY)) {
                    // Restart calls publicidadReset before closing the window and restarting the
                    // map.
                    myWorld.publicidadReset();
                    myWorld.ventanaCerrar();
                    myWorld.getMapa().onRestart();
                    return handled;
                }else if(buttonHome.isTouchUp(modelX,modelY)){

                    // Home closes the window and clears the map before switching to the level
                    // list.
                    myWorld.ventanaCerrar();
                    myWorld.getMapa().clear();
                    myWorld.levels();
                    return handled;

                }else if (buttonSharePause.isTouchUp(modelX, modelY)) {
                    adsController.share();
                    return handled;
                }else if (buttonSonidoPause.isTouchUp(modelX, modelY)) {
                    // A volume of exactly 0 counts as muted and is turned back on; any other value
                    // mutes. The menu, win and game-over screens use the same check.
                    if(AssetLoader.volumen == 0f){
                        AssetLoader.muteOff();
                    }else{
                        AssetLoader.muteOn();
                    }
                    return handled;
                }
            }else if(myWorld.isVentanaValorar() ){
                // No covers the left half (x 40–240) and Rate the right half (x 240–440), both on
                // y 430–505.
                Rectangle buttonNo = new Rectangle(40,430,200,75);
                Rectangle buttonRateDialog = new Rectangle(240,430,200,75);

                if(buttonNo.contains(modelX, modelY)){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaCerrar();
                    return handled;
                }else if (buttonRateDialog.contains(modelX,modelY)){
                    AssetLoader.button.play(AssetLoader.volumen);
                    Gdx.net.openURI("market://details?id=com.pelvelin.BallAndColor.bounce.puzzle.ballz.bricks.breaker");
                    myWorld.ventanaCerrar();
                    // setValorar(true) is set only on the Rate choice, after the store page is
                    // requested; No just closes the dialog.
                    AssetLoader.setValorar(true);
                    return handled;
                }
            }else if(myWorld.isVentanaShop()){
                Rectangle buttonReturn = new Rectangle(20,15,55,60);

                // Return closes the window and resets the skin pack, yet the skin pack still
                // receives this same release, and the branch then falls to handled = false even
                // when something was tapped.
                if(buttonReturn.contains(modelX, modelY)){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaCerrar();
                    menuSkinPack.reset();
                }
                menuSkinPack.isTouchUp(modelX,modelY,myWorld,adsController);
            }
            handled = false;
        }else{
            if(myWorld.isRunning()){
                // During play the map gets every release before the overlay rectangles are tested,
                // so a tap on the retry area reaches both the map and the pause window.
                myWorld.getMapa().isTouchUp(modelX,modelY);
                if (buttonRetry.contains(modelX, modelY)) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaSalirGame();
                    return handled;
                }else if (buttonVolverBallz.contains(modelX, modelY)) {
                    // Recall acts only while getTirandoBallz is true; otherwise handled becomes
                    // false and the final return keeps it false.
                    if(myWorld.getMapa().getTirandoBallz()){
                        myWorld.getMapa().volverBallz();
                        return handled;
                    }else{
                        handled = false;
                    }
                }else if (buttonBuy.contains(modelX, modelY)) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaShop();
                    return handled;
                }
            }else if (myWorld.isMenu()) {
                // Play opens the level list; skins opens the shop window over the menu.
                if(buttonRectPlay.isTouchUp(modelX,modelY)){
                    myWorld.levels();
                    return handled;
                }else if (buttonSkins.isTouchUp(modelX,modelY)) {
                    myWorld.ventanaShop();
                    return handled;
                }else if (buttonSonido.isTouchUp(modelX, modelY)) {
                    if(AssetLoader.volumen == 0f){
                        AssetLoader.muteOff();
                    }else{
                        AssetLoader.muteOn();
                    }
                    return handled;
                }else if (buttonRate.isTouchUp(modelX, modelY)) {
                    // The store page opens from a libGDX Timer task 0.2 seconds after the release,
                    // not inside the event; the win and game-over screens schedule the same
                    // delayed call.
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() {
                            Gdx.net.openURI("market://details?id=com.pelvelin.BallAndColor.bounce.puzzle.ballz.bricks.breaker");
                        }
                    }, 0.2f);
                    return handled;

                }else if (buttonShare.isTouchUp(modelX, modelY)) {
                    adsController.share();
                    return handled;
                }

            }else if(myWorld.isLevels()){
                Rectangle buttonReturn = new Rectangle(20,15,55,60);

                // Return and buy do not stop the level pack: menuLevelPack.isTouchUp always runs
                // afterwards, and the branch ends with handled = false.
                if(buttonReturn.contains(modelX, modelY)){

                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.menu();
                    menuLevelPack.reset();
                }else if (buttonBuy.contains(modelX, modelY)) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaShop();
                }
                menuLevelPack.isTouchUp(modelX,modelY,myWorld,adsController);

            }else if(myWorld.isGameWin()){
                if (buttonRectNextWin.isTouchUp(modelX,modelY)) {
                    // From level 5 on (getNivel() >= 5) publicidad is called before moving to the
                    // next level; below 5 nothing is called.
                    if(myWorld.getNivel() >= 5 ){
                        myWorld.publicidad();
                    }
                    myWorld.nextLevel();
                    return handled;
                }else if (buttonRectReplay.isTouchUp(modelX,modelY)) {
                    if(myWorld.getNivel() >= 5){
                        myWorld.publicidad();
                    }
                    myWorld.getMapa().onRestart();
                    return handled;
                }else if (buttonHomeWin.isTouchUp(modelX,modelY)) {
                    // Here levels() runs before the getNivel check, the reverse order of Next and
                    // Replay.
                    myWorld.levels();
                    if(myWorld.getNivel() >= 5 ){
                        myWorld.publicidad();
                    }
                    return handled;
                }else if (buttonRateWin.isTouchUp(modelX, modelY)) {
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() {
                            Gdx.net.openURI("market://details?id=com.pelvelin.BallAndColor.bounce.puzzle.ballz.bricks.breaker");
                        }
                    }, 0.2f);
                    return handled;
                }else if (buttonShareWin.isTouchUp(modelX, modelY)) {
                    adsController.share();
                    return handled;
                }else if (buttonSonidoWin.isTouchUp(modelX, modelY)) {
                    if(AssetLoader.volumen == 0f){
                        AssetLoader.muteOff();
                    }else{
                        AssetLoader.muteOn();
                    }
                    return handled;
                }
                else if (buttonBuy.contains(modelX, modelY)) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaShop();
                    return handled;
                }
            }else if(myWorld.isGameOver()){
                // Mirrors the win screen without Next: Replay restarts the map, with the same
                // level-5 threshold.
                if (buttonRectReplayGameOver.isTouchUp(modelX,modelY)) {
                    if(myWorld.getNivel() >= 5 ){
                        myWorld.publicidad();
                    }
                    myWorld.getMapa().onRestart();
                    return handled;
                }else if (buttonHomeWin.isTouchUp(modelX,modelY)) {
                    myWorld.levels();
                    if(myWorld.getNivel() >= 5 ){
                        myWorld.publicidad();
                    }
                    return handled;
                }else if (buttonRateWin.isTouchUp(modelX, modelY)) {
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() {
                            Gdx.net.openURI("market://details?id=com.pelvelin.BallAndColor.bounce.puzzle.ballz.bricks.breaker");
                        }
                    }, 0.2f);
                    return handled;
                }else if (buttonShareWin.isTouchUp(modelX, modelY)) {
                    adsController.share();
                    return handled;
                }else if (buttonSonidoWin.isTouchUp(modelX, modelY)) {
                    if(AssetLoader.volumen == 0f){
                        AssetLoader.muteOff();
                    }else{
                        AssetLoader.muteOn();
                    }
                    return handled;
                }else if (buttonBuy.contains(modelX, modelY)) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaShop();
                    return handled;
                }
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key is read through Gdx.input.isKeyPressed rather than the keycode argument, so
        // any key event that arrives while back is held takes this path. Screen states not listed
        // return false.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            // On the menu, back toggles the exit window: if it is open it closes, otherwise it
            // opens, even when a different window is showing.
            if(myWorld.isMenu()) {
                AssetLoader.button.play(AssetLoader.volumen);
                if(myWorld.isVentanaSalir()){
                    myWorld.ventanaCerrar();
                }else{
                    myWorld.ventanaSalir();
                }
                return true;
            }else if (myWorld.isLevels()) {
                // On the level list, back returns to the menu only while no window is open. With a
                // window open it falls through and returns false.
                if(myWorld.isVentanaNone()){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.menu();
                    return true;
                }
            } else if (myWorld.isRunning()) {
                // During play, back closes the pause window or opens it when no window is open;
                // with any other window open it does nothing but still returns true.
                if(myWorld.isVentanaSalirGame()){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaCerrar();
                    return true;
                }else if(myWorld.isVentanaNone()){
                    AssetLoader.button.play(AssetLoader.volumen);
                    myWorld.ventanaSalirGame();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The field holds whatever getFiguras returned at the last call, so this must run again for a
     * newly loaded level's figures to show up here.
     */
    public void cargarNivel() {
        figuras = myWorld.getFiguras();

    }



    /**
     * Key releases, typed characters, mouse moves and scrolling are unused and report not handled.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }



    /**
     * Truncates toward zero after dividing: with scaleFactorX = 2.25, pixel 900 maps to 400 and
     * pixel 902 also maps to 400.
     */
    private int scaleX(int screenX) {
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * The getters return the stored lists and objects themselves, so the renderer and this handler
     * share one set of buttons and their pressed state.
     */
    public List<ImagenButton> getPauseImagenButton() {
        return pauseImagenButton;
    }

    public List<ImagenButton> getMenuImagenButton() {
        return menuImagenButton;
    }

    public List<ImagenButton> getWinImagenButton() {
        return winImagenButton;
    }

    public LevelPackButton getMenuLevelPack() {
        return menuLevelPack;
    }

    public SkinPackButton getMenuSkinPack() {
        return menuSkinPack;
    }

    public List<ImagenBotonZoom> getOpcionesButtonsZoom() {
        return opcionesButtonsZoom;
    }

    public List<ImagenBotonZoom> getGameOverButtonsZoom() {
        return gameoverButtonsZoom;
    }

    public List<ImagenBotonZoom> getStatsButtonsZoom() {
        return statsButtonsZoom;
    }

    /**
     * nivel is a list index, not a level number: index k is level k+1, so updating level 6 takes
     * nivel = 5; an index outside the list throws IndexOutOfBoundsException.
     */
    public void setEstadoLevelButton(int nivel, int estado,int estrellas) {
        menuLevelButtons.get(nivel).setEstado(estado, estrellas);
    }

    public RectButton getButtonRectPlay() {
        return buttonRectPlay;
    }

    public List<RectButton> getWinRectButtons() {
        return winRectButtons;
    }


    public List<RectButton> getGameOverRectButtons() {
        return gameOverRectButtons;
    }

    public List<RectButton> getPauseRectButtons() {
        return pauseRectButtons;
    }
}
