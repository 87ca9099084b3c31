package game.round;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

import app.bubble.Chain;
import app.bubble.NumberedBubble;
import app.bubble.OperatorBubble;
import app.bubble.ProductBubble;
import app.bubble.Slider;
import game.round.Level.State;

public class RulesTest {

    static {
        // the camera's matrices use libGDX's native math; no window is needed
        com.badlogic.gdx.utils.GdxNativesLoader.load();
    }

    /** A level as MainGame.createCells builds it, joined to a view as GameScreen does. */
    static Level round(int pack, int col) throws Exception {
        // These are the values for a 1280 by 720 window: 853 × 1280 / 720 = 1516, and the centres
        // are half of 1516 and half of 853.
        MainGame.viewWidth = 1516;
        MainGame.centerX = 758;
        MainGame.centerY = 426.5f;
        // Reseeded on each call, so every round is laid out the same.
        GameResources.random.setSeed(5);
        MainGame game = new MainGame(null);
        // createCells is private, hence the reflection.
        Method cells = MainGame.class.getDeclaredMethod("createCells");
        cells.setAccessible(true);
        cells.invoke(game);
        Level r = game.getLevel(pack, col);
        OrthographicCamera camera = new OrthographicCamera(MainGame.viewWidth, 853f);
        camera.position.set(MainGame.centerX, MainGame.centerY, 0);
        r.setCamera(camera);
        return r;
    }

    static Slider kind(Level r, int kind) {
        // Takes the first match in sprites order; a missing kind fails the test.
        for (Slider s : r.sprites) if (s.getKind() == kind && !s.isAlive()) return s;
        throw new AssertionError("no sprite of kind " + kind);
    }

    static NumberedBubble number(Level r, int n) {
        for (Slider s : r.sprites)
            if (s.getKind() == 5 && !s.isAlive() && ((NumberedBubble) s).getNumber() == n) return (NumberedBubble) s;
        throw new AssertionError("no bubble " + n);
    }

    /** Operator bubbles on the field (not fading out), the offered (fixed) ones or the free one. */
    static List<OperatorBubble> bubbles(Level r, boolean fixed) {
        List<OperatorBubble> found = new ArrayList<>();
        for (Slider s : r.sprites)
            if (s instanceof OperatorBubble && !s.isAlive() && ((OperatorBubble) s).isFixed() == fixed) found.add((OperatorBubble) s);
        return found;
    }

    /**
     * Column 2 of a chain or grid pack: 3 offered bubbles, 7 matches win. Takes the free bubble,
     * then the offered one with its value, 7 times; then on a new round a wrong offered one.
     */
    static void playMatches(Level r, int points, Consumer<OperatorBubble> checkFree) {
        for (int i = 0; i < 7; i++) {
            assertEquals(State.RUNNING, r.state);
            // Before match i the score is i × points.
            assertEquals(i * points, r.getScore());
            List<OperatorBubble> free = bubbles(r, false);
            assertEquals(1, free.size());
            checkFree.accept(free.get(0));
            int value = free.get(0).getNumber();
            r.handleSprite(free.get(0));
            List<OperatorBubble> offered = bubbles(r, true);
            assertEquals(3, offered.size());
            // get() throws when no offered bubble holds the value, which fails the test.
            r.handleSprite(offered.stream().filter(b -> b.getNumber() == value).findFirst().get());
        }
        // full lives and no missed bubble: ×3
        assertEquals(State.WIN_ROUND, r.state);
        // For addition: 7 × 10 × 3 = 210.
        assertEquals(7 * points * 3, r.getScore());

        // A new round: score back to 0 and lives back to 3.
        r.reset(true);
        OperatorBubble free = bubbles(r, false).get(0);
        r.handleSprite(free);
        r.handleSprite(bubbles(r, true).stream().filter(b -> b.getNumber() != free.getNumber()).findFirst().get());
        assertEquals(State.ROUND_OVER, r.state);
        assertEquals(2, r.getLifeCount());
        assertEquals(0, r.getScore());
    }

    @Test
    public void countPackTakesNumbersInOrderUpToTheGoal() throws Exception {
        // column 2: bubbles 1..3 on the field, reused with later numbers, goal 15
        Level r = round(0, 2);
        for (int n = 1; n <= 15; n++) {
            // each number scores 5 times its value
            assertEquals(State.RUNNING, r.state);
            // Before n the score is 5 × (1 + ... + n − 1), so before 4 it is 5 × 6 = 30.
            assertEquals(5 * n * (n - 1) / 2, r.getScore());
            NumberedBubble b = number(r, n);
            if (n == 1) {
                // a frame with the bubble on the snake's head: update finds and takes it
                b.getPosition().set(r.getPlayer().getX(), r.getPlayer().getY());
                r.update(0.016f);
            } else {
                r.handleSprite(b);
            }
            b.update(0.3f); // fades out and comes back ahead with its next number
        }
        assertEquals(State.WIN_ROUND, r.state);
        // 5 × (1 + ... + 15) = 600, tripled.
        assertEquals(600 * 3, r.getScore());

        // on a new round, a bubble put back ahead before it is taken keeps its number
        r.reset(true);
        NumberedBubble first = number(r, 1);
        // Moved 300 further on, as if it had come back ahead.
        first.setPosition(first.getX() + 300, first.getY());
        assertEquals(1, first.getNumber());
        assertEquals("1", first.getLabel());
        // and 2 before 1 costs a life
        r.handleSprite(number(r, 2));
        assertEquals(State.ROUND_OVER, r.state);
        assertEquals(2, r.getLifeCount());
    }

    @Test
    public void additionAndSubtractionPacksMatchTheFreeValue() throws Exception {
        for (int pack = 1; pack <= 2; pack++) {
            boolean add = pack == 1;
            playMatches(round(pack, 2), 10, free -> {
                // the free bubble shows a sum (addition) or a difference (subtraction) of its value
                String[] terms = free.getLabel().split(add ? "\\+" : "-");
                int a = Integer.parseInt(terms[0]), b = Integer.parseInt(terms[1]);
                assertEquals(free.getLabel(), free.getNumber(), add ? a + b : a - b);
            });
        }
    }

    @Test
    public void multiplicationPackOffersTheProduct() throws Exception {
        playMatches(round(3, 2), 20, free -> {
            ProductBubble p = (ProductBubble) free;
            assertEquals(p.getFactorA() * p.getFactorB(), p.getNumber());
        });
    }

    @Test
    public void foodObstaclesEdgesAndLives() throws Exception {
        // count pack, column 2: two obstacles and one food bubble
        Level r = round(0, 2);
        Chain snake = r.getPlayer();
        int segments = snake.getSegmentCount();
        r.handleSprite(kind(r, 1));
        // Food adds two segments and one point.
        assertEquals(segments + 2, snake.getSegmentCount());
        assertEquals(1, r.getScore());
        assertEquals(State.RUNNING, r.state);

        r.handleSprite(kind(r, 0));
        assertEquals(State.ROUND_OVER, r.state);
        assertEquals(2, r.getLifeCount());
        // Pausing after a lost round leaves it lost.
        r.togglePause();
        assertEquals(State.ROUND_OVER, r.state);

        // a restart keeps score, lives and the snake's length and size
        float width = snake.getWidth();
        r.reset(false);
        assertEquals(segments + 2, snake.getSegmentCount());
        assertEquals(width, snake.getWidth(), 0.001);
        assertEquals(State.RUNNING, r.state);
        assertEquals(1, r.getScore());
        assertEquals(2, r.getLifeCount());
        // A restart counts as a second attempt.
        assertEquals(2, r.getAttempts());
        r.togglePause();
        assertEquals(State.PAUSED, r.state);
        r.togglePause();
        r.update(0.016f);
        assertEquals(State.RUNNING, r.state);

        // the bottom edge, then the top edge with the last life
        snake.getPosition().y = 20;
        r.update(0.016f);
        assertEquals(State.ROUND_OVER, r.state);
        assertEquals(1, r.getLifeCount());
        r.reset(false);
        assertEquals(3, r.getAttempts());
        snake.getPosition().y = 840;
        r.update(0.016f);
        assertEquals(State.GAME_OVER, r.state);
        assertEquals(0, r.getLifeCount());

        // A life gained after game over counts up from 0.
        r.gainLife();
        assertEquals(1, r.getLifeCount());
        r.reset(true);
        assertEquals(3, r.getLifeCount());
        assertEquals(0, r.getScore());
        // A new round resets attempts to 1.
        assertEquals(1, r.getAttempts());
    }

    @Test
    public void foodSpawnsObstaclesUpToTheCap() throws Exception {
        // count pack, column 2: two obstacles at the start, at most 20 in all
        Level r = round(0, 2);
        Slider food = kind(r, 1);
        // Far more food than the cap needs; the count stops at 20.
        for (int i = 0; i < 200; i++) r.handleSprite(food);
        assertEquals(20, r.sprites.stream().filter(s -> s.getKind() == 0).count());
    }

    @Test
    public void aGrowingChainGrowsAndASpeedingChainSpeedsUp() {
        // The two chains differ only in their last two flags.
        Chain grows = new Chain(0, 0, 400, 36, 30, true, false);
        Chain speedsUp = new Chain(0, 0, 400, 36, 30, false, true);
        grows.addSegment(0);
        speedsUp.addSegment(0);
        grows.update(1);
        speedsUp.update(1);
        // One second grows the width from 36 to 36.216 and moves the head 140 right.
        assertEquals(36 * 1.006f, grows.getWidth(), 0.001);
        assertEquals(140, grows.getX(), 0.001);
        assertEquals(36, speedsUp.getWidth(), 0.001);
        // The other keeps its width and moves 140 × 1.017 = 142.38.
        assertEquals(140 * 1.017f, speedsUp.getX(), 0.001);
    }

    @Test
    public void operatorBubblesKeepANewValueWhenTheyComeBackAndShowIt() {
        OperatorBubble add = new OperatorBubble(1000, 400, 100, 100, null, 3, 3, true, OperatorBubble.Operator.ADD);
        // A range of 7 to 7 leaves only one value.
        add.setRange(7, 7);
        // passed by, it comes back ahead of the snake
        add.setPosition(1000, 400);
        assertEquals(7, add.getNumber());
        assertEquals("7", add.getLabel());
        add.setRangeAndReveal(9, 9);
        add.setPosition(1000, 400);
        assertEquals(9, add.getNumber());

        ProductBubble free = new ProductBubble(1000, 400, 100, 100, null, 2, 5, false, OperatorBubble.Operator.MUL, true);
        free.setPosition(1000, 400);
        assertEquals(free.getFactorA() * free.getFactorB(), free.getNumber());
        // After setRange, the next return takes a value in the range, so 12 to 12 gives 12.
        free.setRange(12, 12);
        free.setPosition(1000, 400);
        assertEquals(12, free.getNumber());

        // a product shows a pair of factors
        OperatorBubble mul = new OperatorBubble(1000, 400, 100, 100, null, 12, 12, true, OperatorBubble.Operator.MUL);
        mul.setRangeAndReveal(12, 12);
        // "*" is a regex operator, hence the escape.
        String[] factors = mul.getLabel().split("\\*");
        assertEquals(mul.getLabel(), 12, Integer.parseInt(factors[0]) * Integer.parseInt(factors[1]));
    }

    @Test
    public void operatorBubblesDriftAtOneUnitASecond() {
        // Seeded so the drift direction repeats; only its size is checked.
        GameResources.random.setSeed(1);
        OperatorBubble b = new OperatorBubble(1000, 400, 100, 100, new scene.Scene(), 2, 9, false, OperatorBubble.Operator.ADD);
        for (int i = 0; i < 40; i++) {
            float y = b.getY();
            b.update(0.5f);
            // Half a second gives half a unit, up or down.
            assertEquals(0.5f, Math.abs(b.getY() - y), 0.001);
        }
    }

    @Test
    public void difficultyMultipliesTheScore() throws Exception {
        Level r = round(0, 0);
        r.addScore(10);
        // full lives, hits below hitTarget
        r.updateDifficulty();
        // Difficulty 3 triples the 10 points.
        r.applyMultiplier();
        assertEquals(3, r.getDifficulty());
        assertEquals(30, r.getScore());
        // Reaching hitTarget drops difficulty to 2.
        r.hits = r.hitTarget;
        r.updateDifficulty();
        assertEquals(2, r.getDifficulty());
        // fewer than 3 lives wins over hits
        r.loseLife();
        r.updateDifficulty();
        r.applyMultiplier();
        assertEquals(1, r.getDifficulty());
        // Difficulty 1 leaves the 30 as it was.
        assertEquals(30, r.getScore());
    }
}
