// Stand-in for the E3roid engine's scene layer: the shapes added to it, drawn by the scene.
package com.e3roid;

import com.e3roid.drawable.Background;
import com.e3roid.drawable.Shape;

import java.util.ArrayList;

public class E3Layer {
	final ArrayList<Shape> shapes = new ArrayList<Shape>();

	public void add(Shape shape) {
		shapes.add(shape);
	}

	public void setBackground(Background background) {
		// nothing is drawn
	}
}
