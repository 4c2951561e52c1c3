// Stand-in for the E3roid engine's FPSListener: told the frame rate by the FPS counter.
package com.e3roid.util;

public interface FPSListener {

	void onFPS(float fps, float minFPS, float maxFPS);
}
