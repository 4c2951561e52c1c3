// Stand-in for the E3roid engine's E3Scene: it holds the top layer, the HUD shapes, the update
// listeners with their intervals and the touch listeners; each frame it calls the due listeners
// and onDraw(null) of every shape, and it hands a touch to the shapes under it, newest first.
package com.e3roid;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.e3roid.drawable.Shape;
import com.e3roid.event.SceneUpdateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class E3Scene {
	private final E3Layer topLayer = new E3Layer();
	private final ArrayList<Shape> huds = new ArrayList<Shape>();
	private final ArrayList<Shape> touchShapes = new ArrayList<Shape>();
	// interval and time of the last call, in ms
	private final LinkedHashMap<SceneUpdateListener, long[]> updateListeners = new LinkedHashMap<SceneUpdateListener, long[]>();
	private E3Activity sceneListener;

	public void registerUpdateListener(long msec, SceneUpdateListener listener) {
		updateListeners.put(listener, new long[] { msec, SystemClock.uptimeMillis() });
	}

	public void unregisterUpdateListener(SceneUpdateListener listener) {
		updateListeners.remove(listener);
	}

	public E3Layer getTopLayer() {
		return topLayer;
	}

	public void addHUD(Shape shape) {
		huds.add(shape);
	}

	public void addEventListener(Shape shape) {
		touchShapes.add(shape);
	}

	public void addEventListener(E3Activity activity) {
		sceneListener = activity;
	}

	public void setBackgroundColor(float red, float green, float blue) {
		// nothing is drawn
	}

	void onFrame(long now) {
		for (Map.Entry<SceneUpdateListener, long[]> entry : new ArrayList<Map.Entry<SceneUpdateListener, long[]>>(
				updateListeners.entrySet())) {
			long[] timing = entry.getValue();
			if (updateListeners.get(entry.getKey()) == timing && now - timing[1] >= timing[0]) {
				long elapsed = now - timing[1];
				timing[1] = now;
				entry.getKey().onUpdateScene(this, elapsed);
			}
		}
		draw(topLayer.shapes);
		draw(huds);
	}

	private static void draw(ArrayList<Shape> shapes) {
		for (int i = 0; i < shapes.size(); i++) {
			shapes.get(i).onDraw(null);
		}
	}

	boolean onTouchEvent(E3Activity activity, MotionEvent motionEvent) {
		int x = activity.getTouchEventX(this, motionEvent);
		int y = activity.getTouchEventY(this, motionEvent);
		for (int i = touchShapes.size() - 1; i >= 0; i--) {
			Shape shape = touchShapes.get(i);
			int localX = x - shape.getRawX();
			int localY = y - shape.getRawY();
			if (shape.isVisible() && localX >= 0 && localX < shape.getWidth() && localY >= 0
					&& localY < shape.getHeight()
					&& shape.onTouchEvent(this, shape, motionEvent, localX, localY)) {
				return true;
			}
		}
		return sceneListener != null && sceneListener.onSceneTouchEvent(this, motionEvent);
	}
}
