// Stand-in for the E3roid engine's AssetTexture: an image from the app's assets, of which only the
// size is read; a missing asset throws.
package com.e3roid.drawable.texture;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetTexture extends Texture {

	public AssetTexture(String name, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("No asset " + name, e);
		}
		width = options.outWidth;
		height = options.outHeight;
	}
}
