// Stand-in for the E3roid engine's TextSprite: a sprite sized by its text at its text size; it
// draws nothing.
package com.e3roid.drawable.sprite;

import android.content.Context;
import android.graphics.Paint;

import com.e3roid.drawable.Sprite;

public class TextSprite extends Sprite {
	private final Paint paint = new Paint();
	private String text;

	public TextSprite(String text, int size, Context context) {
		super(0, 0, 0, 0);
		this.text = text;
		setTextSize(size);
	}

	public void setText(String text) {
		this.text = text;
		measure();
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		measure();
	}

	private void measure() {
		width = (int) Math.ceil(paint.measureText(text));
		height = (int) Math.ceil(paint.getFontSpacing());
	}
}
