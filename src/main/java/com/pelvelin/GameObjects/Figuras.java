/*
 * A pooled Box2D body for one block on the board, reused through setFigura, which swaps its
 * fixture and places it from pixel coordinates. The contact listener calls colisionDie on each
 * ball hit, and getColision reports a surviving hit once. moveDown steps the body one row per
 * call, ocultar and desocultar park the body off the board and bring it back, and reset parks it
 * for the pool.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

public class Figuras implements Pool.Poolable{
    private boolean colision = false;
    private int id;

    private float x;
    private float y;

    private Color color;
    private int intColor;
    private int hp;
    private int tipo;

    private Body body;

    public Figuras(World world, BodyDef bdef){
        body = world.createBody(bdef);
    }

    public void setHp(int hp){
        this.hp = hp;
    }

    public int getHp(){
        return hp;
    }

    /**
     * Returns true when the figure should be removed. Types up to 10 lose one hp per hit and die
     * when hp reaches exactly 0, so hp 1 dies on the first hit, while a surviving hit sets
     * colision. Types above 10 lose no hp and always report dead.
     */
    public boolean colisionDie(){
        boolean isDead = true;
        if(tipo == 9){
            this.hp--;
            if(this.hp != 0){
                isDead = false;
                colision = true;
            }
        }
        else if(tipo <= 10){
            this.hp--;
            if(this.hp != 0){
                isDead = false;
                colision = true;
            }
        }
        return isDead;
    }

    public Body getBody(){
        return body;
    }

    /**
     * One-shot flag: returns true once per surviving hit and clears it, so a second call before
     * the next hit returns false.
     */
    public boolean getColision(){
        if(colision){
            colision = false;
            return true;
        }
        else return false;
    }

    /**
     * Turns the body centre into a top-left pixel corner: types 10 and up subtract 12 px, smaller
     * types subtract 25 px, which is half of ALTO.
     */
    public float getX(){
        return tipo>=10 ? body.getPosition().x*Constantes.PPM-12 : body.getPosition().x*Constantes.PPM-25;
    }

    public float getY(){
        return tipo>=10 ? body.getPosition().y*Constantes.PPM-12 : body.getPosition().y*Constantes.PPM-25;
    }

    public int getIntColor(){
        return intColor;
    }

    public Color getColor(){
        return color;
    }

    public int getTipo(){
        return tipo;
    }

    public int getId(){
        return id;
    }

    /**
     * Adds ALTO+2 = 52 px to the body's y. For example 560 px gives 612, which passes ALTO*12 =
     * 600 and wraps to 612-468 = 144; on such a wrap a type 9 figure returns true and is left
     * where it was.
     */
    public boolean moveDown(){
        float posicion = body.getPosition().y*Constantes.PPM+Constantes.ALTO+2;
        if(posicion>Constantes.ALTO*12){
            posicion -= 468;
            if(tipo ==9){
                return true;
            }
        }
        body.setTransform(body.getPosition().x, posicion/Constantes.PPM,0);
        return false;
    }

    /**
     * Replaces only the colour and its index; the parameter named tipo is stored in intColor, not
     * in the tipo field.
     */
    public void cambiarColor(Color color, int tipo){
        this.color = color;
        this.intColor = tipo;
    }

    /**
     * Saves the position in metres, moves the body to x = -0.5 m, zeroes hp and deactivates it;
     * the isActive guard keeps a second call from overwriting the saved position with the parked
     * one.
     */
    public void ocultar(){
        if(body.isActive()){
            x = body.getPosition().x;
            y = body.getPosition().y;
            body.setTransform(-0.5f,body.getPosition().y, 0);
            hp = 0;
            body.setActive(false);
        }
    }

    public void desocultar(){
        body.setTransform(x,y, 0);
        body.setActive(true);
    }

    /**
     * Drops the body's first fixture if it has one, so each reuse leaves one fixture built from
     * fdef with this as user data. x and y are the top-left pixel corner: types 10 and up are
     * placed ALTO/4 = 12.5 px in, others ALTO/2 = 25 px in, so x = 3 gives a centre of 28 px =
     * 0.14 m.
     */
    public void setFigura(World world, int id, float x, float y, int tipo, int hp, Color color, int intColor, FixtureDef fdef){
        if(body.getFixtureList().size > 0)
            body.destroyFixture(body.getFixtureList().get(0));

        this.x=(x+Constantes.ALTO/2)/Constantes.PPM;
        this.y=(y+Constantes.ALTO/2)/Constantes.PPM;
        this.id = id;
        this.hp = hp;
        this.tipo = tipo;
        this.color = color;
        this.intColor = intColor;

        if(tipo >= 10)
            body.setTransform((x+Constantes.ALTO/4f)/Constantes.PPM,(y+Constantes.ALTO/4f)/Constantes.PPM, 0);
        else
            body.setTransform((x+Constantes.ALTO/2)/Constantes.PPM,(y+Constantes.ALTO/2)/Constantes.PPM, 0);
        body.createFixture(fdef).setUserData(this);
        body.setActive(true);
    }

    @Override
    public void reset() {
        // Parks the body off the board and inactive for the pool; hp, type and colour stay until
        // the next setFigura overwrites them.
        body.setTransform(-0.5f,-0.5f, 0);
        body.setLinearVelocity(0,0);
        body.setActive(false);
    }
}
