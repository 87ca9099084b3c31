package app.bubble;

import java.util.List;

import geom.Point;

/**
 * Anything with a position and size
 *
 */
public class MovingBody
{
	/**
	 * Fixed at construction; every subclass passes its own constant here and getKind exposes it.
	 */
	final int kind;

	private float width;
	private float height;

	/**
	 * current position of the body
	 */
	protected Point position;

	/**
	 * current rotation of the body
	 */
	protected float rotation;

	/* these are the velocity, acceleration vectors and
	 * angular velocity of the body.
	 */
	protected Point velocity = new Point();
	protected Point acceleration = new Point();
	protected float angularVelocity = 0;


	// bodies that time out
	// list to put the body in AFTER timeout
	// null means reset to the rest position
	// and original size on timeout instead
	List finishedList = null;

	// if more than 0 then we countdown to zero each update
	// zero lifetime means no countdown is running.
	float lifetime = 0;

	// used to reduce size
	float shrinkRate = 0;

	// where we go after timeout
	Point restPosition = new Point();

	// size we originally started with
	Point originalSize = new Point();

	// where we are traveling to
	private Point targetPosition = new Point();

	// what angle we wil be at when we get there
	private float targetAngle = 0;

	// how long by which time we should have arrived
	private float moveTime = 0;

	// affects scale over time
	float scale = 1;
	float initialScale = 1;
	float scaleRate = 1;

	public float getScale()
	{
		return scale;
	}

	public boolean isAlive()
	{
		return lifetime > 0;
	}

	/**
	 * Make the body arrive at location
	 * tx,ty in the specified timeframe
	 * @param tx target X
	 * @param ty target Y
	 * @param timeframe seconds to take
	 */
	public void moveTo(float tx, float ty, float timeframe)
	{
		startMoveTo(tx, ty, rotation, timeframe);
	}

	/**
	 * Start moving to the target location with newAngle at
	 * the time timeframe
	 * @param tx target X
	 * @param ty target Y
	 * @param newAngle rotation to have on arrival
	 * @param timeframe seconds to take
	 */
	public void startMoveTo(float tx, float ty, float newAngle, float timeframe)
	{
		moveTime = timeframe;
		targetPosition.x = tx;
		targetPosition.y = ty;
		targetAngle = newAngle;
		// Velocity is the straight-line rate that covers the gap in timeframe seconds, e.g. 100
		// units in 2 s gives 50 per second; a timeframe of zero divides by zero.
		velocity.set((targetPosition.x - getX()) / timeframe,
				(targetPosition.y - getY()) / timeframe);

		// Angular velocity is only recomputed when the angle changes, so an earlier spin rate
		// carries over into a move that keeps the angle.
		if (targetAngle != rotation)
			angularVelocity = (newAngle - getRotation()) / timeframe;
	}

	public void resize(float difference)
	{
		width *= (difference);
		height *= (difference);
	}

	public void startLifetime(float seconds, List onTimeout, float restX, float restY)
	{
		finishedList = onTimeout;

		restPosition.set(restX, restY);
		// Shrinks the smaller side to zero over the lifetime, e.g. min(40, 60) / 2 s = 20 per
		// second; both sides lose the same amount.
		shrinkRate = Math.min(getWidth(), getHeight()) / seconds;
		lifetime = seconds;

		// Scale falls linearly from its current value to zero by the end of the lifetime.
		scaleRate = scale / seconds;
	}

	public void scaleVelocity(float by)
	{
		velocity.scale(by);
	}

	public MovingBody(float x, float y, float width, float height, int kind)
	{
		this.kind = kind;
		this.width = width;
		this.height = height;
		position = new Point(x, y);
		originalSize.set(width, height);
	}

	public float getHeight()
	{
		return height;
	}

	public Point getPosition()
	{
		return position;
	}

	public float getRotation()
	{
		return rotation;
	}

	public int getKind()
	{
		return kind;
	}

	public float getWidth()
	{
		return width;
	}

	public float getX()
	{
		return position.x;
	}

	public float getY()
	{
		return position.y;
	}

	/**
	 * Does nothing here, so a timeout with no finished list leaves a plain body where it is;
	 * subclasses override this to move.
	 */
	public void setPosition(float x, float y)
	{
	}

	public void setHeight(float h) {
		this.height = h;
	}

	public void setWidth(float w) {
		this.width = w;
	}

	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	public void update(float delta)
	{
		// do rotation update here
		rotation += angularVelocity * delta;
		// Turning the velocity by the same angle as the rotation keeps the direction of travel
		// fixed relative to the body.
		velocity.rotate(angularVelocity * delta);

		// do velocity update here
		velocity.add(acceleration.x * delta, acceleration.y * delta);

		// do movement update here
		position.add(velocity.x * delta, velocity.y * delta);

		// see if we have to stop moving
		if (moveTime > 0)
		{
			moveTime -= delta;
			// On arrival the position and angle snap to the target, so overshoot from a large
			// final delta is discarded and all motion stops.
			if (moveTime <= 0)
			{
				moveTime = 0;
				position.x = targetPosition.x;
				position.y = targetPosition.y;
				rotation = targetAngle;
				velocity.x = 0;
				velocity.y = 0;
				angularVelocity = 0;
			}
		}

		// see if the object is about to die of old age
		if (lifetime > 0)
		{
			// Width, height and scale keep shrinking on the final tick before the finished list or
			// the reset takes over.
			lifetime -= delta;

			// do shrinking from old age here
			width -= shrinkRate * delta;
			height -= shrinkRate * delta;

			scale -= scaleRate * delta;

			if (lifetime <= 0)
			{
				lifetime = 0;
				// we are done
				if (finishedList != null)
					finishedList.add(this);
				else
				{
					// undo the changes we made before
					setPosition(restPosition.x, restPosition.y);
					// The reset restores the constructor size and the initial scale, not the size
					// the body had when the lifetime started.
					width = originalSize.x;
					height = originalSize.y;
					scale = initialScale;
				}
			}
		}
	}

}
