// Stand-in for the E3roid engine's PhysicsShape: a shape and the Box2D body that moves it.
package com.e3roid.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.e3roid.drawable.Shape;

public class PhysicsShape {
	private final Shape shape;
	private final Body body;

	public PhysicsShape(Shape shape, Body body) {
		this.shape = shape;
		this.body = body;
	}

	public Shape getShape() {
		return shape;
	}

	public Body getBody() {
		return body;
	}
}
