// Stand-in for the E3roid engine's Background: a layer's backdrop, which is not drawn.
package com.e3roid.drawable;

import com.e3roid.drawable.texture.TiledTexture;

public class Background {

	public Background(TiledTexture texture) {
	}
}
