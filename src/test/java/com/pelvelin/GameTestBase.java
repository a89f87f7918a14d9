package com.pelvelin;

import static org.mockito.Mockito.*;

import com.pelvelin.Game.AdsController;
import com.pelvelin.Game.AdsControllerStub;
import com.pelvelin.Game.BallzGame;
import com.pelvelin.GameObjects.Figuras;
import com.pelvelin.GameObjects.Mapa;
import com.pelvelin.GameObjects.Niveles;
import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.Helpers.AssetLoader;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Json;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the desktop launcher does, on libGDX's headless backend with Mockito standing in
 * for the phone's GL, screen, input and browser, and drives it with touches in game coordinates.
 */
abstract class GameTestBase {
	/**
	 * Caps the frames waited for one shot, so a ball that never settles fails the test instead of
	 * hanging it; at 60 frames a second this is 50 s of game time.
	 */
	static final int STEPS_PER_SHOT = 3000;

	HeadlessApplication app;
	BallzGame game;
	AdsController ads;
	Input input;
	Net net;
	InputProcessor processor;

	@BeforeEach
	void start() {
		// a fresh player: no saved progress (user.home is the build folder, see pom.xml)
		File[] saved = new File(System.getProperty("user.home"), ".prefs").listFiles();
		// listFiles gives null while the folder does not exist yet, as on a first run.
		if (saved != null) for (File f : saved) f.delete();
		// AssetLoader is static and outlives boot, so a sound turned off by an earlier test is
		// turned back on.
		AssetLoader.volumen = 1;
		// A spy records each call for verify while the stub still runs the work passed to it.
		ads = spy(new AdsControllerStub());
		boot();
	}

	@AfterEach
	void stop() {
		app.exit();
	}

	/** A new start of the program, keeping the saved progress. */
	void boot() {
		if (app != null) {
			// The old game releases its screen and assets before the Gdx globals are replaced
			// below.
			game.dispose();
			app.exit();
		}
		app = new HeadlessApplication(new ApplicationAdapter() {});
		// Headless has no GL: handles for new shaders and programs are 1 and compile and link
		// report success, so shaders can be built; any other call gives Mockito's default of 0,
		// false or null.
		GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(call -> {
			String name = call.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = call.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) call.getArgument(2)).put(0, 1);
			}
			return RETURNS_DEFAULTS.answer(call);
		}));
		// These are set after HeadlessApplication is created, because its constructor installs its
		// own Gdx globals.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBufferFormat()).thenReturn(new Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false));
		Gdx.graphics = graphics;
		input = mock(Input.class);
		// Keeps the processor the game installs, so tap and drag can call it directly and
		// getInputProcessor returns it.
		doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(call -> processor);
		Gdx.input = input;
		net = mock(Net.class);
		Gdx.net = net;
		game = new BallzGame(ads);
		game.create();
	}

	static <T> T field(Object owner, String name) {
		// getDeclaredField sees only fields declared in that one class, so inherited fields are
		// looked up in each superclass in turn.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	GameWorld world() {
		return field(game.getScreen(), "world");
	}

	Mapa mapa() {
		return world().getMapa();
	}

	void frames(int n) {
		// Each call is one frame of 1/60 s.
		for (int i = 0; i < n; i++) game.getScreen().render(1 / 60f);
	}

	void tap(int x, int y) {
		processor.touchDown(x, y, 0, 0);
		processor.touchUp(x, y, 0, 0);
	}

	/** Touches (x1,y1), drags to (x2,y2), lets one frame draw the aim and releases there. */
	void drag(int x1, int y1, int x2, int y2) {
		processor.touchDown(x1, y1, 0, 0);
		processor.touchDragged(x2, y2, 0);
		frames(1);
		processor.touchUp(x2, y2, 0, 0);
	}

	void shootStraightUp() {
		drag(240, 400, 240, 550);
	}

	/** Renders until the balls of the current shot are all back, or the shot ends the level. */
	void untilShotEnds() {
		for (int i = 0; i < STEPS_PER_SHOT && world().isRunning() && mapa().getTirandoBallz(); i++) frames(1);
	}

	void openLevel(int number) {
		tap(240, 470); // PLAY
		int i = number - 1;
		// Tiles stand four to a row, 99 px apart across and 98 px down, and 35 px lands in the
		// middle: level 6 (i 5, column 1, row 1) is tapped at (189, 268).
		tap(55 + (i % 4) * 99 + 35, 135 + (i / 4) * 98 + 35);
		frames(1);
	}

	/** Replaces level 1 of Data.json with the given board, for the rules that need one. */
	static void levelOne(String json) {
		AssetLoader.niveles.set(0, new Json().fromJson(Niveles.class, json));
	}

	List<Integer> ids() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Figuras f : world().getFiguras()) ids.add(f.getId());
		// Sorted, so a test can compare them with a fixed list whatever order the world keeps its
		// figures in.
		ids.sort(null);
		return ids;
	}

	Figuras figura(int id) {
		for (Figuras f : world().getFiguras()) if (f.getId() == id) return f;
		// Null when no figure has that id, as after it has broken.
		return null;
	}
}
