package app.bubble;

import scene.Scene;

public class DriftingBubble extends Slider
{
	public DriftingBubble(float x, float y, float width,
			float height, Scene context)
	{
		super(x, y, width, height, 3, context);
	}

	/**
	 * Ignore the given position and move three widths
	 * further along instead
	 */
	@Override
	public void setPosition(float x, float y)
	{
		// The given coordinates are ignored.
		advance(0);
	}

	public void advance(float delta)
	{
		// Moves right by three widths and lets the bubble move again without calling resume.
		position.x += getWidth() * 3;
		stopped = false;
	}

}
