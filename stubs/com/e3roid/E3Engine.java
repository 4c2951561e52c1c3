// Stand-in for the E3roid engine's E3Engine: it draws nothing; its loop on the main looper runs,
// about every 16 ms, the posted runnables, the scene's due update listeners and onDraw(null) of
// each shape, and counts the frames for the FPS counter.
package com.e3roid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.e3roid.util.FPSCounter;

import java.util.ArrayList;

public class E3Engine implements Runnable {
	private static final long FRAME_MSEC = 16;

	private final Activity activity;
	private final int width;
	private final int height;
	private final FPSCounter fpsCounter = new FPSCounter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> updates = new ArrayList<Runnable>();
	private E3Scene scene;

	public E3Engine(Context context, int width, int height) {
		this.activity = (Activity) context;
		this.width = width;
		this.height = height;
	}

	public E3Engine(Context context, int width, int height, int unused) {
		this(context, width, height);
	}

	public void requestFullScreen() {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void requestPortrait() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public FPSCounter getFPSCounter() {
		return fpsCounter;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	void postUpdate(Runnable runnable) {
		updates.add(runnable);
	}

	void start(E3Scene scene) {
		this.scene = scene;
		handler.postDelayed(this, FRAME_MSEC);
	}

	void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		ArrayList<Runnable> due = new ArrayList<Runnable>(updates);
		updates.clear();
		for (Runnable runnable : due) {
			runnable.run();
		}
		scene.onFrame(now);
		fpsCounter.onFrame(now);
		handler.postDelayed(this, FRAME_MSEC);
	}
}
