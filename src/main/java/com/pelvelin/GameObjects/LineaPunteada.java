/*
 * A dynamic Box2D circle with the same radius, filter, density and bounce as a ball, launched from
 * startPoint with a stored velocity applied as an impulse. The contact listener calls stop on each
 * non-sensor contact, isStop reports when the body has halted, and isVelocity lets the caller tell
 * whether the velocity changed before calling reset to launch again.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class LineaPunteada {
    private Vector2 startPoint;
    private float velX,velY;
    /**
     * Counts non-sensor contacts, capped at 2; the body is halted on the second.
     */
    private int stop =0;
    private Body body;

    public LineaPunteada(World world, Vector2 startPoint, Vector2 startVelocity){
        this.startPoint = startPoint;
        velX = startVelocity.x;
        velY = startVelocity.y;

        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();

        bdef.position.set(startPoint.x/Constantes.PPM,startPoint.y/Constantes.PPM);
        bdef.type = BodyDef.BodyType.DynamicBody;

        body = world.createBody(bdef);

        shape.setRadius(Constantes.RADIO/Constantes.PPM);

        fdef.shape = shape;
        fdef.filter.categoryBits = Constantes.BIT_BALLZ;
        fdef.filter.maskBits = Constantes.BIT_WALL | Constantes.BIT_FIGURA;
        fdef.density = 0.8f;
        fdef.friction = 0f;
        fdef.restitution = 1f;

        body.createFixture(fdef).setUserData(this);
        // createFixture copies the shape into the fixture, so the CircleShape can be disposed
        // right after.
        shape.dispose();
    }

    /**
     * The first contact lets the body keep bouncing; the second zeroes its velocity, and later
     * contacts change nothing until reset.
     */
    public void stop(){
        if(stop < 2){
            stop++;
            if(stop == 2)
                body.setLinearVelocity(0,0);
        }
    }
    /**
     * Clears the contact count and moves the body back to the start. Velocity is zeroed first so
     * the impulse is not added to leftover motion, then the stored velocity divided by PPM is
     * applied at the centre.
     */
    public void reset(){
        stop = 0;
        body.setTransform(startPoint.x/Constantes.PPM,startPoint.y/Constantes.PPM, 0);
        body.setLinearVelocity(0,0);
        body.applyLinearImpulse(velX/Constantes.PPM,velY/Constantes.PPM,startPoint.x/Constantes.PPM,startPoint.y/Constantes.PPM,true);
    }
    public boolean isStop(){return stop == 2;}

    /**
     * Returns true when the given velocity matches the stored one by exact float equality;
     * otherwise it stores the new values and returns false.
     */
    public boolean isVelocity(Vector2 startVelocity){
        boolean sinCambio;
        if(startVelocity.x == velX && startVelocity.y == velY){
            sinCambio = true;
        }else {
            velX = startVelocity.x;
            velY = startVelocity.y;
            sinCambio = false;
        }
        return sinCambio;
    }

    public float getX(){
        return body.getPosition().x*Constantes.PPM;
    }

    public float getY(){
        return body.getPosition().y*Constantes.PPM;
    }
}
