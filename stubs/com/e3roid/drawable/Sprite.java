// Stand-in for the E3roid engine's Sprite: a shape sized by its texture.
package com.e3roid.drawable;

import com.e3roid.drawable.texture.Texture;

public class Sprite extends Shape {

	public Sprite(Texture texture, int x, int y) {
		super(x, y, texture.getWidth(), texture.getHeight());
	}

	protected Sprite(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
