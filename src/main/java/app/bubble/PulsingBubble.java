/*
 * Bubble whose width and height scale together by one factor that bounces between 0.92 and 1.88 of
 * the constructed size, alongside Slider's movement.
 */
package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.GameResources;

/**
 * Bubble whose size pulses up and down.
 *
 */
public class PulsingBubble extends Slider
{
	public PulsingBubble(float x, float y, int width, int height, Scene context)
	{
		super(x, y, width, height, 0, context);
		baseWidth = width;
		baseHeight = height;

		// The starting factor is 0.92 plus 0 to 9 steps of 0.09, so 0.92 to 1.73. The rate is 0.1
		// or 0.15 per second, with a random sign.
		sizeFactor = 0.92f + (GameResources.random.nextInt(10) * 0.09f);
		pulseRate = 0.1f + (GameResources.random.nextInt(2) * 0.05f);
		if (GameResources.random.nextBoolean())
			pulseRate = -pulseRate;
	}

	private float baseWidth;
	private float sizeFactor = 1;
	private float pulseRate = 0.15f;
	private float baseHeight;


	/**
	 * Update our position
	 *
	 * @param delta time difference from last update
	 */
	@Override
	public void update(float delta)
	{
		super.update(delta);
		sizeFactor += pulseRate * delta;

		if (sizeFactor > 1.88f)
		{
			sizeFactor = 1.88f;
			pulseRate = -pulseRate;
		}

		if (sizeFactor < 0.92f)
		{
			sizeFactor = 0.92f;
			pulseRate = -pulseRate;
		}

		setWidth(baseWidth * sizeFactor);
		setHeight(baseHeight * sizeFactor);

	}

}
