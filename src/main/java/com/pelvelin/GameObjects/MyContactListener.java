/*
 * Box2D contact callbacks that tell balls, LineaPunteada bodies, figures, walls and the floor
 * apart by fixture user data. Only beginContact acts: a LineaPunteada contact goes to its stop and
 * nothing else is checked. Otherwise a figure hit clears the ball's wall streak and queues a dead
 * figure, a wall hit may nudge the ball vertically, and a floor hit halts it. Dead figures are
 * only queued, since Box2D bodies must not be removed while the world is stepping.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

public class MyContactListener implements ContactListener {
    /**
     * Dead figures accumulate here across contacts; this class never clears the list, so whoever
     * reads getFigurasRemove must empty it.
     */
    private Array<Figuras> figurasRemove = new Array<Figuras>();

    private boolean figuraCollided(Fixture userA, Fixture userB){
        return userA.getUserData() instanceof Figuras || userB.getUserData() instanceof Figuras;
    }
    @Override
    public void beginContact(Contact c) {
        Fixture fa = c.getFixtureA();
        Fixture fb = c.getFixtureB();
        if(fa == null || fb == null) return;
        //Colision linea punteada
        if(fa.getUserData() instanceof LineaPunteada) {
            LineaPunteada linea = (LineaPunteada) fa.getUserData();
            // Sensor fixtures are ignored, so only solid contacts count toward the two-contact
            // stop.
            if (!fb.isSensor()) {
                linea.stop();
            }
        }
        else if(fb.getUserData() instanceof LineaPunteada) {
            LineaPunteada linea = (LineaPunteada) fb.getUserData();
            if (!fa.isSensor()) {
                linea.stop();
            }
        }
        else {
            //Colision con figura
            if(figuraCollided(fa,fb)){
                Figuras figura;
                Ballz ballz;
                if(fa.getUserData() instanceof Figuras) {
                    figura = (Figuras) fa.getUserData();
                    // The other fixture is cast to Ballz; a ball-ball pair never reaches this
                    // point because the ball mask excludes BIT_BALLZ.
                    ballz = (Ballz) fb.getUserData();
                }
                else{
                    figura = (Figuras) fb.getUserData();
                    ballz = (Ballz) fa.getUserData();
                }
                // A figure hit breaks the run of consecutive wall hits that setHitWall tracks.
                ballz.setHitWall(false);
                if(figura.colisionDie())
                    figurasRemove.add(figura);
            }

            //colision con muros
            if((fa.getUserData().equals("wall") || fb.getUserData().equals("wall"))){
                Ballz ballz;
                if (fa.getUserData().equals("wall")) {
                    ballz = (Ballz) fb.getUserData();
                } else {
                    ballz = (Ballz) fa.getUserData();
                }
                // A non-zero result becomes a purely vertical impulse through setMove, which also
                // clears the ball's stop flag.
                float mover = ballz.setHitWall(true);
                if(mover != 0) ballz.setMove(0,mover);

            }
            //colision con piso
            if(fa.getUserData().equals("piso") || fb.getUserData().equals("piso")){
                // Whichever fixture is the floor, the other one's body has its velocity zeroed and
                // its ball is flagged stopped.
                if(fa.getUserData().equals("piso")){
                    Body b = fb.getBody();
                    b.setLinearVelocity(0,0);
                    Ballz aux = (Ballz) fb.getUserData();
                    aux.stop();
                }else{
                    Body b = fa.getBody();
                    b.setLinearVelocity(0,0);
                    Ballz aux = (Ballz) fa.getUserData();
                    aux.stop();
                }
            }
        }

    }

    @Override
    public void endContact(Contact c) {

    }

    public Array<Figuras> getFigurasRemove(){
        return figurasRemove;
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
