/*
 * An effect of nine copies of the figure texture tinted with one colour: one at (x,y) and two in
 * each diagonal direction 10 to 20 px out. The pieces fall until they reach finalCaida while a
 * "+score" label rises above them. render advances the effect, draws it, and returns true once
 * every piece has landed.
 */
package com.pelvelin.GameObjects;

import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class ParticulasFigura {

    /**
     * Static, so all instances share one region; each constructor reassigns it from
     * AssetLoader.figuraRect.
     */
    private static TextureRegion textura;
    /**
     * Landing line in px, lowered by the piece height in the constructor: a height of 10 gives
     * 676-10 = 666.
     */
    private int finalCaida = 676;
    private int centroX = Constantes.ANCHO/2, centroY = Constantes.ALTO/2;
    private int width, height;
    private float x,y;
    private float subir;
    private Color color;
    private String texto;

    private Vector2[] particulas;
    /**
     * One layout shared by all instances and reused to measure each label.
     */
    private static GlyphLayout glyphLayout = new GlyphLayout();

    public ParticulasFigura(float x, float y,int width, int height, Color color, int puntuacion){
        this.width = width;
        this.height = height;
        finalCaida -= height;
        this.x = x;
        this.y = y;
        texto = "+"+puntuacion;
        subir = 0;
        particulas = new Vector2[9];

        // Offsets are random integers from 10 to 20 px, both ends included in
        // MathUtils.random(int,int).
        int i = 10, f = 20;
        particulas[0] = new Vector2(x,y);
        particulas[1] = new Vector2(x + MathUtils.random(i,f), y + MathUtils.random(i,f));
        particulas[2] = new Vector2(x + MathUtils.random(i,f), y + MathUtils.random(i,f));
        particulas[3] = new Vector2(x + MathUtils.random(i,f), y - MathUtils.random(i,f));
        particulas[4] = new Vector2(x + MathUtils.random(i,f), y - MathUtils.random(i,f));
        particulas[5] = new Vector2(x - MathUtils.random(i,f), y + MathUtils.random(i,f));
        particulas[6] = new Vector2(x - MathUtils.random(i,f), y + MathUtils.random(i,f));
        particulas[7] = new Vector2(x - MathUtils.random(i,f), y - MathUtils.random(i,f));
        particulas[8] = new Vector2(x - MathUtils.random(i,f), y - MathUtils.random(i,f));
        textura = AssetLoader.figuraRect;

        this.color = color;
    }

    public boolean render(SpriteBatch batcher){
        boolean fin = update();
        // Tints every piece, then restores white so later draws on the same batch are not tinted.
        batcher.setColor(color);
        for(int i = 0 ; i < particulas.length ; i++){
            batcher.draw(textura,particulas[i].x,particulas[i].y, width, height);
        }
        batcher.setColor(Color.WHITE);

        if(subir < 20){
            // Sets the scale on the shared font data, so it stays at 0.6 with flipped y for any
            // later user of fontTextFino. The label is centred on (x+25, y+25) and moves 0.5 px
            // per call, so it shows for 40 calls.
            AssetLoader.fontTextFino.getData().setScale(0.6f,-0.6f);
            glyphLayout.setText(AssetLoader.fontTextFino,texto);
            AssetLoader.fontTextFino.draw(batcher,glyphLayout,x+centroX-glyphLayout.width/2,y+centroY+glyphLayout.height/2-subir);
            subir+=0.5f;
        }
        return fin;
    }

    /**
     * Moves each piece still above finalCaida by a random 2 to 4 px; returns true only when no
     * piece moved, meaning all have reached or passed the line.
     */
    public boolean update(){
        boolean fin= true;
        for(int i = 0; i < particulas.length ; i++){
            if(particulas[i].y < finalCaida) {
                particulas[i].y += MathUtils.random(0f,2f)+2;
                fin = false;
            }
        }
        return fin;
    }
}
