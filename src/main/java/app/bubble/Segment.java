package app.bubble;

import geom.Point;

public class Segment extends MovingBody
{
	private float spacing = 140;

	private Point toTarget = new Point();

	protected Point target = null;

	private Segment leader = null;

	public Segment(float x, float y, float width, float height, Segment lead)
	{
		super(x, y, width, height, 2);
		resetSegment();
		leader = lead;
	}


	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	@Override
	public void update(float delta)
	{
		if (leader != null)
		{
			// A follower heads straight at its leader and ignores acceleration and lifetime.
			velocity.x = leader.getX() - getX();
			velocity.y = leader.getY() - getY();
			float l = velocity.length();
			// Beyond a third of the width, the vector is scaled by the excess, so its speed grows
			// with the square of the distance.
			if (l > getWidth() / 3)
			{
				velocity.scale(l - getWidth() / 3);
			}
			rotation = velocity.angle();
		}
		else
		{
			if (target != null)
				aimAtTarget();
			// The head turns by its angular velocity, which is three times the remaining angle to
			// the target.
			rotation += angularVelocity * (delta);
			velocity.rotate(angularVelocity * (delta));
		}
		position.add(velocity.x * (delta),
				velocity.y * (delta));
	}

	public void aimAtTarget()
	{
		toTarget.x = target.x - getX();
		toTarget.y = target.y - getY();
		toTarget.normalize();
		angularVelocity = toTarget.angle();

		// see if we need to simplify the angle to match or rotation
		if (angularVelocity > 180)
			angularVelocity -= 360;
		if (angularVelocity < -180)
			angularVelocity += 360;

		// go from current rotation to target angle
		angularVelocity -= rotation;

		// get rid of multiples of 360
		angularVelocity = angularVelocity - 360 * (int)(angularVelocity / 360);

		// see if we need to simplify the angle to match or rotation
		if (angularVelocity > 180)
			angularVelocity -= 360;
		if (angularVelocity < -180)
			angularVelocity += 360;
		// Turns three times the remaining angle per second, so the head closes most of the gap
		// quickly.
		angularVelocity *= 3;
	}

	public void resetSegment()
	{
		// The head starts moving along +x at the spacing speed.
		velocity = new Point(spacing, 0);
		angularVelocity = 0;
		target = null;
	}

	public void setTargetPoint(float x, float y)
	{
		if (target == null)
			target = new Point(x, y);
		else
		{
			target.x = x;
			target.y = y;
		}
	}

	public void setTarget(Point t)
	{
		setTargetPoint(t.x, t.y);
	}
}
