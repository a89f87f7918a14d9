package com.pelvelin.ui;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class LevelButton {

	private static GlyphLayout glyphLayout = new GlyphLayout();

	private float x, y, origenY, copyY, width, height;
	private TextureRegion texture, candado, estrellaOn, estrellaOff;
	private boolean isPressed = false;
	private Rectangle bounds; // Bounds será un rectángulo con la posicion y el tamaño del boton
	private int idLvl;
	private int estado;
	private int estrellas;

	public LevelButton(float x, float y, int idLvl, int estado, int estrellas) {
		this.x = x;
		this.y = y;
		this.origenY = y;
		this.copyY = y;
		this.width = 70;
		this.height = 70;
		this.idLvl = idLvl;
		this.estado = estado;
		this.texture = AssetLoader.rectLvl;
		this.candado = AssetLoader.candadoLvl;
		this.estrellaOn = AssetLoader.estrellaChica;
		this.estrellaOff = AssetLoader.estrellaChicaOff;
		this.estrellas = estrellas;

		bounds = new Rectangle(x, y, width, height);
	}

	public boolean isClicked(int screenX, int screenY) {
		return bounds.contains(screenX, screenY);
	}

	public void draw(SpriteBatch batcher) {

		// Locked levels tint the background grey; the tint stays on through the padlock draw and
		// is reset afterwards.
		if (estado == 0) {
			batcher.setColor(0.5019608f, 0.5019608f, 0.5019608f, 1);
		}

		if (isPressed) { // Agranda el fondo cuando se presiona el boton
			batcher.draw(texture, x - 2, y - 2, width + 4, height + 4);
		} else { // Coloca el boton con su tamaño original
			batcher.draw(texture, x, y, width, height);
		}

		if (estado == 0) { // 0 => Bloqueado

			batcher.setColor(0.8235294f, 0.8235294f, 0.8235294f, 1);
			batcher.draw(candado, 19 + x, 13 + y, 32, 44);
			batcher.setColor(Color.WHITE);
		} else {

			AssetLoader.fontTextFino.setColor(0.11764706f, 0.74509805f, 0.74509805f, 1);
			// Negative y scale flips the text for the y-down camera; the font is shared, so it is
			// restored to 0.3 afterwards.
			AssetLoader.fontTextFino.getData().setScale(0.8f, -0.8f); // Scale
																		// the
																		// font

			glyphLayout.setText(AssetLoader.fontTextFino, "" + idLvl); // Sets
																		// text
																		// and
																		// bitmapFont
																		// for
																		// layout
			AssetLoader.fontTextFino.draw(batcher, glyphLayout, x + width / 2 - glyphLayout.width / 2, y + 13); // Draws
																												// text
																												// to
																												// the
																												// screen.
			AssetLoader.fontTextFino.getData().setScale(0.3f, -0.3f); // ReScale
																		// the
																		// font
			AssetLoader.fontTextFino.setColor(Color.WHITE);
			batcher.setColor(Color.WHITE);
			// The first star depends on estado == 1, not on estrellas; the second and third use
			// estrellas.
			if (estado == 1) { // estado 1 => primera estrella encendida
				batcher.draw(estrellaOn, 6 + x, y + height - 18 - 7, 18, 18);
			} else {
				batcher.draw(estrellaOff, 6 + x, y + height - 18 - 7, 18, 18);
			}
			if (estrellas >= 2) {
				batcher.draw(estrellaOn, 8 + x + 18, y + height - 18 - 7, 18, 18);
			} else {
				batcher.draw(estrellaOff, 8 + x + 18, y + height - 18 - 7, 18, 18);
			}
			if (estrellas == 3) {
				batcher.draw(estrellaOn, 10 + x + 18+ 18, y + height - 18 - 7, 18, 18);
			} else {
				batcher.draw(estrellaOff, 10 + x + 18+ 18, y + height - 18 - 7, 18, 18);
			}
		}

	}

	public boolean isTouchDown(int screenX, int screenY) {

		boolean clicked = true;

		if (bounds.contains(screenX, screenY)) {
			isPressed = true;

		} else {
			clicked = false;
		}
		return clicked;
	}

	// This method will be called every time we lift our finger after pressing it
	public boolean isTouchUp(int screenX, int screenY, GameWorld myWorld, AdsController adsController) {

		boolean press = false;
		if (bounds.contains(screenX, screenY) && isPressed ) {
			isPressed = false;
			// A locked level still consumes the tap and returns true, but only plays the block
			// sound.
			if (estado != 0) {
				AssetLoader.button.play(AssetLoader.volumen);
				myWorld.cargarNivel(idLvl);
			}else{
				AssetLoader.block.play(AssetLoader.volumen);
			}
			press = true;

		} else {
			isPressed = false; // Hace que al levantar el dedo pero no estar
								// dentro del botón, el botón deje de
								// estar presionado
		}
		return press;
	}

	public void setEstado(int estado, int estrellas) {
		this.estado = estado;
		this.estrellas = estrellas;
	}

	/**
	 * The argument is an offset from copyY, the position at the start of the current drag, not an
	 * absolute position.
	 */
	public void setY(float y) {
		this.y = copyY + y;
		bounds.setPosition(x, this.y);
		// A drag beyond 20 units cancels the press, so releasing over a button after scrolling
		// does not open its level.
		if (y > 20 || y < -20) { // Cuando se mueve mucho, entonces presiona falso para que si se toca el lvl, no entre al juego
			isPressed = false;
		}
	}
	
	/**
	 * Makes the current scrolled position the base for the next drag.
	 */
	public void setNewY() {
		copyY = this.y;
	}
	
	public void reset(){
		y = origenY;
		copyY = y;
		bounds.setPosition(x, y);
	}

	/**
	 * Positive when the button is above its original position.
	 */
	public float movimiento() {
		return  origenY - y;
	}

	public boolean tope(float altura) {
		return y < altura;
	}
}
