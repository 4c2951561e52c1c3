/*
 * Runs a splash sequence: a flag shown on load, then a production logo, then a logo that is
 * swapped for its bitten version, and finally a switch to LauncherActivity. onLoadResources must
 * create the textures before onLoadScene reads their sizes to center the sprites. Each callback to
 * onUpdateScene advances splash_stage by one and runs the matching case, so the order of screens
 * is fixed by that counter and by the listener registered in onLoadScene. Stage 3 unregisters the
 * listener, starts LauncherActivity and finishes this activity.
 */
package com.evrerel.vancouverriotsthegame;

import android.content.Intent;
import android.util.Log;

import com.e3roid.E3Activity;
import com.e3roid.E3Engine;
import com.e3roid.E3Scene;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.modifier.AlphaModifier;
import com.e3roid.drawable.modifier.ParallelModifier;
import com.e3roid.drawable.modifier.ProgressModifier;
import com.e3roid.drawable.modifier.ScaleModifier;
import com.e3roid.drawable.modifier.function.Linear;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;
import com.e3roid.event.SceneUpdateListener;

/**
 * Splash sequence showing the logos before starting LauncherActivity.
 */
public class LogoLoader extends E3Activity implements SceneUpdateListener {
	private static final String DEBUG_TAG = LogoLoader.class.getSimpleName();

	private static final int WIDTH = 320;
	private static final int HEIGHT = 480;
	private static final int SPLASH_MSEC = 4000;

	private static final int SPLASH_MSEC_FADEAWAY = 4000;

	/**
	 * Starts at -1 so the first update callback raises it to 0; onLoadEngine resets it to -1 for
	 * the same reason.
	 */
	private int splash_stage = -1;

	private Texture logo_nobite;
	private Texture logo_bite;
	private Texture logo_canadaflag;
	private Texture logo_skyboardproduction;

	private Sprite logofreshbread;
	private Sprite logobitten;
	private Sprite sprite_canadaflag;
	private Sprite sprite_skyboardproduction;
	private boolean playeralive = true;
	/**
	 * True only while onUpdateScene runs; the finally block clears it even if a case throws.
	 */
	private boolean SceneProcessing = false;

	@Override
	public E3Engine onLoadEngine() {
		Log.v(DEBUG_TAG, "onLoadEngine 1");
		E3Engine engine = new E3Engine(this, WIDTH, HEIGHT, 6);
		engine.requestFullScreen();
		splash_stage = -1;
		Log.v(DEBUG_TAG, "onLoadEngine 2 END");
		return engine;

	}

	@Override
	public E3Scene onLoadScene() {
		final E3Scene scene = new E3Scene();

		// Registers this activity for update callbacks with SPLASH_MSEC (4000) as the first
		// argument; those callbacks drive the stage switch in onUpdateScene.
		scene.registerUpdateListener(SPLASH_MSEC, this);
		playeralive = true;
		Log.v(DEBUG_TAG, "onLoadScene 2");

		// Integer centering: a 200-pixel-wide texture on a 320-wide view gives (320 - 200) / 2 =
		// 60, and a texture wider than the view gives a negative offset.
		int centerX = (getWidth() - logo_nobite.getWidth()) / 2;
		int centerY = (getHeight() - logo_nobite.getHeight()) / 2;

		logofreshbread = new Sprite(logo_nobite, centerX, centerY);
		// The bitten logo reuses the offsets computed from the unbitten texture, so the two line
		// up only if both textures have the same size.
		logobitten = new Sprite(logo_bite, centerX, centerY);

		int flagcenterX = (getWidth() - logo_canadaflag.getWidth()) / 2;
		int flagcenterY = (getHeight() - logo_canadaflag.getHeight()) / 2;
		sprite_canadaflag = new Sprite(logo_canadaflag, flagcenterX,
				flagcenterY);

		centerX = (getWidth() - logo_skyboardproduction.getWidth()) / 2;
		centerY = (getHeight() - logo_skyboardproduction.getHeight()) / 2;

		sprite_skyboardproduction = new Sprite(logo_skyboardproduction,
				centerX, centerY);

		// The flag is shown right away, with three modifiers running in parallel for 1000, 2000
		// and SPLASH_MSEC_FADEAWAY ms.
		ParallelModifier mod_Fade_inout = new ParallelModifier(
				new ProgressModifier(new ScaleModifier(0, 0f, 1.0f), 1000,
						Linear.getInstance()),
				new ProgressModifier(new AlphaModifier(0f, 0f, 1.0f), 2000,
						Linear.getInstance()),
				new ProgressModifier(new AlphaModifier(1.0f, 1.0f, 0.0f),
						SPLASH_MSEC_FADEAWAY, Linear.getInstance())

		);

		Log.v(DEBUG_TAG, "onUpdateScene 1-2 END :: 1 splash_stage"
				+ splash_stage);
		sprite_canadaflag.addModifier(mod_Fade_inout);
		scene.getTopLayer().add(sprite_canadaflag);

		scene.setBackgroundColor(0f, 0f, 0f);

		Log.v(DEBUG_TAG, "onLoadScene 3 END");
		return scene;
	}

	@Override
	public void onLoadResources() {
		logo_nobite = new AssetTexture("pbj_logo.png", this);
		logo_bite = new AssetTexture("pbj_logo_bite.png", this);
		logo_canadaflag = new AssetTexture("canadaflag.png", this);
		logo_skyboardproduction = new AssetTexture(
				"skyboardproduction.png", this);
	}

	@Override
	public void onUpdateScene(E3Scene scene, long elapsedMsec) {
		try {
			SceneProcessing = true;

			splash_stage++;

			Log.v(DEBUG_TAG, "onUpdateScene -1 ::  elapsedMsec"
					+ elapsedMsec + " splash_stage " + splash_stage);

			// The first callback runs case 0 and the fourth runs case 3; any stage above 4 matches
			// no case and does nothing.
			switch (splash_stage) {
			case 0:
				scene.registerUpdateListener(SPLASH_MSEC, this);

				Log.v(DEBUG_TAG, "onUpdateScene 0 ::  elapsedMsec"
						+ elapsedMsec + " splash_stage " + splash_stage);
				// The three modifiers start together, two lasting 2000 ms and one 3000 ms, so the
				// last scale modifier keeps acting after the first two have finished.
				ParallelModifier mod_fadein_scale = new ParallelModifier(
						new ProgressModifier(new ScaleModifier(0f, 0.8f,
								1f), 2000, Linear.getInstance()),
						new ProgressModifier(new AlphaModifier(0f, 0f, 1.0f),
								2000, Linear.getInstance()),
						new ProgressModifier(new ScaleModifier(1.0f, 1f,
								0f), 3000, Linear.getInstance())

				);

				sprite_skyboardproduction.addModifier(mod_fadein_scale);
				scene.getTopLayer().add(sprite_skyboardproduction);
				Log.v(DEBUG_TAG, "onUpdateScene 1-3 END :: 1 splash_stage"
						+ splash_stage);
				break;

			case 1:
				scene.registerUpdateListener(SPLASH_MSEC, this);

				Log.v(DEBUG_TAG, "onUpdateScene 1 ::  elapsedMsec"
						+ elapsedMsec + " splash_stage " + splash_stage);
				ParallelModifier mod_fadein_scale2 =
						new

						ParallelModifier(
								new ProgressModifier(new AlphaModifier(0f, 0f,
										1.0f), SPLASH_MSEC, Linear.getInstance()),
								new ProgressModifier(new ScaleModifier(0f,
										0.8f, 1f), 1000, Linear.getInstance())

						);

				logofreshbread.addModifier(mod_fadein_scale2);
				scene.getTopLayer().add(logofreshbread);
				break;

			case 2: // ===== bitten version =====
				scene.registerUpdateListener(SPLASH_MSEC, this);
				Log
						.v(DEBUG_TAG, "onUpdateScene 2 :: 2 splash_stage"
								+ splash_stage);
				ParallelModifier modifierclear = new ParallelModifier(
				new ProgressModifier(new AlphaModifier( 1.0f, 1.0f, 0.0f), 1, Linear.getInstance()));
				
				Log.v(DEBUG_TAG, "onUpdateScene 2-2 END :: 2 splash_stage"
						+ splash_stage);

				// Clearing the stage-1 fade-in first leaves only the new 1-ms alpha modifier on
				// the unbitten logo, so it changes almost at once over the bitten logo placed at
				// the same spot.
				logofreshbread.clearModifier();
				logofreshbread.addModifier(modifierclear);

				scene.getTopLayer().add(logobitten);
				scene.getTopLayer().add(logofreshbread);
				
				Log.v(DEBUG_TAG, "onUpdateScene 2-3 END :: 2 splash_stage"
						+ splash_stage);
				break;

			case 3:
				Log.v(DEBUG_TAG, "onUpdateScene 3 :: 3 splash_stage"
						+ splash_stage);
				// Unregistering first stops this scene's callbacks; case 4 only logs, so even a
				// late callback launches nothing further.
				scene.unregisterUpdateListener(this);
				startActivity(new Intent(this, LauncherActivity.class));
				finish();
				break;

			case 4:
				Log.v(DEBUG_TAG, "onUpdateScene 4 :: 1 splash_stage"
						+ splash_stage);
				break;

			}
		} finally {
			SceneProcessing = false;
		}
	}

}
