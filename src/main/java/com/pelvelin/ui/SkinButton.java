/*
 * A square 88-unit tile in the skin shop that draws either a locked slot priced at 200 gems or the
 * ball skin, with a yellow border when it is the skin in use. A press on the tile arms it, and a
 * release on the same tile buys or selects the skin through AssetLoader and the world. setY,
 * setNewY and reset let a parent scroll the tile, with copyY holding its position as of the last
 * committed drag.
 */
package com.pelvelin.ui;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameObjects.Constantes;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SkinButton {
    /**
     * Shared by every tile and refilled on each draw to measure the price text, so the text can be
     * centred.
     */
    private static GlyphLayout glyphLayout = new GlyphLayout();

    private Rectangle bounds;
    private boolean isPressed = false;
    private TextureRegion skin, cuadrado, candado, gemas;
    private final Color VERDE = new Color(148 / 255f,
            216 / 255f, 80 / 255f, 1);
    /**
     * origenY is the starting row, copyY is the base that drag offsets are added to, and y is the
     * current top used for both drawing and hit testing.
     */
    private float x, y, origenY, copyY, width, height;
    private int idSkin, estado;
    //estado 0 bloqueado
    //estado 1 comprado/no usado
    //estado 2 usado

    public SkinButton(float x, float y, int idSkin, int estado, TextureRegion skin) {
        this.x = x;
        this.y = y;
        this.origenY = y;
        this.copyY = y;
        this.width = 88;
        this.height = 88;
        this.idSkin = idSkin;
        this.estado = estado;
        this.skin = skin;
        this.cuadrado = AssetLoader.rectLvl;
        this.candado = AssetLoader.candadoLvl;
        this.gemas = AssetLoader.gemas;
        bounds = new Rectangle(x, y, width, height);
    }

    public boolean isClicked(int screenX, int screenY) {
        return (bounds.contains(screenX, screenY));
    }

    public void draw(SpriteBatch batcher) {
        // A yellow square 2 units larger on each side is drawn first, so the dark fill drawn over
        // it leaves a 2-unit border.
        if (estado == 2) {
            batcher.setColor(Color.YELLOW);
            batcher.draw(cuadrado, x - 2, y - 2, (width + 4), (height + 4));
        }

        batcher.setColor(24 / 255f, 24 / 255f, 24 / 255f, 1);
        batcher.draw(cuadrado, x, y, width, height);
        // Resets the tint so the skin or padlock drawn next is not darkened.
        batcher.setColor(Color.WHITE);

        if (estado == 0) {
            batcher.setColor(210 / 255f, 210 / 255f, 210 / 255f, 1);
            // 22 / 2 is integer division giving 11, so the 22-wide padlock starts at x + 44 - 11 =
            // x + 33, which centres it.
            batcher.draw(candado, x + (width / 2) - (22 / 2), y + 32 - (22 / 2) - 8, 22, 34);

            AssetLoader.fontTextFino.getData().setScale(0.6f, -0.6f);
            glyphLayout.setText(AssetLoader.fontTextFino, String.valueOf(200));
            // The price is centred with glyphLayout.width, then shifted 10 left to make room for
            // the gem icon drawn at x + width - 28.
            AssetLoader.fontTextFino.draw(batcher, glyphLayout, x + (width / 2) - glyphLayout.width / 2 - 10, y + 58);

            AssetLoader.fontTextFino.getData().setScale(0.3f, -0.3f);
            batcher.draw(gemas, x + width - 28, y + 58, 18, 18);
        } else {
            batcher.draw(skin, x + (width / 2) - (Constantes.BALLSIZE / 2), y + (height / 2) - (Constantes.BALLSIZE / 2), Constantes.BALLSIZE, Constantes.BALLSIZE);
        }
    }

    public boolean isTouchDown(int screenX, int screenY) {
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean isTouchUp(int screenX, int screenY, GameWorld myWorld, AdsController adsController) {
        // Only a release over the tile after a press on it counts; any other release clears the
        // press.
        if (bounds.contains(screenX, screenY) && isPressed) {
            isPressed = false;

            if (estado == 0) {
                int coins = myWorld.getCoins();

                // For example, with 250 coins the skin is bought and selected and 50 coins remain;
                // with 150 coins only the block sound plays and nothing changes.
                if (coins >= 200) {
                    AssetLoader.button.play(AssetLoader.volumen);
                    AssetLoader.buySkin(idSkin);
                    AssetLoader.setSkin(idSkin);
                    myWorld.getMapa().setSkinBallz(idSkin);
                    myWorld.setCoins(coins - 200);

                    return true;

                } else {
                    AssetLoader.block.play(AssetLoader.volumen);
                    return false;
                }
            }
            // A tile already in use (estado 2) returns false with no sound.
            if (estado == 1) {
                AssetLoader.button.play(AssetLoader.volumen);
                AssetLoader.setSkin(idSkin);
                myWorld.getMapa().setSkinBallz(idSkin);
                return true;

            } else {
                return false;
            }
        } else {
            isPressed = false;
            return false;
        }
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setY(float y) {
        // The offset is relative to copyY: with copyY 300 and a drag of -30, y becomes 270, and
        // because the drag is past 20 the pending press is cancelled so the drag does not count as
        // a tap.
        this.y = this.copyY + y;
        bounds.setPosition(x, this.y);
        if (y > 20 || y < -20) {
            isPressed = false;
        }
    }

    public void setNewY() {
        // Commits the current position as the base for the next drag.
        this.copyY = this.y;
    }

    public void reset() {
        this.y = origenY;
        this.copyY = this.y;
        bounds.setPosition(x, y);
    }

    public float movimiento() {
        // Positive once the tile has been scrolled up from its starting row.
        return this.origenY - this.y;
    }

    public boolean tope(float bottom) {
        return (this.y < bottom);
    }
}
