/*
 * Shows an empty 320x480 full-screen portrait scene and writes each frame-rate report from the
 * engine's FPS counter to the debug log, formatted to two decimals. Registering the activity as a
 * listener in onLoadEngine is what routes those reports into onFPS.
 */
package com.evrerel.vancouverriotsthegame;

import android.widget.Toast;

import com.e3roid.E3Activity;
import com.e3roid.E3Engine;
import com.e3roid.E3Scene;
import com.e3roid.util.Debug;
import com.e3roid.util.FPSListener;

/**
 * Activity that logs the current frame rate to the debug log.
 */
public class FPSListenerActivity extends E3Activity implements FPSListener {
	private static final int WIDTH = 320;
	private static final int HEIGHT = 480;

	@Override
	public E3Engine onLoadEngine() {
		E3Engine engine = new E3Engine(this, WIDTH, HEIGHT);
		engine.requestFullScreen();
		engine.requestPortrait();

		// Attach FPS Listener
		engine.getFPSCounter().addListener(this);

		return engine;
	}

	@Override
	public E3Scene onLoadScene() {
		E3Scene scene = new E3Scene();
		Toast.makeText(this, "Current FPS is logging into debug log.", Toast.LENGTH_LONG).show();
		return scene;
	}

	@Override
	public void onLoadResources() {
		Debug.d("onLoadResource");
	}

	@Override
	public void onFPS(float fps, float min, float max) {
		// For example, fps 59.876, min 55 and max 60 log "FPS: 59.88 (MIN 55.00 / MAX 60.00)".
		Debug.d(String.format("FPS: %.2f (MIN %.2f / MAX %.2f)", fps, min, max));
	}
}
