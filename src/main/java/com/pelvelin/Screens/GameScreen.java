package com.pelvelin.Screens;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameObjects.Constantes;
import com.pelvelin.GameWorld.GameRenderer;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.InputHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class GameScreen implements Screen {

	private GameWorld world; // El mundo del juego, creado con midPointY, midPointX y el tamaño del juego
	private GameRenderer renderer; // A renderer we will make equal to a new instance. This
									// will need midPointY
	private float runTime;
	

	/**
	 * Sets up a fixed 480x800 logical game space centred at (240, 400), independent of the device
	 * resolution.
	 */
	public GameScreen(AdsController adsController) {
		
		float screenWidth = Gdx.graphics.getWidth(); // Dar ancho y tamaño de pantalla.
		float screenHeight = Gdx.graphics.getHeight();
		float gameWidth = 480;
		float gameHeight = 800;
	
		int midPointY = (int) (gameHeight / 2); // Centro vertical del juego
		int midPointX = (int) (gameWidth / 2); // Centro horizontal del juego
		
		world = new GameWorld(midPointY, midPointX, (int) gameWidth, (int) gameHeight, adsController); // pasamos el midPointY como parametro
		// Touch coordinates are scaled by screen size over the fixed 480x800 game size, e.g. a
		// 1080-wide screen gives 2.25.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / gameWidth, screenHeight / gameHeight, gameWidth, gameHeight, adsController));																		
		renderer = new GameRenderer(world, gameHeight, midPointY, gameWidth); // Pasamos el midPointY al objeto renderer 
		// The world and renderer reference each other, so the renderer is handed over only after
		// both exist.
		world.setRenderer(renderer); // Pasamos el renderer a world
		
	}

	@Override
	public void render(float delta) {
		// Las posiciones de los elementos del juego se revisan 60 veces por segundo -> 60 frames por segundo para animar
		// 60 frames por segundo se representa en segundos como 1/60 = 0.016667
		// Use the game world to update positions of all game elements 60 times per second:
		
		
		runTime += Math.min(delta, 0.25f); // Se acumula delta, limitado a 0.25 por frame, y se consume en pasos fijos de 1/60.
		// Each pass consumes one 1/60 s step; the 0.25 cap bounds catch-up to about 15 steps after
		// a long stall.
		while (runTime >= Constantes.FPS) {
			world.update(Constantes.FPS); // Actualiza el mundo un paso fijo de 1/60
			runTime -= Constantes.FPS;
		}
		// The renderer draws once per frame, whatever number of steps the frame consumed.
		renderer.render(delta, runTime); // Renderiza la posicion de los objetos
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		world.dispose();

	}

}
