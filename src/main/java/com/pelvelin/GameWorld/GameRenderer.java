package com.pelvelin.GameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.pelvelin.GameObjects.Mapa;
import com.pelvelin.Helpers.AssetLoader;
import com.pelvelin.Helpers.InputHandler;
import com.pelvelin.TweenAccessors.Value;
import com.pelvelin.TweenAccessors.ValueAccessor;
import com.pelvelin.ui.ImagenButton;
import com.pelvelin.ui.LevelPackButton;
import com.pelvelin.ui.RectButton;
import com.pelvelin.ui.SkinPackButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.List;

/**
 * Clase usada como interfaz de usuario donde se requiere con el rendereado de
 * los botones y aspecto del juego en cada escena
 */
public class GameRenderer {

	// #################### ATRIBUTOS ########################
	private final int PUNTA = 15;
	// DATOS PARA LA TRANSICION
	private TweenManager manager;
	private Value alpha = new Value();
	private final Color AZUL = new Color(83f / 255, 141f / 255, 241f / 255, 1);

	private static GlyphLayout glyphLayout = new GlyphLayout();
	private GameWorld myWorld;
	private OrthographicCamera cam;
	private float gameHeight;
	private float gameWidth;
	private int midPointX;
	private int recompenza;
	private int estrellas;

	private Mapa mapa;

	// BOTONES
	private List<ImagenButton> menuImagenButton;
	private List<ImagenButton> winImagenButton;
	private List<ImagenButton> pauseImagenButton;
	private List<RectButton> winRectButtons;
	private List<RectButton> gameOverRectButtons;
	private List<RectButton> pauseRectButtons;
	private LevelPackButton menuLevelPack;
	private RectButton buttonPlay;
	private SkinPackButton menuSkinPack;

	// Diferentes renderizadores y texturas
	private TextureRegion mainTitulo, estrellaChica, estrellaChicaOff,
			estrellaGrande, rectButtonC, dialogoCoins,
			buttonStop, relojArena, gemas, masG, buttonBack;
	private TextureRegion[] cuadradoRedondeado;

	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;
	private Color transitionColor;

	// CANTIDAD DE NIVELES
	private int cantidadNiveles;

	// #################### CONSTRUCTOR ###################
	/**
	 * Constructor de la clase
	 * 
	 * @param world
	 *            Mundo de juego
	 * @param gameHeight
	 *            Alto del juego
	 * @param midPointY
	 *            Mitad de juego
	 * @param gameWidth
	 *            Ancho del juego
	 */
	public GameRenderer(GameWorld world, float gameHeight, int midPointY,
			float gameWidth) {

		myWorld = world;

		// This is the integer half of the width, truncated; for example, a width of 481 gives 240.
		// Text is centred on it.
		this.midPointX = (int) (gameWidth / 2);
		this.gameHeight = gameHeight;
		this.gameWidth = gameWidth;

		// BOTONES DIVERSOS
		menuImagenButton = ((InputHandler) Gdx.input.getInputProcessor())
				.getMenuImagenButton();
		winImagenButton = ((InputHandler) Gdx.input.getInputProcessor())
				.getWinImagenButton();
		menuLevelPack = ((InputHandler) Gdx.input.getInputProcessor())
				.getMenuLevelPack();
		buttonPlay = ((InputHandler) Gdx.input.getInputProcessor())
				.getButtonRectPlay();
		winRectButtons = ((InputHandler) Gdx.input.getInputProcessor())
				.getWinRectButtons();
		gameOverRectButtons = ((InputHandler) Gdx.input.getInputProcessor())
				.getGameOverRectButtons();
		pauseRectButtons = ((InputHandler) Gdx.input.getInputProcessor())
				.getPauseRectButtons();
		pauseImagenButton = ((InputHandler) Gdx.input.getInputProcessor())
				.getPauseImagenButton();
		menuSkinPack = ((InputHandler) Gdx.input.getInputProcessor()).getMenuSkinPack();

		// Definimos la camara
		cam = new OrthographicCamera();
		// Metodo usado para crear una camara ortografica con un alto y ancho
		// dado.
		// Se asume que el origen de la ventana de juego es la esquina superior
		// izquierda.
		cam.setToOrtho(true, gameWidth, gameHeight);

		batcher = new SpriteBatch();
		// Pasar el objeto camara (cam) para el objeto batcher.
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		// Pasar el objeto camara (cam) para el shapeRenderer.
		shapeRenderer.setProjectionMatrix(cam.combined);

		initGameObjects();
		initAssets();

		this.transitionColor = new Color();
		// The screen starts with a white overlay fading from opaque to clear over half a second.
		prepareTransition(255, 255, 255, .5f);
	}

	private void initGameObjects() {
		mapa = myWorld.getMapa();
	}

	// #################### REFERENCIAS A LAS TEXTURAS #####################
	/**
	 * Obtenemos las texturas del AssetLoader
	 */
	private void initAssets() {
		buttonStop = AssetLoader.buttonStop;
		estrellaChica = AssetLoader.estrellaChica;
		estrellaChicaOff = AssetLoader.estrellaChicaOff;
		rectButtonC = AssetLoader.rectButtonC;
		estrellaGrande = AssetLoader.estrellaGrande;
		dialogoCoins = AssetLoader.dialogoCoins;
		cantidadNiveles = AssetLoader.cantidadNiveles;
		gemas = AssetLoader.gemas;
		masG = AssetLoader.masG;
		mainTitulo = AssetLoader.mainTitulo;
		buttonBack = AssetLoader.buttonBack;
		relojArena = AssetLoader.relojArena;
		cuadradoRedondeado = AssetLoader.cuadradoRedondeado;
	}

	// #################### RENDERIZADO DE LAS PANTALLAS #####################
	/**
	 * Dibujamos los botones del menu principal <br>
	 * En seguida los recorremos y los renderisamos para mostrar todos los
	 * botones de fondo circulares
	 */
	private void drawMenuUI(float runTime) {
		batcher.draw(mainTitulo, 100, 130, 280, 248);	
		buttonPlay.draw(batcher);
		for (ImagenButton button : menuImagenButton)
			button.draw(batcher);

	}

	/**
	 * Dibujamos los botones de la pantalla de Game over <br>
	 * En seguida los recorremos y los renderisamos para mostrar todos los
	 * botones de fondo que queramos
	 */
	private void drawGameOver() {
		// SpriteBatch and ShapeRenderer cannot both be drawing, so the batch is ended here and
		// begun again below. The caller relies on the batch being open when this returns.
		batcher.end();
		// enables transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		shapeRenderer.rect(0, 0, gameWidth, gameHeight);
		shapeRenderer.end();
		// finished with transparency
		Gdx.gl.glDisable(GL20.GL_BLEND);

		batcher.begin();
		batcher.enableBlending();

		// The white 90x90 square with a dark 80x80 square inset by 5 leaves a 5-pixel frame around
		// the level number.
		drawCuadrado(195, 200, 90, 90);
		batcher.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		drawCuadrado(200, 205, 80, 80);
		batcher.setColor(Color.WHITE);
		// ************ Establecemos el estilo del texto del titulo
		AssetLoader.fontTextFino.getData().setScale(1.2f, -1.2f);
		glyphLayout.setText(AssetLoader.fontTextFino, "Game Over");
		AssetLoader.fontTextFino.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 135);
		// ************ Establecemos tamaño de letra del nivel
		AssetLoader.fontText.getData().setScale(1f, -1f);
		// ***************** ESCRIBIMOS EL VALOR DEL STAGE */
		glyphLayout.setText(AssetLoader.fontText, "" + myWorld.getNivel());
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 232);

		// The tint dims all three stars because no star is earned on game over. It must be reset
		// to white before the buttons are drawn.
		batcher.setColor(0.4f, 0.35f, 0.35f, 1);
		batcher.draw(estrellaGrande, 150, 320, 50, 50);
		batcher.draw(estrellaGrande, 215, 320, 50, 50);
		batcher.draw(estrellaGrande, 280, 320, 50, 50);

		batcher.setColor(Color.WHITE);

		for (RectButton button : gameOverRectButtons)
			button.draw(batcher);

		for (ImagenButton button : winImagenButton)
			button.draw(batcher);
	}

	/**
	 * Dibujamos los botones de la pantalla de nivel conseguido <br>
	 * En seguida los recorremos y los renderisamos para mostrar todos los
	 * botones de fondo que queramos
	 */
	private void drawWin() {
		batcher.end();
		// enables transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		shapeRenderer.rect(0, 0, gameWidth, gameHeight);
		shapeRenderer.end();
		// finished with transparency
		Gdx.gl.glDisable(GL20.GL_BLEND);

		batcher.begin();
		batcher.enableBlending();

		drawCuadrado(195, 200, 90, 90);
		batcher.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		drawCuadrado(200, 205, 80, 80);
		batcher.setColor(Color.WHITE);
		// ************ Establecemos el estilo del texto del titulo
		AssetLoader.fontTextFino.getData().setScale(1.2f, -1.2f);
		glyphLayout.setText(AssetLoader.fontTextFino, "Great!");
		AssetLoader.fontTextFino.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 135);
		// ************ Establecemos tamaño de letra del nivel
		AssetLoader.fontText.getData().setScale(1f, -1f);
		// ***************** ESCRIBIMOS EL VALOR DEL STAGE */
		glyphLayout.setText(AssetLoader.fontText, "" + myWorld.getNivel());
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 232);

		// The first star is always drawn lit on a win.
		batcher.draw(estrellaGrande, 150, 320, 50, 50);

		// The coin bubble appears only for a positive reward. Zero or negative rewards show
		// nothing.
		if (recompenza > 0) {
			batcher.draw(dialogoCoins, 330, 270, 84, 60);
			batcher.draw(gemas, 380, 279, 27, 23);

			// The font scale is shared and persistent, so each text block sets its own scale
			// before drawing.
			AssetLoader.fontTextFino.getData().setScale(.6f, -.6f);

			glyphLayout.setText(AssetLoader.fontTextFino, "+" + recompenza);
			AssetLoader.fontTextFino.draw(batcher, glyphLayout, 355
					- glyphLayout.width / 2, 282);
		}

		// Stars two and three are lit according to estrellas. After the dim tint is set, every
		// later draw is dimmed until the reset below. Any value other than 1 to 3 draws neither
		// star.
		switch (estrellas) {
		case 1:
			batcher.setColor(0.4f, 0.35f, 0.35f, 1);
			batcher.draw(estrellaGrande, 215, 320, 50, 50);
			batcher.draw(estrellaGrande, 280, 320, 50, 50);
			break;
		case 2:
			batcher.draw(estrellaGrande, 215, 320, 50, 50);
			batcher.setColor(0.4f, 0.35f, 0.35f, 1);
			batcher.draw(estrellaGrande, 280, 320, 50, 50);
			break;
		case 3:
			batcher.draw(estrellaGrande, 215, 320, 50, 50);
			batcher.draw(estrellaGrande, 280, 320, 50, 50);
			break;
		}

		batcher.setColor(Color.WHITE);

		for (RectButton button : winRectButtons)
			button.draw(batcher);

		for (ImagenButton button : winImagenButton)
			button.draw(batcher);
	}

	/**
	 * Dibujamos los botones de la pantalla de selccion de nivel <br>
	 * En seguida los recorremos y los renderisamos para mostrar todos los
	 * botones de fondo que queramos
	 */
	private void drawLevels() {
		menuLevelPack.draw(batcher);

		// The top bar (0 to 115) and bottom bar (675 to 800) are painted over the level pack, so
		// the pack must be drawn first to stay hidden under them.
		batcher.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// DIBUJAMOS EL FONDO DE LA BARRA SUPERIOR
		shapeRenderer.setColor(38f / 255, 38f / 255, 38f / 255, 1);
		shapeRenderer.rect(0, 0, gameWidth, 115);
		// DIBUJAMOS EL FONDO DE LA BARRA INFERIOR
		shapeRenderer.setColor(38f / 255, 38f / 255, 38f / 255, 1);
		shapeRenderer.rect(0, 675, gameWidth, 125);
		shapeRenderer.end();

		batcher.begin();
		batcher.enableBlending();
		// ESCRIBIMOS EL LEVELS
		AssetLoader.fontText.getData().setScale(1.1f, -1.2f);
		glyphLayout.setText(AssetLoader.fontText, "LEVELS");
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 22);
		// DIBUJAMOS EL CONTADOR DE NIVELES DISPONIBLES ACTUALMENTE
		AssetLoader.fontText.getData().setScale(0.8f, -0.9f);
		glyphLayout.setText(AssetLoader.fontText, ""
				+ myWorld.getNivelMaxActual() + "/" + cantidadNiveles);
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 66);
		// BOTON DE SALIR
		AssetLoader.fontText.getData().setScale(.3f, -.3f);
		batcher.draw(buttonBack, 40, 30, 24, 39);
	}

	/**
	 * Dibujamos las monedas adquiridas hasta el momento
	 */
	private void drawMonedas() {
		batcher.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// DIBUJAMOS EL FONDO DEL CONTADOR DE MONEDAS
		shapeRenderer.setColor(27f / 255, 27f / 255, 27f / 255, 1);
		shapeRenderer.rect(380, 20, 100, 44);
		// The circle centred on the rectangle's left edge with radius 22 matches the 44-pixel
		// height, which rounds the left end of the counter.
		shapeRenderer.circle(380, 42, 22);
		shapeRenderer.end();

		batcher.begin();
		batcher.enableBlending();
		AssetLoader.fontTextFino.getData().setScale(.7f, -.7f);
		glyphLayout.setText(AssetLoader.fontTextFino, myWorld.getCoins() + "");
		AssetLoader.fontTextFino.draw(batcher, glyphLayout,
				400 - glyphLayout.width / 2, 32);
		batcher.draw(gemas, 438, 25, 40, 32);
		batcher.draw(masG, 460, 37, 17, 17);
	}

	/**
	 * Creamos el fondo relacionado con el contexto de la tienda
	 */
	private void fondoShop() {
		batcher.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// DIBUJAMOS EL FONDO DE LA PANTALLA PRINCIPAL
		shapeRenderer.setColor(38f / 255, 38f / 255, 38f / 255, 1);
		shapeRenderer.rect(0, 0, gameWidth, gameHeight);
		// DIBUJAMOS EL FONDO DE LA SECCION CENTRAL
		shapeRenderer.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		shapeRenderer.rect(0, 115, gameWidth, 560);
		shapeRenderer.end();

		batcher.begin();
		batcher.enableBlending();
	}

	/**
	 * Dibujamos el contexto de la tienda
	 */
	private void drawShop() {
		AssetLoader.fontText.getData().setScale(1.3f, -1.4f);
		glyphLayout.setText(AssetLoader.fontText, "SHOP");
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 30);
		batcher.draw(buttonBack, 40, 30, 24, 39);
		menuSkinPack.draw(batcher);
	}

	/**
	 * Dibujamos la barra con el porcentaje de nivel de avance
	 */
	private void drawBarraNivel() {
		batcher.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// FONDO DE LA BARRA
		shapeRenderer.setColor(54f / 255, 54f / 255, 54f / 255, 1);
		// The background is 200 pixels wide starting at x 140. The fill uses porcentajePuntaje()
		// directly as a pixel width, so 200 fills the bar exactly.
		shapeRenderer.rect(140, 43, 200, 16);
		// AUMENTA EL TAMAÑO DE ACUERDO AL NIVEL
		shapeRenderer.setColor(240f / 255, 170f / 255, 0, 1);
		shapeRenderer.rect(140, 43, myWorld.porcentajePuntaje(), 16);
		shapeRenderer.end();

		batcher.begin();
		batcher.enableBlending();
	}

	/**
	 * Dibujamos el mapa
	 */
	private void drawMapa() {
		mapa.render(batcher, shapeRenderer);

		batcher.draw(buttonStop, 35, 22, 30, 39);

		drawBarraNivel();

		AssetLoader.fontTextFino.getData().setScale(.5f, -.5f);
		glyphLayout.setText(AssetLoader.fontTextFino, "STAGE. "
				+ myWorld.getNivel());
		AssetLoader.fontTextFino.draw(batcher, glyphLayout, midPointX
				- glyphLayout.width / 2, 13);

		glyphLayout.setText(AssetLoader.fontTextFino, "" + myWorld.getPuntuacion());
		AssetLoader.fontTextFino.draw(batcher, glyphLayout, midPointX
				- glyphLayout.width / 2, 88);

		AssetLoader.fontTextFino.getData().setScale(.3f, -.3f);
		batcher.draw(estrellaChica, 132, 65, 17, 16);
		// The third small star can only show as lit when the second one is on.
		if(myWorld.isEstrella2On()){
			batcher.draw(estrellaChica, 272, 65, 17, 16);
			
			if(myWorld.isEstrella3On())
				batcher.draw(estrellaChica, 332, 65, 17, 16);
			else
				batcher.draw(estrellaChicaOff, 332, 65, 17, 16);
		}else
		{
			batcher.draw(estrellaChicaOff, 272, 65, 17, 16);
			batcher.draw(estrellaChicaOff, 332, 65, 17, 16);
		}		
	}

	/**
	 * Obtenemos recompensa del nivel anterior
	 * 
	 * @param valRecompenza
	 *            Obtenemos recompensa del nivel anterior
	 * @param valEstrellas
	 *            Cantidad de estrellas conseguidas en el nivel anterior
	 */
	public void setRecompenza(int valRecompenza, int valEstrellas) {
		this.recompenza = valRecompenza;
		this.estrellas = valEstrellas;
	}
	
	/**
	 * Draws a rounded rectangle from four PUNTA-sized corner pieces plus two overlapping strips
	 * that form a cross. For a 90x90 box at (195,200), the strips are 90x60 at y 215 and 60x90 at
	 * x 210. The width and height must be at least 2*PUNTA, and cuadradoRedondeado needs at least
	 * five regions. It uses the current batch tint.
	 */
	private void drawCuadrado(float x, float y, float width, float height)
	{
		batcher.draw(cuadradoRedondeado[0],x,y,PUNTA,PUNTA);//arriba izquierda
		batcher.draw(cuadradoRedondeado[1],x,y+height-PUNTA,PUNTA,PUNTA);
		batcher.draw(cuadradoRedondeado[2],x+width-PUNTA,y,PUNTA,PUNTA);
		batcher.draw(cuadradoRedondeado[3],x+width-PUNTA,y+height-PUNTA,PUNTA,PUNTA);
		batcher.draw(cuadradoRedondeado[4],x,y+PUNTA,width,height-PUNTA*2);
		batcher.draw(cuadradoRedondeado[4],x+PUNTA,y,width-PUNTA*2,height);		
	}

	/**
	 * Renderiza todos los elementos del juego
	 */
	public void render(float delta, float runTime) {

		// Limpia la pantalla para renderizar el nuevo Frame
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// The coverage bit is added only when the buffer uses coverage sampling. Otherwise the
		// flag is 0 and has no effect.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
				| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
						: 0));

		// DIBUJAMOS EL FONDO DE LA PANTALLA PRINCIPAL
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(38f / 255, 38f / 255, 38f / 255, 1);
		shapeRenderer.rect(0, 0, gameWidth, gameHeight);
		// The darker central band from y 115 to 675 is painted on every screen except the menu.
		if (!myWorld.isMenu()) {
			// DIBUJAMOS EL FONDO DE LA SECCION CENTRAL
			shapeRenderer.setColor(34f / 255, 34f / 255, 34f / 255, 1);
			shapeRenderer.rect(0, 115, gameWidth, 560);
		}
		shapeRenderer.end();

		// From here, each draw helper may end and restart the batch, but each one leaves it open
		// so that the single end() below balances.
		batcher.begin();
		batcher.enableBlending();
		if (myWorld.isRunning()) {
			drawMapa();
			drawMonedas();
		}

		else if (myWorld.isMenu()) {
			drawMenuUI(runTime);
		} else if (myWorld.isLevels()) {
			drawLevels();
			drawMonedas();
		} else if (myWorld.isGameWin()) {
			drawWin();
			drawMonedas();
		} else if (myWorld.isGameOver()) {
			drawGameOver();
			drawMonedas();
		}
		// While a window is open, a 60% dark overlay dims the scene behind it. Blending is enabled
		// only around this overlay.
		if (!myWorld.isVentanaNone()) {
			batcher.end();
			// ACTIVAMOS LA TRANSPARENCIA
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(34f / 255, 34f / 255, 34f / 255, .6f);
			shapeRenderer.rect(0, 0, gameWidth, gameHeight);
			shapeRenderer.end();
			// desactivamos la transparencia
			Gdx.gl.glDisable(GL20.GL_BLEND);

			batcher.begin();
			batcher.enableBlending();

			if (myWorld.isVentanaSalir())
				ventanaSalir();
			else if (myWorld.isVentanaSalirGame())
				ventanaSalirGame();
			else if (myWorld.isVentanaValorar())
				ventanaValorar();
			else if(myWorld.isVentanaShop()){
				fondoShop();
				drawMonedas();
				drawShop();
			}
		}

		// The transition is drawn after the batch ends so its overlay covers everything, including
		// open windows.
		batcher.end();

		drawTransition(delta);
	}

	/**
	 * Prepara la base del efecto de transicion
	 * 
	 * @param r
	 *            Obtenemos del color para la transicion, representacion del r
	 *            (red)
	 * @param g
	 *            Obtenemos del color para la transicion, representacion del
	 *            color g (green)
	 * @param b
	 *            Obtenemos del color para la transicion, representacion del
	 *            color b (blue)
	 * @param duration
	 *            Duracion en segundo de la transicion
	 */
	public void prepareTransition(int r, int g, int b, float duration) {
		// The components are given as 0 to 255 and converted to 0 to 1; for example, 255 gives
		// 1.0.
		transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1);
		alpha.setValue(1);
		Tween.registerAccessor(Value.class, new ValueAccessor());
		// Each call replaces the manager, which discards any fade still running. Alpha restarts at
		// 1 and eases to 0 over duration seconds.
		manager = new TweenManager();
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad)
				.start(manager);
	}

	/**
	 * Dibujamos el efecto de transicion
	 */
	private void drawTransition(float delta) {
		// The manager is advanced only while alpha is above 0. Once the fade reaches 0, nothing
		// more is drawn or updated.
		if (alpha.getValue() > 0) {
			manager.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g,
					transitionColor.b, alpha.getValue());
			shapeRenderer.rect(0, 0, gameWidth, gameHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	// ********************** VENTANAS ***********************
	private void ventanaSalir() {
		drawCuadrado(40, 290, 400, 220);

		// The fonts are shared, so the colour is restored to white at the end of this method for
		// the other screens.
		AssetLoader.fontText.setColor(AZUL);
		AssetLoader.fontText.getData().setScale(.6f, -.6f);
		glyphLayout.setText(AssetLoader.fontText,
				"LEAVE           CONTINUE HAVING FUN!");
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 450);
		AssetLoader.fontText.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		AssetLoader.fontText.getData().setScale(.55f, -.55f);
		glyphLayout.setText(AssetLoader.fontText,
				"Are you sure to QUIT having FUN?   :(");

		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 360);
		AssetLoader.fontText.setColor(Color.WHITE);
	}

	private void ventanaSalirGame() {
		// The circular badge is drawn before the dialog, so its lower part sits behind the rounded
		// box. The hourglass is drawn on top of both.
		batcher.draw(rectButtonC, 205, 175, 70, 70);

		drawCuadrado(40, 210, 400, 380);

		batcher.draw(relojArena, 224, 194, 32, 32);
		batcher.setColor(Color.WHITE);

		AssetLoader.fontTextFino.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		AssetLoader.fontTextFino.getData().setScale(1.2f, -1.2f);
		glyphLayout.setText(AssetLoader.fontTextFino, "PAUSE");
		AssetLoader.fontTextFino.draw(batcher, glyphLayout, midPointX
				- glyphLayout.width / 2, 260);
		AssetLoader.fontTextFino.setColor(Color.WHITE);

		for (RectButton button : pauseRectButtons)
			button.draw(batcher);
		for (ImagenButton button : pauseImagenButton)
			button.draw(batcher);
	}

	private void ventanaValorar() {
		drawCuadrado(40, 290, 400, 220);

		AssetLoader.fontText.setColor(AZUL);
		AssetLoader.fontText.getData().setScale(.6f, -.6f);
		glyphLayout.setText(AssetLoader.fontText,
				"CANCEL                           RATE!");
		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 450);
		AssetLoader.fontText.setColor(34f / 255, 34f / 255, 34f / 255, 1);
		AssetLoader.fontText.getData().setScale(.55f, -.55f);
		glyphLayout.setText(AssetLoader.fontText,
				"If you like our game, please take \n"
						+ "a moment to give 5 stars to the app.\n"
						+ "                                  :)");

		AssetLoader.fontText.draw(batcher, glyphLayout,
				midPointX - glyphLayout.width / 2, 360);
		AssetLoader.fontText.setColor(Color.WHITE);
	}
}
