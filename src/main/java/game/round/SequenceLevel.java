/*
 * Runs a round in which numbered bubbles must be touched in order, 1, 2 and so on, until the one
 * equal to goal. handleSprite accepts only lastValue + 1, and a wrong number costs a life. A
 * correct bubble scores and is either relaunched ahead or removed once the shared counter reaches
 * goal + 2, and touching goal wins. reset keeps NumberedBubble.nextNumber in step with the last
 * correct value.
 */
package game.round;

import com.raldavik.mkenin.GameResources;

import app.bubble.NumberedBubble;
import app.bubble.Slider;

public class SequenceLevel extends Level {
    float cellSize = 100;
    int lastValue = 0;
    Listener numberListener = null;
    int count, remaining;
    int goal;

    public SequenceLevel(Settings config, final int index, final int count, final int goal) {
        super(config, index);

        this.count = count;
        remaining = count;
        this.goal = goal;
    }


    @Override
    void spawnSprites() {
        super.spawnSprites();
        for (int i = 0; i < count; i++) {
            NumberedBubble b = new NumberedBubble(900 + GameResources.random.nextInt(count * 100) + i * 100,
                    cellSize + GameResources.random.nextInt(853 - (int) cellSize * 2), cellSize, cellSize, scene);
            addSprite(b);
            // Stops adding bubbles once one carries a number at or above goal, so fewer than count
            // may appear.
            if(b.getNumber()>=goal) break;
        }
    }

    @Override
    boolean handleSprite(Slider sprite) {
        if (super.handleSprite(sprite)) return true;
        if (sprite.getKind() == 5) {
            NumberedBubble value = (NumberedBubble) sprite;
            int newValue = value.getNumber();
            if (newValue != lastValue + 1) {
                loseLife();
                return true;
            } else {
                addScore(value.getScore());
                lastValue = newValue;
                value.activate();
                // In this level the listener fires only on correct picks.
                if (numberListener != null) numberListener.onLevelEvent();
                // Relaunched while NumberedBubble.nextNumber is below goal + 2, for example below
                // 12 when goal is 10; after that the bubble is removed and remaining drops.
                if (NumberedBubble.nextNumber < goal + 2) {
                    sprite.startLifetime(.2f, null, getPlayerLeft() + 100 + GameResources.random.nextInt(400), cellSize + GameResources.random.nextInt(853 - (int) cellSize * 2));
                } else {
                    sprite.startLifetime(.2f, removed, 0, 0);
                    remaining--;
                }
                if (newValue == goal)
                {
                    state=State.WIN_ROUND;
                    updateDifficulty();
                    applyMultiplier();
                }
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
            // A partial reset resumes numbering just after the last correct value, set before
            // super.reset respawns the bubbles.
            NumberedBubble.nextNumber =  lastValue+1;
        }
        super.reset(resetScore);
    }

    public void setNumberListener(Listener listener) {
        this.numberListener = listener;
    }

}
