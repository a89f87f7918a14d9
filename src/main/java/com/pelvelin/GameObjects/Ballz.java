package com.pelvelin.GameObjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled physics ball; its fixture's user data is this object so contact callbacks can find it.
 */
public class Ballz implements Pool.Poolable {

    private boolean stop;
    private Body body;
    private int positionWallY;

    public Ballz(World world, BodyDef bdef, FixtureDef fdef){
        stop = true;
        positionWallY = 0;

        body = world.createBody(bdef);
        body.createFixture(fdef).setUserData(this);
    }

    /**
     * Doubles the current velocity, so calling it twice gives four times the speed.
     */
    public void setSpeedDos(){
        Vector2 velocidad = body.getLinearVelocity();
        body.setLinearVelocity(velocidad.x*2,velocidad.y*2);
    }

    public void setMove(float moveX, float moveY){
        Vector2 position = body.getPosition();
        stop = false;
        // Impulse is in pixel units, so it is divided by PPM (200) to get metres.
        body.applyLinearImpulse(moveX/Constantes.PPM,moveY/Constantes.PPM,position.x,position.y,true);
    }

    public void stop(){
        stop = true;
    }

    public boolean getStop(){
        return stop;
    }

    /**
     * Slides a stopped ball 0.04 m (8 px) per call toward x at the launch height, and snaps to x
     * once within 10 px.
     */
    public void moveStop(float x){
        float this_x = body.getPosition().x*Constantes.PPM;
        if(this_x != x){
            if(this_x > x)
                body.setTransform(body.getPosition().x-0.04f,Constantes.BALLY/Constantes.PPM, 0);
            else
                body.setTransform(body.getPosition().x+0.04f,Constantes.BALLY/Constantes.PPM, 0);
            if(this_x > x-10 && this_x < x+10)
                body.setTransform(x/Constantes.PPM,Constantes.BALLY/Constantes.PPM, 0);
        }
    }

    /**
     * Places the ball at the launch point, reactivates it and forgets any wall hit.
     */
    public void setX(float x){
        body.setTransform(x/Constantes.PPM,Constantes.BALLY/Constantes.PPM, 0);
        positionWallY = 0;
        body.setActive(true);
    }

    public float getX(){
        return body.getPosition().x*Constantes.PPM;
    }

    public float getY(){
        return body.getPosition().y*Constantes.PPM;
    }
    public float text(){
        return (int)body.getLinearVelocity().y*Constantes.PPM;
    }

    /**
     * Two wall hits in a row without a figure hit between them: the second returns a vertical
     * nudge of up to 1.2 that shrinks as the y drift grows, its sign set by the drift (for example
     * a drift of 5 px gives -1.2+0.4 = -0.8 and a drift of -5 px gives 1.2-0.4 = 0.8). With no
     * earlier hit, or a drift of 15 px or more or -16 px or less, it returns 0; at -15 px the
     * nudge is all but 0.
     */
    public float setHitWall(boolean val){

        if(val){
            if(positionWallY != 0){
                // A drift of 0 px means the ball bounces flat between walls.
                int diferencia = positionWallY-(int)(body.getPosition().y*Constantes.PPM);
                positionWallY = 0;
                if(diferencia == 0) return -0.8f;
                else if(diferencia < 15 && diferencia > 0) return -1.2f + diferencia*0.08f;
                else if(diferencia > -16 && diferencia < 0) return 1.2f + diferencia*0.08f;
            }
            else{
                positionWallY = (int)(body.getPosition().y*Constantes.PPM);
            }
        }
        else{
            positionWallY = 0;
        }
        return 0;
    }

    public Body getBody(){
        return body;
    }

    /**
     * Parks the body off screen and turns it off, so a freed ball takes no part in the physics.
     */
    @Override
    public void reset() {
        body.setTransform(-0.5f,-0.5f, 0);
        body.setLinearVelocity(0,0);
        body.setActive(false);
        stop = true;
        positionWallY = 0;
    }
}
