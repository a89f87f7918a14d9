package com.pelvelin.ui;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameWorld.GameWorld;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.List;

// Agrupa los botones de nivel y los desplaza verticalmente al arrastrar el dedo.
public class LevelPackButton {

	private float y;
	private float minY;
	private float yDown;
	private Rectangle bounds;

	private List<LevelButton> menuLevelButtons;

	public LevelPackButton(List<LevelButton> menuLevelButtons, float movimiento) {
		
		y = 0;
		yDown = 0;
		minY = movimiento;
		this.menuLevelButtons = menuLevelButtons;
		// Only touches in this band, y 115 to 675, start a scroll.
		bounds = new Rectangle(0, 115, 480, 560);
		
	}

	public boolean isClicked(int screenX, int screenY) {
		return bounds.contains(screenX, screenY);
	}

	public void draw(SpriteBatch batcher) {
		for (LevelButton button : menuLevelButtons) {
			button.draw(batcher);
		}
	}

	public boolean isTouchDragged(int screenX, int screenY) {

		float yNueva;
		boolean pressNew = false;

		// yDown == 0 means the last touch down was outside the scroll area; a touch exactly at
		// screenY 0 is also treated as no drag.
		if (yDown != 0) { // Si se ha tocado el area previamente

			yNueva = yDown - screenY; // Distancia recorrida por el dedo desde que se toco
			y = -yNueva; // Desplazamiento que se aplica a cada boton en setY

			if (yNueva < 0) { // screenY mayor que yDown

				// Dragging down is allowed only while the list is scrolled; otherwise everything
				// snaps back to the origin.
				if (menuLevelButtons.get(0).movimiento() > 0) { // si el primer
																		// boton
																		// esta
																		// desplazado
																		// respecto
																		// a su
																		// origen
					for (LevelButton button : menuLevelButtons) {
						button.setY(y);
					}
				} else {
					reset();
				}
			} else if (menuLevelButtons.get(0).movimiento() < minY) { // yNueva >= 0, mientras no se supere minY
					for (LevelButton button : menuLevelButtons) {
						button.setY(y);
					}
				}
			
			pressNew = true;
		}

		return pressNew;
	}

	public boolean isTouchDown(int screenX, int screenY) {

		for (int i = 0; i < menuLevelButtons.size(); i++) {

			menuLevelButtons.get(i).isTouchDown(screenX, screenY);

		}

		boolean clicked;

		if (bounds.contains(screenX, screenY)) {

			yDown = screenY; // guarda val y inicial cuando se heche click

			clicked = true;

		} else {

			yDown = 0;

			clicked = false;
		}
		return clicked;
	}

	// This method will be called every time we lift our finger after pressing it
	public boolean isTouchUp(int screenX, int screenY, GameWorld myWorld, AdsController adsController) {

		// A level that handles the release resets the scroll; otherwise every button keeps its
		// scrolled position for the next drag.
		for (int i = 0; i < menuLevelButtons.size(); i++) {
			if (menuLevelButtons.get(i).isTouchUp(screenX, screenY, myWorld, adsController)) {
				reset();
				return false;
			}
		}
		for (int i = 0; i < menuLevelButtons.size(); i++) {
			menuLevelButtons.get(i).setNewY();
		}
		return false;
	}
	
	public void reset(){
		y = 0;
		for (LevelButton button : menuLevelButtons) {
			button.reset();
		}
	}

}
