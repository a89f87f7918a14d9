/*
 * Holds the active balls in an Array backed by a Pool, so balls are reused instead of rebuilt; all
 * balls share one BodyDef and FixtureDef. x holds the launch x in pixels: savePosition updates it,
 * and setPositionBallz and volverBallz move every ball to it at the BALLY height and reactivate
 * it. Balls are addressed by index in the Array, and removing one shifts later indices down.
 */
package com.pelvelin.GameObjects;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class VectorBallz {
    private final Array<Ballz> vectorBallz = new Array<Ballz>();
    private final Pool<Ballz> poolBallz;
    private float x,y;

    private BodyDef bdef = new BodyDef();
    private FixtureDef fdef = new FixtureDef();
    private World world;

    public VectorBallz(World world, float x, float y){
        this.world = world;
        this.x = x;
        this.y = y;

        bdef.position.set(x/Constantes.PPM,y/Constantes.PPM);
        bdef.type = BodyDef.BodyType.DynamicBody;

        fdef.filter.categoryBits = Constantes.BIT_BALLZ;
        fdef.filter.maskBits = Constantes.BIT_WALL | Constantes.BIT_FIGURA;
        fdef.density = 0.8f;
        fdef.friction = 0f;
        fdef.restitution = 1f;

        // newObject runs only when the pool is empty; a freed ball comes back through Ballz.reset,
        // parked and inactive.
        poolBallz = new Pool<Ballz>(){
            @Override
            protected Ballz newObject() {
                return new Ballz(world,bdef,fdef);
            }
        };
    }

    /**
     * Unlike removeIndex, this does not hand the ball back to the pool.
     */
    public void dieBall(int id){
        vectorBallz.removeIndex(id);
    }

    public int size(){
        return vectorBallz.size;
    }

    public Ballz getBall(int index){
        return vectorBallz.get(index);
    }

    public void removeIndex(int i, Ballz ball){
        vectorBallz.removeIndex(i);
        poolBallz.free(ball);
    }

    /**
     * fdef.shape is set before obtain because newObject builds the fixture from fdef, so new balls
     * must come through addBallz or setBallz. Balls are left where they are: new ones at the
     * constructor position, recycled ones parked and inactive until setPositionBallz.
     */
    public void addBallz(int cantidadBallz){
        CircleShape shape = new CircleShape();

        shape.setRadius(Constantes.RADIO/Constantes.PPM);

        fdef.shape = shape;
        for(int i = 0 ; i < cantidadBallz ; i++)
            vectorBallz.add(poolBallz.obtain());
        shape.dispose();
    }

    public void setBallz(int cantidadBallz){
        CircleShape shape = new CircleShape();

        shape.setRadius(Constantes.RADIO/ Constantes.PPM);

        fdef.shape = shape;
        for(int i = 0 ; i < cantidadBallz ; i++)
            vectorBallz.add(poolBallz.obtain());
        shape.dispose();
        setPositionBallz();
    }

    /**
     * Only balls whose stop flag is clear have their velocity doubled.
     */
    public void setSpeedDos(){
        for(int i = 0 ; i< vectorBallz.size ; i++){
            if(!vectorBallz.get(i).getStop())
                vectorBallz.get(i).setSpeedDos();
        }
    }

    public void setMove(int id, float movX, float movY){
        vectorBallz.get(id).setMove(movX,movY);
    }

    /**
     * Applies the same impulse to every ball, including stopped ones, each of which is then marked
     * moving.
     */
    public void setMoveAll(float movX, float movY){
        for(int i = 0 ; i< vectorBallz.size ; i++)
            vectorBallz.get(i).setMove(movX,movY);
    }

    public void savePosition(float x){
        this.x = x;
    }

    public void setPositionBallz(){
        for(int i = 0 ; i< vectorBallz.size ; i++){
            vectorBallz.get(i).setX(x);
        }
    }

    /**
     * Velocity is zeroed before setX so balls recalled mid-flight do not keep moving from the
     * launch point.
     */
    public void volverBallz(){
        for(int i = 0 ; i< vectorBallz.size ; i++){
            vectorBallz.get(i).getBody().setLinearVelocity(0,0);
            vectorBallz.get(i).setX(x);
        }
    }
}
