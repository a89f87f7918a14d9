/*
 * Runs one level of a ball-launching game on a Box2D world: it builds the boundary walls, holds
 * the level's shapes and balls, turns touch drags into a launch velocity, and draws everything.
 * The touch handlers record a drag. drawBall turns the drag into moveX/moveY and previews the path
 * by stepping the shared world. isTouchUp starts a launch. After that, update releases one ball
 * every 10 calls, handles the shapes that MyContactListener queued, and ends the round once the
 * last ball stops, which moves shapes down in downLoss. cargarMapa and setSkinBallz must run
 * before update or render, because they supply the shape list, the pool, the calabera figure and
 * the ball texture.
 */
package com.pelvelin.GameObjects;

import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Mapa {
    /**
     * The texture regions are static and each constructor reassigns them from AssetLoader, so
     * every Mapa instance draws with the most recently loaded set.
     */
    private static TextureRegion figuraRect;
    private static TextureRegion figuraTri1;
    private static TextureRegion figuraTri2;
    private static TextureRegion figuraTri3;
    private static TextureRegion figuraTri4;
    private static TextureRegion vidasExtras;
    private static TextureRegion figuraDamageH;
    private static TextureRegion figuraDamageV;
    private static TextureRegion figuraDamageHV;
    private static TextureRegion calabera;
    private static TextureRegion figuraRectH;
    private static TextureRegion figuraRectV;
    private static TextureRegion figuraRectHV;
    private static TextureRegion figuraBomba;
    private static TextureRegion buttonGameBarra;
    private static TextureRegion volverBallz;
    private static TextureRegion velPorDos;
    /**
     * A single shared layout measures each text before it is drawn, so its width and height can be
     * used to centre the text on a shape.
     */
    private static GlyphLayout glyphLayout = new GlyphLayout();

    private World world;
    private GameWorld myWorld;
    /**
     * The contact listener installed by the constructor supplies the figurasRemove queue that
     * update drains.
     */
    private MyContactListener worldContact;

    private VectorBallz vectorBallz;
    /**
     * A touch must start inside this area (x 0–480, y 115–755) for isTouchDown to begin aiming.
     */
    private Rectangle cuadradoGameTiro;
    /**
     * A drag must stay inside this area for an aim to be active. It ends at y 675, the row where
     * drawBall places the bar buttons during a launch.
     */
    private Rectangle cuadradoGameLinea;
    private Vector2 positionInicio;
    /**
     * Dead zone of radius 40 around the touch-down point. A drag ending inside it cancels the aim,
     * so a tap or a tiny drag never launches.
     */
    private Circle circleTouch;
    private Color colorTexto;
    /**
     * Stays null until cargarMapa supplies it. Every shape removed from figuras is returned here.
     */
    private Pool<Figuras> poolFiguras;

    private Array<ParticulasFigura> particulas;
    private Array<LaserFigura> laseres;
    /**
     * Rays come from hit shape types 5–7 and are drawn red-orange. The laseres list comes from
     * pickups 11–13 and is drawn green.
     */
    private Array<LaserFigura> rayos;
    private Array<Figuras> figuras;
    private LineaPunteada linea;

    /**
     * Counts the shapes destroyed in the current launch. The nth one scores n*PUNTOS, so the third
     * shape in one launch is worth 3*PUNTOS. It is reset when the launch ends.
     */
    private int contadorPuntos = 0;
    /**
     * The value the calabera hp is reset to after each round and the divisor of its health bar. It
     * is -1 until cargarMapa reads the calabera hp.
     */
    private int hpMaxCalabera = -1;
    /**
     * Throttle for the laser sound. laserPlay sets it to 1, update counts it up, and at 10 it
     * drops back to 0, so the sound replays at most once per 10 updates.
     */
    private int laser = 0;
    /**
     * Countdown between ball releases. The next ball leaves when it reaches 0.
     */
    private int contador = 0;
    /**
     * Number of balls released in the current launch, which is also the index of the next ball to
     * release.
     */
    private int ballsMov = 0;
    /**
     * Extra balls picked up (type 10) during the current launch. They are added to the vector only
     * when the launch ends.
     */
    private int newBallz = 0;
    /**
     * Balls still waiting to be released. Shown as the "xN" label next to the start position.
     */
    private int cantidadBallz;
    private float yDown = 0;
    private float xDown = 0;
    private float yUp = 0;
    private float xUp = 0;
    /**
     * End of the drag, used only to draw the white drag segment.
     */
    private float yUpLine = 0;
    private float xUpLine = 0;
    /**
     * Upper bound on the launch speed magnitude in drawBall.
     */
    private float speedMax = Constantes.SPEEDNORMAL;
    /**
     * Recomputed on every drawBall while aiming. update hands the last computed value to every
     * released ball, so the launch uses the last previewed aim.
     */
    private float moveX = 0;
    private float moveY = 0;
    /**
     * Time accumulated after all balls are in flight. Once it exceeds TIMEVELDOS the balls switch
     * to double speed.
     */
    private float deltaSpeedDos = 0;
    private boolean touchDown = false;
    private boolean pressLine = false;
    private boolean tirandoBallz = false;
    private boolean speedDos = false;
    /**
     * True from touch-up until the first released ball stops. That ball's x becomes the start
     * position for the next launch.
     */
    private boolean newPositionVector = false;
    /**
     * Cached points of the dotted aim preview, kept while the velocity is unchanged.
     */
    private Array<Float> vectorXLine;
    private Array<Float> vectorYLine;
    /**
     * Shape colour palette. downLoss cycles shapes through every entry except the last (white).
     */
    private Array<Color> colores = new Array<Color>();
    private Figuras calaberaFigura;
    private TextureRegion ballzTexture;

    private Ballz ball;

    /**
     * Installs the contact listener, builds a single static body with four thin boundary fixtures,
     * and copies the texture regions from AssetLoader.
     */
    public Mapa(World world, GameWorld myWorld){
        this.world = world;
        this.myWorld = myWorld;
        worldContact = new MyContactListener ();
        // The listener is set on the world that this Mapa steps. update later reads its removal
        // queue.
        world.setContactListener(worldContact);
        vectorBallz = new VectorBallz(world, Constantes.BALLX, Constantes.BALLY);

        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();

        //crea el suelo,techo y las paredes
        bdef.type = BodyDef.BodyType.StaticBody;
        Body body = world.createBody(bdef);

        //techo
        fdef.filter.categoryBits = Constantes.BIT_WALL;
        // The boundaries belong to the wall category and collide only with fixtures in the
        // BIT_BALLZ category.
        fdef.filter.maskBits =     Constantes.BIT_BALLZ;

        // The ceiling is a 2.4 × 0.01 box centred at (1.2, 0.570). All four fixtures share a
        // single body, so their string user data is what tells them apart.
        shape.setAsBox(1.2f, 0.005f, new Vector2(1.2f, 0.570f), 0);
        fdef.shape = shape;
        body.createFixture(fdef).setUserData("techo");

        //wall izq
        shape.setAsBox(0.005f, 1.4f, new Vector2(-0.005f, 1.975f), 0);
        fdef.shape = shape;
        body.createFixture(fdef).setUserData("wall");

        //wall der
        shape.setAsBox(0.005f, 1.4f, new Vector2(2.405f, 1.975f), 0);
        fdef.shape = shape;
        body.createFixture(fdef).setUserData("wall");

        //piso
        shape.setAsBox(1.2f, 0.005f, new Vector2(1.2f, 3.390f), 0);
        fdef.shape = shape;
        body.createFixture(fdef).setUserData("piso");

        // Box2D copies the shape into each fixture, so the shape can be disposed once the last
        // fixture exists.
        shape.dispose();

        cuadradoGameTiro = new Rectangle(0,115,480,640);
        cuadradoGameLinea = new Rectangle(0,115,480,560);
        positionInicio = new Vector2(Constantes.BALLX,Constantes.BALLY);
        circleTouch = new Circle();
        circleTouch.radius = 40;
        // Dark grey (34,34,34) used for the hp numbers printed on shapes.
        colorTexto = new Color(34/255f,34/255f,34/255f,1);
        figuraRect = AssetLoader.figuraRect;
        figuraTri1 = AssetLoader.figuraTri1;
        figuraTri2 = AssetLoader.figuraTri2;
        figuraTri3 = AssetLoader.figuraTri3;
        figuraTri4 = AssetLoader.figuraTri4;
        vidasExtras = AssetLoader.vidasExtras;
        figuraDamageH = AssetLoader.figuraDamageH;
        figuraDamageV = AssetLoader.figuraDamageV;
        figuraDamageHV = AssetLoader.figuraDamageHV;
        calabera = AssetLoader.calabera;
        figuraRectH = AssetLoader.figuraRectH;
        figuraRectV = AssetLoader.figuraRectV;
        figuraRectHV = AssetLoader.figuraRectHV;
        figuraBomba = AssetLoader.figuraBomba;
        buttonGameBarra = AssetLoader.buttonGameBarra;
        volverBallz = AssetLoader.volverBallz;
        velPorDos = AssetLoader.velPorDos;
        particulas = new Array<ParticulasFigura>();
        laseres = new Array<LaserFigura>();
        rayos = new Array<LaserFigura>();
        figuras = new Array<Figuras>();
        linea = new LineaPunteada(world,positionInicio, new Vector2(0,0));
        vectorXLine = new Array<Float>();
        vectorYLine = new Array<Float>();
        colores.add(Constantes.AMARILLO);
        colores.add(Constantes.NARANJA);
        colores.add(Constantes.AZUL);
        colores.add(Constantes.VERDE);
        colores.add(Constantes.ROSA);
        colores.add(Color.WHITE);
    }

    /**
     * Draws particles, shapes, lasers, rays, balls, the ball count and the speed icon, in that
     * order. It expects batcher to be begun and leaves it begun, ending it around each
     * ShapeRenderer pass.
     */
    public void render(SpriteBatch batcher, ShapeRenderer shapeRenderer){
        for(int i = 0; i<particulas.size;i++){
            // render returns true once a particle is finished. The i-- after removeIndex keeps the
            // element that shifts into slot i from being skipped.
            if(particulas.get(i).render(batcher)){
                particulas.removeIndex(i);
                i--;
            }
        }

        for(int i = 0; i<figuras.size;i++) {
            Figuras figura = figuras.get(i);
            // The shape texture is tinted with the shape's own colour.
            batcher.setColor(figura.getColor());
            AssetLoader.fontTextFino.setColor(colorTexto);
            String stringHp ="" +figura.getHp();

            // Types 0–8 are shapes drawn with their hp, 9 is the calabera with a health bar, 10 is
            // the extra ball, and 11–13 are 25×25 damage pickups.
            if(figura.getTipo()<9){
                // A shape that reports a collision is drawn 3 px larger on every side, with text
                // scale 0.6 instead of 0.5, giving a hit pulse.
                if(figura.getColision()){
                    AssetLoader.fontTextFino.getData().setScale(0.6f,-0.6f);
                    glyphLayout.setText(AssetLoader.fontTextFino,stringHp);
                    if(figura.getTipo()==0) {
                        batcher.draw(figuraRect, figura.getX() - 3, figura.getY() - 3, Constantes.ANCHO + 6, Constantes.ALTO + 6);
                        // Subtracting half the measured width centres the number on the offset
                        // point. Triangle types move that point toward their filled corner, for
                        // example (15,12) for type 1 against (26,25) for a full square.
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }else if(figura.getTipo()==1) {
                        batcher.draw(figuraTri1, figura.getX() - 3, figura.getY() - 3, Constantes.ANCHO + 6, Constantes.ALTO + 6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+15-glyphLayout.width/2,figura.getY()+12+glyphLayout.height/2);
                    }else if(figura.getTipo()==2) {
                        batcher.draw(figuraTri2, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+35-glyphLayout.width/2,figura.getY()+12+glyphLayout.height/2);
                    }else if(figura.getTipo()==3) {
                        batcher.draw(figuraTri3, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+35-glyphLayout.width/2,figura.getY()+35+glyphLayout.height/2);
                    }else if(figura.getTipo()==4) {
                        batcher.draw(figuraTri4, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+15-glyphLayout.width/2,figura.getY()+35+glyphLayout.height/2);
                    }else if(figura.getTipo()==5) {
                        batcher.draw(figuraRectH, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }else if(figura.getTipo()==6) {
                        batcher.draw(figuraRectV, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }else if(figura.getTipo()==7) {
                        batcher.draw(figuraRectHV, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }else if(figura.getTipo()==8) {
                        batcher.draw(figuraBomba, figura.getX()-3, figura.getY()-3, Constantes.ANCHO+6, Constantes.ALTO+6);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }

                }else {
                    AssetLoader.fontTextFino.getData().setScale(0.5f,-0.5f);
                    glyphLayout.setText(AssetLoader.fontTextFino,stringHp);
                    if (figura.getTipo() == 0) {
                        batcher.draw(figuraRect, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    } else if (figura.getTipo() == 1) {
                        batcher.draw(figuraTri1, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+15-glyphLayout.width/2,figura.getY()+12+glyphLayout.height/2);
                    } else if (figura.getTipo() == 2) {
                        batcher.draw(figuraTri2, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+35-glyphLayout.width/2,figura.getY()+12+glyphLayout.height/2);
                    } else if (figura.getTipo() == 3) {
                        batcher.draw(figuraTri3, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+35-glyphLayout.width/2,figura.getY()+35+glyphLayout.height/2);
                    } else if (figura.getTipo() == 4) {
                        batcher.draw(figuraTri4, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+15-glyphLayout.width/2,figura.getY()+35+glyphLayout.height/2);
                    } else if (figura.getTipo() == 5) {
                        batcher.draw(figuraRectH, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    } else if (figura.getTipo() == 6) {
                        batcher.draw(figuraRectV, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    } else if (figura.getTipo() == 7) {
                        batcher.draw(figuraRectHV, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    } else if (figura.getTipo() == 8) {
                        batcher.draw(figuraBomba, figura.getX(), figura.getY(), Constantes.ANCHO, Constantes.ALTO);
                        AssetLoader.fontTextFino.draw(batcher,glyphLayout,figura.getX()+26-glyphLayout.width/2,figura.getY()+25+glyphLayout.height/2);
                    }
                }
            }else if(figura.getTipo()==9){
                batcher.draw(calabera, figura.getX(), figura.getY(),Constantes.ANCHO,Constantes.ALTO);
                drawBarraVida(batcher,shapeRenderer,figura.getX(),figura.getY(),figura.getHp());
            }else if (figura.getTipo()==10){
                batcher.draw(vidasExtras, figura.getX(), figura.getY(),Constantes.SIZEVIDAS,Constantes.SIZEVIDAS);
            }else if(figura.getTipo()==11){
                batcher.draw(figuraDamageH, figura.getX(), figura.getY(),25,25);
            }else if(figura.getTipo()==12){
                batcher.draw(figuraDamageV, figura.getX(), figura.getY(),25,25);
            }else if(figura.getTipo()==13){
                batcher.draw(figuraDamageHV, figura.getX(), figura.getY(),25,25);
            }
            // The font colour goes back to white so that later text, such as the ball count, is
            // not drawn dark grey.
            AssetLoader.fontTextFino.setColor(Color.WHITE);
        }

        if(laseres.size>0){
            // SpriteBatch and ShapeRenderer cannot both be active, so the batch is ended first.
            // Blending is enabled so the 0.8 alpha takes effect.
            batcher.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(55/255f, 1f, 0f,0.8f);
            for(int i = 0; i<laseres.size;i++){
                if(laseres.get(i).render(shapeRenderer)){
                    laseres.removeIndex(i);
                    i--;
                }
            }
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            batcher.begin();
            batcher.enableBlending();
        }

        if(rayos.size>0){
            batcher.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(1f, 0.15f, 0f,0.8f);
            for(int i = 0; i<rayos.size;i++){
                if(rayos.get(i).render(shapeRenderer)){
                    rayos.removeIndex(i);
                    i--;
                }
            }
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            batcher.begin();
            batcher.enableBlending();
        }

        // The tint goes back to white so the balls don't take the colour of the last shape drawn.
        batcher.setColor(Color.WHITE);
        drawBall(batcher, shapeRenderer);
        int xnball = 15;
        int ynball = 20;
        // Near the right edge (x > 425) the count label moves 20 px left of the ball and higher
        // up, so it stays on screen.
        if(positionInicio.x>425){
            ynball = 30;
            xnball = -20;
        }
        AssetLoader.fontTextFino.getData().setScale(0.5f,-0.5f);
        glyphLayout.setText(AssetLoader.fontTextFino,"x"+cantidadBallz);
        AssetLoader.fontTextFino.draw(batcher,glyphLayout,positionInicio.x+xnball,positionInicio.y-ynball);

        AssetLoader.fontTextFino.getData().setScale(0.3f,-0.3f);
        if(speedDos){
            batcher.draw(velPorDos,405,620,34*2, 25*2);
        }

    }

    /**
     * The ball at the last index is always drawn. During a launch the released balls are drawn as
     * well, plus the return-button icons. While aiming it turns the drag into the launch velocity
     * and draws the preview.
     */
    public void drawBall(SpriteBatch batcher, ShapeRenderer shapeRenderer) {
        int vectorSize = vectorBallz.size();
        if (tirandoBallz) {
            ball = vectorBallz.getBall(vectorSize-1);
            batcher.draw(ballzTexture, ball.getX() - Constantes.RADIO, ball.getY() - Constantes.RADIO, Constantes.BALLSIZE, Constantes.BALLSIZE);

            // Stops at the last index, so that ball is never drawn twice once every ball has been
            // released.
            for (int i = 0; i < ballsMov && i != vectorSize-1; i++) {
                ball = vectorBallz.getBall(i);
                batcher.draw(ballzTexture, ball.getX() - Constantes.RADIO, ball.getY() - Constantes.RADIO, Constantes.BALLSIZE, Constantes.BALLSIZE);
            }
            batcher.draw(buttonGameBarra,199,675,31*2,31*2);
            batcher.draw(buttonGameBarra,219,675,31*2,31*2);
            batcher.draw(volverBallz,227,681,13*2,25*2);
        } else {
            ball = vectorBallz.getBall(vectorSize-1);
            batcher.draw(ballzTexture, ball.getX() - Constantes.RADIO, ball.getY() - Constantes.RADIO, Constantes.BALLSIZE, Constantes.BALLSIZE);
        }

        if (pressLine) {
            drawLine(shapeRenderer, xDown, yDown, xUpLine, yUpLine,batcher);
            float xUpLineP,yUpLineP;
            // A purely vertical drag would make the slope divide by zero, so it aims straight up
            // to y 126 above the start.
            if (xUp == xDown){
                xUpLineP = positionInicio.x;
                yUpLineP = 126;
            }else {
                // The aim follows the drag: the launch point gets the slope of the drag segment
                // and heads up toward a side wall, x 11 or 469, which is a ball radius inside the
                // walls. An upward drag aims toward the side it points to; a downward drag aims
                // toward the opposite side, away from the finger.
                float pendiente = ((yUp - yDown) / (xUp - xDown));
                if (yDown - yUp > 0) {
                    if (xDown - xUp > 0) {
                        xUpLineP = 11;
                    } else {
                        xUpLineP = 469;
                    }
                } else {
                    if (xDown - xUp > 0) {
                        xUpLineP = 469;
                    } else {
                        xUpLineP = 11;
                    }
                }
                // Point-slope line through the start position. Example: start (240,650), drag
                // (240,400)→(200,500): slope −2.5, downward drag to the left, so x = 469 and y =
                // −2.5·229 + 650 = 77.5.
                yUpLineP = pendiente * xUpLineP - positionInicio.x * pendiente + positionInicio.y;
                // Keeps the target at least 50 px above the start, with x left at the wall, so a
                // near-horizontal drag cannot aim flat.
                if(positionInicio.y-yUpLineP<50){
                    yUpLineP =positionInicio.y-50;
                }
                // Above the play area the target is pulled down to y 126 and x is moved back onto
                // the same line. In the example, y 77.5 becomes 126 and x becomes (126 − 650 +
                // 240·(−2.5)) / (−2.5) = 449.6.
                if(yUpLineP<115){
                    yUpLineP = 126;
                    xUpLineP = (yUpLineP-positionInicio.y+positionInicio.x*pendiente)/pendiente;
                }
            }

            Vector2 velocity = new Vector2();
            // Points from the start toward the target. The length is the distance to the target,
            // capped at speedMax.
            velocity.set(xUpLineP - positionInicio.x, yUpLineP - positionInicio.y).nor().scl(Math.min(positionInicio.dst(xUpLineP, yUpLineP), speedMax));
            moveX = velocity.x;
            moveY = velocity.y;
            drawLineaPunteada(shapeRenderer, batcher, positionInicio, velocity);
        }
    }

    /**
     * Must be called before the first render, since drawBall draws ballzTexture.
     */
    public void setSkinBallz(int val){
        ballzTexture = AssetLoader.ballz[val];
    }

    /**
     * Keeps the caller's array and pool by reference, so removals in update and clearMap change
     * the caller's list. The calabera's current hp becomes the reset maximum, and the ball count
     * starts at NBALLZINICIAL.
     */
    public void cargarMapa(Array<Figuras> figuras, Pool<Figuras> poolFiguras, Figuras calabera){
        this.figuras = figuras;
        this.poolFiguras = poolFiguras;
        hpMaxCalabera = calabera.getHp();
        calaberaFigura = calabera;
        cantidadBallz = Constantes.NBALLZINICIAL;
        vectorBallz.setBallz(Constantes.NBALLZINICIAL);
    }

    /**
     * Does work only during a launch: it drains the contact queue, tracks where the first ball
     * lands, releases balls and ends the round. win is checked on every call regardless.
     */
    public void update(float delta) {
        // Advances the laser-sound throttle that laserPlay starts.
        if(laser!=0){
            laser++;
            if(laser==10){
                laser=0;
            }
        }
        if(tirandoBallz){
            Array<Figuras> figurasRemove = worldContact.getFigurasRemove();
            int i = 0;
            Figuras figura;
            if(figurasRemove.size!=0) {
                // Entries appended while processing, such as shapes caught in a blast, are handled
                // in this same loop until the queue is empty.
                while(figurasRemove.size>0) {
                    figura = figurasRemove.get(i);
                    int idf = figuras.indexOf(figura,true);

                    if (figura.getTipo() < 9) {
                        // Type 5 clears its row of 9 ids. Example: id 23 gives the range 18–26.
                        // Any type below 10 in that range, including the calabera, is queued
                        // without an hp check.
                        if (figura.getTipo() == 5) {
                            laserPlay();
                            rayos.add(new LaserFigura(1,figura.getX()+25,figura.getY()+25,48));
                            int e,numero = figura.getId(),menor = (numero / 9) * 9,
                                    mayor = (numero / 9 + 1) * 9;

                            for (e = 0; e < figuras.size; e++) {
                                Figuras figuraLaser = figuras.get(e);
                                if (figuraLaser != figura && figuraLaser.getTipo() < 10 && (figuraLaser.getId() >= menor) && (figuraLaser.getId() < mayor)
                                    && !figurasRemove.contains(figuraLaser,true)) {
                                    figurasRemove.add(figuraLaser);
                                }
                            }
                        } else if (figura.getTipo() == 6) {
                            laserPlay();
                            rayos.add(new LaserFigura(2,figura.getX()+25,figura.getY()+25,48));
                            // Type 6 clears its column. inicial is id mod 9, and the test holds
                            // for ids congruent to it. Example: id 23 gives inicial 5, which
                            // matches ids 5, 14, 23, 32 and so on.
                            int e,numero = figura.getId(),inicial = numero - ((numero / 9) * 9);

                            for (e = 0; e < figuras.size; e++) {
                                Figuras figuraLaser = figuras.get(e);
                                if (figuraLaser != figura && figuraLaser.getTipo() < 10 && (((figuraLaser.getId() - inicial)/9f) % 1)==0
                                    && !figurasRemove.contains(figuraLaser,true)) {
                                    figurasRemove.add(figuraLaser);
                                }
                            }
                        } else if (figura.getTipo() == 7) {
                            laserPlay();
                            // Type 7 combines both: a red ray along the row and one along the
                            // column, queuing the union of both id sets.
                            rayos.add(new LaserFigura(1,figura.getX()+25,figura.getY()+25,48));
                            rayos.add(new LaserFigura(2,figura.getX()+25,figura.getY()+25,48));
                            int e,numero = figura.getId(),inicial = numero - ((numero / 9) * 9),
                                    menor = (numero / 9) * 9,
                                    mayor = (numero / 9 + 1) * 9;

                            for (e = 0; e < figuras.size; e++) {
                                Figuras figuraLaser = figuras.get(e);
                                if (figuraLaser != figura && figuraLaser.getTipo() < 10) {
                                    if (((figuraLaser.getId() - inicial)/9f) % 1==0) {
                                        if (!figurasRemove.contains(figuraLaser, true)) {
                                            figurasRemove.add(figuraLaser);
                                        }
                                    } else if ((figuraLaser.getId() >= menor) && (figuraLaser.getId() < mayor)
                                            && !figurasRemove.contains(figuraLaser, true)) {
                                        figurasRemove.add(figuraLaser);
                                    }
                                }
                            }
                        }

                        // The counter rises before scoring, so the first destruction of a launch
                        // scores 1*PUNTOS and the particle shows the same value.
                        contadorPuntos++;
                        particulas.add(new ParticulasFigura(figura.getX(), figura.getY(), Constantes.SIZEPARTICULAS, Constantes.SIZEPARTICULAS, figura.getColor(), contadorPuntos * Constantes.PUNTOS));
                        figuras.removeIndex(idf);
                        poolFiguras.free(figura);
                        myWorld.sumarPuntuacion(contadorPuntos * Constantes.PUNTOS);
                    } else if (figura.getTipo() == 9) {
                        // The calabera stays in figuras. Its reset maximum rises by 10, so the
                        // next downLoss restores it with more hp.
                        figura.ocultar();
                        hpMaxCalabera = hpMaxCalabera + 10;
                    } else if (figura.getTipo() == 10) {
                        // The picked-up ball is counted now but joins the vector only when the
                        // launch ends.
                        newBallz++;
                        figuras.removeIndex(idf);
                        poolFiguras.free(figura);
                    } else if (figura.getTipo() == 11) {
                        laserPlay();
                        // Pickups fire green lasers from their centre (half of 25 ≈ 12) that are
                        // 16 long, against 48 for shapes. The pickup itself is never queued here,
                        // so it stays in figuras.
                        laseres.add(new LaserFigura(1,figura.getX()+12,figura.getY()+12,16));
                        int e,numero = figura.getId(),menor = (numero / 9) * 9,
                                mayor = (numero / 9 + 1) * 9;

                        for (e = 0; e < figuras.size; e++) {
                            Figuras figuraLaser = figuras.get(e);
                            // Damage pickups do not queue shapes directly; only shapes for which
                            // colisionDie() returns true are queued, so hp decides whether a hit
                            // destroys them. A shape already queued, by a blast for example, is
                            // neither hit again nor queued twice.
                            if (figuraLaser.getTipo() < 10 && (figuraLaser.getId() >= menor) && (figuraLaser.getId() < mayor)
                                    && !figurasRemove.contains(figuraLaser,true) && figuraLaser.colisionDie()) {
                                figurasRemove.add(figuraLaser);
                            }
                        }
                    } else if (figura.getTipo() == 12) {
                        laserPlay();
                        laseres.add(new LaserFigura(2,figura.getX()+12,figura.getY()+12,16));
                        int e,numero = figura.getId(),inicial = numero - ((numero / 9) * 9);

                        for (e = 0; e < figuras.size; e++) {
                            Figuras figuraLaser = figuras.get(e);
                            if (figuraLaser.getTipo() < 10 && (((figuraLaser.getId() - inicial)/9f) % 1)==0
                                    && !figurasRemove.contains(figuraLaser,true) && figuraLaser.colisionDie()) {
                                figurasRemove.add(figuraLaser);
                            }
                        }
                    } else if (figura.getTipo() == 13) {
                        laserPlay();
                        laseres.add(new LaserFigura(2,figura.getX()+12,figura.getY()+12,16));
                        laseres.add(new LaserFigura(1,figura.getX()+12,figura.getY()+12,16));
                        int e,numero = figura.getId(),inicial = numero - ((numero / 9) * 9),
                                menor = (numero / 9) * 9,
                                mayor = (numero / 9 + 1) * 9;

                        for (e = 0; e < figuras.size; e++) {
                            Figuras figuraLaser = figuras.get(e);
                            if (figuraLaser.getTipo() < 10) {
                                if (((figuraLaser.getId() - inicial)/9f) % 1==0) {
                                    if (!figurasRemove.contains(figuraLaser, true) && figuraLaser.colisionDie()) {
                                        figurasRemove.add(figuraLaser);
                                    }
                                } else if ((figuraLaser.getId() >= menor) && (figuraLaser.getId() < mayor)
                                        && !figurasRemove.contains(figuraLaser, true) && figuraLaser.colisionDie()) {
                                    figurasRemove.add(figuraLaser);
                                }
                            }
                        }
                    }
                    // i is always 0 here, so this always removes the head of the queue.
                    figurasRemove.removeIndex(i);
                }
            }

            // Until a ball has stopped, the first stopped ball in release order fixes the new
            // start x. After that, every stopped ball is sent toward that x with moveStop.
            if(newPositionVector){
                for(i=0;i<ballsMov;i++){
                    Ballz ball = vectorBallz.getBall(i);
                    if(ball.getStop()){
                        newPositionVector = false;
                        float x = ball.getX();
                        vectorBallz.savePosition(x);
                        positionInicio.x = x;
                        break;
                    }
                }
            }else{
                for(i=0;i<ballsMov;i++){
                    Ballz ball = vectorBallz.getBall(i);
                    if(ball.getStop()){
                        ball.moveStop(positionInicio.x);
                    }
                }
            }
            // Every ball has been released, so the code only waits for all of them to stop.
            if(cantidadBallz<=0){
                int vBallzSize = vectorBallz.size();
                // The speed boost waits until all balls are in flight and TIMEVELDOS has passed,
                // and it is applied once per launch.
                if(!speedDos && vBallzSize == ballsMov){
                    deltaSpeedDos+=delta;
                    if(deltaSpeedDos>Constantes.TIMEVELDOS) {
                        vectorBallz.setSpeedDos();
                        speedDos = true;
                    }
                }
                // Scans balls in order and stops at the first one still moving. The round ends
                // only when the scan reaches the last index, which means every ball has stopped.
                for(i=0;i<vBallzSize;i++){
                    Ballz ball = vectorBallz.getBall(i);
                    if(ball.getStop()) {
                        if (i + 1 == vBallzSize) {
                            tirandoBallz = false;
                            vectorBallz.addBallz(newBallz);
                            // The next launch has every ball released this time plus the pickups.
                            cantidadBallz = ballsMov + newBallz;
                            ballsMov = 0;
                            newBallz = 0;
                            contadorPuntos = 0;
                            deltaSpeedDos =0;
                            speedDos = false;
                            vectorBallz.setPositionBallz();
                            downLoss();
                        }
                    }else
                        break;
                }
            }else{
                // The first release happens on the first update after touch-up, because isTouchUp
                // sets contador to 0. After that contador is set to 10 and counted down once per
                // update, so releases are 10 updates apart.
                if (contador == 0){
                    vectorBallz.setMove(ballsMov,moveX,moveY);
                    ballsMov++;
                    cantidadBallz--;
                    contador=10;
                }
                contador--;
            }
        }
        win();
    }

    /**
     * Ends a round. While the calabera has hp, every shape changes colour and moves down, and the
     * calabera's reset maximum shrinks by 5 if it is above 20. Otherwise the calabera is revealed
     * again. In both cases its hp is reset to the maximum.
     */
    private void downLoss(){
        Figuras figura;
        if(calaberaFigura.getHp()>0){
            AssetLoader.down.play(AssetLoader.volumen);
            for (int i=0; i < figuras.size;i++) {
                figura = figuras.get(i);
                if(figura.getTipo()<9) {
                    int intColor = figura.getIntColor();
                    intColor++;
                    // Cycles through indices 0–4 and wraps from 4 back to 0, so the white at index
                    // 5 is never reached by cycling.
                    if (intColor > colores.size - 2)
                        intColor = 0;
                    figura.cambiarColor(colores.get(intColor), intColor);
                }
                // If moveDown returns true, the game ends at once and the rest of the shapes are
                // not moved. The return also skips the calabera hp reset.
                if(figura.moveDown()){
                    resetBallz();
                    clearMap();
                    myWorld.gameover();
                    return;
                }
            }
            // Example: 30 → 25 → 20, then it stays at 20 until a calabera hit raises it by 10.
            if(hpMaxCalabera>20)
                hpMaxCalabera=hpMaxCalabera-5;
        }else
            calaberaFigura.desocultar();

        calaberaFigura.setHp(hpMaxCalabera);
    }

    /**
     * Wins only when the list is non-empty, no shape of type below 9 remains, and the calabera hp
     * is zero or less. An empty list never reaches the check.
     */
    private void win(){
        Figuras figura;
        for(int i=0; i<figuras.size;i++){
            figura = figuras.get(i);
            if(figura.getTipo()<9){
                break;
            }else if(i+1==figuras.size)
                if(calaberaFigura.getHp()<=0){
                    System.out.println(myWorld.getPuntuacion());
                    resetBallz();
                    clearMap();
                    AssetLoader.win.play(AssetLoader.volumen);
                    myWorld.win();
                }
        }
    }

    public void onRestart() {
        // Shapes must go back to the pool before myWorld loads the level returned by getNivel.
        this.clear();
        myWorld.cargarNivel(myWorld.getNivel());
    }

    public void clear() {
        resetBallz();
        clearMap();
    }

    /**
     * Ends any launch, puts the start position back at BALLX, and then removes every ball from the
     * vector.
     */
    private void resetBallz(){
        tirandoBallz = false;
        ballsMov = 0;
        newBallz = 0;
        contadorPuntos = 0;
        deltaSpeedDos =0;
        speedDos = false;
        positionInicio.x = Constantes.BALLX;
        vectorBallz.savePosition(Constantes.BALLX);
        clearBallz();
    }

    private void clearMap() {
        // Vamos eliminando todas las figuras existentes desde el final hasta el principio.
        Figuras figura;
        for (int i = figuras.size; --i >= 0;) {
            figura = figuras.get(i);
            figuras.removeIndex(i);
            // The freed shape goes back to the pool for reuse, so it must not be used once it has
            // been removed here.
            poolFiguras.free(figura);
        }
    }

    private void clearBallz(){
        Ballz ball;
        // Walks from the end so that removeIndex never shifts a ball that has not been visited
        // yet.
        for (int i = vectorBallz.size(); --i >= 0;) {
            ball = vectorBallz.getBall(i);
            vectorBallz.removeIndex(i,ball);
        }
    }

    /**
     * Only after a touch-down and outside a launch. A drag inside the line area but outside the
     * dead-zone circle arms the aim and records the drag end. Anywhere else, it disarms. It always
     * returns false.
     */
    public boolean isTouchDragged(int screenX, int screenY) {
        if(touchDown && !tirandoBallz){
            if(cuadradoGameLinea.contains(screenX,screenY)) {
                if(circleTouch.contains(screenX,screenY)) {
                    pressLine = false;
                }else {
                    pressLine = true;
                    yUpLine = screenY;
                    xUpLine = screenX;
                    yUp = screenY;
                    xUp = screenX;
                }
            }else
                pressLine = false;
        }
        return false;
    }
    public boolean isTouchDown(int screenX, int screenY) {
        // Returns true only when the touch starts an aim. The dead-zone circle is centred on this
        // point.
        if(!tirandoBallz && cuadradoGameTiro.contains(screenX,screenY)){
            circleTouch.setPosition(screenX,screenY);
            yDown = screenY;
            xDown = screenX;
            touchDown = true;
            return true;
        }
        return false;
    }
    public boolean isTouchUp(int screenX, int screenY){
        if(!tirandoBallz) {
            // Lifting the finger with an armed aim starts a launch. The aim is cleared either way,
            // and touchDown is cleared even during a launch.
            if (pressLine) {
                contador = 0;
                ballsMov = 0;
                tirandoBallz = true;
                newPositionVector = true;
            }
            pressLine = false;
        }
        touchDown = false;
        return false;
    }
    private void drawLine(ShapeRenderer shapeRenderer, float x1, float y1, float x2, float y2, SpriteBatch batcher) {
        // Ends the batch around the ShapeRenderer pass and begins it again afterwards, as render
        // expects.
        batcher.end();
        shapeRenderer.setColor(1f, 1f, 1f, 1);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rectLine(x1, y1, x2, y2, 3);
        shapeRenderer.end();
        batcher.begin();
        batcher.enableBlending();
    }
    /**
     * Recomputes the path only when the velocity differs from the one LineaPunteada holds. It then
     * steps the shared world until the line stops and records a point per step. An unchanged
     * velocity redraws the cached points.
     */
    public void drawLineaPunteada(ShapeRenderer shapeRenderer, SpriteBatch batcher, Vector2 inicial, Vector2 velocidad) {
        if(!linea.isVelocity(velocidad)){
            vectorXLine.clear();
            vectorYLine.clear();
            linea.reset();
        }

        while(!linea.isStop()){
            vectorXLine.add(linea.getX());
            vectorYLine.add(linea.getY());
            // This advances the same world the balls live in. drawBall calls this only while
            // aiming, when no ball is in flight.
            world.step(Constantes.FPS,6,2);
        }

        batcher.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(1f, 1f, 1f, 1);
        for(int i = 0; i<vectorXLine.size;i++){
            shapeRenderer.circle(vectorXLine.get(i),vectorYLine.get(i),1);
        }
        shapeRenderer.end();
        batcher.begin();
        batcher.enableBlending();
    }
    public boolean getTirandoBallz(){ return tirandoBallz; }
    /**
     * Ends a launch early. Released balls and pickups go back into the count, then the round is
     * closed with downLoss, and win is checked.
     */
    public void volverBallz() {
        tirandoBallz = false;
        vectorBallz.addBallz(newBallz);
        cantidadBallz += ballsMov+ newBallz;
        ballsMov = 0;
        newBallz = 0;
        contadorPuntos = 0;
        deltaSpeedDos =0;
        speedDos = false;
        vectorBallz.volverBallz();
        downLoss();
        win();
    }

    private void drawBarraVida(SpriteBatch batcher, ShapeRenderer shapeRenderer, float x, float y, int hpCalabera){
        // Integer bar width out of 46 px. Example: hp 15 with a maximum of 40 gives 690/40 = 17,
        // which is yellow. Below 15 px is red and 35 px or more is green.
        int porcentajeHp = hpCalabera*46/hpMaxCalabera;

        batcher.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(54/255f,54/255f,54/255f,1f);
        // A dark 46×5 background drawn just above the calabera's bottom edge, with the coloured
        // part drawn over it.
        shapeRenderer.rect(2+x,50+y-5, 46, 5);

        if(porcentajeHp<15) {
            shapeRenderer.setColor(240/255f, 40/255f, 0f,1f);
        }else if(porcentajeHp<35) {
            shapeRenderer.setColor(220/255f, 220/255f, 50/255f,1f);
        }else {
            shapeRenderer.setColor(160/255f, 240/255f, 0f,1f);
        }
        shapeRenderer.rect(2+x,50+y-5,porcentajeHp, 5);

        shapeRenderer.end();
        batcher.begin();
        batcher.enableBlending();
    }

    /**
     * Plays the sound only when no throttle period is running, then starts the throttle that
     * update clears after 10 calls.
     */
    private void laserPlay(){
        if(laser==0) {
            AssetLoader.laser.play(AssetLoader.volumen);
            laser++;
        }
    }
}
