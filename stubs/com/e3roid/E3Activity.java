// Stand-in for the E3roid engine's E3Activity: it draws nothing; it builds the engine, the
// resources and the scene in onCreate, runs the engine's frame loop and hands touches to the scene.
package com.e3roid;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public abstract class E3Activity extends Activity {
	protected E3Engine engine;
	private E3Scene scene;

	public abstract E3Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract E3Scene onLoadScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = onLoadEngine();
		onLoadResources();
		scene = onLoadScene();
		engine.start(scene);
	}

	@Override
	protected void onDestroy() {
		engine.stop();
		super.onDestroy();
	}

	public int getWidth() {
		return engine.getWidth();
	}

	public int getHeight() {
		return engine.getHeight();
	}

	public void postUpdate(Runnable runnable) {
		engine.postUpdate(runnable);
	}

	// The window's point scaled to the engine's logical size.
	public int getTouchEventX(E3Scene scene, MotionEvent motionEvent) {
		return (int) (motionEvent.getX() * getWidth() / getResources().getDisplayMetrics().widthPixels);
	}

	public int getTouchEventY(E3Scene scene, MotionEvent motionEvent) {
		return (int) (motionEvent.getY() * getHeight() / getResources().getDisplayMetrics().heightPixels);
	}

	public boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return scene.onTouchEvent(this, motionEvent) || super.onTouchEvent(motionEvent);
	}
}
