/*
 * Drives the whole game through the touch and key handlers that GameTestBase captures from the
 * mocked Input, one test for each job a player can do, and checks the outcome through GameWorld,
 * Mapa, AssetLoader and private fields read by reflection. Each test begins from a fresh boot with
 * no saved progress. A test that calls boot() again restarts the program with its progress kept,
 * so the order of taps, frames and boots inside a test matters. Touch coordinates are pixels of
 * the 480x800 screen, and frames(n) renders n steps of 1/60 s.
 */
package com.pelvelin;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.pelvelin.GameObjects.Ballz;
import com.pelvelin.GameObjects.Figuras;
import com.pelvelin.GameObjects.VectorBallz;
import com.pelvelin.Helpers.AssetLoader;
import com.pelvelin.TweenAccessors.Value;
import com.pelvelin.ui.LevelButton;
import com.pelvelin.ui.SkinButton;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.Color;
import org.junit.jupiter.api.Test;

import java.util.List;

/** One test for each job of shared/JOBS.md, reached the way a player reaches it. */
class JobsTest extends GameTestBase {

	/**
	 * The input processor keeps the level buttons in its private field menuLevelButtons, so tests
	 * read it there to check each button's private estado and estrellas.
	 */
	List<LevelButton> levelButtons() {
		return field(processor, "menuLevelButtons");
	}

	@Test
	void job01_startShowsTheMenuAfterAWhiteFade() {
		// At start the world shows the menu with no dialog open, and the renderer's white fade
		// begins fully opaque.
		assertTrue(world().isMenu());
		assertTrue(world().isVentanaNone());
		Object renderer = field(game.getScreen(), "renderer");
		assertEquals(Color.WHITE, field(renderer, "transitionColor"));
		Value alpha = field(renderer, "alpha");
		assertEquals(1, alpha.getValue());
		// 40 frames of 1/60 s come to about 0.67 s, which is past the 0.5 s fade, so alpha has
		// reached 0.
		frames(40);
		assertEquals(0, alpha.getValue(), 0.001);
		// every frame is drawn once with its own time, on a 120 Hz display as after a slow frame:
		// a quarter of a second into the 0.5 s ease-out, alpha is (1 - 0.5)^2
		for (int[] rate : new int[][] {{120, 30}, {8, 2}}) {
			// Each rate gets a new program and so a new renderer, which is why alpha is fetched
			// again below. 30 frames of 1/120 s and 2 frames of 1/8 s both add up to 0.25 s, so
			// both must land on the same alpha.
			boot();
			for (int i = 0; i < rate[1]; i++) game.getScreen().render(1f / rate[0]);
			alpha = field(field(game.getScreen(), "renderer"), "alpha");
			assertEquals(0.25f, alpha.getValue(), 0.01, rate[0] + " frames a second");
		}
	}

	@Test
	void job02_playOpensTheLevelListWithLevelOneOpen() {
		// The tap at (240,470) is PLAY, the same tap that openLevel uses.
		tap(240, 470);
		frames(1);
		assertTrue(world().isLevels());
		// With nothing won yet, the highest level reached is 0 and the player holds 120 coins. Of
		// the 16 buttons, the first has estado 2 and the second has 0.
		assertEquals(0, world().getNivelMaxActual());
		assertEquals(16, AssetLoader.cantidadNiveles);
		assertEquals(120, world().getCoins());
		assertEquals(16, levelButtons().size());
		assertEquals(2, (int) field(levelButtons().get(0), "estado"));
		assertEquals(0, (int) field(levelButtons().get(1), "estado"));
	}

	@Test
	void job03_levelListScrollsAndBackReturnsToTheMenu() {
		tap(240, 470);
		LevelButton first = levelButtons().get(0);
		// A drag of 80 px upward (600 to 520) scrolls the list by 80. The drag back down from 300
		// to 380 returns it to 0.
		processor.touchDown(240, 600, 0, 0);
		processor.touchDragged(240, 520, 0);
		processor.touchUp(240, 520, 0, 0);
		assertEquals(80, first.movimiento());
		processor.touchDown(240, 300, 0, 0);
		processor.touchDragged(240, 380, 0);
		processor.touchUp(240, 380, 0, 0);
		assertEquals(0, first.movimiento());
		// The tap at (40,40) is back.
		tap(40, 40);
		assertTrue(world().isMenu());
	}

	@Test
	void job04_unlockedLevelLoadsItsBoardAndALockedOneDoesNot() {
		// Level 2 is locked, so the tap on its button leaves the list showing.
		openLevel(2);
		assertTrue(world().isLevels());
		// The tap at (90,170) is level 1's button, from openLevel's formula with i = 0: 55 + 35 =
		// 90 and 135 + 35 = 170.
		tap(90, 170);
		assertTrue(world().isRunning());
		// Level 1's board holds figures 4, 13, 22 and 31. Figure 4 is tipo 9 with 3 hp, and the
		// player has 50 balls.
		assertEquals(List.of(4, 13, 22, 31), ids());
		assertEquals(9, figura(4).getTipo());
		assertEquals(3, figura(4).getHp());
		assertEquals(2, figura(22).getHp());
		assertEquals(50, (int) field(mapa(), "cantidadBallz"));
		frames(1);
	}

	@Test
	void job05_aimAndShootBreaksShapesAndScores() {
		openLevel(1);
		// The drag goes 150 px down from the touch point, which aims straight up, as in
		// shootStraightUp.
		drag(240, 400, 240, 550);
		assertTrue(mapa().getTirandoBallz());
		// After 25 frames, figure 31 has lost one hit point and has 1 left.
		frames(25);
		assertEquals(1, figura(31).getHp());
		untilShotEnds();
		// The score sums 10, 20 and 30, and that total earns the third star.
		assertEquals(10 + 20 + 30, world().getPuntuacion());
		assertTrue(world().isEstrella3On());
		// once every ball is out, a slow frame of 0.11 s steps the world six times 1/60 s and counts
		// 0.1 s towards the 4 s of double speed
		boot();
		// A single skull with 999 hp keeps the board from being cleared, so the shot runs until
		// every ball has been fired.
		levelOne("{win:100,dataMapa:[{tipo:9,posicion:4,hp:999,color:5}]}");
		openLevel(1);
		shootStraightUp();
		// This loop renders until the map's cantidadBallz count of balls still to fire reaches 0.
		for (int i = 0; i < STEPS_PER_SHOT && (int) field(mapa(), "cantidadBallz") > 0; i++) frames(1);
		frames(1);
		float counted = field(mapa(), "deltaSpeedDos");
		game.getScreen().render(0.11f);
		assertEquals(counted + 0.1f, (float) field(mapa(), "deltaSpeedDos"), 0.001);
	}

	@Test
	void job07_recallBringsEveryBallBackAndEndsTheShot() {
		openLevel(1);
		shootStraightUp();
		// After 30 frames the tap at (240,700) recalls the shot. All 50 balls come back to y 664
		// with zero velocity.
		frames(30);
		tap(240, 700);
		assertFalse(mapa().getTirandoBallz());
		assertEquals(50, (int) field(mapa(), "cantidadBallz"));
		VectorBallz balls = field(mapa(), "vectorBallz");
		for (int i = 0; i < balls.size(); i++) {
			Ballz ball = balls.getBall(i);
			assertEquals(664, ball.getY(), 0.01);
			assertTrue(ball.getBody().getLinearVelocity().isZero());
		}
	}

	@Test
	void job08_boardMovesDownEachShotUntilTheSkullReachesTheBottom() {
		openLevel(1);
		// The skull (figure 4) and figure 13 are tracked across nine shots, each recalled at once
		// by the tap at (240,700).
		Figuras skull = figura(4);
		float y = skull.getY();
		Color color = new Color(figura(13).getColor());
		for (int shot = 1; shot <= 9; shot++) {
			assertTrue(world().isRunning());
			shootStraightUp();
			tap(240, 700);
			if (shot == 1) {
				// One shot moves the board 52 px down and gives figure 13 a new color.
				assertEquals(y + 52, skull.getY(), 0.01);
				assertNotEquals(color, figura(13).getColor());
			}
		}
		// Nine shots bring the skull to the bottom, and the game is over.
		assertTrue(world().isGameOver());
		frames(1);
		// The tap at (240,460) is REPLAY. It reloads the same four figures.
		tap(240, 460);
		assertTrue(world().isRunning());
		assertEquals(List.of(4, 13, 22, 31), ids());
	}

	@Test
	void job09_clearingTheBoardWinsAndNextLoadsTheNextLevel() {
		openLevel(1);
		shootStraightUp();
		untilShotEnds();
		// One straight shot clears level 1 and wins with 3 stars. The coins go from 120 to 130,
		// and level 2 opens, both in AssetLoader and on its button.
		assertTrue(world().isGameWin());
		assertEquals(3, AssetLoader.getEstrellas(1));
		assertEquals(130, world().getCoins());
		assertEquals(2, AssetLoader.getLevel());
		assertEquals(2, (int) field(levelButtons().get(1), "estado"));
		frames(1);
		tap(100, 460); // the rate dialog's CANCEL
		// The tap at (240,425) is NEXT. It starts level 2.
		tap(240, 425);
		assertTrue(world().isRunning());
		assertEquals(2, world().getNivel());
	}

	@Test
	void job10_pauseFreezesThePhysicsAndOffersContinueRestartHome() {
		openLevel(1);
		shootStraightUp();
		frames(5);
		// The tap at (50,45) is pause. The ball's y stays the same over the next 10 frames.
		tap(50, 45);
		assertTrue(world().isVentanaSalirGame());
		Ballz ball = ((VectorBallz) field(mapa(), "vectorBallz")).getBall(0);
		float y = ball.getY();
		frames(10);
		assertEquals(y, ball.getY());
		// The tap at (240,360) is continue. One frame later the ball's y has decreased.
		tap(240, 360);
		assertTrue(world().isVentanaNone());
		frames(1);
		assertTrue(ball.getY() < y);
		tap(50, 45);
		// The tap at (240,430) is restart. It ends the shot and reloads the board, so figure 31 is
		// back to 2 hp.
		tap(240, 430);
		assertTrue(world().isVentanaNone());
		assertFalse(mapa().getTirandoBallz());
		assertEquals(2, figura(31).getHp());
		processor.keyDown(Input.Keys.ESCAPE); // nothing but Back opens it
		assertTrue(world().isVentanaNone());
		// Back counts only while the mocked Input also reports the key as pressed, which is the
		// question the game asks, as DesktopLauncher's mapping shows.
		when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
		processor.keyDown(Input.Keys.BACK);
		assertTrue(world().isVentanaSalirGame());
		// The tap at (120,515) is home. It goes to the level list and empties the board.
		tap(120, 515);
		assertTrue(world().isLevels());
		assertEquals(0, world().getFiguras().size);
	}

	@Test
	void job11_shopBuysASkinForTheBalls() {
		tap(240, 470);
		// With 230 coins, tapping the tile at (186,179) buys skin 1 and selects it. It costs 200,
		// which leaves 30, and the map switches to the new ball texture.
		tap(400, 40); // the coin counter
		assertTrue(world().isVentanaShop());
		world().setCoins(230);
		tap(186, 179);
		assertTrue(AssetLoader.getShopSkin(1));
		assertEquals(1, AssetLoader.getSkin());
		assertEquals(30, world().getCoins());
		assertSame(AssetLoader.ballz[1], field(mapa(), "ballzTexture"));
		frames(1);
		tap(40, 40);
		assertTrue(world().isVentanaNone());
	}

	@Test
	void job12_soundTurnsOffAndStaysOffAfterARestart() {
		// The tap at (403,622) is the menu's sound toggle. The setting survives boot(), and a
		// second tap turns the sound back on.
		tap(403, 622);
		assertEquals(0, AssetLoader.volumen);
		frames(1);
		boot();
		assertEquals(0, AssetLoader.volumen);
		tap(403, 622);
		assertEquals(1, AssetLoader.volumen);
	}

	@Test
	void job13_backOpensTheExitDialogAndLeaveQuits() {
		// This stub stays in place for the rest of the test, so the second Back at 509 also opens
		// the dialog.
		when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
		processor.keyDown(Input.Keys.BACK);
		assertTrue(world().isVentanaSalir());
		frames(1);
		// The tap at (300,460) stays in the game. The tap at (90,460) leaves it.
		tap(300, 460);
		assertTrue(world().isVentanaNone());
		processor.keyDown(Input.Keys.BACK);
		LifecycleListener quit = mock(LifecycleListener.class);
		app.addLifecycleListener(quit);
		tap(90, 460);
		// The headless application exits on its own loop thread, so the listener's dispose is
		// waited for with a timeout.
		verify(quit, timeout(2000)).dispose();
	}

	@Test
	void job14_rateOpensTheStorePageAndTheRateDialogRemembersIt() {
		// The tap at (183,622) is the menu's rate button.
		tap(183, 622);
		verify(net, never()).openURI(anyString()); // not at once, but 0.2 s later
		verify(net, timeout(1000)).openURI(startsWith("market://details?id="));
		tap(240, 470);
		openLevel(1);
		shootStraightUp();
		untilShotEnds();
		// The first win opens the rate dialog. Its RATE! button at (340,460) opens the store page
		// a second time and saves that the player has rated.
		assertTrue(world().isVentanaValorar());
		frames(1);
		tap(340, 460);
		assertTrue(world().isVentanaNone());
		verify(net, times(2)).openURI(anyString());
		assertTrue(AssetLoader.getValorar());
	}

	@Test
	void job15_adsFromLevelFiveAlternateInterstitialAndVideo() {
		// Saving level 5 and booting again makes level 5 open from the list, where ads begin.
		AssetLoader.setLevel(5);
		boot();
		openLevel(5);
		// Two game overs, each replayed, load the video once and show one interstitial and then
		// one video.
		for (int round = 0; round < 2; round++) {
			while (world().isRunning()) {
				shootStraightUp();
				tap(240, 700);
			}
			assertTrue(world().isGameOver());
			tap(240, 460); // REPLAY
		}
		verify(ads).cargarVideo(world());
		verify(ads).showInterstitialAd(any());
		verify(ads).showVideoAd(any());
	}

	@Test
	void job16_shareButtonsShare() {
		// The tap at (293,622) is the menu's share button.
		tap(293, 622);
		verify(ads).share();
	}

	@Test
	void job17_progressIsSavedForTheNextStart() {
		// Coins trace 120 + 10 for the win + 200 added − 200 for skin 2 at (294,179) = 130, which
		// is the amount asserted after the restart.
		openLevel(1);
		shootStraightUp();
		untilShotEnds();
		tap(100, 460);
		world().setCoins(world().getCoins() + 200);
		tap(400, 40);
		tap(294, 179);
		tap(40, 40);
		tap(72, 607); // home
		// These taps leave for the menu and turn the sound off, so volume 0 is saved too.
		tap(40, 40);
		tap(403, 622);
		boot();
		// After the restart, the coins, the level reached, the stars, the selected skin with its
		// texture, and the sound setting all come back from storage.
		assertEquals(130, world().getCoins());
		assertEquals(2, AssetLoader.getLevel());
		assertEquals(1, world().getNivelMaxActual());
		assertEquals(3, (int) field(levelButtons().get(0), "estrellas"));
		assertEquals(2, (int) field(levelButtons().get(1), "estado"));
		assertEquals(2, ((List<SkinButton>) field(processor, "menuSkinsButtons")).get(2).getEstado());
		assertSame(AssetLoader.ballz[2], field(mapa(), "ballzTexture"));
		assertEquals(0, AssetLoader.volumen);
	}
}
