// Stand-in for the E3roid engine's PhysicsWorld: a Box2D world (Box2D's World is final, so it is
// held, not extended) that, at each scene update, steps by the elapsed time and puts each shape's
// center at its body's position, at 32 px a metre.
package com.e3roid.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.e3roid.E3Scene;
import com.e3roid.drawable.Shape;
import com.e3roid.event.SceneUpdateListener;

import java.util.ArrayList;

public class PhysicsWorld implements SceneUpdateListener {
	private static final float PIXEL_TO_METER_RATIO = 32.0f;
	private final World world;
	private final ArrayList<PhysicsShape> shapes = new ArrayList<PhysicsShape>();

	public PhysicsWorld(Vector2 gravity, boolean sleep) {
		world = new World(gravity, sleep);
	}

	public Body createBody(BodyDef bodyDef) {
		return world.createBody(bodyDef);
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(gravity);
	}

	public void addShape(PhysicsShape physicsShape) {
		shapes.add(physicsShape);
	}

	public PhysicsShape findShape(Shape shape) {
		for (PhysicsShape physicsShape : shapes) {
			if (physicsShape.getShape() == shape) {
				return physicsShape;
			}
		}
		return null;
	}

	@Override
	public void onUpdateScene(E3Scene scene, long elapsedMsec) {
		world.step(elapsedMsec / 1000f, 8, 3);
		for (PhysicsShape physicsShape : shapes) {
			Shape shape = physicsShape.getShape();
			Body body = physicsShape.getBody();
			shape.move(Math.round(body.getPosition().x * PIXEL_TO_METER_RATIO - shape.getWidth() / 2f),
					Math.round(body.getPosition().y * PIXEL_TO_METER_RATIO - shape.getHeight() / 2f));
			shape.rotate((float) Math.toDegrees(body.getAngle()));
		}
	}
}
