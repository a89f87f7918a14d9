/*
 * Shared constants for the board grid, Box2D collision filtering, ball size and spawn point,
 * timing and five palette colours; game code keeps positions in pixels and divides by PPM when
 * handing them to Box2D.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.graphics.Color;

public class Constantes {
    public static final int CEROX = 3, CEROY = 157;
    public static final int ANCHO = 50;
    public static final int ALTO = 50;
    public static final int PUNTOS = 10;

    /**
     * Each category bit is a distinct power of two, so bits can be OR-ed into masks: balls mask
     * BIT_WALL | BIT_FIGURA = 4|8 = 12, which leaves out BIT_BALLZ, so balls pass through each
     * other.
     */
    public static final short BIT_BALLZ = 2;
    public static final short BIT_WALL = 4;
    public static final short BIT_FIGURA = 8;

    public static final int SPEEDNORMAL = 6;
    public static final int NBALLZINICIAL = 50;


    public static final float FPS = 1f/60;
    /**
     * A RADIO of 11 px becomes 11/200 = 0.055 m in Box2D, and body positions are multiplied back
     * by 200 for drawing.
     */
    public static final float PPM = 200;//pixeles per metro
    public static final int RADIO = 11;

    public static final int BALLSIZE = 22;
    public static final int BALLX = 240, BALLY = 664;

    public static final int SIZELINE = 14;
    public static final int LARGOLINEA   = 2;
    public static final int TIMEVELDOS   = 4;
    public static final int SIZEPARTICULAS = 10;
    public static final int SIZEVIDAS = 25;

    public static final int NSKINS = 13;

    public static final Color AMARILLO= new Color(0.98039216f,0.8901961f,0.21176471f,1);
    public static final Color NARANJA= new Color(0.9843137f,0.58431375f,0.15294118f,1);
    public static final Color AZUL= new Color(0.3254902f,0.5529412f,0.94509804f,1);
    public static final Color VERDE= new Color(0.5803922f,0.84705883f,0.3137255f,1);
    public static final Color ROSA= new Color(0.9019608f,0.2509804f,0.7411765f,1);
}
