// Stand-in for the E3roid engine's FPS counter: about once a second it tells its listeners that
// second's frame rate and the lowest and highest so far.
package com.e3roid.util;

import java.util.ArrayList;

public class FPSCounter {
	private final ArrayList<FPSListener> listeners = new ArrayList<FPSListener>();
	private long secondStart = -1;
	private int frames;
	private float min = Float.MAX_VALUE;
	private float max;

	public void addListener(FPSListener listener) {
		listeners.add(listener);
	}

	public void onFrame(long now) {
		if (secondStart < 0) {
			secondStart = now;
			return;
		}
		frames++;
		long elapsed = now - secondStart;
		if (elapsed >= 1000) {
			float fps = frames * 1000f / elapsed;
			min = Math.min(min, fps);
			max = Math.max(max, fps);
			for (FPSListener listener : listeners) {
				listener.onFPS(fps, min, max);
			}
			frames = 0;
			secondStart = now;
		}
	}
}
