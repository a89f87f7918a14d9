/*
 * Plain mutable holder for one map entry's five integer fields.
 */
package com.pelvelin.GameObjects;

public class DataMapa {
    public int tipo;
    public int posicion;
    public int color;
    public int hp;
    public int fin;
}
