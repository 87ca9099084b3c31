package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.GameResources;
import geom.Point;

/**
 * Bubble that displays and operator and two numbers
 *
 */
public class OperatorBubble extends NumberedBubble
{
	private float originWidth;

	private float widthScale = 1;
	private float widthRate = 0.05f;
	private float originHeight;

	private float heightScale = 1;
	private float heightRate;

	public enum Operator {ADD, SUB, MUL}

	Operator operator;

	boolean firstUse = true;

	public float bonusMultiplier = 1f;

	@Override
	public int getScore()
	{
		// Fixed score, so the number and multipliers do not affect it.
		return 10;
	}


	public OperatorBubble(float x, float y, float width, float height,
			Scene context, int min, int max, boolean startHidden, Operator op)
	{
		super(x, y, width, height, context);
		operator = op;

		originWidth = width;
		originHeight = height;

		heightRate = -widthRate;

		// Operator bubbles drift at 1 unit per second instead of the random speed the parent
		// constructor chose.
		speed = 1f;
		velocity = new Point(0, speed);
		if (GameResources.random.nextBoolean())
			velocity.y = -speed;

		minValue = min;
		maxValue = max;
		number = randomValue();
		// Matching the pending number to the number keeps the parent resume from replacing it.
		pendingNumber = number;
		hidden = startHidden;
		updateLabel(false);
	}

	void updateLabel(boolean unhide)
	{
		// A fixed range shows only the plain number unless a reveal is asked for.
		if ((minValue == maxValue) && !unhide)
		{
			label = String.valueOf(number);
		}
		else
		{
			int a = 1;
			// a is from 1 to number - 1, so for ADD both terms are at least 1, e.g. 7 can show as
			// 3+4.
			if (number > 1)
				a = 1 + GameResources.random.nextInt(number - 1);
			if ((number > 10) && (a == 0))
				a = GameResources.random.nextInt(number);
			if (operator == Operator.ADD)
				label = String.valueOf(a) + "+" +
						String.valueOf(number - a);
			else if (operator == Operator.SUB)
				label = String.valueOf(number + a) + "-" +
						String.valueOf(a);
			else if (operator == Operator.MUL)
			{
				// a is lowered to a divisor of number, e.g. 12 can show as 3*4 and 7 as 1*7.
				while (number % a != 0)
					a--;
				label = String.valueOf(a) + "*" +
						String.valueOf(number / a);
			}
		}
	}

	boolean hidden = false;

	int minValue = 5;
	int maxValue = 10;

	public int getPendingNumber()
	{
		return pendingNumber;
	}

	public boolean isFixed()
	{
		return hidden;
	}

	/**
	 * Change the value of this operator bubble to something
	 * else in the range min - max.
	 * If we are already hidden then don't reveal our value
	 * @param min lowest value
	 * @param max highest value
	 */
	public void setRange(int min, int max)
	{
		minValue = min;
		maxValue = max;
		number = randomValue();
		pendingNumber = number;
		updateLabel(false);
	}

	public void setRangeAndReveal(int min, int max)
	{
		minValue = min;
		maxValue = max;
		number = randomValue();
		pendingNumber = number;
		updateLabel(true);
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
			flipCountdown -= delta;
			if (flipCountdown <= 0)
			{
				if (GameResources.random.nextInt(4) == 0)
					velocity.y = -speed;
				flipCountdown = 2;
			}
			if (getY() > 853 - getHeight())
				velocity = new Point(0, -speed);
			if (getY() < getHeight())
				velocity = new Point(0, speed);

			widthScale += widthRate * delta;

			if (widthScale > 1.05f)
			{
				widthScale = 1.05f;
				widthRate = -widthRate;
			}

			if (widthScale < 0.95f)
			{
				widthScale = 0.95f;
				widthRate = -widthRate;
			}

			heightScale += heightRate * delta;

			if (heightScale > 1.05f)
			{
				heightScale = 1.05f;
				heightRate = -heightRate;
			}

			if (heightScale < 0.95f)
			{
				heightScale = 0.95f;
				heightRate = -heightRate;
			}

			setWidth(originWidth * widthScale);
			setHeight(originHeight * heightScale);
		}
	}

	/**
	 * Refresh the label once the bubble moves again.
	 */
	@Override
	void resume() {
		// Each resume redraws the label, so a new random split of the same number may appear.
		super.resume();

		updateLabel(false);
	}

	@Override
	public void activate()
	{
		// Unlike the parent, activate does not advance the shared counter; the new value comes
		// from this bubble's range.
		pendingNumber = randomValue();
		bonusMultiplier = 1;
		firstUse = false;
	}

	int randomValue()
	{
		if (minValue == maxValue)
			return minValue;

		// The result is from min up to max - 1, raised to 2 if lower, so max is only returned when
		// min equals max.
		int val = minValue + GameResources.random.nextInt(maxValue - minValue);
		// never less than 2
		if (val < 2)
			val = 2;
		return(val);
	}

	float flipCountdown = 2f;

}
