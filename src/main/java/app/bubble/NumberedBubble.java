/*
 * Numbered bubble that bobs vertically, turns back at the top and bottom limits and pulses its
 * size, with its value taken from a class-wide counter. activate() queues the next counter value.
 * resume(), reached when Slider.setPosition moves the bubble, swaps that value in and halves the
 * score multiplier if there was no activation since the previous resume.
 */
package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.GameResources;
import geom.Point;

public class NumberedBubble extends Slider
{
	/**
	 * Shared by every instance, including subclasses whose constructors run this one, so each
	 * construction and each activate() uses up one value.
	 */
	public static int nextNumber = 1;

	private float baseWidth;
	private float widthFactor = 1;
	private float widthPulseRate = 0.05f;
	private float baseHeight;
	private float heightFactor = 1;
	private float heightPulseRate;


	boolean fresh = true;
	public float scoreMultiplier = 1f;
	int number;
	int pendingNumber = 0;

	String label;
	float flipTimer = 2f;
	float speed;

		public int getNumber()
	{
		return number;
	}

	public String getLabel()
	{
		return label;
	}

	public int getScore()
	{
		// The cast truncates: number 3 with multiplier 0.5 gives 7.5, scored as 7.
		return(int)(number * 5 * scoreMultiplier);
	}

	public void activate()
	{
		pendingNumber = nextNumber;
		nextNumber++;
		scoreMultiplier = 1f;
		fresh = false;
	}

	public NumberedBubble(float x, float y, float width, float height, Scene context)
	{
		super(x, y, width, height, 5, context);
		baseWidth = width;
		baseHeight = height;

		// The opposite sign makes the height shrink while the width grows, so the two factors
		// pulse out of phase.
		heightPulseRate = -widthPulseRate;

			number = nextNumber;
		pendingNumber = number;
		label = String.valueOf(number);
		nextNumber++;

		// speed is 0 to 14, and 0 leaves the bubble with no vertical motion.
		speed = GameResources.random.nextInt(15);
		velocity = new Point(0, speed);
		if (GameResources.random.nextBoolean())
			velocity.y = -speed;
	}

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
				// Every 2 seconds there is a one-in-four chance of setting the vertical velocity
				// to -speed; this does not toggle, so a bubble already moving that way keeps
				// going.
				if (GameResources.random.nextInt(4) == 0)
					velocity.y = -speed;
				flipTimer = 2;
			}
			if (getY() > 853 - getHeight())
				velocity = new Point(0, -speed);
			if (getY() < getHeight())
				velocity = new Point(0, speed);

			// At 0.05 per second the factor takes 2 seconds to sweep from 0.95 to 1.05, then the
			// rate reverses.
			widthFactor += widthPulseRate * delta;

			if (widthFactor > 1.05f)
			{
				widthFactor = 1.05f;
				widthPulseRate = -widthPulseRate;
			}

			if (widthFactor < 0.95f)
			{
				widthFactor = 0.95f;
				widthPulseRate = -widthPulseRate;
			}

			heightFactor += heightPulseRate * delta;

			if (heightFactor > 1.05f)
			{
				heightFactor = 1.05f;
				heightPulseRate = -heightPulseRate;
			}

			if (heightFactor < 0.95f)
			{
				heightFactor = 0.95f;
				heightPulseRate = -heightPulseRate;
			}

			setWidth(baseWidth * widthFactor);
			setHeight(baseHeight * heightFactor);
		}
	}

	/**
	 * React to the value of this label having been changed
	 */
	@Override
	void resume() {
		super.resume();

		if (pendingNumber != number)
		{
			number = pendingNumber;
			label = String.valueOf(pendingNumber);
		}

		// fresh is still true only if activate() was not called since the last resume, so each
		// such pass halves the multiplier: 1, 0.5, 0.25.
		if (fresh)
			scoreMultiplier /= 2;
		fresh = true;
	}

}
