/*
 * Slider that bobs vertically at a random speed, turning back at the top and bottom limits. It
 * draws a new random variant index and tilt at construction and each time it resumes.
 */
package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.GameResources;
import geom.Point;

public class SwayingBubble extends Slider
{
	int variant = 0;

	public SwayingBubble(float x, float y, int width,
			int height, Scene context)
	{
		super(x, y, width, height, 1, context);
		randomize();

		speed = GameResources.random.nextInt(15);
		velocity = new Point(0, speed);
		if (GameResources.random.nextBoolean())
			velocity.y = -speed;
	}

	float flipTimer = 2f;
	float speed;

	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	@Override
	public void update(float delta)
	{
		super.update(delta);

		if (lifetime == 0)
		{
			flipTimer -= delta;
			if (flipTimer <= 0)
			{
				if (GameResources.random.nextInt(4) == 0)
					velocity.y = -speed;
				flipTimer = 2;
			}
			// Above 853 minus its height, the velocity is replaced to move toward smaller y. Below
			// its own height, it is replaced to move toward larger y.
			if (getY() > 853 - getHeight())
				velocity = new Point(0, -speed);
			if (getY() < getHeight())
				velocity = new Point(0, speed);
		}
	}

	/**
	 * Pick a new variant and rotation, then let the
	 * bubble move again
	 */
	@Override
	void resume()
	{
		randomize();
		super.resume();
	}

	public int getVariant()
	{
		return(variant);
	}

	void randomize()
	{
		variant = GameResources.random.nextInt(GameResources.variants.length);
		// The rotation is 20 minus 0 to 39, so between -19 and 20.
		rotation = 20 - GameResources.random.nextInt(40);
	}
}
