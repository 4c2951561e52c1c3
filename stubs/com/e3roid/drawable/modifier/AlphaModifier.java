// Stand-in for the E3roid engine's AlphaModifier: not run, as nothing is drawn.
package com.e3roid.drawable.modifier;

public class AlphaModifier extends ShapeModifier {

	public AlphaModifier(float value, float from, float to) {
	}
}
