package com.pelvelin.Game;

import com.pelvelin.Helpers.AssetLoader;
import com.pelvelin.Screens.GameScreen;
import com.badlogic.gdx.Game;

/**
 * Starts the game: loads the assets and shows the one GameScreen, handing it the platform's
 * AdsController.
 */
public class BallzGame extends Game {

	private AdsController adsController;

	public BallzGame(AdsController adsController) {
		this.adsController = adsController;
	}

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new GameScreen(adsController));
	}

	@Override
	public void dispose() {
		super.dispose();
		// libGDX's Game.dispose only hides the current screen, so the screen is disposed here,
		// before the assets it draws with.
		getScreen().dispose();
		AssetLoader.dispose();
	}

}
