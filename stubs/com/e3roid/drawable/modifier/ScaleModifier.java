// Stand-in for the E3roid engine's ScaleModifier: not run, as nothing is drawn.
package com.e3roid.drawable.modifier;

public class ScaleModifier extends ShapeModifier {

	public ScaleModifier(float value, float from, float to) {
	}
}
