/*
 * Runs the game's state machine (menu, level select, running, win, game over) and the physics
 * World behind a level. cargarNivel builds the level's blocks as pooled Figuras bodies, hands them
 * to Mapa, and then starts play. After that, update steps the physics only while RUNNING and no
 * quit-game window is open. Mapa reports score, and win turns it into stars, coins and level
 * unlocks. setRenderer must be called before win, gameover, start or menu, because each of them
 * calls the renderer.
 */
package com.pelvelin.GameWorld;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameObjects.Constantes;
import com.pelvelin.GameObjects.DataMapa;
import com.pelvelin.GameObjects.Figuras;
import com.pelvelin.GameObjects.Mapa;
import com.pelvelin.Helpers.AssetLoader;
import com.pelvelin.Helpers.InputHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class GameWorld {

    public enum GameState {
	MENU, LEVELS, RUNNING, GAMEWIN, GAMEOVER
    }

    public enum animacionState {
	ON, OFF, END
    }

    public enum windowState {
	NONE, QUIT, QUITGAME, VALORAR, SHOP
    }

    private AdsController adsController;
    private boolean videoADS;
    /**
     * Counts restarts for publicidadReset; it runs from 1 to 5 and goes back to 1 when an
     * interstitial is due.
     */
    private int nResets;

    private float timeAnimation = 0;

    /**
     * Score needed for three stars, taken from the level's win value; dosEstrellas is 70% of it.
     */
    private int tresEstrellas;
    private int dosEstrellas;
    private int puntuacion;
    private int midPointY;
    private int midPointX;
    private int coins = 0;

    /**
     * The pool is built before world is assigned, but newObject reads the world field only when
     * obtain needs a new object, and by then the constructor has set it.
     */
    private final Pool<Figuras> poolFiguras;
    private final Array<Figuras> figuras = new Array<Figuras>();

    private Array<Color> colores = new Array<Color>();

    private Mapa mapa;
    private World world;

    private GameState currentState;
    private GameRenderer renderer;
    private animacionState animacion = animacionState.OFF;
    private windowState ventanaState;
    private int nivel;
    private int nivelMaxActual;

    public GameWorld(int midPointY, int midPointX, int gameWidth, int gameHeight, AdsController adsController) {
	this.videoADS = false;
	this.adsController = adsController;

	this.coins = AssetLoader.getCoins();

	this.nResets = 1;
	// AssetLoader's level is the highest unlocked level, so this is the highest one cleared.
	this.nivelMaxActual = AssetLoader.getLevel() - 1;

	currentState = GameState.MENU;
	ventanaState = windowState.NONE;

	this.midPointY = midPointY;
	this.midPointX = midPointX;

	final BodyDef bdef = new BodyDef();
	bdef.type = BodyDef.BodyType.StaticBody;

	poolFiguras = new Pool<Figuras>() {

	    @Override
	    protected Figuras newObject() {
		return new Figuras(world, bdef);
	    }
	};

	this.world = new World(new Vector2(0, 0), true);
	// Box2D treats collisions slower than this velocity as inelastic.
	World.setVelocityThreshold(0.1f);

	this.mapa = new Mapa(world, this);
	mapa.setSkinBallz(AssetLoader.getSkin());

	this.colores.add(Constantes.AMARILLO);
	this.colores.add(Constantes.NARANJA);
	this.colores.add(Constantes.AZUL);
	this.colores.add(Constantes.VERDE);
	this.colores.add(Constantes.ROSA);
	this.colores.add(Color.WHITE);
    }

    public void update(float delta) {
	switch (currentState) {

	case MENU:
	case LEVELS:
	case GAMEOVER:
	case GAMEWIN:
	    break;

	case RUNNING:
	default:
	    updateRunning(delta);
	    break;
	}
    }

    public void updateRunning(float delta) {
	// Caps a long frame at 0.15 s so Mapa does not get one huge time step; the physics step itself
	// uses the fixed Constantes.FPS.
	if (delta > 0.15f) {
	    delta = 0.15f;
	}

	// la fisica se detiene mientras la ventana de salir del juego esta abierta
	if (ventanaState != windowState.QUITGAME) {
	    world.step(Constantes.FPS, 6, 2);
	    mapa.update(delta);
	}
    }

    public Mapa getMapa() {
	return mapa;
    }

    public int getMidPointY() {
	return midPointY;
    }

    public int getMidPointX() {
	return midPointX;
    }

    public void win() {
	int recompenza = 0;
	int estrellas = 1;

	// First clear of the highest unlocked level: unlock the next one and pay 10 coins for three
	// stars, 5 for two, 0 for one.
	if (nivel == AssetLoader.getLevel()) {
	    AssetLoader.setLevel(nivel + 1);
	    nivelMaxActual = nivel;

	    // Button indexes are zero-based, so nivel is the next level's button and nivel - 1 is this
	    // one's. For example, winning level 3 sets button 3 to state 2 and button 2 to state 1
	    // with its star count.
	    if (nivel != AssetLoader.cantidadNiveles) {
		((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel, 2, 0);
	    }

	    if (isEstrella3On()) {
		recompenza = 10;
		estrellas = 3;
		AssetLoader.setEstrellas(nivel, 3);

		((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 3);
	    } else {
		if (isEstrella2On()) {
		    recompenza = 5;
		    estrellas = 2;
		    AssetLoader.setEstrellas(nivel, 2);

		    ((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 2);
		} else {
		    AssetLoader.setEstrellas(nivel, 1);

		    ((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 1);
		}
	    }
	} else {
	    // Replay of a two-star level: reaching three stars pays only the 5-coin difference, and
	    // the saved record is never lowered.
	    if (AssetLoader.getEstrellas(nivel) == 2) {
		if (isEstrella3On()) {
		    recompenza = 5;
		    estrellas = 3;

		    AssetLoader.setEstrellas(nivel, 3);
		    ((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 3);
		} else {
		    if (isEstrella2On()) {
			estrellas = 2;
		    }
		}
	    } else {
		// Replay with at most one saved star pays the same 10 or 5 as a first clear when the
		// result improves.
		if (AssetLoader.getEstrellas(nivel) <= 1) {

		    if (isEstrella3On()) {
			recompenza = 10;
			estrellas = 3;
			AssetLoader.setEstrellas(nivel, 3);
			((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 3);
		    } else {
			if (isEstrella2On()) {
			    recompenza = 5;
			    estrellas = 2;
			    AssetLoader.setEstrellas(nivel, 2);
			    ((InputHandler) Gdx.input.getInputProcessor()).setEstadoLevelButton(nivel - 1, 1, 2);
			}
		    }
		} else {
		    // Three stars already saved: nothing is paid or saved, and the count is only for
		    // display.
		    if (isEstrella3On()) {
			estrellas = 3;
		    } else {
			if (isEstrella2On()) {
			    estrellas = 2;
			}
		    }

		}
	    }
	}

	if (recompenza > 0) {
	    setCoins(coins + recompenza);
	}

	currentState = GameState.GAMEWIN;
	// Until the player has rated the game, every win opens the rate dialog over the win screen.
	if (!AssetLoader.getValorar()) ventanaValorar();
	// The renderer shows this run's stars even when the saved record is higher.
	renderer.setRecompenza(recompenza, estrellas);
	renderer.prepareTransition(0, 0, 0, 1.0f);
    }

    public void gameover() {
	currentState = GameState.GAMEOVER;
	renderer.prepareTransition(0, 0, 0, 1.0f);
    }

    public void start() {
	currentState = GameState.RUNNING;
	renderer.prepareTransition(0, 0, 0, 1.0f);
    }

    public void levels() {
	currentState = GameState.LEVELS;
    }

    public void restart() {
	start();
    }

    public void menu() {
	renderer.prepareTransition(0, 0, 0, 1.0f);
	currentState = GameState.MENU;
    }

    public boolean isLevels() {
	return currentState == GameState.LEVELS;
    }

    public boolean isGameWin() {
	return currentState == GameState.GAMEWIN;
    }

    public boolean isGameOver() {
	return currentState == GameState.GAMEOVER;
    }

    public boolean isMenu() {
	return currentState == GameState.MENU;
    }

    public boolean isRunning() {
	return currentState == GameState.RUNNING;
    }

    public void setRenderer(GameRenderer renderer) {
	this.renderer = renderer;
    }

    public void nextLevel() {
	if (nivel != AssetLoader.cantidadNiveles) {
	    nivel = nivel + 1;
	    cargarNivel(nivel);
	} else {
	    menu();
	}
    }

    public int getNivel() {
	return nivel;
    }

    /**
     * Shapes are rebuilt on every call and disposed after the loop, so they must not be used once
     * the blocks are set up.
     */
    public void cargarNivel(int nivel) {

	PolygonShape cuadrado = new PolygonShape();
	PolygonShape triangulo1 = new PolygonShape();
	PolygonShape triangulo2 = new PolygonShape();
	PolygonShape triangulo3 = new PolygonShape();
	PolygonShape triangulo4 = new PolygonShape();
	PolygonShape sensor = new PolygonShape();

	FixtureDef fdef = new FixtureDef();
	// Blocks are category BIT_FIGURA and only collide with balls.
	fdef.filter.categoryBits = Constantes.BIT_FIGURA;
	// fdef is reused for every block, so each type branch sets both isSensor and shape.
	fdef.filter.maskBits = Constantes.BIT_BALLZ;

	// A 0.26-wide square; the four triangles are halves of it with the right angle at different
	// corners. For example, triangulo1 has its right angle at (-0.13, -0.13) and triangulo2 has it
	// at (0.13, -0.13).
	cuadrado.setAsBox(0.13f, 0.13f);
	triangulo1.set(new float[]{-0.13f, -0.13f, -0.13f, 0.13f, 0.13f, -0.13f});
	triangulo2.set(new float[]{-0.13f, -0.13f, 0.13f, 0.13f, 0.13f, -0.13f});
	triangulo3.set(new float[]{-0.13f, 0.13f, 0.13f, 0.13f, 0.13f, -0.13f});
	triangulo4.set(new float[]{-0.13f, -0.13f, -0.13f, 0.13f, 0.13f, 0.13f});
	sensor.setAsBox(0.0675f, 0.0675f);

	puntuacion = 0;
	this.nivel = nivel;
	int indiceNivel = nivel - 1;

	int cantidadPolygonos = AssetLoader.niveles.get(indiceNivel).dataMapa.size;
	//	cargo todos los bloques del nivel
	Figuras calabera = null;
	for (int indice = 0; indice < cantidadPolygonos; indice++) {

	    DataMapa figura = AssetLoader.niveles.get(indiceNivel).dataMapa.get(indice);

	    // Copies the palette entry so a block's own color can change without touching the shared
	    // palette; figura.color indexes the six colors added in the constructor.
	    Color color = new Color(colores.get(figura.color));
	    int masX = 0;
	    int masY = 0;

	    int tipo = figura.tipo;

	    //	    determino que tipo de figura es
	    if (tipo == 0) {
		fdef.isSensor = false;
		fdef.shape = cuadrado;
	    } else {
		if (tipo == 1) {
		    fdef.isSensor = false;
		    fdef.shape = triangulo1;
		} else {
		    if (tipo == 2) {
			fdef.isSensor = false;
			fdef.shape = triangulo2;
		    } else {
			if (tipo == 3) {
			    fdef.isSensor = false;
			    fdef.shape = triangulo3;
			} else {
			    if (tipo == 4) {
				fdef.isSensor = false;
				fdef.shape = triangulo4;

			    } else {
				// Types 5 to 9 are solid squares, and type 9 is also remembered as the skull
				// below. Types 10 and up are small sensors shifted 12 px so they sit centered in
				// the cell.
				if (tipo >= 5 && tipo <= 8) {
				    fdef.isSensor = false;
				    fdef.shape = cuadrado;
				} else {
				    if (tipo == 9) {
					fdef.isSensor = false;
					fdef.shape = cuadrado;
				    } else {
					if (tipo >= 10) {
					    fdef.isSensor = true;
					    fdef.shape = sensor;
					    masX = 12;
					    masY = 12;
					}
				    }
				}
			    }
			}
		    }
		}
	    }

	    //	    hago posiciones (9 columnas por fila)
	    int fila = 0;
	    int posicion = figura.posicion;
	    // Splits the cell index into column and row of a 9-wide grid. For example, posicion 20
	    // gives row 2, column 2, so x = 2*ANCHO + CEROX + 6, with 3 px of gap per column and 2 px
	    // per row.
	    while (posicion > 8) {
		posicion = posicion - 9;
		fila++;
	    }

	    Figuras poolFigura = poolFiguras.obtain();
	    poolFigura.setFigura(world, figura.posicion, (posicion * Constantes.ANCHO) + Constantes.CEROX + (posicion * 3) + masX,
		    (fila * Constantes.ALTO) + Constantes.CEROY + (fila * 2) + masY, figura.tipo, figura.hp, color, figura.color, fdef);

	    figuras.add(poolFigura);

	    //	    guardo la calavera
	    if (tipo == 9) {
		// peek returns the block just added. With several type 9 blocks the last one wins, and
		// with none Mapa receives null.
		calabera = figuras.peek();
	    }
	}

	cuadrado.dispose();
	triangulo1.dispose();
	triangulo2.dispose();
	triangulo3.dispose();
	triangulo4.dispose();
	sensor.dispose();

	mapa.cargarMapa(figuras, poolFiguras, calabera);

	tresEstrellas = AssetLoader.niveles.get(indiceNivel).win;
	// Integer math: win 1000 gives 700, and win 15 gives 10.
	dosEstrellas = (tresEstrellas * 70) / 100;

	((InputHandler) Gdx.input.getInputProcessor()).cargarNivel();
	start();
    }

    public int porcentajePuntaje() {
	// Scales the score so 200 means three stars. For example, score 350 with tresEstrellas 1000
	// gives 70, and scores past the target are capped at 200.
	int porcentaje = puntuacion * 200 / tresEstrellas;
	if (porcentaje > 200) {
	    porcentaje = 200;
	}

	return porcentaje;
    }

    public void sumarPuntuacion(int val) {
	puntuacion += val;
    }

    public int getPuntuacion() {
	return puntuacion;
    }

    public boolean isEstrella2On() {
	return puntuacion >= dosEstrellas;
    }

    public boolean isEstrella3On() {
	return puntuacion >= tresEstrellas;
    }

    public Array<Figuras> getFiguras() {
	return figuras;
    }

    public boolean isAnimationEND() {
	return animacion == animacionState.END;
    }

    /**
     * Adds the frame time on every call; END is left only through restAnimation.
     */
    public void startAnimation(float delta) {
	timeAnimation += delta;
	if (animacion == animacionState.OFF) {
	    animacion = animacionState.ON;
	}
    }

    public void restAnimation() {
	timeAnimation = 0;
	animacion = animacionState.OFF;
    }

    public void endAnimation() {
	if (animacion != animacionState.END) {
	    animacion = animacionState.END;
	}
    }

    public float getTimeAnimation() {
	return timeAnimation;
    }

    /**
     * AssetLoader's ads flag alternates the ad kind. On 1 it starts a video load if none is ready,
     * shows an interstitial and moves to 2. On 2 it shows the ready video and returns to 1, or
     * falls back to an interstitial and stays on 2. Any other value just becomes 1. The flag
     * changes even when no ad is shown for lack of wifi.
     */
    public void publicidad() {
	if (AssetLoader.getAds() == 1) {

	    if (!videoADS) {
		adsController.cargarVideo(this);
	    }
	    AssetLoader.setAds(2);
	    if (this.adsController.isWifiConnected()) {
		adsController.showInterstitialAd(new Runnable() {
		    @Override
		    public void run() {
		    }
		});
	    }
	} else {
	    if (AssetLoader.getAds() == 2) {
		if (videoADS) {
		    AssetLoader.setAds(1);
		    if (this.adsController.isWifiConnected()) {
			adsController.showVideoAd(new Runnable() {
			    @Override
			    public void run() {
			    }
			});
		    }
		} else {
		    AssetLoader.setAds(2);
		    if (this.adsController.isWifiConnected()) {
			adsController.showInterstitialAd(new Runnable() {
			    @Override
			    public void run() {
			    }
			});
		    }
		}
	    } else {
		AssetLoader.setAds(1);
	    }
	}
    }

    /**
     * videoADS starts false and is changed only here; publicidad reads it to choose between a
     * video and an interstitial.
     */
    public void setCargoVideo(boolean valor) {
	this.videoADS = valor;
    }

    public void publicidadReset() {
	// From level 5 on, every fifth call shows an interstitial: calls 1 to 4 raise nResets from 1
	// to 5, and the fifth resets it and shows the ad. Below level 5 the counter does not move.
	if (nivel >= 5) {
	    if (nResets == 5) {
		nResets = 1;
		if (this.adsController.isWifiConnected()) {
		    adsController.showInterstitialAd(new Runnable() {
			@Override
			public void run() {
			}
		    });
		}
	    } else {
		nResets++;
	    }
	}

    }

    public void ventanaCerrar() {
	ventanaState = windowState.NONE;
    }

    public boolean isVentanaNone() {
	return ventanaState == windowState.NONE;
    }

    public void ventanaSalirGame() {
	// While this window is open, updateRunning skips the physics step and Mapa's update.
	ventanaState = windowState.QUITGAME;

    }

    public boolean isVentanaSalirGame() {
	return ventanaState == windowState.QUITGAME;
    }

    public boolean isVentanaShop() {
	return ventanaState == windowState.SHOP;
    }

    public void ventanaShop() {
	ventanaState = windowState.SHOP;
    }

    public void ventanaSalir() {
	ventanaState = windowState.QUIT;
    }

    public boolean isVentanaSalir() {
	return ventanaState == windowState.QUIT;
    }

    public void ventanaValorar() {
	ventanaState = windowState.VALORAR;
    }

    public boolean isVentanaValorar() {
	return ventanaState == windowState.VALORAR;
    }

    public int getCoins() {
	return coins;
    }

    public void setCoins(int val) {
	// Stores the value first and then reads it back, so the field always matches what AssetLoader
	// holds.
	AssetLoader.setCoins(val);
	this.coins = AssetLoader.getCoins();
    }

    public int getNivelMaxActual() {
	return nivelMaxActual;
    }

    public void dispose() {
	// Disposing the World also frees the bodies of all pooled Figuras made in it.
	world.dispose();
    }
}
