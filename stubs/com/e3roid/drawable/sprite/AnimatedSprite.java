// Stand-in for the E3roid engine's AnimatedSprite: it keeps only whether it animates; no frame is
// drawn.
package com.e3roid.drawable.sprite;

import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.TiledTexture;

import java.util.List;

public class AnimatedSprite extends Sprite {
	private boolean animating;

	public AnimatedSprite(TiledTexture texture, int x, int y) {
		super(texture, x, y);
	}

	public void animate(long msec, List<Frame> frames) {
		start();
	}

	public void start() {
		animating = true;
	}

	// Stops at the first frame.
	public void reset() {
		animating = false;
	}

	public static class Frame {

		public Frame(int column, int row) {
		}
	}
}
