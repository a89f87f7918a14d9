/*
 * A fading laser bar drawn with a ShapeRenderer: type 1 spans the 480 px width at y, type 2 runs
 * 560 px down from y = 115 at x, and type 3 draws both. Each render call first thins the bar by 4
 * px.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class LaserFigura {
    private static final int xMax = 480;
    private static final int yMax = 560;

    private int tipo;
    private float x,y;
    private int grosor;

    public LaserFigura(int tipo, float x, float y, int grosor){
        this.tipo = tipo;
        this.x = x;
        this.y = y;
        this.grosor = grosor;
    }

    public boolean render(ShapeRenderer shapeRenderer){

        boolean fin = update();

        if(tipo == 1)
            shapeRenderer.rect(0,y-grosor/2, xMax, grosor);
        else if(tipo == 2)
            shapeRenderer.rect(x-grosor/2,115,grosor,yMax);
        else if(tipo == 3){
            shapeRenderer.rect(0,y-grosor/2, xMax, grosor);
            shapeRenderer.rect(x-grosor/2,115,grosor,yMax);
        }
        return fin;
    }

    /**
     * Reports done only on the call after thickness reaches zero: grosor 8 becomes 4, then 0, and
     * the third call returns true.
     */
    public boolean update(){
        if(grosor <= 0)
            return true;
        else grosor-=4;
        return false;
    }
}
