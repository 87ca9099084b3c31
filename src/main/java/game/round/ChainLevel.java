/*
 * Runs a round in which touching a link bubble fixes a target value and opens a vertical column of
 * candidate bubbles. Touching the candidate with that same value scores, clears the column and
 * places the next link, while any other candidate costs a life. handleSprite drives this: kind-5
 * sprites that are not fixed call buildChain, and fixed ones are checked against lastValue and
 * lead to addLink. In double mode each correct pick toggles flipped, which changes bubble sizes
 * and whether values are revealed, and the round is won when remaining reaches zero.
 */
package game.round;

import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

import app.bubble.NumberedBubble;
import app.bubble.OperatorBubble;
import app.bubble.Slider;

public class ChainLevel extends Level {
    OperatorBubble[] bubbles;
    float baseWidth = 170;
    int lastValue = 0, lastIndex = 0;
    Listener numberListener = null;
    /**
     * Toggled after a correct pick only when config.doubleMode is set; it swaps which of link and
     * candidates is drawn larger and decides whether candidates are revealed.
     */
    boolean flipped = false;
    OperatorBubble.Operator kind;
    /**
     * count is the number of candidates per column; remaining is how many correct picks are left
     * before the round is won.
     */
    int count, remaining;
    int minValue, maxValue;

    public ChainLevel(Settings config, final int index, final int count, final int remaining, int minValue, int maxValue, OperatorBubble.Operator kind) {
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
        if (sprite.getKind() == 5) {
            OperatorBubble value = (OperatorBubble) sprite;
            int newValue = value.getNumber();
            // Fires on every kind-5 hit before the value is checked, so it also runs for wrong
            // picks.
            if (numberListener != null) numberListener.onLevelEvent();
            if (value.isFixed()) {

                if (newValue != lastValue) {
                    loseLife();
                    return true;
                } else {
                    value.activate();
                    addScore(value.getScore());

                    for (OperatorBubble b : bubbles) {
                        // The whole column is scheduled for removal, the picked bubble included;
                        // Level.update drops listed sprites on each running frame.
                        b.startLifetime(.2f, removed, 0, 0);

                    }

                    if (config.doubleMode) flipped = !flipped;
                    addLink(false);
                    remaining--;
                    if (remaining <= 0) {
                        state=State.WIN_ROUND;
                        // updateDifficulty must run first, because applyMultiplier multiplies the
                        // score by difficulty, which starts at 0.
                        updateDifficulty();
                        applyMultiplier();
                    }

                }
            } else {
                lastValue = newValue;
                value.activate();

                    lastIndex = value.getPendingNumber();
                // The link is removed and a fresh column is built around its value, so touching a
                // link worth 10 builds candidates of which one is worth 10.
                value.startLifetime(0.2f, removed, 0, 0);
                buildChain(lastValue);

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
            // A partial reset continues numbering after the last value reached; the counter is set
            // before super.reset respawns the sprites.
            NumberedBubble.nextNumber =  lastValue+1;
        }
        super.reset(resetScore);
    }

    void buildChain(int sourceValue) {
        bubbles = new OperatorBubble[count];
        // slot is the fallback index given the source value when no candidate hit it; sHeight
        // spreads count bubbles down the 853-unit height.
        int mult, slot = GameResources.random.nextInt(count);
        final float sHeight = 853.0f / (count + 1);
        // Candidates rise by 1 to count each step from sourceValue minus twice count, so they
        // strictly increase; with sourceValue 10 and count 3 the first lies in 5..7 and the last
        // in 7..13. A non-positive value is replaced by 1 to 2*count, keeping every candidate
        // positive.
        mult = sourceValue - count * 2;
        boolean added = false;
        for (int i = 0; i < count; i++) {
            mult += 1 + GameResources.random.nextInt(count);
            if (mult <= 0) mult = 1 + GameResources.random.nextInt(count * 2);
            float w = flipped ? baseWidth : baseWidth / 1.5f;
            bubbles[i] = new OperatorBubble(scene.origin.x + MainGame.offsetX + baseWidth, i * sHeight + w * .8f, w, w, scene, mult, mult,true,kind);
            if (flipped)
                bubbles[i].setRangeAndReveal(mult, mult);
            if (mult == sourceValue) added = true;
            addSprite(bubbles[i]);
        }

        // make sure one of the offered bubbles carries the required value
        if (!added) {
            if (flipped)
                bubbles[slot].setRangeAndReveal(sourceValue, sourceValue);
            else
                bubbles[slot].setRange(sourceValue, sourceValue);
        }
    }

    void addLink(boolean init) {
        // The first link starts at x 900; later ones appear baseWidth to the right of the view's
        // left edge.
        float x = init ? 900 : scene.origin.x + MainGame.offsetX + baseWidth;
        int min = minValue;
        int max = maxValue;
        float w = baseWidth;
        // A flipped link gets a single value from minValue to maxValue - 1 and a smaller width;
        // this needs maxValue > minValue, since nextInt rejects a non-positive bound.
        if (flipped) {
            min += GameResources.random.nextInt(max - min);
            w /= 1.5f;
            max = min;
        }
        // y falls between baseWidth and 853 - baseWidth - 1, that is 170..682, keeping the link
        // clear of both edges.
        addSprite(new OperatorBubble(x, baseWidth + GameResources.random.nextInt(853 - (int) baseWidth * 2), w, w, scene, min, max,false,kind));
    }

    public void setNumberListener(Listener listener) {
        this.numberListener = listener;
    }

}
