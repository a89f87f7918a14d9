/*
 * Checks the rules the jobs rely on, more directly than the jobs do. Custom boards are swapped in
 * with levelOne and reloaded through Mapa.onRestart. Figuras and Ballz are built on a bare Box2D
 * World outside the game, and GameWorld methods such as cargarNivel, win and publicidad are called
 * straight. Tables of expected outcomes drive most tests, each row traced through the same board
 * grid and pixel positions the game uses.
 */
package com.pelvelin;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.pelvelin.GameObjects.Ballz;
import com.pelvelin.GameObjects.Figuras;
import com.pelvelin.GameObjects.MyContactListener;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.pelvelin.ui.SkinButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on. */
class RulesTest extends GameTestBase {

	@Test
	void job06_specialFiguresBlastTheirRowColumnOrBoth() {
		// the figure under test sits at id 40 (row 4, column 4) in the way of a straight shot; 36
		// shares its row, 13 its column, 30 neither; the skull at 8 keeps out of the way
		int[][] left = {{5, 8, 13, 30}, {6, 8, 30, 36}, {7, 8, 30}, {11, 8, 13, 30, 40}, {12, 8, 30, 36, 40}, {13, 8, 30, 40}};
		openLevel(1);
		// The first entry is the tipo under test and the rest are the figures that must survive.
		// Tipo 5 also removes 36 (its row), 6 removes 13 (its column) and 7 removes both. Tipos 11
		// to 13 do the same, but figure 40 itself survives.
		for (int[] expected : left) {
			levelOne("{win:100,dataMapa:[{tipo:9,posicion:8,hp:50,color:5},{tipo:" + expected[0] + ",posicion:40,hp:1,color:0},"
					+ "{tipo:0,posicion:36,hp:1,color:1},{tipo:0,posicion:13,hp:1,color:2},{tipo:0,posicion:30,hp:1,color:3}]}");
			// onRestart reloads the board from the replaced level 1 without going back through the
			// menu.
			mapa().onRestart();
			shootStraightUp();
			// Rendering stops at the first frame in which a figure is gone, or after 200 frames.
			for (int i = 0; i < 200 && world().getFiguras().size == 5; i++) frames(1);
			assertEquals(Arrays.toString(Arrays.copyOfRange(expected, 1, expected.length)), ids().toString(), "tipo " + expected[0]);
		}
		// a row blast and a row laser pickup queued in the same update both reach 36: it breaks once
		levelOne("{win:100,dataMapa:[{tipo:9,posicion:8,hp:50,color:5},{tipo:5,posicion:40,hp:1,color:0},"
				+ "{tipo:0,posicion:36,hp:1,color:1},{tipo:11,posicion:37,hp:1,color:2}]}");
		mapa().onRestart();
		shootStraightUp();
		MyContactListener contacts = field(mapa(), "worldContact");
		// Both removals are put straight into the contact listener's queue, so they resolve in the
		// same update.
		contacts.getFigurasRemove().addAll(figura(40), figura(37));
		frames(1);
		assertEquals(List.of(8, 37), ids());
	}

	@Test
	void knockedOutSkullComesBackStrongerAndAPickupAddsABall() {
		// The board holds a skull with 1 hp, a tipo 10 pickup at 22, and a square at 30 with 99 hp
		// so the board is not cleared.
		levelOne("{win:100,dataMapa:[{tipo:9,posicion:4,hp:1,color:5},{tipo:10,posicion:22,hp:1,color:0},{tipo:0,posicion:30,hp:99,color:1}]}");
		openLevel(1);
		Figuras skull = figura(4);
		float y = skull.getY();
		shootStraightUp();
		for (int i = 0; i < 200 && skull.getBody().isActive(); i++) frames(1);
		assertEquals(0, skull.getHp());
		// The skull is out but stays on the board, while the pickup is gone.
		assertEquals(List.of(4, 30), ids());
		untilShotEnds();
		assertTrue(skull.getBody().isActive());
		// After the shot the skull comes back with 11 hp.
		assertEquals(11, skull.getHp());
		assertEquals(y, skull.getY(), 0.01); // a knocked-out skull keeps the board in place
		// The pickup raised the ball count from 50 to 51.
		assertEquals(51, (int) field(mapa(), "cantidadBallz"));
	}

	@Test
	void aimFollowsTheDragUpwardAndAShortDragFiresNothing() {
		openLevel(1);
		int[][] drags = {{-40, -100}, {40, -100}, {-40, 100}, {40, 100}};
		// For each drag, left or right and up or down, the aim points upward (moveY < 0) and keeps
		// the drag's slope. For example, {-40, 100} gives x/y = -0.4 with y negative, so x is
		// positive.
		for (int[] d : drags) {
			processor.touchDown(240, 400, 0, 0);
			processor.touchDragged(240 + d[0], 400 + d[1], 0);
			frames(1);
			float x = field(mapa(), "moveX"), y = field(mapa(), "moveY");
			assertTrue(y < 0);
			assertEquals(d[0] / (float) d[1], x / y, 0.001);
			// The touch is released 10 px from where it started, which fires nothing.
			processor.touchDragged(250, 410, 0);
			processor.touchUp(250, 410, 0, 0);
			assertFalse(mapa().getTirandoBallz());
		}
	}

	@Test
	void figurasDieAtExactlyZeroAndMoveDownWrapsOrEndsTheGame() {
		World world = new World(new Vector2(), true);
		FixtureDef fdef = new FixtureDef();
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.13f, 0.13f);
		fdef.shape = box;
		Figuras square = new Figuras(world, new BodyDef());
		// This square has 2 hp. Its first hit leaves it standing, the second kills it, and any
		// later hit does not.
		square.setFigura(world, 63, 3, 521, 0, 2, Color.WHITE, 5, fdef);
		assertFalse(square.colisionDie());
		assertTrue(square.colisionDie());
		assertFalse(square.colisionDie()); // below zero it never dies again
		Figuras laser = new Figuras(world, new BodyDef());
		laser.setFigura(world, 40, 227, 377, 11, 1, Color.WHITE, 5, fdef);
		// A tipo 11 laser reports a kill on every hit and keeps its 1 hp. A tipo 10 pickup reports
		// a kill on its first hit.
		assertTrue(laser.colisionDie());
		assertTrue(laser.colisionDie());
		assertEquals(1, laser.getHp());
		Figuras extra = new Figuras(world, new BodyDef());
		extra.setFigura(world, 41, 280, 377, 10, 1, Color.WHITE, 5, fdef);
		assertTrue(extra.colisionDie());

		// moveDown steps 52 px, from 521 to 573, and returns false.
		assertFalse(square.moveDown());
		assertEquals(573, square.getY(), 0.01);
		assertFalse(square.moveDown()); // past the bottom row it wraps to the top one
		assertEquals(157, square.getY(), 0.01);
		Figuras skull = new Figuras(world, new BodyDef());
		skull.setFigura(world, 80, 427, 573, 9, 5, Color.WHITE, 5, fdef);
		// A skull on the bottom row returns true and stays where it is.
		assertTrue(skull.moveDown());
		assertEquals(573, skull.getY(), 0.01);
		world.dispose();
	}

	@Test
	void twoWallHitsInARowNudgeTheBallUnlessAFigureIsHitBetween() {
		World world = new World(new Vector2(), true);
		BodyDef bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.DynamicBody;
		FixtureDef fdef = new FixtureDef();
		fdef.shape = new CircleShape();
		fdef.shape.setRadius(0.055f);
		Ballz ball = new Ballz(world, bdef, fdef);
		// Box2D units are 1/200 of a pixel here, so x 0.5 means 100 px and the y transforms move
		// the ball by whole pixels.
		ball.setX(100);
		// The first wall hit gives no nudge. A second hit at the same height returns -0.8, and the
		// hit after a nudge starts counting again.
		assertEquals(0, ball.setHitWall(true));
		assertEquals(-0.8f, ball.setHitWall(true), 0.001); // flat between the walls
		assertEquals(0, ball.setHitWall(true));
		ball.getBody().setTransform(0.5f, (ball.getY() - 10) / 200, 0);
		assertEquals(-0.4f, ball.setHitWall(true), 0.1f); // 10 px up since the last wall
		assertEquals(0, ball.setHitWall(true));
		// A hit that is not a wall, passed as false, breaks the run of wall hits.
		ball.setHitWall(false);
		assertEquals(0, ball.setHitWall(true));
		ball.getBody().setTransform(0.5f, (ball.getY() - 20) / 200, 0);
		assertEquals(0, ball.setHitWall(true)); // drifting enough on its own
		ball.setHitWall(true);
		ball.getBody().setTransform(0.5f, (ball.getY() + 5) / 200, 0);
		assertEquals(0.8f, ball.setHitWall(true), 0.1f); // 5 px down: the mirror of 5 px up
		world.dispose();
	}

	@Test
	void winUnlocksTheNextLevelOncePaysForBetterStarsAndAsksForARatingUntilRated() {
		// level, stars of the run, coins paid, stars kept
		int[][] runs = {{1, 1, 0, 1}, {1, 2, 5, 2}, {1, 1, 0, 2}, {1, 3, 5, 3}, {1, 3, 0, 3}, {2, 3, 10, 3}, {3, 2, 5, 2}};
		// Each run scores win for 3 stars, 70 % of win for 2 stars, and 0 for 1 star, on a board
		// emptied by clear(). Coins are paid only when a run improves the stars kept. For example,
		// in row two, 2 stars after 1 pays 5.
		GameWorld world = world();
		for (int[] run : runs) {
			int coins = world.getCoins(), win = AssetLoader.niveles.get(run[0] - 1).win;
			world.cargarNivel(run[0]);
			world.sumarPuntuacion(run[1] == 3 ? win : run[1] == 2 ? win * 70 / 100 : 0);
			mapa().clear();
			world.win();
			assertEquals(run[2], world.getCoins() - coins);
			assertEquals(run[3], AssetLoader.getEstrellas(run[0]));
			if (world.isVentanaValorar()) tap(340, 460); // RATE!, only after the first win
			assertTrue(world.isVentanaNone());
		}
		// Wins on levels 1 to 3 leave level 4 as the one reached.
		assertEquals(4, AssetLoader.getLevel());
		assertTrue(AssetLoader.getValorar());
		// After the last level, 16, NEXT returns to the menu.
		world.cargarNivel(16);
		mapa().clear();
		world.win();
		tap(240, 425); // NEXT after the last level
		assertTrue(world.isMenu());
	}

	@Test
	void adsAlternateInterstitialAndVideoAndEveryFifthRestartFromLevelFiveShowsOne() {
		GameWorld world = world();
		// The video loads once, and the shows alternate interstitial, video, interstitial. The
		// fourth call, made with no video loaded, shows an interstitial too.
		world.publicidad();
		world.publicidad();
		world.publicidad();
		world.setCargoVideo(false);
		world.publicidad();
		InOrder order = inOrder(ads);
		order.verify(ads).cargarVideo(world);
		order.verify(ads).showInterstitialAd(any());
		order.verify(ads).showVideoAd(any());
		order.verify(ads, times(2)).showInterstitialAd(any());
		verify(ads).cargarVideo(world);

		clearInvocations(ads);
		AssetLoader.setLevel(5);
		boot();
		// Ten restarts on level 4 show nothing. Ten on level 5 show two interstitials, one for
		// each fifth restart.
		for (int level = 4; level <= 5; level++) {
			openLevel(level);
			for (int i = 0; i < 10; i++) {
				tap(50, 45);
				tap(240, 430); // RESTART
			}
			tap(50, 45);
			tap(120, 515); // home
			// The tap at (40,40) goes back from the level list to the menu.
			tap(40, 40);
		}
		verify(ads, times(2)).showInterstitialAd(any());
	}

	@Test
	void shopRefusesBelowTwoHundredAndSelectsOneOwnedSkin() {
		tap(72, 622); // skins on the menu
		List<SkinButton> tiles = field(processor, "menuSkinsButtons");
		// At 120 coins, tapping skin 1 buys nothing. At exactly 200 it buys the skin, which leaves
		// 0 coins.
		tap(186, 179);
		assertFalse(AssetLoader.getShopSkin(1));
		assertEquals(120, world().getCoins());
		world().setCoins(200);
		tap(186, 179);
		assertEquals(0, world().getCoins());
		// The tap at (78,179) selects the owned skin 0 for free. Skin 1 stays owned with estado 1,
		// and exactly one tile is selected with estado 2.
		tap(78, 179);
		assertEquals(0, AssetLoader.getSkin());
		assertTrue(AssetLoader.getShopSkin(1));
		assertEquals(2, tiles.get(0).getEstado());
		assertEquals(1, tiles.get(1).getEstado());
		assertEquals(1, tiles.stream().filter(t -> t.getEstado() == 2).count());
		assertSame(AssetLoader.ballz[0], field(mapa(), "ballzTexture"));
	}
}
