// Stand-in for the E3roid engine's ProgressModifier: not run, as nothing is drawn.
package com.e3roid.drawable.modifier;

import com.e3roid.drawable.modifier.function.Linear;

public class ProgressModifier extends ShapeModifier {

	public ProgressModifier(ShapeModifier modifier, long msec, Linear function) {
	}
}
