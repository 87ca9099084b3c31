package app.bubble;

import java.util.ArrayList;
import java.util.List;

public class Chain extends Segment
{
	private List<Segment> segments = new ArrayList<Segment>();

	public Chain(int nSegments,
			float x, float y, float width, float height,
			boolean grows, boolean speedsUp)
	{
		super(x, y, width, height,  null);
		originX = x;
		originY = y;
		segmentWidth = width;
		segmentHeight = height;

		this.speedsUp = speedsUp;
		this.grows = grows;
		segmentCount = nSegments;
		spawnSegments(nSegments);
	}

	public void clearTarget()
	{
		target = null;
		angularVelocity = 0;
	}

	public int getSegmentCount()
	{
		return segments.size();
	}

	public Segment getSegment(int index)
	{
		return segments.get(index);
	}

	float segmentWidth;
	float segmentHeight;

	int segmentCount;

	final boolean grows;
	final boolean speedsUp;

	/**
	 * Resize every segment and the head of the chain
	 *
	 * @param difference - ratio to resize segments by
	 */
	@Override
	public void resize(float difference)
	{
		for (MovingBody m : segments)
			m.resize(difference);
		super.resize(difference);
	}

	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	@Override
	public void update(float delta)
	{
		// Updates from the tail toward the head, so each segment chases where its leader was at
		// the last update.
		for (int i = segments.size(); i > 0; i--)
		{
			segments.get(i - 1).update(delta);
		}
		if (target != null)
			aimAtTarget();

		// The head moves after the segments, using the turn rate just set.
		super.update(delta);
	}

	/**
	 * Add a new segment behind the last one in the chain,
	 * at most 150 segments.
	 * @param offsetX x offset from the last segment
	 */
	public void addSegment(float offsetX)
	{
		// Past 150 segments, nothing is added and no resize or speed change happens.
		if (segments.size() >= 150)
			return;

		Segment lastOne = this;
		if (segments.size() > 0)
			lastOne = segments.get(segments.size() - 1);
		Segment s = new Segment(lastOne.getX() + offsetX, lastOne.getY(),
				(int)lastOne.getWidth(), (int)lastOne.getHeight(), lastOne);
		segments.add(s);

		// grows resizes and speedsUp raises speed; each added segment compounds its change.
		if (grows)
			resize(1.006f);
		if (speedsUp)
			scaleVelocity(1.017f);
	}

	void spawnSegments(int n)
	{
		// Each new segment starts half the original width behind the current tail, or the head for
		// the first.
		float offsetX = -segmentWidth / 2;

		for (int i = 0; i < n; i++)
		{
			addSegment(offsetX);
		}
	}

	float originX;
	float originY;

	public void shiftTargetX(float delta)
	{
		if (target != null)
		{
			target.x += delta;
		}
	}

	public void resetChain(boolean grow)
	{
		getPosition().x = originX;
		getPosition().y = originY;
		rotation = 0;

		// The head size is reset either way, so the respawned segments grow it once more from the
		// start; growing also restores the original count, otherwise the current count is rebuilt.
		setWidth(segmentWidth);
		setHeight(segmentHeight);
		if (grow)
		{
			segments.clear();
			// Resetting restores the head's velocity and clears its target before segments spawn.
			resetSegment();
			spawnSegments(segmentCount);
		}
		else
		{
			int n = segments.size();
			segments.clear();
			resetSegment();
			spawnSegments(n);
		}
	}
}
