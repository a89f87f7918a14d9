package com.pelvelin.ui;

import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

// Boton rectangular con texto, sombra de color mas oscuro y animacion de pulso al presionarse.
public class RectButton {

	private static GlyphLayout glyphLayout = new GlyphLayout();

	private float crecer = 0;
	private float aumentar = 0.4f;
	private float x, y, width, height, sizeFont;
	private boolean isPressed = false;
	private Rectangle bounds; // Bounds será un rectángulo con la posicion y el tamaño del boton
	private String text;
	private Color color, color2, sombra;

	public RectButton(float x, float y, float width, float height, String text, Color color) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.text = text;
		sizeFont = this.height / 64;

		bounds = new Rectangle(x, y, width, height);
		this.color = color;
		// Shadow colour is 0.3 darker per channel; channels below 0.3 go negative before libGDX
		// clamps them.
		color2 = new Color(this.color.r - 0.3f, this.color.g - 0.3f, this.color.b - 0.3f, 1);

		sombra = new Color(0, 0, 0, 0.3f);

	}

	public boolean isClicked(int screenX, int screenY) {
		return bounds.contains(screenX, screenY);
	}

	public void draw(SpriteBatch batcher) {

		if (isPressed) {
			crecer += aumentar;
			// While pressed the size oscillates between about -5 and 1 in steps of 0.4, giving a
			// pulse.
			if (crecer > 1 || crecer < -5) {
				aumentar = -aumentar;
			}
		}

		// Draw appropriate Texture, depending on whether button is touched

		batcher.setColor(color2);

		// The shadow is the same shape drawn 4 units lower, before the face so it appears behind.
		batcher.draw(AssetLoader.rectButtonR, x + (this.height / 2) - crecer, y + 4 - crecer,
				width - this.height + (crecer * 2), this.height - 0.5f + (crecer * 2));
		// Two square caps of height size at both ends, with the middle strip starting at height/2,
		// form a rounded bar; width must be at least height.
		batcher.draw(AssetLoader.rectButtonC, x - crecer, y + 4 - crecer, this.height + (crecer * 2),
				this.height + (crecer * 2));
		batcher.draw(AssetLoader.rectButtonC, x + width - this.height - crecer, y + 4 - crecer,
				this.height + (crecer * 2), this.height - 0.5f + (crecer * 2));

		batcher.setColor(color);

		batcher.draw(AssetLoader.rectButtonR, x + (this.height / 2) - crecer, y - crecer,
				width - this.height + (crecer * 2), this.height + (crecer * 2));
		batcher.draw(AssetLoader.rectButtonC, x - crecer, y - crecer, this.height + (crecer * 2),
				this.height + (crecer * 2));
		batcher.draw(AssetLoader.rectButtonC, x + width - this.height - crecer, y - crecer, this.height + (crecer * 2),
				this.height + (crecer * 2));

		 // Font scale follows the pulse; a 64-high button draws text at scale 1.
		 sizeFont = (this.height + (crecer))/64;
		batcher.setColor(Color.WHITE);
		AssetLoader.fontTextFino.getData().setScale(sizeFont, -sizeFont); 
		
		glyphLayout.setText(AssetLoader.fontTextFino, text); // Sets text and bitmapFont for layout
		AssetLoader.fontTextFino.draw(batcher, glyphLayout, x + width / 2 - glyphLayout.width / 2,
				y + this.height / 2 + glyphLayout.height / 2); // Draws text to
																// the screen.
		
		AssetLoader.fontTextFino.getData().setScale(0.3f, -0.3f); // ReScale the font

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
	public boolean isTouchUp(int screenX, int screenY) {

		boolean press = false;

		// Any release ends the pulse and restores the original size.
		crecer = 0;

		if (bounds.contains(screenX, screenY) && isPressed) {
			isPressed = false;
			AssetLoader.button.play(AssetLoader.volumen);
			press = true;

		} else {
			isPressed = false; // Hace que al levantar el dedo pero no estar
								// dentro del botón, el botón deje de
								// estar presionado
		}
		return press;
	}
}
