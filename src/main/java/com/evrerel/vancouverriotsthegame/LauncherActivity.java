/*
 * Runs a one-screen physics game on the e3roid engine with Box2D physics. onLoadResources creates
 * the physics world, the Lua script, the textures and the text sprites, and onLoadScene uses them
 * to build walls, sprites, HUD text and a debug grid before it registers this activity for
 * updates. Each onUpdateScene tick counts the timer down, spawns crowd, card and ammo sprites,
 * advances GameState counters and rewrites the HUD, until the game-over banner takes over. Dynamic
 * sprites are built in Runnables handed to postUpdate, each behind a flag that blocks further
 * spawns of its kind until that Runnable clears it.
 */
package com.evrerel.vancouverriotsthegame;

import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.e3roid.E3Activity;
import com.e3roid.E3Engine;
import com.e3roid.E3Scene;
import com.e3roid.drawable.Background;
import com.e3roid.drawable.Shape;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.modifier.AlphaModifier;
import com.e3roid.drawable.modifier.ParallelModifier;
import com.e3roid.drawable.modifier.ProgressModifier;
import com.e3roid.drawable.modifier.ScaleModifier;
import com.e3roid.drawable.modifier.function.Linear;
import com.e3roid.drawable.sprite.AnimatedSprite;
import com.e3roid.drawable.sprite.TextSprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;
import com.e3roid.drawable.texture.TiledTexture;
import com.e3roid.event.SceneUpdateListener;
import com.e3roid.physics.PhysicsShape;
import com.e3roid.physics.PhysicsWorld;
import com.e3roid.script.lua.LuaScriptEngine;
import com.e3roid.util.FPSListener;
import com.e3roid.util.MathUtil;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Receives the scene's periodic onUpdateScene calls as its SceneUpdateListener and FPS reports as
 * an FPSListener, though its onFPS does nothing.
 */
public class LauncherActivity extends E3Activity implements FPSListener, SceneUpdateListener {
	// Debug Tag
	private static final String DEBUG_TAG = LauncherActivity.class
			.getSimpleName();

	// dynamic sprite physical images
	private String spawnimage;

	/**
	 * Only onLoadEngine reads WIDTH and HEIGHT; the rest of the code measures the screen with
	 * getWidth() and getHeight(), while the hard-coded shape and sprite positions rely on those
	 * being 480 by 800.
	 */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	/**
	 * AddSkinImpl passes these to a ScaleModifier, and createSkinBoxBody multiplies the body
	 * half-extents by SKIN_SCALE_CHANGE, so a 64 px wide sprite gets a half-width of 64 * 0.5 / 32
	 * * 0.51 = 0.51 m instead of 1 m.
	 */
	private static final float SKIN_SCALE_BASE = 0.6f;
	private static final float SKIN_SCALE_CHANGE = 0.51f;
	private static final int EVENT_SKINCOLLISION = 50;
	/**
	 * Scratch slot that worldGravityAlter and each crowd sprite's onDraw both overwrite; it only
	 * holds the most recent world.findShape result.
	 */
	private PhysicsShape ppShape;

	/**
	 * Timing of the current onUpdateScene tick in nanoseconds. starttime marks the start of the
	 * tick and diff is the time spent so far. lastOnUpdatetime keeps the total of the previous
	 * processed tick, so a slow tick makes the next one skip.
	 */
	private long starttime;
	private long diff;
	private long lastOnUpdatetime;
	/**
	 * Set while onUpdateScene is processing and cleared in its finally block, so a call that
	 * arrives while it is set does no work.
	 */
	private boolean SceneProcessing;
	
	
	LauncherActivity LA;
	E3Scene scene;
	
	/**
	 * gamestate holds every counter shared by the update loop, the spawn Runnables and the touch
	 * handlers; debug holds the debug mode and the message lists.
	 */
	GameState gamestate = new GameState();
	DebugSystem debug = new DebugSystem();
	
	
	// golbal holders of number generators
	private int pickedNumber;
	private int movement;
	private int movementagain;
	private String timeleftFormat;

	// sprites testing
	private Sprite playerone;

	// global holders of touch eventx,y
	private int onX;
	private int onY;
	private int eval;
	
	// physicsworld objects
	private PhysicsWorld mainworld;

	// references to textures
	private Texture hudTexture;
	private AssetTexture greetingTexture;
	private AssetTexture greeting2Texture;
	private AssetTexture greeting3Texture;
	private AssetTexture CityDamageTexture;
	private TextSprite score_points;
	private TextSprite score_pointsscore_points;
	private TextSprite atpos;
	private TextSprite spriteDebugmsg;
	private TextSprite label1;
	private TextSprite label2;
	private AssetTexture vline;
	private AssetTexture hline;
	private TextSprite userstats;
	private TextSprite ammoCount;
	private Texture hudSpinnerAmmo;
	private AssetTexture uvtexture;
	private TextSprite UVMarkerText;
	/**
	 * rays_spritelist gets every crowd sprite built by SunRaysShapeImplementation, and
	 * worldGravityAlter walks it. debuglist holds the debug grid lines and their labels in pairs.
	 * ShowDebug shows the entries of debugmsglist.
	 */
	private ArrayList<Sprite> rays_spritelist = new ArrayList<Sprite>();
	private ArrayList<Sprite> debuglist = new ArrayList<Sprite>();
	private ArrayList<Sprite> debugmsglist = new ArrayList<Sprite>();

	// various sprites
	private Sprite mainhud;
	private Sprite ammospinner;
	private int centerXX;
	private int centerYY;
	private Sprite sprite_greeting2;
	private Sprite sprite_greeting3;
	/**
	 * Shared scratch position that showGameOver, showHoodlums and showCityDamage each write to
	 * place their banner.
	 */
	private int CityDamageTexturecenterX;
	private int CityDamageTexturecenterY;
	private Sprite UVMarker;
	private Sprite sprite_greetingflag;
	private Sprite sprite_CityDamage;

	// moving sprits
	private AnimatedSprite userBlockA;
	private AnimatedSprite userBlockB;
	private AnimatedSprite userBlockC;
	private AnimatedSprite userBlockD;
	private AnimatedSprite userBlockE;
	private AnimatedSprite trucksprite;
	private AnimatedSprite freedomspot;
	private AnimatedSprite Attackcop;
	private AnimatedSprite Attackcopb;
	private AnimatedSprite fstopsprite;

	// userBlock sprites
	private TiledTexture userBlockAtexture;
	private TiledTexture userBlockBtexture;
	private TiledTexture userBlockCtexture;
	private TiledTexture userBlockDtexture;
	private TiledTexture userBlockEtexture;

	// various animation holders
	private TiledTexture freedomTexture;
	private TiledTexture attackcopTexture;
	private TiledTexture fstoptexture;
	private TiledTexture trucktexture;

	// world states
	private PhysicsWorld world;

	// scripting engine
	private LuaScriptEngine luaEngine;

	/**
	 * Last score returned by the Lua increasescore function.
	 */
	private int scoreboard_points;

	// Globals simple game objects( objects at the screen bounds)
	private Shape ground;
	/**
	 * Besides carrying static bodies, roof, left and right are collision targets in each crowd
	 * sprite's onDraw, where touching one counts the sprite as freed; ground is not checked there.
	 */
	private Shape roof;
	private Shape left;
	private Shape right;
	/**
	 * Scratch slot for the sprite being spun in worldGravityAlter.
	 */
	private Shape castedshaped;

	// globals for reload and stop
	Shape leftreload = new Shape(345, 300, 1, 290);
	Shape rightreload = new Shape(405, 300, 1, 290);
	private Shape reloadstopper = new Shape(355, 590, 45, 1);

	private Shape ammofence_bottom;

	/**
	 * Spawn guards. Each is set before a Runnable is posted and cleared in that Runnable's finally
	 * block. ballspawning gates UV cards in SpawnSprites, ammoballspawning gates ammo balls and
	 * the UV index step, and raysballspawning gates crowd spawns in SpawnSunRay.
	 */
	private boolean ballspawning = false;
	private boolean ammoballspawning = false;
	private boolean raysballspawning = false;

	private boolean playeralive = true;
	private boolean ammostopped = true;
	private boolean ammodooropen = true;

	@Override
	public E3Engine onLoadEngine() {
		// The layout coordinates below assume WIDTH and HEIGHT.
		E3Engine engine = new E3Engine(this, WIDTH, HEIGHT);
		engine.requestFullScreen();
		engine.requestPortrait();
		return engine;
	}

	/**
	 * Centres the greeting banner horizontally, lifts it 200 px above the vertical centre and runs
	 * a scale modifier and two alpha modifiers in parallel over 2000, 8000 and 16000 ms. For a 200
	 * px wide texture on a 480 px screen, x is (480 - 200) / 2 = 140.
	 */
	private void showGreeting(E3Scene scene) {
		try {
			int centerX = (getWidth() - greetingTexture.getWidth()) / 2;
			int centerY = (getHeight() - greetingTexture.getHeight()) / 2;
			centerY = centerY - 200;
			sprite_greetingflag = new Sprite(greetingTexture, centerX, centerY);
			ParallelModifier mod_Fade_inout = new ParallelModifier(
					new ProgressModifier(new ScaleModifier(0f, 0f, 2.0f), 2000,
							Linear.getInstance()), new ProgressModifier(
							new AlphaModifier(0f, 0f, 1f), 8000, Linear
									.getInstance()),
					new ProgressModifier(new AlphaModifier(1f, 1f, 0f), 16000,
							Linear.getInstance()));
			sprite_greetingflag.addModifier(mod_Fade_inout);
			scene.getTopLayer().add(sprite_greetingflag);
			// showHoodlums places its banner from gamestate.raylastSpawnedYpos, which only
			// SunRaysShapeImplementation sets, so at start-up it uses the value GameState begins
			// with.
			showHoodlums(scene);
		} catch (Exception e) {
			// Any exception is printed and swallowed, so onLoadScene carries on without the
			// banner.
			e.printStackTrace();
		}
	}

	/**
	 * The flag stays set, so the banner is added once.
	 */
	private void showGameOver(E3Scene scene) {
		if (!gamestate.ShowingGameOver) {
			try {
				// The flag is raised before any sprite work, so later ticks do not retry the
				// banner even if building it throws.
				gamestate.ShowingGameOver = true;
				CityDamageTexturecenterX = (getWidth() - greeting2Texture
						.getWidth()) / 2;
				CityDamageTexturecenterY = (getHeight() - greeting2Texture
						.getHeight()) / 2;
				// Same centring as the other banners but 80 px above the centre, with shorter
				// modifiers of 1000, 1000 and 2300 ms.
				CityDamageTexturecenterY = CityDamageTexturecenterY - 80;
				sprite_greeting2 = new Sprite(greeting2Texture,
						CityDamageTexturecenterX, CityDamageTexturecenterY);
				ParallelModifier mod_Fade_inout = new ParallelModifier(
						new ProgressModifier(new ScaleModifier(0f, 0f, 2.0f),
								1000, Linear.getInstance()),
						new ProgressModifier(new AlphaModifier(0f, 0f, 1f),
								1000, Linear.getInstance()),
						new ProgressModifier(new AlphaModifier(1f, 1f, 0f),
								2300, Linear.getInstance()));
				sprite_greeting2.addModifier(mod_Fade_inout);
				scene.getTopLayer().add(sprite_greeting2);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Builds a new hoodlum banner on each call, centred horizontally and 30 px above the y of the
	 * last posted crowd spawn, with modifiers of 1000, 1500 and 4300 ms. Each call replaces the
	 * sprite_greeting3 reference and adds one more sprite to the top layer.
	 */
	private void showHoodlums(E3Scene scene) {
		try {
			CityDamageTexturecenterX = (getWidth() - greeting3Texture
					.getWidth()) / 2;
			sprite_greeting3 = new Sprite(greeting3Texture,
					CityDamageTexturecenterX, gamestate.raylastSpawnedYpos - 30);
			ParallelModifier mod_Fade_inout = new ParallelModifier(
					new ProgressModifier(new ScaleModifier(0f, 0f, 1.0f), 1000,
							Linear.getInstance()),
					new ProgressModifier(new AlphaModifier(0f, 0f, 1f), 1500,
							Linear.getInstance()), new ProgressModifier(
							new AlphaModifier(1f, 1f, 0f), 4300, Linear
									.getInstance()));
			sprite_greeting3.addModifier(mod_Fade_inout);
			scene.getTopLayer().add(sprite_greeting3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when a crowd sprite gets ACTION_UP. It grows the damage total and shows the damage
	 * banner 260 px above the centre.
	 */
	private void showCityDamage(E3Scene scene) {
		try {
			// Example: GameCount 400, spawneduvCards 4, spawnedSunRays 10 and freepeople 3 add 400
			// / 4 * (10 - 3) = 700. If these GameState fields are integers and no card has spawned
			// yet, the division throws and the catch below swallows it, so neither caronfire nor
			// the banner is set.
			gamestate.citydamage += (gamestate.GameCount / gamestate.spawneduvCards)
					* (gamestate.spawnedSunRays - gamestate.freepeople);
			// Once caronfire is true, SpawnSprites starts posting ammo balls at the truck
			// position.
			gamestate.caronfire = true;
			CityDamageTexturecenterX = (getWidth() - CityDamageTexture
					.getWidth()) / 2;
			CityDamageTexturecenterY = (getHeight() - CityDamageTexture
					.getHeight()) / 2;
			CityDamageTexturecenterY = CityDamageTexturecenterY - 260;
			sprite_CityDamage = new Sprite(CityDamageTexture,
					CityDamageTexturecenterX, CityDamageTexturecenterY);
			ParallelModifier mod_Fade_inout = new ParallelModifier(
					new ProgressModifier(new ScaleModifier(0f, 0f, 2.0f), 2000,
							Linear.getInstance()), new ProgressModifier(
							new AlphaModifier(0f, 0f, 1f), 3000, Linear
									.getInstance()),
					new ProgressModifier(new AlphaModifier(1f, 1f, 0f), 5300,
							Linear.getInstance()));
			sprite_CityDamage.addModifier(mod_Fade_inout);
			scene.getTopLayer().add(sprite_CityDamage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses world, score_points, the textures and the text sprites created in onLoadResources, so
	 * those must exist before this runs.
	 */
	@Override
	public E3Scene onLoadScene() {
        // From here on, uncaught exceptions on every thread go to GlobalExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(LA));

            
		mainworld = world;
		E3Scene scene = new E3Scene();
		scene.addEventListener(this);
		// The physics world is registered as an update listener with interval 80, and this
		// activity is registered further down with interval 50.
		scene.registerUpdateListener(80, world);
		// GameCount starts at 1; processGameState counts it up and showCityDamage divides it.
		gamestate.GameCount = 1; // timer
		engine.getFPSCounter().addListener(this);
		final int size = 1;
		// Walls get density 0, restitution 0 and friction 0.5. The same FixtureDef serves every
		// static body: createBoxBody sets its shape and creates the fixture at once, so each body
		// gets its own box.
		final FixtureDef wallFixtureDef = createFixtureDef(0.0f, 0.0f, 0.5f);

		// Globals simple game objects( objects at the screen bounds)
		ground = new Shape(0, getHeight() - 48, getWidth(), size);// bottom
		// The floor sits 48 px above the screen bottom and the right wall 10 px in from the right
		// edge. All four walls are 1 px thick and are not added to any layer, so they exist only
		// as static bodies and collision rectangles.
		roof = new Shape(0, 0, getWidth(), size);// top
		left = new Shape(0, 0, size, getHeight());
		right = new Shape(getWidth() - 10, 0, size, getHeight());
		createBoxBody(world, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		createBoxBody(world, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		createBoxBody(world, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		createBoxBody(world, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		// Adds the static building blocks that the dynamic bodies bounce off.
		CreateCityBoundingBoxs(scene, wallFixtureDef);

		
		// Sits flush with the right edge and two text heights down, and stays hidden until
		// scoreboardRefresh shows it.
		score_points.move(getWidth() - score_points.getWidth(),
				score_points.getHeight() * 2);

		scene.getTopLayer().add(score_points);
		Background background = new Background(new TiledTexture("rink.png",
				getWidth(), getHeight(), this));
		scene.getTopLayer().setBackground(background);
		createAttackCopAnimationSprite(scene);
		createFreedomSpot(scene);
		gamestate.AmmoLatchOpened = 1;
		gamestate.AmmoLatchOpening = 1;
		Toast.makeText(
				this,
				"Please!!!\n\nProtect Yourself! \nEcape the downtown! \nGet High Score\nTouch the people to win! \nSave everybody to get to next level.",
				Toast.LENGTH_LONG).show();
		// create hud
		mainhud = new Sprite(hudTexture, 0, 0);
		scene.addHUD(mainhud);
		// The truck starts at gamestate.carX and carY, and its sprite keeps following those fields
		// on every draw.
		CreateTruck(scene, wallFixtureDef, gamestate.carX, gamestate.carY);
		CreateUserBlockSpriteFrames(scene);
		scene.addHUD(trucksprite);
		uvMarkerCreation(scene);
		scene.getTopLayer().add(mainhud);
		scene.addHUD(ammoCount);
		scene.addHUD(userstats);
		// The debug toggle button is built through postUpdate rather than directly here.
		postUpdate(new AddDebugImpl(scene, 1, 20));
		createDebugLayer(scene, this);
		showGreeting(scene);
		scene.registerUpdateListener(50, this);
		// gamestate.starttime is separate from the starttime field used for tick timing. timeleft
		// starts at 30, and onUpdateScene subtracts GameFreq from it on each processed tick.
		gamestate.starttime = System.nanoTime();
		gamestate.timeleft = 30F;
		return scene;
	}

	@Override
	public void onLoadResources() {
		// Copied for later bounds checks, such as the copsSpawnY wrap in SpawnSprites.
		gamestate.screenheight = getHeight();
		gamestate.screenwidth = getWidth();
		Random rand = new Random();
		pickedNumber = rand.nextInt(99) + 1;// +1 means 0-98 becomes 1-99
		// movement is 1 to 3; nextInt(1) can only return 0, so movementagain is always 1.
		movement = rand.nextInt(3) + 1;
		movementagain = rand.nextInt(1) + 1;
		// Initial gravity is (0.6, 8.0); worldGravityAlter replaces it during play.
		world = new PhysicsWorld(new Vector2(.6F, 8.0f), false);// worldgravity
		// scoreboardRefresh calls this script's increasescore function.
		luaEngine = LuaScriptEngine.loadFromAsset("skyboardsoftwareip.lua",
				this);
		score_points = new TextSprite("Score = XX", 18, this);
		score_points.hide();
		hudTexture = new AssetTexture("hud.png", this);
		greetingTexture = new AssetTexture("greeting.png", this);
		greeting2Texture = new AssetTexture("greeting2.png", this);
		greeting3Texture = new AssetTexture("greeting3.png", this);
		CityDamageTexture = new AssetTexture("citydamage.png", this);
		// Animated textures are cut into tiles of the given size (50x50, 54x18 and 16x16 here),
		// and the Frame lists below address those tiles by column in row 0.
		attackcopTexture = new TiledTexture("copattack_tiles.png", 50, 50, 1,
				1, 1, 1, this);
		freedomTexture = new TiledTexture("freedom_tiles.png", 50, 50, 1, 1, 1,
				1, this);
		trucktexture = new TiledTexture("truck_tiles.png", 54, 18, 1, 1, 1, 1,
				this);
		fstoptexture = new TiledTexture("manonfire_tiles.png", 50, 50, 1, 1, 1,
				1, this);

		// Five separate textures from the same image, one per fire block.
		userBlockAtexture = new TiledTexture("flame_tile.png", 16, 16, 1, 1, 1,
				1, this);
		userBlockBtexture = new TiledTexture("flame_tile.png", 16, 16, 1, 1, 1,
				1, this);
		userBlockCtexture = new TiledTexture("flame_tile.png", 16, 16, 1, 1, 1,
				1, this);
		userBlockDtexture = new TiledTexture("flame_tile.png", 16, 16, 1, 1, 1,
				1, this);
		userBlockEtexture = new TiledTexture("flame_tile.png", 16, 16, 1, 1, 1,
				1, this);

		hudSpinnerAmmo = new AssetTexture("spinner.png", this);
		ammoCount = new TextSprite(
				"Shields 0                                                                                                                                 ",
				10, this);
		vline = new AssetTexture("vline.png", this);
		hline = new AssetTexture("hline.png", this);
		// Holds activeBlocks as it is at load time; updateUserStats rewrites the text on every HUD
		// update.
		userstats = new TextSprite(
				"Fires: "
						+ gamestate.activeBlocks
						+ "                                                                                                     \t          ",
				14, this);

	}

	private void createManOnFireSprite(E3Scene scene) {
		// man on fire Animation
		ArrayList<AnimatedSprite.Frame> frames = new ArrayList<AnimatedSprite.Frame>();
		frames.add(new AnimatedSprite.Frame(0, 0));
		frames.add(new AnimatedSprite.Frame(1, 0));
		frames.add(new AnimatedSprite.Frame(2, 0));
		frames.add(new AnimatedSprite.Frame(3, 0));
		frames.add(new AnimatedSprite.Frame(4, 0));
		frames.add(new AnimatedSprite.Frame(5, 0));
		frames.add(new AnimatedSprite.Frame(6, 0));

		fstopsprite = new AnimatedSprite(fstoptexture, 343, 557) {
			private boolean crowdmembercrazy = false;

			@Override
			public void onDraw(GL10 _gl) {

				super.onDraw(_gl);
			}

			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				Log.v(DEBUG_TAG, "fstoptexture " + "onTouchEvent"
						+ " AmmoLatchOpened " + gamestate.AmmoLatchOpened);
				crowdmembercrazy = !crowdmembercrazy;
				start();
				return true;
			}

		};
		this.scene.addEventListener(fstopsprite);
		fstopsprite.animate(200, frames);// time is in ms
		fstopsprite.reset();

	}

	/**
	 * Puts a static 50x16 box body at (carX2, carY2) and a truck sprite whose position follows
	 * gamestate.carX and carY; the sprite is added both as a HUD item and as a touch listener.
	 */
	private void CreateTruck(E3Scene scene, FixtureDef wallFixtureDef,
			int carX2, int carY2) {
		Shape atruckshape = new Shape(carX2, carY2, 50, 16);
		// This body is not registered with world.addShape, so no sprite is tied to it and it stays
		// where it was created.
		createBoxBody(world, atruckshape, BodyDef.BodyType.StaticBody, wallFixtureDef);
		// truck Animation
		ArrayList<AnimatedSprite.Frame> frames = new ArrayList<AnimatedSprite.Frame>();
		frames.add(new AnimatedSprite.Frame(0, 0));
		frames.add(new AnimatedSprite.Frame(1, 0));
		frames.add(new AnimatedSprite.Frame(2, 0));
		frames.add(new AnimatedSprite.Frame(3, 0));
		frames.add(new AnimatedSprite.Frame(4, 0));
		frames.add(new AnimatedSprite.Frame(5, 0));
		frames.add(new AnimatedSprite.Frame(6, 0));

		trucksprite = new AnimatedSprite(trucktexture, carX2, carY2) {
			@Override
			public void onDraw(GL10 _gl) {
				// The position comes from GameState on every draw, overriding earlier move calls.
				this.x = gamestate.carX;
				this.y = gamestate.carY;
				super.onDraw(_gl);
			}

			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {

				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

					try {
						gamestate.motionfinished = false;
						// Uses onX and onY from the last scene touch, shifted 20 px right, and
						// moves the Shape of the truck's physics entry the same way; any exception
						// is printed and ignored.
						this.move(onX + 20, onY);
						PhysicsShape acastedShape = world.findShape(this);
						acastedShape.getShape().move(onX + 20, onY);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return true;
			}

		};
		scene.addHUD(trucksprite);
		scene.addEventListener(trucksprite);
		trucksprite.animate(25000, frames);// time is in ms
		trucksprite.start();
	}

	/**
	 * Builds the four-frame freedom spot at (400, 550). A crowd sprite touching it is hidden and
	 * counted as freed, and a touch on the spot itself only starts its animation.
	 */
	private void createFreedomSpot(E3Scene scene) {
		// freedom spot Animation
		ArrayList<AnimatedSprite.Frame> frames = new ArrayList<AnimatedSprite.Frame>();
		frames.add(new AnimatedSprite.Frame(0, 0));
		frames.add(new AnimatedSprite.Frame(1, 0));
		frames.add(new AnimatedSprite.Frame(2, 0));
		frames.add(new AnimatedSprite.Frame(3, 0));

		freedomspot = new AnimatedSprite(freedomTexture, 400, 550) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				start();
				return true;
			}

		};
		scene.addHUD(freedomspot);
		scene.addEventListener(freedomspot);
		freedomspot.animate(5333, frames);// time is in ms
		freedomspot.reset();
	}

	/**
	 * Builds two cop sprites at (400, 400) and (400, 720) that share one texture and one frame
	 * list, with animate times of 100 and 200 ms. Crowd sprites touching either cop are hidden and
	 * counted as arrested.
	 */
	private void createAttackCopAnimationSprite(E3Scene scene) {
		// attack cop Animation
		ArrayList<AnimatedSprite.Frame> frames = new ArrayList<AnimatedSprite.Frame>();
		frames.add(new AnimatedSprite.Frame(0, 0));
		frames.add(new AnimatedSprite.Frame(1, 0));
		frames.add(new AnimatedSprite.Frame(2, 0));
		frames.add(new AnimatedSprite.Frame(3, 0));
		frames.add(new AnimatedSprite.Frame(4, 0));
		frames.add(new AnimatedSprite.Frame(5, 0));
		frames.add(new AnimatedSprite.Frame(6, 0));

		Attackcop = new AnimatedSprite(attackcopTexture, 400, 400) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				start();
				return true;
			}

		};
		scene.addHUD(Attackcop);
		scene.addEventListener(Attackcop);
		Attackcop.animate(100, frames);// time is in ms
		Attackcop.reset();

		Attackcopb = new AnimatedSprite(attackcopTexture, 400, 720) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				start();
				return true;
			}

		};
		scene.addHUD(Attackcopb);
		scene.addEventListener(Attackcopb);
		Attackcopb.animate(200, frames);// time is in ms
		Attackcopb.reset();
	}

	/**
	 * Adds the buildings as static boxes. Each Shape is (x, y, width, height) from its top-left
	 * corner, and createBoxBody centres the body, so aTop1 (50, 115, 100, 163) gets its centre at
	 * (100, 196.5) px, which is (3.125, 6.14) m, with half-extents of 1.5625 by 2.55 m.
	 */
	private void CreateCityBoundingBoxs(E3Scene scene, FixtureDef wallFixtureDef) {
		Shape aTop1 = new Shape(50, 115, 100, 163);
		createBoxBody(world, aTop1, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape aTop2 = new Shape(170, 115, 35, 163);
		createBoxBody(world, aTop2, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape aTop5 = new Shape(340, 115, 35, 163);
		createBoxBody(world, aTop5, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape aTop6 = new Shape(380, 115, 100, 163);
		createBoxBody(world, aTop6, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape bTop1 = new Shape(50, 245, 100, 71);
		createBoxBody(world, bTop1, BodyDef.BodyType.StaticBody, wallFixtureDef);
		Shape bTop6 = new Shape(380, 245, 100, 150);
		createBoxBody(world, bTop6, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape cTop1 = new Shape(50, 465, 80, 100);
		createBoxBody(world, cTop1, BodyDef.BodyType.StaticBody, wallFixtureDef);
		Shape cTop6 = new Shape(380, 465, 80, 100);
		createBoxBody(world, cTop6, BodyDef.BodyType.StaticBody, wallFixtureDef);

		Shape dTop1 = new Shape(50, 615, 100, 100);
		createBoxBody(world, dTop1, BodyDef.BodyType.StaticBody, wallFixtureDef);
		Shape dTop2 = new Shape(170, 615, 35, 100);
		createBoxBody(world, dTop2, BodyDef.BodyType.StaticBody, wallFixtureDef);
		Shape dTop3 = new Shape(238, 615, 35, 100);
		createBoxBody(world, dTop3, BodyDef.BodyType.StaticBody, wallFixtureDef);
		Shape dTop4 = new Shape(290, 615, 35, 100);
		createBoxBody(world, dTop4, BodyDef.BodyType.StaticBody, wallFixtureDef);

	}

	/**
	 * Makes a fire block sprite. ACTION_UP on a visible block hides it and moves one unit from
	 * activeBlocks back to availableBlocks, and the visibility check keeps a hidden block from
	 * being counted twice.
	 */
	private AnimatedSprite NewUserBlock(int x, int y, TiledTexture tt) {

		return new AnimatedSprite(tt, x, y) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {

				if (motionEvent.getAction() == MotionEvent.ACTION_UP
						&& this.isVisible()) {

					this.hide();
					gamestate.activeBlocks--;
					gamestate.availableBlocks++;

				}

				return true;
			}

		};
	}

	/**
	 * Creates the five fire blocks stacked at x 420, y 450 to 530 in 20 px steps, all sharing one
	 * seven-frame list at 1000 ms. They start visible, so activateItem has none to place until the
	 * player touches some of them away.
	 */
	private void CreateUserBlockSpriteFrames(E3Scene scene) {
		// fire block Animation
		ArrayList<AnimatedSprite.Frame> blockframes = new ArrayList<AnimatedSprite.Frame>();
		blockframes.add(new AnimatedSprite.Frame(0, 0));
		blockframes.add(new AnimatedSprite.Frame(1, 0));
		blockframes.add(new AnimatedSprite.Frame(2, 0));
		blockframes.add(new AnimatedSprite.Frame(3, 0));
		blockframes.add(new AnimatedSprite.Frame(4, 0));
		blockframes.add(new AnimatedSprite.Frame(5, 0));
		blockframes.add(new AnimatedSprite.Frame(6, 0));

		userBlockA = this.NewUserBlock(420, 450, userBlockAtexture);
		userBlockB = this.NewUserBlock(420, 470, userBlockBtexture);
		userBlockC = this.NewUserBlock(420, 490, userBlockCtexture);
		userBlockD = this.NewUserBlock(420, 510, userBlockDtexture);
		userBlockE = this.NewUserBlock(420, 530, userBlockEtexture);

		scene.addEventListener(userBlockA);
		scene.addHUD(userBlockA);
		userBlockA.animate(1000, blockframes);// time is in ms
		userBlockA.reset();
		userBlockA.show();

		scene.addEventListener(userBlockB);
		scene.addHUD(userBlockB);
		userBlockB.animate(1000, blockframes);// time is in ms
		userBlockB.reset();
		userBlockB.show();

		scene.addEventListener(userBlockC);
		scene.addHUD(userBlockC);
		userBlockC.animate(1000, blockframes);// time is in ms
		userBlockC.reset();
		userBlockC.show();

		scene.addEventListener(userBlockD);
		scene.addHUD(userBlockD);
		userBlockD.animate(1000, blockframes);// time is in ms
		userBlockD.reset();
		userBlockD.show();

		scene.addEventListener(userBlockE);
		scene.addHUD(userBlockE);
		userBlockE.animate(1000, blockframes);// time is in ms
		userBlockE.reset();
		userBlockE.show();
	}

	/**
	 * The marker starts at (0, 0), and UVIndexChange moves it on every HUD update.
	 */
	private void uvMarkerCreation(E3Scene scene) {
		// uvMarker
		uvtexture = new AssetTexture("uvmarker.png", this);
		UVMarker = new Sprite(uvtexture, 0, 0);
		scene.addHUD(UVMarker);
		UVMarkerText = new TextSprite("     ", 10, this);
		scene.addHUD(UVMarkerText);
	}

	/**
	 * Draws a 50 px grid with coordinate labels. On 480x800 there are 800 / 50 = 16 horizontal
	 * lines at y 0 to 750 and 480 / 50 = 9 vertical lines at x 0 to 400. Each line is followed by
	 * its label in debuglist, giving 2 * (16 + 9) = 50 entries.
	 */
	private void createDebugLayer(E3Scene scene, LauncherActivity la) {
		// debug system
		try {
			for (int loop = 0; loop < getHeight() / 50; loop++) {
				Sprite hud = new Sprite(hline, 0, loop * 50);
				scene.addHUD(hud);
				atpos = new TextSprite("y" + loop * 50, 8, la);
				// Labels sit 6 px above their line, all at x 200; the vertical-line labels below
				// sit 6 px left of their line, at y 200.
				atpos.move(200, loop * 50 - 6);
				scene.addHUD(atpos);
				debuglist.add(hud);
				debuglist.add(atpos);
			}
			for (int loop = 0; loop < getWidth() / 50; loop++) {
				Sprite hud = new Sprite(vline, loop * 50, 0);
				atpos = new TextSprite("x" + loop * 50, 8, la);
				atpos.move(loop * 50 - 6, 200);
				scene.addHUD(atpos);
				scene.addHUD(hud);
				debuglist.add(hud);
				debuglist.add(atpos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the touch point on down, move and up, and sets motionfinished only on up. On down
	 * with userAction 1, it places fire blocks if fewer are active than available.
	 */
	@Override
	public boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent) {

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			gamestate.motionfinished = false;
			onX = getTouchEventX(scene, motionEvent);
			onY = getTouchEventY(scene, motionEvent);
			switch (gamestate.userAction) {
			case 1:
				if (gamestate.activeBlocks < gamestate.availableBlocks) {
					// place the fire blocks at the touch point
					activateItem(onX, onY);
				}
				break;

			default:
				break;
			}
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			gamestate.motionfinished = true;
			onX = getTouchEventX(scene, motionEvent);
			onY = getTouchEventY(scene, motionEvent);
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			gamestate.motionfinished = false;
			onX = getTouchEventX(scene, motionEvent);
			onY = getTouchEventY(scene, motionEvent);
		}
		return false;
	}

	/**
	 * Each of the five blocks is checked on its own, so one call moves every hidden block to the
	 * same point and shows it. With B and D hidden, both land at (itemONX, itemONY) and
	 * activeBlocks rises by 2. The caller checks activeBlocks < availableBlocks only once
	 * beforehand.
	 */
	private void activateItem(int itemONX, int itemONY) {

		if (!userBlockA.isVisible()) {
			gamestate.activeBlocks++;
			gamestate.availableBlocks--;
			userBlockA.move(itemONX, itemONY);
			userBlockA.show();
		}
		if (!userBlockB.isVisible()) {
			gamestate.activeBlocks++;
			gamestate.availableBlocks--;
			userBlockB.move(itemONX, itemONY);
			userBlockB.show();
		}
		if (!userBlockC.isVisible()) {
			gamestate.activeBlocks++;
			gamestate.availableBlocks--;
			userBlockC.move(itemONX, itemONY);
			userBlockC.show();
		}
		if (!userBlockD.isVisible()) {
			gamestate.activeBlocks++;
			gamestate.availableBlocks--;
			userBlockD.move(itemONX, itemONY);
			userBlockD.show();
		}
		if (!userBlockE.isVisible()) {
			gamestate.activeBlocks++;
			gamestate.availableBlocks--;
			userBlockE.move(itemONX, itemONY);
			userBlockE.show();
		}

	}

	private void addUVIndexCard(E3Scene scene, int x, int y) {
		// The flag is raised before the limit check. When the limit stops the post, no Runnable
		// clears it, so SpawnSprites stops calling this method.
		ballspawning = true;
		// The check uses the current count before the posted runnable increments it. With the limit
		// of 8, posting continues while the count is 6 or lower, so at most 7 cards exist.
		if (gamestate.spawneduvCards + 1 < gamestate.MAX_UVINDEXCARDS) {
			try {
				ballspawning = true;
				postUpdate(this.new UVCardShapeImplementation(scene, x, y));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * AmmoCount is counted when the Runnable is posted, not when it runs. With a MAX_AMMO of 5,
	 * calls at counts 0 to 3 post and the count stops at 4.
	 */
	private void addammoball(E3Scene scene, int x, int y) {

		if (!ammoballspawning) {
			if (gamestate.AmmoCount + 1 < gamestate.MAX_AMMO) {
				ammoballspawning = true;
				postUpdate(this.new AddAmmoShapeImpl(scene, x, y));
				gamestate.AmmoCount++;
			}
		}

	}

	// Debug toggle button
	private Sprite newDebug(final int x, final int y) {
		return new Sprite(new AssetTexture("debug.png", this), x, y) {
			@Override
			public boolean onTouchEvent(final E3Scene scene, final Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				// Reacts only to ACTION_MOVE while debugshowing is false. debugmode cycles 0, 1,
				// ..., 10 and then back to 0, after which gamestate.debug decides between showing
				// and hiding the debug layer.
				try {
					if (!gamestate.debugshowing) {
						if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
							if (debug.debugmode + 1 > 10) {
								debug.debugmode = 0;
							} else {
								debug.debugmode++;
							}

							if (gamestate.debug) {
								if (!gamestate.debugshowing) {
									ShowDebug(scene,LA);
								}
							} else {
								HideDebug(mainworld, LA);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}

		};

	}

	/**
	 * Hides debuglist entries 1 through size - 2 and leaves the first and last entries as they
	 * are; with the 50-entry grid, that is indices 1 to 48.
	 */
	private void HideDebug(PhysicsWorld physicsWorld, LauncherActivity la) {
		try {

			for (int loop = 1; loop < (debuglist.size() - 1); loop++) {
				Sprite debugsprite = debuglist.get(loop);
				debugsprite.hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 2 hides the main HUD and every other mode shows it; then entries 0 through size - 2 of
	 * both debug lists are shown. Exceptions here are dropped without printing.
	 */
	private void ShowDebug(E3Scene scene, LauncherActivity la) {
		try {

			switch (debug.debugmode) {
			case 2:
				mainhud.hide();
				break;

			default:
				mainhud.show();
				break;
			}

			for (int loop = 0; loop < (debuglist.size() - 1); loop++) {
				Sprite debugsprite = debuglist.get(loop);
				debugsprite.show();
			}
			for (int loop = 0; loop < (debugmsglist.size() - 1); loop++) {
				Sprite debugsprite = debugmsglist.get(loop);
				debugsprite.show();
			}

		} catch (Exception e) {
		}
	}

	private Sprite newUVIndexCard(int x, int y) {
		// SpawnFlipper cycles through 1 to 5 to pick the card image: a value of 5 becomes 6, which
		// wraps to 1.
		gamestate.SpawnFlipper++;

		if (gamestate.SpawnFlipper > 5) {
			gamestate.SpawnFlipper = 1;
		}

		String spawnimage = "police" + gamestate.SpawnFlipper + ".png";

		return new Sprite(new AssetTexture(spawnimage, this), x, y) {

			@Override
			public boolean onTouchEvent(final E3Scene scene, final Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Spins the card's body at 180 rad/s on down and at 120 rad/s on move. The
					// change runs in a postUpdate Runnable rather than in the touch handler, and
					// findShape looks up the body from the touched shape.
					postUpdate(new Runnable() {
						@Override
						public void run() {
							PhysicsShape pShape = world.findShape(shape);
							pShape.getBody().setAngularVelocity(180f);
						}
					});
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					postUpdate(new Runnable() {
						@Override
						public void run() {
							PhysicsShape pShape = world.findShape(shape);
							pShape.getBody().setAngularVelocity(120f);

						}
					});
				}

				return true;
			}
		};
	}

	// making ammo
	private Sprite newAmmoSprite(int x, int y) {
		// SpawnAmmoFlipper cycles through 1 to 5, the same way the card flipper does.
		gamestate.SpawnAmmoFlipper++;

		if (gamestate.SpawnAmmoFlipper > 5) {
			gamestate.SpawnAmmoFlipper = 1;
		}

		String spawnimage = "ammo" + gamestate.SpawnAmmoFlipper + ".png";

		return new Sprite(new AssetTexture(spawnimage, this), x, y) {

			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {

				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Places the sprite's top-left at the last scene touch minus the sprite's own
					// size, so the touch point lands on its bottom-right corner. A 20x20 sprite
					// touched at (100, 300) moves to (80, 280).
					this.move(onX - shape.getWidth(), onY - shape.getHeight());
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					this.move(onX - shape.getWidth(), onY - shape.getHeight());
				}
				return false;
			}
		};
	}

	// create skin sprite
	private Sprite newSkin(int x, int y) {
		return new Sprite(new AssetTexture("skin.png", this), x, y) {

			@Override
			public boolean onTouchEvent(E3Scene scene, final Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				boolean eatevent = false;
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					this.move(getTouchEventX(scene, motionEvent)
							- this.getWidth() / 2,
							getTouchEventY(scene, motionEvent)
									- this.getHeight() / 2);
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
					this.move(getTouchEventX(scene, motionEvent) - 2,
							getTouchEventY(scene, motionEvent));
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
					this.move(getTouchEventX(scene, motionEvent) + 2,
							getTouchEventY(scene, motionEvent));
				}

				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					postUpdate(new Runnable() {
						@Override
						public void run() {
							PhysicsShape pShape = world.findShape(shape);
							pShape.getBody().setLinearVelocity(
									new Vector2(0f, -9.80665f));
						}
					});
					eatevent = true;
				}

				return eatevent;
			}
		};
	}

	// create sun ray spots
	private Sprite newSunRay(int x, int y) {
		// SpawnRayFlipper cycles through 1 to 21 to pick the crowd image, and the name is stored
		// in the spawnimage field.
		gamestate.SpawnRayFlipper++;
		if (gamestate.SpawnRayFlipper > 21) {
			gamestate.SpawnRayFlipper = 1;
		}
		spawnimage = "crowd" + gamestate.SpawnRayFlipper + ".png";

		return new Sprite(new AssetTexture(spawnimage, this), x, y) {

			private boolean crowdmembercrazy = false;

			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				try {

					// A tap delivers down and then up, which toggles crowdmembercrazy twice and
					// leaves it unchanged; a move sets it true, so the sprite is pushed on every
					// draw. Each up also counts one escalation step and shows the city damage
					// banner.
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						gamestate.worldGravityChange++;
						showCityDamage(scene);
						crowdmembercrazy = !crowdmembercrazy;
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						crowdmembercrazy = !crowdmembercrazy;
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
						crowdmembercrazy = true;
						// The world is changed through postUpdate, as the card spins are.
						postUpdate(new Runnable() {
							@Override
							public void run() {
								worldGravityAlter(1);
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}

			@Override
			public void onDraw(GL10 _gl) {
				try {

					// Each check runs only while the sprite is still visible, so the first target
					// hit hides it and it is counted at most once. Cops count as arrests; the
					// roof, the side walls and the freedom spot count as freed people.
					if (this.isVisible()) {
						if (this.collidesWith(Attackcop)) {
							this.hide();
							gamestate.arrestedcount++;
						}
					}
					if (this.isVisible()) {
						if (this.collidesWith(roof)) {
							this.hide();
							gamestate.freepeople++;
						}
					}
					if (this.isVisible()) {
						if (this.collidesWith(left)) {
							this.hide();
							gamestate.freepeople++;
						}
					}
					if (this.isVisible()) {
						if (this.collidesWith(right)) {
							this.hide();
							gamestate.freepeople++;
						}
					}
					if (this.isVisible()) {
						if (this.collidesWith(Attackcopb)) {
							this.hide();
							gamestate.arrestedcount++;
						}
					}
					if (this.isVisible()) {
						if (this.collidesWith(freedomspot)) {
							this.hide();
							gamestate.freepeople++;
						}
					}
					// While the sprite is crazy and visible, its body's linear velocity is
					// replaced with (60, 1.6) on every draw.
					if (this.isVisible() && crowdmembercrazy) {
						ppShape = world.findShape(this);
						ppShape.getBody().setLinearVelocity(
								new Vector2(60f, 1.6f));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				super.onDraw(_gl);
			}
		};
	}

	/**
	 * First spins each crowd sprite in rays_spritelist except the last at 1 + 2 * index rad/s, so
	 * the first three get 1, 3 and 5. It then folds worldGravityChange into a case and sets that
	 * gravity.
	 */
	protected void worldGravityAlter(int gravityMode) {
		try {
			for (int loop = 0; loop < (rays_spritelist.size() - 1); loop++) {
				castedshaped = rays_spritelist.get(loop);
				ppShape = world.findShape(castedshaped);
				ppShape.getBody().setAngularVelocity(1f + (loop * 2));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The folding runs in order: above 19 becomes 1, then 11 to 19 become 19, 9 and 10
			// become 4, and 6 to 8 become 1, while 5 and below stay as they are. So 25 becomes 1,
			// 12 becomes 19, 9 becomes 4 and 7 becomes 1.
			if (gamestate.worldGravityChange > 19) {
				gamestate.worldGravityChange = 1;
			}
			if (gamestate.worldGravityChange > 10) {
				gamestate.worldGravityChange = 19;
			} else if (gamestate.worldGravityChange > 8) {
				gamestate.worldGravityChange = 4;
			} else if (gamestate.worldGravityChange > 5) {
				gamestate.worldGravityChange = 1;
			}
			// A value with no case, such as 2, falls to the default and sets zero gravity.
			switch (gamestate.worldGravityChange) {
			case 1:
				world.setGravity(new Vector2(0.6F, 0.6f));
				break;
			case 3:
				world.setGravity(new Vector2(0.0f, 0.6F));
				break;
			case 4:
				world.setGravity(new Vector2(0.6f, 0f));
				break;
			case 5:
				world.setGravity(new Vector2(9.80665F, .6f));
				break;
			case 6:
				world.setGravity(new Vector2(.6f, 9.80665f));
				break;
			case 7:
				world.setGravity(new Vector2(9.80665f, 9.80665f));
				break;
			case 8:
				world.setGravity(new Vector2(3.5303614e-07f, .6f));
				break;
			case 9:
				world.setGravity(new Vector2(.6f, 3.5303614e-07f));
				break;
			case 10:
				world.setGravity(new Vector2(3.5303614e-07f,
						3.5303614e-07f));
				break;
			case 11:
				world.setGravity(new Vector2(3.5303614e-07f, 1.6f));
				break;
			case 12:
				world.setGravity(new Vector2(1.6f, 3.5303614e-07f));
				break;
			case 13:
				world.setGravity(new Vector2(3.7F, 9.80665f));
				break;
			case 14:
				world.setGravity(new Vector2(3.7F, 0.6f));
				break;
			case 15:
				world.setGravity(new Vector2(3.7F, 9.80665f));
				break;
			case 16:
				world.setGravity(new Vector2(9.80665f, 9.80665f));
				break;
			case 17:
				world.setGravity(new Vector2(9.80665f, 0.000f));
				break;
			case 18:
				world.setGravity(new Vector2(0f, 9.80665f));
				break;
			case 19:
				world.setGravity(new Vector2(0.0000f, 3.5303614e-07f));
				break;
			case 20:
				world.setGravity(new Vector2(3.5303614e-07f, 0.0000f));
				break;
			case 21:
				world.setGravity(new Vector2(8.96f, 0.000f));
				break;
			case 22:
				world.setGravity(new Vector2(0.000f, 8.96f));
				break;
			case 23:
				world.setGravity(new Vector2(8.87F, 9.80665F));
				break;
			case 24:
				world.setGravity(new Vector2(0.000f, 8.87f));
				break;
			case 25:
				world.setGravity(new Vector2(128f, 9.80665F));
				break;
			case 26:
				world.setGravity(new Vector2(9.80665f, 128f));
				break;
			case 27:
				world.setGravity(new Vector2(128f, 0f));
				break;
			case 28:
				world.setGravity(new Vector2(0f, 128f));
				break;
			case 29:
				world.setGravity(new Vector2(0f, 4.815162f));
				break;
			case 30:
				world.setGravity(new Vector2(4.815162f, 0f));
				break;
			case 31:
				world.setGravity(new Vector2(1.6f, 4.815162f));
				break;
			case 32:
				world.setGravity(new Vector2(4.815162f, 1.6f));
				break;
			case 33:
				world.setGravity(new Vector2(60f, 9.80665F));
				break;
			case 34:
				world.setGravity(new Vector2(0f, 60f));
				break;
			case 35:
				world.setGravity(new Vector2(60f, 60f));
				break;
			case 36:
				world.setGravity(new Vector2(30f, 60f));
				break;
			case 37:
				world.setGravity(new Vector2(30f, 0f));
				break;
			case 38:
				world.setGravity(new Vector2(0f, 30f));
				break;
			case 39:
				world.setGravity(new Vector2(11f, 11f));
				break;
			default:
				world.setGravity(new Vector2(0.0f, 0.0f));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void spawngarbage(int x, int y) {

	}

	/**
	 * Asks the Lua script for the new score. A return that is not an Integer fails the cast with a
	 * ClassCastException, which propagates to the caller. The label is made visible on the first
	 * refresh.
	 */
	private void scoreboardRefresh() {
		// ask the script for the new score
		int result = (Integer) luaEngine.call("increasescore");
		scoreboard_points = result;
		score_points.setText(String
				.format("Score  %d               ", scoreboard_points));
		if (!score_points.isVisible()) {
			score_points.show();

		}

	}

	@Override
	public void onFPS(float fps, float minFPS, float maxFPS) {

	}

	/**
	 * Builds a non-sensor fixture definition, mapping elasticity to Box2D restitution. Walls use
	 * (0, 0, 0.5), UV cards use (1, 0, 1), and ammo and crowd sprites use (1, 0, 0.5).
	 */
	private FixtureDef createFixtureDef(final float density,
			final float elasticity, final float friction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		fixtureDef.isSensor = false;
		return fixtureDef;
	}

	/**
	 * Creates a Box2D body matching the shape's box at 32 px per metre, centred on the shape's
	 * global centre. The 50x16 truck box gets half-extents of 25 / 32 = 0.78125 m by 8 / 32 = 0.25
	 * m.
	 */
	private Body createBoxBody(final PhysicsWorld physicsWorld,
			final Shape shape, final BodyDef.BodyType bodyType,
			final FixtureDef fixtureDef) {
		final float pixelToMeterRatio = 32.0f;
		/* Create a Body for the Shape. */
		final BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = bodyType;

		float[] sceneCenterCoordinates = shape.getGlobalCenterCoordinates();

		boxBodyDef.position.x = sceneCenterCoordinates[0]
				/ pixelToMeterRatio;
		boxBodyDef.position.y = sceneCenterCoordinates[1]
				/ pixelToMeterRatio;

		final Body boxBody = physicsWorld.createBody(boxBodyDef);

		final PolygonShape boxPoly = new PolygonShape();

		final float halfWidth = shape.getWidthScaled() * 0.5f
				/ pixelToMeterRatio;
		final float halfHeight = shape.getHeightScaled() * 0.5f
				/ pixelToMeterRatio;
		boxPoly.setAsBox(halfWidth, halfHeight);

		fixtureDef.shape = boxPoly;

		// createFixture copies the polygon into the fixture, so the polygon can be disposed right
		// after; the FixtureDef still refers to the disposed shape until the next call overwrites
		// it.
		boxBody.createFixture(fixtureDef);

		boxPoly.dispose();

		// Keeps the body's position and applies the shape's rotation, converted from degrees to
		// radians.
		boxBody.setTransform(boxBody.getWorldCenter(),
				MathUtil.degToRad(shape.getAngle()));

		return boxBody;

	}

	private Body createSkinBoxBody(final PhysicsWorld physicsWorld,
			final Shape shape, final BodyDef.BodyType bodyType,
			final FixtureDef fixtureDef, float ScaleAmount) {

		final float pixelToMeterRatio = 32.0f;
		/* Create a Body for the Shape. */
		final BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = bodyType;

		float[] sceneCenterCoordinates = shape.getGlobalCenterCoordinates();

		boxBodyDef.position.x = sceneCenterCoordinates[0]
				/ pixelToMeterRatio;
		boxBodyDef.position.y = sceneCenterCoordinates[1]
				/ pixelToMeterRatio;

		final Body boxBody = physicsWorld.createBody(boxBodyDef);

		final PolygonShape boxPoly = new PolygonShape();

		final float halfWidth = shape.getWidthScaled() * 0.5f
				/ pixelToMeterRatio * ScaleAmount;
		final float halfHeight = shape.getHeightScaled() * 0.5f
				/ pixelToMeterRatio * ScaleAmount;
		boxPoly.setAsBox(halfWidth, halfHeight);

		fixtureDef.shape = boxPoly;

		boxBody.createFixture(fixtureDef);

		boxPoly.dispose();

		boxBody.setTransform(boxBody.getWorldCenter(),
				MathUtil.degToRad(shape.getAngle()));

		return boxBody;
	}

	private Body createAmmoBoxBody(final PhysicsWorld physicsWorld,
			final Shape shape, final BodyDef.BodyType bodyType,
			final FixtureDef fixtureDef) {

		final float pixelToMeterRatio = 32.0f;
		/* Create a Body for the Shape. */
		final BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = bodyType;

		float[] sceneCenterCoordinates = shape.getGlobalCenterCoordinates();

		boxBodyDef.position.x = sceneCenterCoordinates[0]
				/ pixelToMeterRatio;
		boxBodyDef.position.y = sceneCenterCoordinates[1]
				/ pixelToMeterRatio;

		final Body boxBody = physicsWorld.createBody(boxBodyDef);

		final PolygonShape boxPoly = new PolygonShape();

		final float halfWidth = shape.getWidthScaled() * 0.5f
				/ pixelToMeterRatio;
		final float halfHeight = shape.getHeightScaled() * 0.5f
				/ pixelToMeterRatio;
		boxPoly.setAsBox(halfWidth, halfHeight);
		fixtureDef.shape = boxPoly;
		boxBody.createFixture(fixtureDef);

		boxPoly.dispose();

		return boxBody;
	}

	private Sprite sprite_invisiblewall(int x, int y, int wallwidth,
			int wallheight) {
		return new Sprite(new AssetTexture("invisible56x12.png", this), x, y) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent motionEvent, int localX, int localY) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					this.move((this.x) + 200, this.y);
				}

				return false;
			}
		};
	}

	private void CheckCollisions(E3Scene scene) {

	}

	private boolean isSpriteOutofScreen(Sprite sprite) {
		boolean SpriteOutofScreen = false;
		if (sprite.getRawX() > (gamestate.screenwidth - 5)) {
			SpriteOutofScreen = true;
		}
		if (sprite.getRawX() < 5) {
			SpriteOutofScreen = true;
		}
		if (sprite.getRawY() > (gamestate.screenheight - 5)) {
			SpriteOutofScreen = true;
		}
		if (sprite.getRawY() < 5) {
			SpriteOutofScreen = true;
		}

		return SpriteOutofScreen;
	}

	/**
	 * While no ammo spawn is pending, each call advances atUVindex by atUVindexChange and, once
	 * caronfire is set, posts an ammo ball at the truck. Then, while no card spawn is pending, it
	 * posts a card and steps the card spawn row.
	 */
	private void SpawnSprites(E3Scene scene) {
		try {

			if (!ammoballspawning) {

				gamestate.atUVindex = gamestate.atUVindex
						+ gamestate.atUVindexChange;
				if (gamestate.caronfire) {
					addammoball(scene, gamestate.carX, gamestate.carY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!ballspawning) {
			// Each card shifts 2 px right for every card already spawned. The row moves 30 px down
			// per call and wraps to 20 past the screen height, so on an 800 px screen 790 becomes
			// 820 and then 20.
			addUVIndexCard(scene, gamestate.copsSpawnX
					+ (gamestate.spawneduvCards * 2), gamestate.copsSpawnY);
			gamestate.copsSpawnY += 30;
			if (gamestate.copsSpawnY > gamestate.screenheight) {
				gamestate.copsSpawnY = 20;
			}
		}

	}

	private void UpdateHUD(E3Scene scene) {

		timeleftFormat = "%10.3f"; // width 10, three decimals

		// Repositions and resizes the status text on each update before writing the shields,
		// escalation and time; a timeleft of 12.5 formats as four spaces followed by 12.500.
		ammoCount.move(20, 8);
		ammoCount.setTextSize(10);
		ammoCount.setText("  Shields " + gamestate.AmmoCount
				+ "   Escalation: " + gamestate.worldGravityChange + "  Time: "
				+ String.format(timeleftFormat, gamestate.timeleft));

		UVIndexChange(scene);
		updateUserStats(scene);
	}

	private void updateUserStats(E3Scene scene) {

		// Kept 22 px above the screen bottom.
		userstats.move(20, (getHeight() - 22));

		userstats.setText("Fires " + gamestate.activeBlocks
				+ "/"
				+ gamestate.availableBlocks
				+ " Free: " + gamestate.freepeople + " Rioters: "
				+ gamestate.spawnedSunRays + " Damage: "
				+ gamestate.citydamage + "  Arrested: "
				+ gamestate.arrestedcount + "              ");

	}

	/**
	 * Moves the UV marker. Below 100 it jumps back to 400 and grows by 2 per call; once past 760
	 * it changes by -1 per call until it drops below 100 again, so 761 becomes 760. SpawnSprites
	 * also adds atUVindexChange to the same value.
	 */
	private void UVIndexChange(E3Scene scene) {
		try {
			if (gamestate.atUVindex < 100) {
				gamestate.atUVindex = 400;
				gamestate.UVpad = 1;
			}
			if (gamestate.atUVindex > 760) {
				gamestate.UVpad = -2;
			}

			gamestate.atUVindex = gamestate.atUVindex + 1 + gamestate.UVpad;

			UVMarker.move(40, gamestate.atUVindex);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateDebug(E3Scene scene) {

		try {
			stuffDebugMessages();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stuffDebugMessages() {
		try {
			if (debug.debugmsgs.size() > 1) {
				for (int loop = 1; loop < (debug.debugmsgs.size() - 2); loop++) {

					if (loop < debug.msgs.size()) {
						TextSprite debugSprite = debug.debugmsgs.get(loop);
						debugSprite.setText(gamestate.GameCount + " "
								+ debug.msgs.get(loop));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Logs(String TAG, String msg) {
		if (debug.debugmsgs.size() > 1) {
			if (debug.msgs.size() > debug.msgmax - 1) {
				debug.msgs.clear();
			}
		}
		debug.msgs.add(TAG + " " + msg);
	}

	/**
	 * Counts the tick. Every 200th tick raises atUVindexChange by one, wrapping past 100 to 1. The
	 * crowd rate position accumulates Rays_spawnrate and resets to 0 once it passes
	 * Rays_spawnratemetric. Exceptions are dropped without printing.
	 */
	private void processGameState(E3Scene scene) {
		try {
			gamestate.GameCount++;
			// every 200 updates
			if ((gamestate.GameCount % 200) == 0) {
				gamestate.atUVindexChange++;
			}
			if (gamestate.atUVindexChange > 100) {
				gamestate.atUVindexChange = 1;
			}

			gamestate.Rays_spawnratemetric_pos = gamestate.Rays_spawnratemetric_pos
					+ gamestate.Rays_spawnrate;
			if (gamestate.Rays_spawnratemetric_pos > gamestate.Rays_spawnratemetric) {
				gamestate.Rays_spawnratemetric_pos = 0f;
			}
		} catch (Exception e) {
		}
	}

	private void DropCollectedItems(E3Scene scene) {

	}

	/**
	 * Once gameover is set, every tick only calls showGameOver. Otherwise a tick runs only if the
	 * previous processed tick took under 100 ms; a slower one makes this tick skip and reset the
	 * measure, so at most one tick in a row is dropped.
	 */
	@Override
	public void onUpdateScene(E3Scene scene, long time) {
		if (gamestate.gameover) {
			showGameOver(scene);
		} else {

			try {

				if (lastOnUpdatetime < 100000000) {

					if (!SceneProcessing) {
						try {
							// The timer may reach about -0.9 before it is clamped to 0 and the
							// game ends, and the rest of this tick still runs.
							gamestate.timeleft -= gamestate.GameFreq;
							starttime = System.nanoTime();
							if (gamestate.timeleft < -0.9f) {
								gamestate.timeleft = 0f;
								gamestate.gameover = true;
							}
							SceneProcessing = true;
							// Each step runs only while the time since starttime is under its
							// budget: SpawnSunRay 10 ms, processGameState 1 ms, UpdateHUD 20 ms
							// and SpawnSprites 3 ms. If the first three take 4 ms together,
							// SpawnSprites is skipped this tick.
							diff = System.nanoTime() - starttime;

							if (diff < 10000000) {
								SpawnSunRay(scene);
							}
							diff = System.nanoTime() - starttime;
							if (diff < 1000000) {
								processGameState(scene);
							} else {
								Log.v(DEBUG_TAG,
										"$$$$$$$$  processGameState onUpdateScene #@%@%#@%#%@#@%# Too Long ");
							}
							diff = System.nanoTime() - starttime;
							if (diff < 20000000) {
								UpdateHUD(scene);
							}
							diff = System.nanoTime() - starttime;
							if (diff < 3000000) {
								SpawnSprites(scene);
							}
							diff = System.nanoTime() - starttime;
							lastOnUpdatetime = diff;
						} finally {
							// Cleared in finally so that an exception in any step does not lock
							// out later ticks.
							SceneProcessing = false;
						}
					}
				} else {
					lastOnUpdatetime = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * skipspawn cycles from 1 to Rays_spawnratemetric and hoodlumspawn from 1 to twice that. A
	 * crowd member is posted when skipspawn is 1 and none is pending, so with a metric of 10 that
	 * is one spawn per 10 calls, and the hoodlum banner comes with at most every second one. A
	 * pending spawn makes the whole cycle wait.
	 */
	private void SpawnSunRay(E3Scene scene) {
		try {
			gamestate.skipspawn++;
			gamestate.hoodlumspawn++;
			if (gamestate.skipspawn > gamestate.Rays_spawnratemetric) {
				gamestate.skipspawn = 1;
			}
			if (gamestate.hoodlumspawn > (gamestate.Rays_spawnratemetric * 2)) {
				gamestate.hoodlumspawn = 1;
			}
			if (gamestate.skipspawn == 1) {
				if (!raysballspawning) {
					AddSunRay(scene, gamestate.NewSpawnSpotX,
							gamestate.NewSpawnSpotY);
					if (gamestate.hoodlumspawn == 1) {
						showHoodlums(scene);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * raysballspawning is raised before the limit check. Once spawnedSunRays reaches
	 * MAX_CROWDMEMBERS nothing is posted and nothing clears the flag, so SpawnSunRay posts no more
	 * crowd members.
	 */
	private void AddSunRay(E3Scene scene, int x, int y) {
		try {
			raysballspawning = true;
			if (gamestate.spawnedSunRays < GameState.MAX_CROWDMEMBERS) {
				try {
					raysballspawning = true;
					postUpdate(this.new SunRaysShapeImplementation(scene, x, y));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posted by addUVIndexCard. On run it builds a card sprite with a dynamic body, registers the
	 * pair with the physics world, makes the card touchable and visible, and counts it both as a
	 * card and as an escalation step.
	 */
	class UVCardShapeImplementation implements Runnable {
		private final E3Scene scene;
		private final int x;
		private final int y;

		UVCardShapeImplementation(final E3Scene scene, final int x, final int y) {
			this.scene = scene;
			this.x = x;
			this.y = y;
		}

		@Override
		public void run() {
			try {
				final FixtureDef objectFixtureDef = createFixtureDef(1.0f,
						0.0f, 1.0f);
				Sprite sprite = newUVIndexCard(x, y);
				final Body body = createBoxBody(world, sprite,
						BodyDef.BodyType.DynamicBody, objectFixtureDef);
				world.addShape(new PhysicsShape(sprite, body));
				scene.addEventListener(sprite);
				scene.addHUD(sprite);
				gamestate.spawneduvCards++;
				gamestate.worldGravityChange++;
			} finally {
				// Cleared even if building throws, so SpawnSprites can try again on the next tick;
				// the exception still propagates out of run.
				ballspawning = false;
			}

		}
	}

	/**
	 * Posted by addammoball, which has already counted the ball in AmmoCount, so run only builds
	 * and registers the sprite and its body.
	 */
	class AddAmmoShapeImpl implements Runnable {
		private final E3Scene scene;
		private final int x;
		private final int y;

		AddAmmoShapeImpl(final E3Scene scene, final int x, final int y) {
			this.scene = scene;
			this.x = x;
			this.y = y;
		}

		@Override
		public void run() {
			try {
				final FixtureDef objectFixtureDef = createFixtureDef(1.0f,
						0.0f, 0.5f);
				Sprite sprite = newAmmoSprite(x, y);
				final Body body = createBoxBody(world, sprite,
						BodyDef.BodyType.DynamicBody, objectFixtureDef);
				world.addShape(new PhysicsShape(sprite, body));
				scene.addEventListener(sprite);
				scene.addHUD(sprite);
			} finally {
				ammoballspawning = false;
			}

		}
	}

	class AddSkinImpl implements Runnable {
		private final E3Scene scene;
		private final int x;
		private final int y;

		AddSkinImpl(final E3Scene scene, final int x, final int y) {
			this.scene = scene;
			this.x = x;
			this.y = y;
		}

		@Override
		public void run() {
			try {
				final FixtureDef objectFixtureDef = createFixtureDef(1.0f,
						0.0f, 0.5f);
				playerone = newSkin(x, y);
				ParallelModifier mod_Fade_inout = new ParallelModifier(
						new ProgressModifier(new ScaleModifier(SKIN_SCALE_BASE,
								SKIN_SCALE_CHANGE, SKIN_SCALE_CHANGE), 0,
								Linear.getInstance()));
				playerone.addModifier(mod_Fade_inout);
				final Body body = createSkinBoxBody(world, playerone,
						BodyDef.BodyType.DynamicBody, objectFixtureDef,
						SKIN_SCALE_CHANGE);
				world.addShape(new PhysicsShape(playerone, body));
				scene.addEventListener(playerone);
				scene.getTopLayer().add(playerone);
				scoreboardRefresh();
			} finally {
				ballspawning = false;
			}

		}
	}

	class ThreadWithException implements Runnable {
		@Override
		public void run() {
			throw new RuntimeException("Application Specific Exception!!");
		}
	}

	/**
	 * Posted by AddSunRay. The constructor records the spawn point when the Runnable is posted,
	 * before run, so showHoodlums can use it straight away.
	 */
	class SunRaysShapeImplementation implements Runnable {
		private final E3Scene scene;
		private final int x;
		private final int y;

		SunRaysShapeImplementation(final E3Scene scene, final int x,
				final int y) {
			this.scene = scene;
			this.x = x;
			this.y = y;
			gamestate.raylastSpawnedXpos = x;
			gamestate.raylastSpawnedYpos = y;
		}

		@Override
		public void run() {
			try {
				final FixtureDef objectFixtureDef = createFixtureDef(1.0f,
						0.0f, 0.5f);
				Sprite sprite = newSunRay(x, y);
				final Body body = createBoxBody(world, sprite,
						BodyDef.BodyType.DynamicBody, objectFixtureDef);
				world.addShape(new PhysicsShape(sprite, body));
				scene.addEventListener(sprite);
				scene.addHUD(sprite);
				gamestate.spawnedSunRays++;
				// Added to rays_spritelist so that worldGravityAlter can spin it.
				rays_spritelist.add(sprite);
			} finally {
				raysballspawning = false;
			}

		}
	}

	class AddDebugImpl implements Runnable {
		private final E3Scene scene;
		private final int x;
		private final int y;

		AddDebugImpl(final E3Scene scene, final int x, final int y) {
			this.scene = scene;
			this.x = x;
			this.y = y;
		}

		@Override
		public void run() {
			// The button sits 50 px in from the right edge, at x 430 on a 480 px screen, and 20 px
			// from the top.
			Sprite sprite = newDebug(getWidth() - 50, 20);
			scene.addEventListener(sprite);
			scene.addHUD(sprite);
		}
	}

}
