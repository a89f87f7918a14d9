/*
 * A scrollable list of skin tiles inside a fixed 480 by 560 touch area that starts at y 115.
 * isTouchDown records where the drag began, and isTouchDragged moves every tile by the drag
 * distance within limits. isTouchUp either applies a tile's purchase or selection, or commits the
 * drag offset. The first tile's movimiento serves as the scroll position for the limits.
 */
package com.pelvelin.ui;

import com.pelvelin.Game.AdsController;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.List;

public class SkinPackButton {
    /**
     * minY is the largest upward travel allowed, and yDown set to 0 means no drag is in progress.
     */
    private float minY = 0, y = 0, yDown = 0;
    private List<SkinButton> menuSkinsButtons;
    private Rectangle bounds;

    public SkinPackButton(List<SkinButton> menuSkinsButtons, float minY) {
        this.minY = minY;
        this.menuSkinsButtons = menuSkinsButtons;
        bounds = new Rectangle(0, 115, 480, 560);
    }

    public boolean isClicked(int screenX, int screenY) {
        return (bounds.contains(screenX, screenY));
    }

    public void draw(SpriteBatch batcher) {
        for(SkinButton d : menuSkinsButtons) {
            d.draw(batcher);
        }
    }

    public boolean isTouchDragged(int screenX, int screenY) {
        if (yDown != 0) {
            // For example, with yDown 400 and screenY 350, move is 50 and every tile is placed 50
            // above its committed row.
            float move = yDown - screenY;
            this.y = -move;

            // The finger moved down, so the list scrolls back only while it is above its start;
            // otherwise reset snaps all tiles to their starting rows.
            if (move < 0) {
                if (menuSkinsButtons.get(0).movimiento() > 0) {
                    for (SkinButton d : menuSkinsButtons) {
                        d.setY(this.y);
                    }
                } else {
                    reset();
                }
            } else if (menuSkinsButtons.get(0).movimiento() < minY) {
                for(SkinButton d : menuSkinsButtons) {
                    d.setY(this.y);
                }
            }
            return true;
        }
        return false;
    }

    public boolean isTouchDown(int screenX, int screenY) {
        for(int j = 0; j < menuSkinsButtons.size(); j++) {
            // Every tile receives the press, so the one under the finger is armed for isTouchUp.
            menuSkinsButtons.get(j).isTouchDown(screenX, screenY);
        }
        if (bounds.contains(screenX, screenY)) {
            yDown = screenY;
            return true;
        } else {
            yDown = 0;
            return false;
        }
    }

    public boolean isTouchUp(int screenX, int screenY, GameWorld myWorld, AdsController adsController) {
        for(int i = 0; i < menuSkinsButtons.size(); i++) {
            if(menuSkinsButtons.get(i).isTouchUp(screenX, screenY, myWorld, adsController)) {
                // After a buy or select, the previously used tile drops to estado 1.
                for(SkinButton d: menuSkinsButtons) {
                    if(d.getEstado() == 2) {
                        d.setEstado(1);
                    }
                }

                // Uses the selected skin id as a list index, so tile positions must match skin
                // ids.
                menuSkinsButtons.get(AssetLoader.getSkin()).setEstado(2);
                return false;
            }
        }

        for(int k = 0; k < menuSkinsButtons.size(); k++) {
            // No tile acted, so each tile's dragged position becomes its new base.
            menuSkinsButtons.get(k).setNewY();
        }
        return false;
    }

    public void reset() {
        this.y = 0;
        for (SkinButton d : menuSkinsButtons) {
            d.reset();
        }
    }
}
