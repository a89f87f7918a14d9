package com.pelvelin.desktop;

import com.pelvelin.Game.AdsControllerStub;
import com.pelvelin.Game.BallzGame;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Opens the game in a 480x800 desktop window that stands in for the phone. The desktop has no
 * Back key, so the window's input answers Escape when the game asks whether Back is pressed.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ballz");
		// The tests give Gdx.graphics the same 480x800, so their touch coordinates match this
		// window; it stays that size because it cannot be resized.
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new BallzGame(new AdsControllerStub()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public boolean isKeyPressed(int key) {
						// Only a query for BACK is redirected to Escape; every other key, Escape
						// included, is passed on unchanged.
						return super.isKeyPressed(key == Input.Keys.BACK ? Input.Keys.ESCAPE : key);
					}
				};
			}
		};
	}
}
