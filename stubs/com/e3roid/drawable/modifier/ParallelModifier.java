// Stand-in for the E3roid engine's ParallelModifier: not run, as nothing is drawn.
package com.e3roid.drawable.modifier;

public class ParallelModifier extends ShapeModifier {

	public ParallelModifier(ShapeModifier... modifiers) {
	}
}
