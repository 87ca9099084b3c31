/*
 * Operator bubble whose value is the product of two factors drawn from the min-max range, shown
 * either as the plain product or as factorA*factorB. The OperatorBubble constructor runs first,
 * picking a value and showing it through the override below, then this constructor replaces that
 * value with a product unless the bubble starts hidden.
 */
package app.bubble;

import scene.Scene;
import com.raldavik.mkenin.GameResources;

public class ProductBubble extends OperatorBubble
{
	@Override
	public int getScore()
	{
		return 20;
	}


	public ProductBubble(float x, float y, float width, float height,
			Scene context, int min, int max, boolean startHidden, Operator op, boolean startFactored)
	{
		super(x, y, width, height, context, min, max, startHidden, op);
		factored = startFactored;
		if (!startHidden)
		{
			// Example: range 2-5 could give factors 3 and 4, so the value is 12, labelled "3*4"
			// only when startFactored.
			number = pickFactors(true);
			pendingNumber = number;
			updateLabel(factored);
		}
	}

	boolean factored;
	int factorA;
	int factorB;

	@Override
	void updateLabel(boolean unhide)
	{
		if ((minValue == maxValue) && !unhide)
		{
			label = String.valueOf(number);
		}
		else if (unhide)
		{
			label = String.valueOf(factorA) + "*" +
					String.valueOf(factorB);
		}
		else
		{
			label = String.valueOf(number);
		}
	}

	/**
	 * Change the range of this product bubble and
	 * use min as its value.
	 * @param min lowest value
	 * @param max highest value
	 */
	@Override
	public void setRange(int min, int max)
	{
		minValue = min;
		maxValue = max;
		// The value becomes min itself, not a product, and factorA and factorB keep their earlier
		// values.
		number = min;
		pendingNumber = number;
		updateLabel(false);
	}

	@Override
	public void setRangeAndReveal(int min, int max)
	{
		minValue = min;
		maxValue = max;
		number = pickFactors(false);
		pendingNumber = number;
		updateLabel(true);
	}

	int pickFactors(boolean random)
	{
		if (random)
		{
			// The +1 makes max reachable, and this requires max >= min, since nextInt rejects a
			// bound of zero or less.
			factorA = minValue + GameResources.random.nextInt(maxValue - minValue + 1);
			factorB = minValue + GameResources.random.nextInt(maxValue - minValue + 1);
		}
		else
		{
			factorA = minValue;
			factorB = maxValue;
		}
		return factorA * factorB;
	}

	@Override
	public void activate()
	{
		bonusMultiplier = 1;
		firstUse = false;
	}

	public int getFactorB()
	{
		return factorB;
	}

	public int getFactorA()
	{
		return factorA;
	}

}
