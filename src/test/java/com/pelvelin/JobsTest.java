package com.pelvelin;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvelin.GameWorld.GameWorld;
import com.pelvelin.TweenAccessors.Value;
import com.badlogic.gdx.graphics.Color;
import org.junit.jupiter.api.Test;

/** One test for each job of shared/JOBS.md, reached the way a player reaches it. */
class JobsTest extends GameTestBase {

	@Test
	void job01_startShowsTheMenuAfterAWhiteFade() {
		GameWorld world = world();
		assertTrue(world.isMenu());
		assertTrue(world.isVentanaNone());
		Object renderer = field(game.getScreen(), "renderer");
		assertEquals(Color.WHITE, field(renderer, "transitionColor"));
		Value alpha = field(renderer, "alpha");
		assertEquals(1, alpha.getValue());
		frames(40);
		assertEquals(0, alpha.getValue(), 0.001);
	}
}
