/*
 * Runs a round built on ProductBubble: touching a link bubble opens a column of candidates around
 * its factors. Touching the candidate that matches the link scores, clears the column and places
 * the next link, while a mismatch costs a life. handleSprite routes kind-5 hits by isFixed:
 * unfixed ones call buildGrid with the bubble's number and its two factors, and fixed ones are
 * compared with lastValue. The flipped flag, toggled in double mode, decides whether candidates
 * carry factor pairs or single products.
 */
package game.round;

import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

import app.bubble.NumberedBubble;
import app.bubble.OperatorBubble;
import app.bubble.ProductBubble;
import app.bubble.Slider;

public class GridLevel extends Level {
    OperatorBubble[] grid;
    float cellSize = 170;
    int lastValue = 0, lastIndex = 0;
    Listener numberListener = null;
    boolean flipped = false;

    OperatorBubble.Operator kind;
    int count, remaining;
    int minValue, maxValue;

    public GridLevel(Settings config, final int index, final int count, final int remaining, int minValue, int maxValue, OperatorBubble.Operator kind) {
        super(config, index);
        this.kind = kind;
        this.count = count;
        this.remaining = remaining;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }


    @Override
    void spawnSprites() {
        super.spawnSprites();
        addLink(true);
    }


    @Override
    boolean handleSprite(Slider sprite) {

        if (super.handleSprite(sprite)) return true;
        if(sprite.getKind()==5) {
            // Every kind-5 sprite in this level must be a ProductBubble, or the cast throws
            // ClassCastException.
            ProductBubble value = (ProductBubble) sprite;
            int newValue = value.getNumber();
            // Fires for right and wrong picks alike, before the comparison.
            if (numberListener != null) numberListener.onLevelEvent();
            if (value.isFixed()) {

                if (newValue != lastValue) {
                    loseLife();
                    return true;
                } else {
                    value.activate();
                    addScore(value.getScore());

                    for (OperatorBubble b : grid) {
                        b.startLifetime(.2f, removed, 0, 0);

                    }

                    if (config.doubleMode) flipped = !flipped;
                    addLink(false);
                    remaining--;
                    if (remaining <= 0) {
                        state=State.WIN_ROUND;
                        updateDifficulty();
                        applyMultiplier();
                    }

                }
            } else {
                lastValue = newValue;
                value.activate();

                lastIndex = value.getPendingNumber();
                value.startLifetime(0.2f, removed, 0, 0);
                // The link is removed and replaced by a column built from its number and both
                // factors.
                buildGrid(lastValue, value.getFactorA(), value.getFactorB());

            }
            return true;

        }
        return false;
    }


    @Override
    public void reset(boolean resetScore) {
        if (resetScore) {
            NumberedBubble.nextNumber = 1;
            lastValue = 0;
        } else {
            NumberedBubble.nextNumber =  lastValue+1;
        }
        super.reset(resetScore);
    }

    void buildGrid(int product, int a, int b) {
        grid = new OperatorBubble[count];
        int mult, slot = GameResources.random.nextInt(count);
        final float sHeight = 853.0f / (count + 1);
        // The multiplier starts count/2 (integer division) below b, shifts by -2..+2, then counts
        // up by one per cell. For example, b 4, count 5 and no shift give multipliers 2..6; with a
        // 3 and product 12 the unflipped values are 6, 9, 12, 15, 18, so 12 is present.
        mult = b - count / 2;
        if (GameResources.random.nextBoolean()) mult = mult + GameResources.random.nextInt(3);
        else mult = mult - GameResources.random.nextInt(3);
        // Only negative values are clamped, so a multiplier of 0 passes through and can give a
        // product of 0.
        if (mult < 0) mult = 1;
        boolean added = false;
        for (int i = 0; i < count; i++) {
            float w = flipped ? cellSize : cellSize / 1.5f;
            int v1 = a;
            int v2 = mult;
            // About one cell in six swaps the first factor for a random one in [minValue,
            // maxValue], making decoys that may still coincide with the answer.
            if (GameResources.random.nextInt(6) == 1) {
                v1 = minValue + GameResources.random.nextInt(maxValue - minValue + 1);
            }
            // Unflipped cells carry one value, the product, at both range ends; flipped cells keep
            // the pair.
            if (!flipped) {
                v1 *= v2;
                v2 = v1;
            }
            grid[i] = new ProductBubble(scene.origin.x + MainGame.offsetX + cellSize, i * sHeight + sHeight, w, w, scene, v1, v2, true, kind, flipped);

            if (flipped)
                grid[i].setRangeAndReveal(v1, v2);
            else
                grid[i].setRange(v1, v2);


            // The match test follows the same split: the exact pair (a, b) when flipped, the
            // product otherwise.
            if (flipped) {
                if (v1 == a && v2 == b) added = true;
            } else {
                if (product == v1) added = true;
            }

            addSprite(grid[i]);
            mult++;
        }

        // make sure one of the offered bubbles carries the required value
        if (!added) {
            if (flipped)
                grid[slot].setRangeAndReveal(a, b);
            else
                grid[slot].setRange(product, product);
        }
    }

    void addLink(boolean init) {
        float x = init ? 900 : scene.origin.x + MainGame.offsetX + cellSize;
        int min = minValue;
        int max = maxValue;
        float w = cellSize;
        if (flipped) {
            // For MUL a flipped link keeps the full minValue..maxValue range; other operators
            // narrow it to one value, which needs maxValue > minValue.
            if (kind != OperatorBubble.Operator.MUL) {
                min += GameResources.random.nextInt(max - min);
                max = min;
            }
            w /= 1.5f;

        }
        // The link's final flag is the opposite of the flag buildGrid passes to the candidates.
        addSprite(new ProductBubble(x, cellSize + GameResources.random.nextInt(853 - (int) cellSize * 2), w, w, scene, min, max,false,kind,!flipped));
    }

    public void setNumberListener(Listener listener) {
        this.numberListener = listener;
    }

}
