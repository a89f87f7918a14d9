/*
 * Builds the game's shared sprites, sounds, fonts, saved settings and level list in load(), and
 * keeps them in public static fields that other code reads directly. Sprites are cut from two
 * atlas textures. fixBleeding insets each region by half a texel, and most regions are then
 * flipped vertically, matching the fonts' negative vertical scale. Saved values live in one
 * Preferences store: load() writes defaults for absent keys, and later each setter writes a key
 * and flushes at once. load() must run before any field, getter or setter is used, because prefs
 * and every asset are null until then. dispose() releases the textures, sounds, fonts and the font
 * generator that load() keeps.
 */
package com.pelvelin.Helpers;

import com.pelvelin.GameObjects.Constantes;
import com.pelvelin.GameObjects.Niveles;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class AssetLoader {
    /**
     * Playback volume factor, kept at 1 or 0 by load(), muteOn() and muteOff() so that it follows
     * the saved "sonido" flag.
     */
    public static float volumen = 1;
    public static Texture texture;
    public static Texture titulotexture;
    /**
     * ballz holds one ball region per skin, indexed by skin number. cuadradoRedondeado holds four
     * flipped copies of one corner piece plus one separate tile at index 4.
     */
    public static TextureRegion[] cuadradoRedondeado, ballz;
    public static TextureRegion rectButtonC,rectLvl,candadoLvl, rectButtonR, sonidoOn,mainTitulo,gemas,masG,
    sonidoOff, rateButton, skinsButton, shareButton, musicOff, homeButton, topButton, buttonBack, calabera,
    buttonGameBarra, buttonStop, estrellaChica, estrellaChicaOff,estrellaGrande,velPorDos,dialogoCoins,
    figuraRect,figuraTri1,figuraTri2,figuraTri3,figuraTri4,vidasExtras,figuraDamageH,figuraDamageV,figuraDamageHV,
    figuraRectH,figuraRectV,figuraRectHV,figuraBomba,volverBallz,relojArena;

    /**
     * niveles is parsed from data/Data.json in load(), and cantidadNiveles caches its size.
     */
    public static ArrayList<Niveles> niveles;
    /**
     * levelEasy is read from the store only in load(). setLevel() writes only the store, so
     * getLevel() is what returns the current saved value.
     */
    public static int levelEasy,cantidadNiveles;
    public static Sound dead, button, block, win,laser,down;
    private static Preferences prefs;
    /**
     * Kept in a field so that dispose() can free it. After load() it holds the second generator,
     * the one for the poppins font.
     */
    private static FreeTypeFontGenerator generator;
    public static BitmapFont fontText,fontTextFondo,fontTextFino;

    public static void load() {
        texture = new Texture(Gdx.files.internal("data/texture.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        titulotexture = new Texture(Gdx.files.internal("data/titulotexture.png"));
        titulotexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mainTitulo = fixBleeding(new TextureRegion(titulotexture, 0, 0, 280, 248));
        mainTitulo.flip(false, true);

        gemas = fixBleeding(new TextureRegion(texture, 166, 128, 45, 39));
        gemas.flip(false, true);
        // Unlike most regions, masG is not flipped, so it keeps the atlas's own row order.
        // rectButtonC, rectButtonR, buttonGameBarra, buttonStop and the unflipped figura regions
        // are the same.
        masG = fixBleeding(new TextureRegion(texture, 96, 178, 16, 16));

        rectButtonC=fixBleeding(new TextureRegion(texture, 324, 0, 70, 70));
        // rectButtonR is the centre of rectButtonC's 70x70 cell. 324+25=349 and 0+25=25, which
        // leaves a 25-pixel margin on each side (25+20+25=70).
        rectButtonR=fixBleeding(new TextureRegion(texture, 349, 25, 20, 20));

        sonidoOn = fixBleeding(new TextureRegion(texture, 0, 0, 64, 64));
        sonidoOn.flip(false, true);

        sonidoOff = fixBleeding(new TextureRegion(texture, 0, 64, 64, 64));
        sonidoOff.flip(false, true);

        rateButton = fixBleeding(new TextureRegion(texture, 128, 0, 64, 64));
        rateButton.flip(false, true);

        skinsButton = fixBleeding(new TextureRegion(texture, 192, 0, 64, 64));
        skinsButton.flip(false, true);

        shareButton = fixBleeding(new TextureRegion(texture, 64, 0, 64, 64));
        shareButton.flip(false, true);

        homeButton = fixBleeding(new TextureRegion(texture, 128, 64, 64, 64));
        homeButton.flip(false, true);

        topButton = fixBleeding(new TextureRegion(texture, 384, 184, 64, 64));
        topButton.flip(false, true);

        // The array length comes from Constantes.NSKINS, but indices 0 to 12 are filled here. A
        // smaller NSKINS throws ArrayIndexOutOfBoundsException, and a larger one leaves the extra
        // slots null. Skins 1 to 12 sit in one row 22 pixels apart; for example, ballz[3] starts
        // at 384 + 2*22 = 428.
        ballz = new TextureRegion[Constantes.NSKINS];
        ballz[0] = fixBleeding(new TextureRegion(texture, 0, 172, 22, 22));
        ballz[0].flip(false, true);
        ballz[1] = fixBleeding(new TextureRegion(texture, 384, 212, 22, 22));
        ballz[1].flip(false, true);
        ballz[2] = fixBleeding(new TextureRegion(texture, 406, 212, 22, 22));
        ballz[2].flip(false, true);
        ballz[3] = fixBleeding(new TextureRegion(texture, 428, 212, 22, 22));
        ballz[3].flip(false, true);
        ballz[4] = fixBleeding(new TextureRegion(texture, 450, 212, 22, 22));
        ballz[4].flip(false, true);
        ballz[5] = fixBleeding(new TextureRegion(texture, 472, 212, 22, 22));
        ballz[5].flip(false, true);
        ballz[6] = fixBleeding(new TextureRegion(texture, 494, 212, 22, 22));
        ballz[6].flip(false, true);
        ballz[7] = fixBleeding(new TextureRegion(texture, 516, 212, 22, 22));
        ballz[7].flip(false, true);
        ballz[8] = fixBleeding(new TextureRegion(texture, 538, 212, 22, 22));
        ballz[8].flip(false, true);
        ballz[9] = fixBleeding(new TextureRegion(texture, 560, 212, 22, 22));
        ballz[9].flip(false, true);
        ballz[10] = fixBleeding(new TextureRegion(texture, 582, 212, 22, 22));
        ballz[10].flip(false, true);
        ballz[11] = fixBleeding(new TextureRegion(texture, 604, 212, 22, 22));
        ballz[11].flip(false, true);
        ballz[12] = fixBleeding(new TextureRegion(texture, 626, 212, 22, 22));
        ballz[12].flip(false, true);

        buttonBack = fixBleeding(new TextureRegion(texture, 211, 128,24, 39));
        buttonBack.flip(false, true);

        rectLvl = fixBleeding(new TextureRegion(texture, 32, 128,64, 64));
        rectLvl.flip(false, true);

        candadoLvl = fixBleeding(new TextureRegion(texture, 0, 128,32, 44));
        candadoLvl.flip(false, true);

        buttonGameBarra = fixBleeding(new TextureRegion(texture, 0, 194, 62,62));

        buttonStop = fixBleeding(new TextureRegion(texture, 136, 128, 30,39));

        estrellaChica = fixBleeding(new TextureRegion(texture, 136, 167,27, 27));
        estrellaChica.flip(false, true);

        estrellaChicaOff = fixBleeding(new TextureRegion(texture, 163, 167,27, 27));
        estrellaChicaOff.flip(false, true);

        velPorDos = fixBleeding(new TextureRegion(texture, 256, 0,68, 50));
        velPorDos.flip(false, true);

        estrellaGrande = fixBleeding(new TextureRegion(texture, 311, 144,50, 50));
        estrellaGrande.flip(false, true);

        dialogoCoins = fixBleeding(new TextureRegion(texture, 361, 144,70, 50));
        dialogoCoins.flip(false, true);

        // figuraTri1 to figuraTri4 each take a separate region of the same 50x50 cell at
        // (112,194). flip() mutates its region, so the copies can hold four orientations: vertical
        // flip, both axes, horizontal flip, and none.
        figuraRect = fixBleeding(new TextureRegion(texture, 62, 194,50, 50));
        figuraTri1 = fixBleeding(new TextureRegion(texture, 112, 194, 50,50));
        figuraTri1.flip(false, true);

        figuraTri2 = fixBleeding(new TextureRegion(texture, 112, 194,50, 50));
        figuraTri2.flip(true, true);

        figuraTri3 = fixBleeding(new TextureRegion(texture, 112, 194,50, 50));
        figuraTri3.flip(true, false);

        figuraTri4 = fixBleeding(new TextureRegion(texture, 112, 194,50, 50));

        vidasExtras = fixBleeding(new TextureRegion(texture, 210, 169, 25,25));

        figuraDamageH = fixBleeding(new TextureRegion(texture, 257, 118, 25,25));
        figuraDamageV = fixBleeding(new TextureRegion(texture, 282, 118, 25,25));
        figuraDamageHV = fixBleeding(new TextureRegion(texture, 307, 118, 25,25));

        // The H, V and HV rectangles are adjacent 50-pixel cells starting at x=162, 212 and 262.
        figuraRectH = fixBleeding(new TextureRegion(texture, 162, 194,50, 50));
        figuraRectV = fixBleeding(new TextureRegion(texture, 212, 194,50, 50));
        figuraRectHV = fixBleeding(new TextureRegion(texture, 262, 194,50, 50));

        // figuraBomba takes the same cell as figuraRectH and differs from it only by the vertical
        // flip.
        figuraBomba = fixBleeding(new TextureRegion(texture, 162, 194,50, 50));
        figuraBomba.flip(false, true);

        calabera= fixBleeding(new TextureRegion(texture, 235, 144, 50,50));
        calabera.flip(true, true);

        volverBallz= fixBleeding(new TextureRegion(texture, 285, 144, 26,50));
        volverBallz.flip(false, true);

        // Indices 0 to 3 are separate regions of one 15x15 corner, flipped into four mirror
        // orientations. Sharing one region object would apply every flip to the same UVs.
        cuadradoRedondeado = new TextureRegion[5];
        cuadradoRedondeado[0] = fixBleeding(new TextureRegion(texture, 33, 129, 15, 15));
        cuadradoRedondeado[0].flip(false, true);
        cuadradoRedondeado[1] = fixBleeding(new TextureRegion(texture, 33, 129, 15, 15));
        cuadradoRedondeado[1].flip(false, false);
        cuadradoRedondeado[2] = fixBleeding(new TextureRegion(texture, 33, 129, 15, 15));
        cuadradoRedondeado[2].flip(true, true);
        cuadradoRedondeado[3] = fixBleeding(new TextureRegion(texture, 33, 129, 15, 15));
        cuadradoRedondeado[3].flip(true, false);

        cuadradoRedondeado[4] = fixBleeding(new TextureRegion(texture, 48, 130, 16, 16));
        cuadradoRedondeado[4].flip(false, false);

        relojArena = fixBleeding(new TextureRegion(texture, 257, 50, 32, 32));
        relojArena.flip(false, true);

        // LOAD SOUNDS
        dead = Gdx.audio.newSound(Gdx.files.internal("data/explosion.ogg"));
        button = Gdx.audio.newSound(Gdx.files.internal("data/boton.ogg"));
        block = Gdx.audio.newSound(Gdx.files.internal("data/block.ogg"));
        win = Gdx.audio.newSound(Gdx.files.internal("data/win.ogg"));
        laser = Gdx.audio.newSound(Gdx.files.internal("data/laser.ogg"));
        down = Gdx.audio.newSound(Gdx.files.internal("data/down.ogg"));

        // FONTS
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // One parameter object serves both texto.ttf fonts. fontText gets a white border over the
        // default fill colour. fontTextFondo then changes only the border and fill colours, to the
        // same grey.
        generator = new FreeTypeFontGenerator(Gdx.files.internal("data/texto.ttf"));
        parameter.size = 35;
        parameter.borderStraight = true;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.borderColor=Color.WHITE;
        parameter.borderWidth=0.05f;
        fontText = generator.generateFont(parameter);
        // At 35 pixels and a 0.30 scale, glyphs are about 10.5 units tall. The negative y scale
        // draws them upside down, matching the flipped regions.
        fontText.getData().setScale(0.30f, -0.30f);
        parameter.borderColor=new Color(0.13725491f, 0.13725491f, 0.13725491f, 1);
        parameter.color=new Color(0.13725491f, 0.13725491f, 0.13725491f, 1);
        // parameter still carries size 35, the straight border and the 0.05 border width from
        // fontText.
        fontTextFondo = generator.generateFont(parameter);
        fontTextFondo.getData().setScale(0.30f, -0.30f);

        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // parameter2 sets no border, so fontTextFino has no outline. Its 40 pixels times 0.30
        // gives glyphs about 12 units tall.
        parameter2.size = 40;
        parameter2.minFilter = Texture.TextureFilter.Linear;
        parameter2.magFilter = Texture.TextureFilter.Linear;
        parameter2.color=new Color(0.90196078f, 0.90196078f, 0.90196078f, 1);
        // The first generator is freed before it is replaced; dispose() frees this second one.
        generator.dispose();
        generator = new FreeTypeFontGenerator(Gdx.files.internal("data/poppinsregular.ttf"));
        fontTextFino = generator.generateFont(parameter2);
        fontTextFino.getData().setScale(0.30f, -0.30f);

        // LOAD PREFERENCES
        prefs = Gdx.app.getPreferences("BallAndColorBouncePuzzle");
        // Create coins
        if (!prefs.contains("coins")) {
            // A new store starts with 120 coins.
            prefs.putInteger("coins", 120);
        }
        // Create sonido
        if (!prefs.contains("sonido")) {
            prefs.putBoolean("sonido", true);
        } else if (!prefs.getBoolean("sonido")) {
            // Reached only when the key exists and is false. On a new store, volumen keeps its
            // initial value of 1.
            volumen = 0;
        }
        // Create ads
        if (!prefs.contains("ads")) {
            prefs.putInteger("ads", 1);
        }
        // Create level
        if (!prefs.contains("levelEasy")) {
            prefs.putInteger("levelEasy", 1);
            levelEasy = 1;
        } else {
            levelEasy = prefs.getInteger("levelEasy");
        }

        if (!prefs.contains("valorar")) {
            prefs.putBoolean("valorar", false);
        }

        // Create skin
        if (!prefs.contains("skin")) {
            // This block runs only when "skin" is missing. It marks skin 0 as owned and skins 1 to
            // NSKINS-1 as not owned. A store that already has "skin" gets no new ShopSkin keys;
            // getShopSkin still returns false for those keys, because Preferences.getBoolean
            // defaults to false.
            prefs.putInteger("skin", 0);
            prefs.putBoolean("ShopSkin0", true);
            for (int i = 1 ; i < Constantes.NSKINS ; i++){
                prefs.putBoolean("ShopSkin"+ i, false);
            }
        }
        // One flush persists all the defaults written above.
        prefs.flush();

        // LOAD JSON MAPS
        Json json = new Json();
        // The third argument gives the element type, so each entry of the JSON array is
        // deserialized as a Niveles.
        niveles = json.fromJson(ArrayList.class, Niveles.class, Gdx.files.internal("data/Data.json"));
        cantidadNiveles = niveles.size();
    }
    /**
     * To keep text the right way up alongside the flipped sprites, pass a negative height, as
     * load() does with -0.30.
     */
    public static void fontScale(BitmapFont bf, float width, float height) {
        bf.getData().setScale(width,height);
    }

    // ****** TEXTURE REGION-FIX BLEEDING ****** //

    public static void fixBleeding(TextureRegion[][] region) {

        // Applies the single-region inset to every cell of a 2D array, such as the grid
        // TextureRegion.split returns, and changes the regions in place.
        for (TextureRegion[] array : region) {
            for (TextureRegion texture : array) {
                fixBleeding(texture);
            }
        }
    }
    /**
     * The region is moved half a pixel inward on every side and converted to UV coordinates. For
     * example, a 64-pixel cell at x=0 in a 512-pixel-wide texture maps to u=0.5/512 and
     * u2=63.5/512. Linear filtering then samples only pixels inside the cell. load() always calls
     * this before flip(), so a flip swaps the inset UVs.
     */
    public static TextureRegion fixBleeding(TextureRegion region) {
        float fix = 0.5f;
        float x = region.getRegionX();
        float y = region.getRegionY();
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        float invTexWidth = 1f / region.getTexture().getWidth();
        float invTexHeight = 1f / region.getTexture().getHeight();
        region.setRegion((x + fix) * invTexWidth, (y + fix) * invTexHeight, (x + width - fix) * invTexWidth, (y + height - fix) * invTexHeight);
        return region;
    }

    /**
     * Only marks the skin as owned. The coin balance is changed separately, through setCoins.
     */
    public static void buySkin(int numero){
        prefs.putBoolean("ShopSkin"+numero,true);
        prefs.flush();
    }
    /**
     * Returns false for any skin number that has no saved key.
     */
    public static boolean getShopSkin(int numero){
        return  prefs.getBoolean("ShopSkin" + numero);
    }
    public static void setSkin(int val) {
        prefs.putInteger("skin", val);
        prefs.flush();
    }
    public static int getSkin() {
        return prefs.getInteger("skin");
    }
    public static void setCoins(int val) {
        prefs.putInteger("coins", val);
        prefs.flush();
    }
    public static int getCoins() {
        return prefs.getInteger("coins");
    }
    public static void setLevel(int val) {
        prefs.putInteger("levelEasy", val);
        prefs.flush();
    }
    public static int getLevel() {
        return prefs.getInteger("levelEasy");
    }
    /**
     * Each level has its own key; nivel 7 uses "levelEstrellas7". getEstrellas returns 0 for a
     * level that has never been saved, because getInteger defaults to 0.
     */
    public static void setEstrellas(int nivel ,int estrellas ){
        prefs.putInteger("levelEstrellas"+nivel, estrellas);
        prefs.flush();
    }
    public static int getEstrellas(int nivel ){
        return prefs.getInteger("levelEstrellas"+nivel);
    }
    /**
     * Changes both the runtime volume and the saved flag, so the next load() starts muted.
     */
    public static void muteOn() {
        volumen = 0;
        prefs.putBoolean("sonido", false);
        prefs.flush();
    }
    public static void muteOff() {
        volumen = 1;
        prefs.putBoolean("sonido", true);
        prefs.flush();
    }
    public static void setAds(int val) {
        prefs.putInteger("ads", val);
        prefs.flush();
    }
    public static int getAds() {
        return prefs.getInteger("ads");
    }

    /**
     * Returns the default of false until setValorar stores a value.
     */
    public static boolean getValorar() {
        return prefs.getBoolean("valorar");
    }

    public static void setValorar(boolean val)  {
        prefs.putBoolean("valorar",val);
        prefs.flush();
    }
    /**
     * Safe to call only after load(). generator here is the poppins generator, because load()
     * already disposed the first one.
     */
    public static void dispose() {
        texture.dispose();
        titulotexture.dispose();

        dead.dispose();
        button.dispose();
        block.dispose();
        win.dispose();
        laser.dispose();
        down.dispose();

        generator.dispose();
        fontText.dispose();
        fontTextFondo.dispose();
        fontTextFino.dispose();
    }
}
