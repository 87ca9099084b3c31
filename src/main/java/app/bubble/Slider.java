package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.MainGame;

public class Slider extends MovingBody
{
	Scene scene;
	protected boolean stopped;

	public Slider(float x, float y, float width, float height, int kind, Scene context)
	{
		super(x, y, width, height, kind);
		scene = context;
		stopped = false;
	}

	/**
	 * Every reposition lets the body move again, and subclasses hook their refresh logic into
	 * resume.
	 */
	@Override
	public void setPosition(float x, float y)
	{
		position.x = x;
		position.y = y;
		resume();
	}

	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	@Override
	public void update(float delta)
	{
		// Stopped sliders skip the whole base update, including lifetime countdown and shrinking.
		if (!stopped)
		{
			super.update(delta);

			// set all bubbles that are off-screen to stopped so they don't move
			if ((getCenterX() < scene.anchor.x - MainGame.offscreenMargin))
				stopped = true;
		}
	}

	/**
	 * Let the bubble move again.
	 *
	 */
	void resume()
	{
		stopped = false;
	}

	public float getCenterX()
	{
		return (position.x + getWidth() * 0.5f);
	}

	public boolean isStopped()
	{
		return stopped;
	}
}
