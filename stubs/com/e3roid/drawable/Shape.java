// Stand-in for the E3roid engine's Shape: a rectangle in scene pixels with its angle, visibility and
// modifiers; it draws nothing.
package com.e3roid.drawable;

import android.view.MotionEvent;

import com.e3roid.E3Scene;
import com.e3roid.drawable.modifier.ShapeModifier;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Shape {
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	private float angle;
	private boolean visible = true;
	private final ArrayList<ShapeModifier> modifiers = new ArrayList<ShapeModifier>();

	public Shape(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void move(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	// Modifiers are not run, so the scale stays 1.
	public float getWidthScaled() {
		return width;
	}

	public float getHeightScaled() {
		return height;
	}

	// in degrees
	public float getAngle() {
		return angle;
	}

	public void rotate(float angle) {
		this.angle = angle;
	}

	public int getRawX() {
		return x;
	}

	public int getRawY() {
		return y;
	}

	public float[] getGlobalCenterCoordinates() {
		return new float[] { x + width / 2f, y + height / 2f };
	}

	public boolean isVisible() {
		return visible;
	}

	public void hide() {
		visible = false;
	}

	public void show() {
		visible = true;
	}

	// The rectangles overlap or touch.
	public boolean collidesWith(Shape other) {
		return x <= other.x + other.width && other.x <= x + width && y <= other.y + other.height
				&& other.y <= y + height;
	}

	public void onDraw(GL10 gl) {
	}

	public boolean onTouchEvent(E3Scene scene, Shape shape, MotionEvent motionEvent, int localX, int localY) {
		return false;
	}

	public void addModifier(ShapeModifier modifier) {
		modifiers.add(modifier);
	}

	public void clearModifier() {
		modifiers.clear();
	}
}
