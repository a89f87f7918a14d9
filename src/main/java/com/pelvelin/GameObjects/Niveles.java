/*
 * Level record: an Array of map entries plus two integers, win and id.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.utils.Array;

public class Niveles {
    public Array<DataMapa> dataMapa;
    public int win, id;
}
