// Stand-in for the E3roid engine's Texture: only its size in pixels.
package com.e3roid.drawable.texture;

public abstract class Texture {
	protected int width;
	protected int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
