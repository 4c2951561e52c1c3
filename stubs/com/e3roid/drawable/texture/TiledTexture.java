// Stand-in for the E3roid engine's TiledTexture: an asset image cut into tiles, sized one tile.
package com.e3roid.drawable.texture;

import android.content.Context;

public class TiledTexture extends AssetTexture {

	public TiledTexture(String name, int tileWidth, int tileHeight, Context context) {
		super(name, context);
		width = tileWidth;
		height = tileHeight;
	}

	// The four further numbers are not used by the stand-in.
	public TiledTexture(String name, int tileWidth, int tileHeight, int unused1, int unused2, int unused3,
			int unused4, Context context) {
		this(name, tileWidth, tileHeight, context);
	}
}
