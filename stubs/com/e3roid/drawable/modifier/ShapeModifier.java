// Stand-in for the E3roid engine's shape modifiers: kept on a shape, never run, as nothing is drawn.
package com.e3roid.drawable.modifier;

public abstract class ShapeModifier {
}
