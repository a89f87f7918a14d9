package com.pelvelin.ui;

import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class ImagenBotonZoom {

	private float x, y, width, height;
	private TextureRegion buttonUp;
	private float xZoom, yZoom, widthZoom, heightZoom;
	private boolean isPressed = false;
	private Rectangle bounds;
	private Rectangle boundsBig;

	public ImagenBotonZoom(float x, float y, float width, float height, TextureRegion buttonUp) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.buttonUp = buttonUp;
		this.xZoom = x;
		this.yZoom = y;
		this.widthZoom = width;
		this.heightZoom = height;

		bounds = new Rectangle(x, y, width, height);
		// The enlarged touch area is 1.5 times the size plus 4, centred on the button; a 100x100
		// button gives 154x154 starting 27 units up and left.
		boundsBig = new Rectangle(x - width/4 - 2, y - height/4 - 2, width/2 + width + 4,  height/2 + height + 4);
	}

	public boolean isClicked(int screenX, int screenY) {
		return bounds.contains(screenX, screenY);
	}

	public void draw(SpriteBatch batcher) {
		if (isPressed) { // Agranda el boton mientras esta presionado
			// Growth stops at exactly width + 10, reached after 5 frames of +2; the equality test
			// relies on the zoom width moving in even steps from width.
			if (widthZoom != width + 10) {
				// Growing by 2 while moving by 1 keeps the image centred on the original
				// rectangle.
				widthZoom += 2;
				heightZoom += 2;
				xZoom -= 1;
				yZoom -= 1;
			}
			batcher.draw(buttonUp, xZoom, yZoom, widthZoom, heightZoom);

		} else { // Vuelve el boton a su tamaño original
			// Shrinks back by the same steps; a touch up restores the exact size at once, so this
			// only runs after a drag or touch down ends the press.
			if(widthZoom != width){
					widthZoom -= 2;
					heightZoom -= 2;
					xZoom += 1;
					yZoom += 1;
					batcher.draw(buttonUp, xZoom, yZoom, widthZoom, heightZoom);
			} else {
				batcher.draw(buttonUp, xZoom, yZoom, widthZoom, heightZoom);
			}
		}
	}

	public boolean isTouchDragged(int screenX, int screenY) {

		if (!bounds.contains(screenX, screenY) && isPressed) {
			// Si el dedo sale de mis limites && el botón estaba presionado
			isPressed = false;
		}
		return false; // Debe devolver un booleano porque los InputProcessors lo
						// necesitan
	}

	public boolean isTouchDown(int screenX, int screenY) {

		boolean clicked = true;

		if (bounds.contains(screenX, screenY)) {
			isPressed = true;
		}

		else {
			isPressed = false;
			clicked = false;
		}

		return clicked;
	}

	// This method will be called every time we lift our finger after pressing it
	public boolean isTouchUp(int screenX, int screenY) {

		boolean press = false;
		if (bounds.contains(screenX, screenY) && isPressed) {
			widthZoom = width;
			heightZoom = height;
			xZoom = x;
			yZoom = y;
			isPressed = false;
			AssetLoader.button.play(AssetLoader.volumen);
			press = true;
		}

		else {
			isPressed = false; // Hace que al levantar el dedo pero no estar
								// dentro del botón, el botón vuelva a su
								// tamaño original
		}
		return press;
	}
	public boolean isTouchUpBig(int screenX, int screenY) {

		boolean press = false;
		// Fires on any release inside the enlarged area, even without an earlier touch down on the
		// button.
		if (boundsBig.contains(screenX, screenY)) { // Usa un area de toque ampliada, sin requerir isPressed
			widthZoom = width;
			heightZoom = height;
			xZoom = x;
			yZoom = y;
			isPressed = false;
			AssetLoader.button.play(AssetLoader.volumen);
			press = true;
		}

		else {
			isPressed = false; 
		}
		return press;
	}
	/**
	 * Draws at the current zoomed position offset by the given amounts, so the press animation
	 * carries along when the button is moved.
	 */
	public void drawAnimation(SpriteBatch batcher, float xLv1, float yLv1 ) { // Metodo para animar
		batcher.draw(buttonUp, xLv1 + this.xZoom, yLv1 + this.yZoom, this.widthZoom, this.heightZoom );
	}

}
