package com.pelvelin.ui;

import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

// Boton de imagen que se oscurece al presionarse. Con tipoSonido == 1 muestra
// la imagen de sonido apagado cuando el volumen es 0.
public class ImagenButton {

	private float x, y, width, height; 
	private TextureRegion imagen, imagen2;
	private boolean isPressed = false;
	private Rectangle bounds; // Bounds es un rectangulo con la posicion y el tamaño del boton
	private Color color;
	private int tipoSonido = 0;

	public ImagenButton(float x, float y, float width, float height, TextureRegion imagen, int tipoSonido) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height= height;
		this.imagen = imagen;
		this.tipoSonido = tipoSonido;
		if (tipoSonido == 1){
			imagen2 = AssetLoader.sonidoOff;
		}
		// The dark tint is multiplied into the texture while pressed.
		color = new Color(0.26666668f, 0.26666668f, 0.26666668f, 1);

		bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batcher) {
		// Draw appropriate Texture, depending on whether button is touched

		if (isPressed) { // Coloca el fondo oscuro cuando se presiona el boton
			batcher.setColor(color);

		} else { // Coloca el boton con su color original
			batcher.setColor(Color.WHITE);

		}
		
		// With tipoSonido == 1 the off image is shown when volume is 0; any other value always
		// draws the main image.
		if(tipoSonido == 1){
			if(AssetLoader.volumen == 0){
				batcher.draw(imagen2, x, y, width, height);
			}else{
				batcher.draw(imagen, x, y, width, height);
			}
		}else{
			batcher.draw(imagen, x, y, width, height);
		}
		
		// The batch tint is shared, so it is reset to white for whatever is drawn next.
		batcher.setColor(Color.WHITE);
	}

	public boolean isTouchDragged(int screenX, int screenY) {

		if (!bounds.contains(screenX, screenY) && isPressed) {
			// Si el dedo sale de mis limites && el botón estaba presionado
			isPressed = false;
		}
		return false; // Debe devolver un booleano porque los InputProcessors lo
						// necesitan
	}

	/**
	 * Unlike ImagenBotonZoom, a touch outside does not clear isPressed here.
	 */
	public boolean isTouchDown(int screenX, int screenY) {

		boolean clicked = true;

		if (bounds.contains(screenX, screenY)) {
			isPressed = true;

		}else {
			clicked = false;
		}
		return clicked;
	}

	// This method will be called every time we lift our finger after pressing it
	public boolean isTouchUp(int screenX, int screenY) {

		boolean press = false;
		// Activates only if the press began inside and the finger is still inside on release.
		if (bounds.contains(screenX, screenY) && isPressed) {
			isPressed = false;
			AssetLoader.button.play(AssetLoader.volumen);
			press = true;

		}else{
			isPressed = false; //Hace que al levantar el dedo pero no estar dentro del botón, el botón se deshaga del color oscuro
		}
		return press;

	}
}
