package com.evrerel.vancouverriotsthegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.e3roid.drawable.Shape;
import com.e3roid.drawable.Sprite;
import com.e3roid.physics.PhysicsShape;
import com.e3roid.physics.PhysicsWorld;
import com.e3roid.script.lua.LuaScriptEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The game as the engine runs it: the main looper's time drives the frames. Private parts are read
 * by reflection; the default uncaught-exception handler that the game installs is put back.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	private Thread.UncaughtExceptionHandler previousHandler;
	private LauncherActivity game;
	private GameState state;

	@Before
	public void startGame() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		game = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		state = game.gamestate;
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private void run(long msec) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(msec));
	}

	// A touch at a scene point, sent through the window as the phone does (320x470 px window).
	private void touch(int action, int sceneX, int sceneY) {
		float x = (sceneX + 0.5f) * game.getResources().getDisplayMetrics().widthPixels / 480;
		float y = (sceneY + 0.5f) * game.getResources().getDisplayMetrics().heightPixels / 800;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	private void touchCenter(int action, Shape shape) {
		touch(action, shape.getRawX() + shape.getWidth() / 2, shape.getRawY() + shape.getHeight() / 2);
	}

	private Sprite rioter(int index) throws Exception {
		List<Sprite> rioters = field(game, "rays_spritelist");
		return rioters.get(index);
	}

	private Body body(Shape shape) throws Exception {
		PhysicsWorld world = field(game, "world");
		return world.findShape(shape).getBody();
	}

	private World box2d() throws Exception {
		return field(field(game, "world"), "world");
	}

	private String text(String textSprite) throws Exception {
		return field(field(game, textSprite), "text");
	}

	@Test
	public void gameStartBuildsTheSceneAndInstallsTheCrashHandler() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler);
		LuaScriptEngine lua = field(game, "luaEngine");
		assertEquals(1, lua.call("increasescore"));
		assertEquals(2, lua.call("increasescore"));
		// four walls, twelve city blocks and the truck
		assertEquals(17, box2d().getBodyCount());
		assertNotNull(field(game, "sprite_greetingflag"));
		assertNotNull(field(game, "trucksprite"));
		assertEquals(5, state.activeBlocks);
		// 16 horizontal and 9 vertical grid lines, each with its label
		assertEquals(50, ((List<?>) field(game, "debuglist")).size());
	}

	@Test
	public void gameLoopSpawnsFallingRiotersAndCardsAndUpdatesTheHud() throws Exception {
		run(3000);
		assertTrue(state.timeleft < 28 && state.timeleft > 25);
		assertTrue(state.spawnedSunRays >= 5 && state.spawnedSunRays <= 9);
		// at most MAX_UVINDEXCARDS - 1 cards
		assertEquals(7, state.spawneduvCards);
		Sprite first = rioter(0);
		assertEquals(BodyDef.BodyType.DynamicBody, body(first).getType());
		// spawned at y 350, it falls and lands on the truck or a city block, above the ground
		assertTrue(first.getRawY() > 400 && first.getRawY() + first.getHeight() <= 753);
		assertTrue(text("ammoCount").contains("Escalation: 17  Time:"));
		assertTrue(text("userstats").startsWith("Fires 5/5 Free: 0 Rioters: " + state.spawnedSunRays + " Damage: 0"));
	}

	@Test
	public void riotersReachingACopAreArrestedAndThoseReachingAnEdgeOrTheFreedomSpotGoFree() throws Exception {
		run(1200);
		Sprite arrested = rioter(0);
		body(arrested).setTransform(new Vector2(425 / 32f, 425 / 32f), 0);
		Sprite freed = rioter(1);
		body(freed).setTransform(new Vector2(425 / 32f, 575 / 32f), 0);
		Sprite escaped = rioter(2);
		body(escaped).setTransform(new Vector2(9 / 32f, 600 / 32f), 0);
		run(200);
		assertFalse(arrested.isVisible() || freed.isVisible() || escaped.isVisible());
		assertEquals(1, state.arrestedcount);
		assertEquals(2, state.freepeople);
	}

	@Test
	public void releasingARioterSetsTheCarOnFireAndDraggingOneChangesGravity() throws Exception {
		run(1200);
		Sprite tapped = rioter(0);
		touchCenter(MotionEvent.ACTION_DOWN, tapped);
		touchCenter(MotionEvent.ACTION_UP, tapped);
		assertEquals(18, state.worldGravityChange);
		assertTrue(state.citydamage > 0);
		assertTrue(state.caronfire);
		run(1500);
		// shields drop at the truck, at most MAX_AMMO - 1
		assertEquals(7, state.AmmoCount);

		// a rioter in the free lane below the block at x 380, left of the freedom spot
		Sprite dragged = rioter(1);
		body(dragged).setTransform(new Vector2(300 / 32f, 590 / 32f), 0);
		body(dragged).setLinearVelocity(0, 0);
		run(100);
		touchCenter(MotionEvent.ACTION_DOWN, dragged);
		touchCenter(MotionEvent.ACTION_MOVE, dragged);
		// the change waits for the engine's next frame, where the world is stepped
		assertEquals(new Vector2(0.6f, 8f), box2d().getGravity());
		run(16);
		// escalation 18 folds to 19: next to no gravity
		assertEquals(19, state.worldGravityChange);
		assertEquals(new Vector2(0f, 3.5303614e-07f), box2d().getGravity());
		run(300);
		// it runs right into the freedom spot
		assertFalse(dragged.isVisible());
		assertEquals(1, state.freepeople);
	}

	private Sprite card() throws Exception {
		List<Sprite> rioters = field(game, "rays_spritelist");
		List<PhysicsShape> shapes = field(field(game, "world"), "shapes");
		for (PhysicsShape shape : shapes) {
			if (!rioters.contains(shape.getShape())) {
				return (Sprite) shape.getShape();
			}
		}
		throw new AssertionError("no card");
	}

	@Test
	public void touchesSpinACardTakeBackFireBlocksAndPlaceThemOnTheStreet() throws Exception {
		run(1000);
		// the world steps every 80 ms: the next frame runs the posted spin before the next step
		Sprite card = card();
		touchCenter(MotionEvent.ACTION_DOWN, card);
		run(16);
		assertEquals(180f, body(card).getAngularVelocity(), 0f);
		run(96);
		touchCenter(MotionEvent.ACTION_MOVE, card);
		run(16);
		assertEquals(120f, body(card).getAngularVelocity(), 0f);

		Shape blockA = field(game, "userBlockA");
		Shape blockB = field(game, "userBlockB");
		for (Shape block : new Shape[] { blockA, blockB }) {
			touchCenter(MotionEvent.ACTION_DOWN, block);
			touchCenter(MotionEvent.ACTION_UP, block);
		}
		assertFalse(blockA.isVisible() || blockB.isVisible());
		assertEquals(3, state.activeBlocks);
		assertEquals(7, state.availableBlocks);
		// one touch on the street places every block taken back
		touch(MotionEvent.ACTION_DOWN, 320, 420);
		assertTrue(blockA.isVisible() && blockB.isVisible());
		assertEquals(320, blockB.getRawX());
		assertEquals(420, blockB.getRawY());
		assertEquals(5, state.activeBlocks);
		assertEquals(5, state.availableBlocks);

		Shape cop = field(game, "Attackcop");
		touchCenter(MotionEvent.ACTION_DOWN, cop);
		assertTrue((Boolean) field(cop, "animating"));
		// the truck has no physics shape: its release is only logged, and it stays in place
		Shape truck = field(game, "trucksprite");
		touch(MotionEvent.ACTION_UP, state.carX + 20, state.carY + 12);
		run(16);
		assertEquals(state.carX, truck.getRawX());
	}

	@Test
	public void escalationFoldsBeforeItSetsGravityAndOlderRiotersSpin() throws Exception {
		run(1200);
		int[][] folds = { { 20, 1 }, { 9, 4 }, { 7, 1 }, { 3, 3 }, { 2, 2 } };
		Vector2[] gravities = { new Vector2(0.6f, 0.6f), new Vector2(0.6f, 0f), new Vector2(0.6f, 0.6f),
				new Vector2(0f, 0.6f), new Vector2(0f, 0f) };
		for (int i = 0; i < folds.length; i++) {
			state.worldGravityChange = folds[i][0];
			touchCenter(MotionEvent.ACTION_MOVE, rioter(0));
			run(16);
			assertEquals(folds[i][1], state.worldGravityChange);
			assertEquals(gravities[i], box2d().getGravity());
		}
		// the world has just stepped: the spins are read before its next step
		Sprite newest = rioter(2);
		float newestSpin = body(newest).getAngularVelocity();
		touchCenter(MotionEvent.ACTION_MOVE, rioter(0));
		run(16);
		assertEquals(1f, body(rioter(0)).getAngularVelocity(), 0f);
		assertEquals(3f, body(rioter(1)).getAngularVelocity(), 0f);
		assertEquals(newestSpin, body(newest).getAngularVelocity(), 0f);
	}

	@Test
	public void releasingARioterBeforeAnyCardAddsNoDamageAndNoFire() throws Exception {
		run(1200);
		state.spawneduvCards = 0;
		touchCenter(MotionEvent.ACTION_UP, rioter(0));
		assertEquals(18, state.worldGravityChange);
		assertEquals(0, state.citydamage);
		assertFalse(state.caronfire);
	}

	@Test
	public void debugButtonDragCyclesTheModeAndHidesTheGrid() throws Exception {
		run(100);
		List<Shape> grid = field(game, "debuglist");
		touch(MotionEvent.ACTION_MOVE, 450, 30);
		assertEquals(2, game.debug.debugmode);
		assertFalse(grid.get(1).isVisible() || grid.get(grid.size() - 2).isVisible());
		// the first and last entries keep their state
		assertTrue(grid.get(0).isVisible() && grid.get(grid.size() - 1).isVisible());
	}

	@Test
	public void gameEndsWhenTimeRunsOutAndSpawningStops() throws Exception {
		run(31500);
		assertTrue(state.gameover);
		assertEquals(0f, state.timeleft, 0f);
		assertTrue(text("ammoCount").endsWith("Time:      0.000"));
		Sprite banner = field(game, "sprite_greeting2");
		assertNotNull(banner);
		int rioters = state.spawnedSunRays;
		int cards = state.spawneduvCards;
		run(1000);
		// the banner is shown once
		assertSame(banner, field(game, "sprite_greeting2"));
		assertEquals(rioters, state.spawnedSunRays);
		assertEquals(cards, state.spawneduvCards);
	}
}
