/*
 * Holds the shared state and per-frame loop of a round: a player Chain, the sprite list, lives,
 * score and a State that gates play. start or setCamera attaches a Scene and calls reset, which
 * clears and respawns sprites. update then moves everything while RUNNING, deletes sprites listed
 * in removed and tests collisions, passing them to handleSprite until one is handled. Subclasses
 * extend spawnSprites and handleSprite, calling the base versions first so kinds 0 and 1 keep
 * their meaning. Losing a life or winning changes state, which halts the loop until the next
 * reset.
 */
package game.round;

import java.util.ArrayList;
import java.util.List;

import scene.Scene;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;
import geom.Point;

import app.bubble.Chain;
import app.bubble.DriftingBubble;
import app.bubble.MovingBody;
import app.bubble.PulsingBubble;
import app.bubble.Slider;
import app.bubble.SwayingBubble;

public class Level {

    public enum State {
        NONE, RUNNING, PAUSED, ROUND_OVER, GAME_OVER, WIN_ROUND
    }

    Scene scene;
    protected List<Slider> sprites = new ArrayList<>();
    /**
     * Sprites scheduled for removal; update deletes each of them from sprites after the movement
     * pass.
     */
    protected List<Slider> removed = new ArrayList<>();
    public State state = State.NONE;
    private int spawnTimer = 0;
    private int spawned = 0;
    private int score = 0;
    /**
     * Counts kind-5 sprites that stop during update; updateDifficulty compares it with hitTarget.
     */
    int hits = 0;
    int hitTarget = 1;
    /**
     * Stays 0 until updateDifficulty runs, then holds 1 to 3, which applyMultiplier uses as the
     * score factor.
     */
    byte difficulty = 0;
    final int index;
    Settings config;
    private Chain player;
    private int lives;
    private int attempts = 0;
    private OrthographicCamera camera;


    public MovingBody anchor, target;
    public Point anchorPoint;

    public Level(Settings config, final int index) {
        this.index = index;
        this.config = config;
        player = new Chain(config.maxSprites, config.paddleSpeed, config.baseY, config.paddleWidth, config.paddleHeight,config.showHud,config.showHints);

        lives = config.startLives;
        float anchorSize = 300;
        anchor = new MovingBody(MainGame.viewWidth - anchorSize / 2 - 50, 170, anchorSize, anchorSize, 4);
        anchorPoint = new Point(anchor.getX(), anchor.getY());
        target = new MovingBody(anchorPoint.x, anchorPoint.y, 120, 120, 4);
    }

    public void gainLife() {
        lives++;
    }

    public void addSprite(Slider sprite) {
        sprites.add(sprite);
    }

    void addScore(final int gain) {
        score += gain;
    }

    void spawnBall() {
        spawnTimer++;
        // Spawns at most once every fifth call and only while spawned is below config.maxSpawned;
        // the timer resets only when a ball is actually added.
        if (spawnTimer >= 5) {
            if (spawned < config.maxSpawned) {
                spawnTimer = 0;
                // Sizes are 100..149, and x lies 150..299 to the right of the view's left edge.
                int ballSize = GameResources.random.nextInt(50) + 100;
                float x = 150 + (scene.origin.x + MainGame.offsetX + GameResources.random.nextInt(150));
                PulsingBubble ball = new PulsingBubble(x, (ballSize >> 1) + GameResources.random.nextInt(853 - ballSize / 2), ballSize, ballSize, scene);
                sprites.add(ball);
                spawned++;
            }
        }
    }

    void applyMultiplier() {
        score *= difficulty;
    }

    void updateDifficulty() {
        // Fewer than 3 lives gives 1, so the score is kept; otherwise it is 2 when hits reach
        // hitTarget and 3 when they don't. For example, 3 lives, 0 hits and hitTarget 1 give 3,
        // tripling the score.
        if (lives < 3) difficulty = 1;
        else if (hits >= hitTarget) difficulty = 2;
        else difficulty = 3;
    }

    public void togglePause() {
        // Only RUNNING and PAUSED swap; every other state is left alone.
        if (state == State.RUNNING) state = State.PAUSED;
        else if (state == State.PAUSED) state = State.RUNNING;
    }


    public int getLevel() {
        return index;
    }

    public int getLifeCount() {
        return lives;
    }


    public byte getDifficulty() {
        return difficulty;
    }

    public int getScore() {
        return score;
    }

    float getPlayerLeft() {
        return scene.origin.x + MainGame.offsetX;
    }

    void spawnSprites() {
        for (int i = 0; i < config.initialSprites; i++) {
            // Ball size is 80 times sizeFactor plus up to a third more; nextInt needs that third
            // to be positive, so the base size must be at least 3.
            int ballSize = (int) (80.0f * config.sizeFactor);
            ballSize += GameResources.random.nextInt(ballSize / 3);
            int x = GameResources.random.nextInt(50) + 1000 + i * 200;
            PulsingBubble ball = new PulsingBubble(x, (ballSize >> 1) + GameResources.random.nextInt(853 - ballSize / 2), ballSize, ballSize, scene);
            sprites.add(ball);
            spawned++;
        }
        for (int i = 0; i < config.bonusCount; i++) {
            int ballSize = 70;
            int x = GameResources.random.nextInt(50) + 900 + i * 300;
            SwayingBubble ball = new SwayingBubble(x, 35 + GameResources.random.nextInt(818), ballSize, ballSize, scene);
            sprites.add(ball);
        }

        // Adds three 1024-wide drifting bubbles at y 0 and three at y 853, placed at x 512, 1536
        // and 2560, to line the top and bottom edges.
        for (int i = 0; i < 3; i++) {
            float worldLeft = i * 1024 + 512;
            DriftingBubble ball = new DriftingBubble(worldLeft, 0, 1024, 110, scene);
            sprites.add(ball);
            ball = new DriftingBubble(worldLeft, 853, 1024, 110, scene);
            sprites.add(ball);
        }
    }

    boolean collides(MovingBody player, MovingBody sprite) {
        float dist = player.getPosition().distance(sprite.getPosition());
        // Counts as a hit when the positions are closer than 40% of the summed widths; widths 36
        // and 100 give a threshold of 54.4.
        return dist < (player.getWidth() + sprite.getWidth()) * .4f;
    }

    boolean handleSprite(Slider sprite) {
        // Kind 1 grows the chain by two segments when interactive, notifies the listener,
        // relaunches the sprite ahead of the player and adds scoreGain, while kind 0 costs a life.
        // Returning true marks the sprite as handled so subclasses stop.
        if (sprite.getKind() == 1) {
            if (config.interactive) {
                player.addSegment(0);
                player.addSegment(0);
                if (config.autoSpawn) spawnBall();
            }
            if (listener != null) listener.onLevelEvent();
            // The new position is x 100..199 past the view's left edge, with y kept at least the
            // sprite's height away from each edge.
            sprite.startLifetime(0.2f, null, getPlayerLeft() + 100 + GameResources.random.nextInt(100), sprite.getHeight() + GameResources.random.nextInt(853 - (int) sprite.getHeight() * 2));
            addScore(config.scoreGain);
            return true;
        } else if (sprite.getKind() == 0) {
            loseLife();
            return true;
        }
        return false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loseLife() {
        // Stops the player; with no lives left the game ends, otherwise only the round does, and
        // update idles in either state.
        player.scaleVelocity(0);
        lives--;
        if (lives <= 0) {
            state = State.GAME_OVER;
        } else {
            state = State.ROUND_OVER;
        }
    }

    public void reset(boolean resetScore) {
        spawned = 0;

        if (resetScore) {
            score = 0;
            // A full reset restores 3 lives regardless of config.startLives, which only the
            // constructor reads.
            lives = 3;
        }
        hits = 0;
        // A full reset counts this try as 1; a partial reset adds one to the count.
        attempts = resetScore ? 1 : attempts + 1;
        sprites.clear();
        spawnSprites();
        player.resetChain(resetScore);
        spawnTimer = 0;
        state = State.RUNNING;
    }

    Listener listener;

    public static class Listener {
        public void onLevelEvent() {
            // The base body throws NullPointerException, so a registered Listener must override
            // onLevelEvent.
            throw null;
        }
    }

    public void start(Scene s) {
        this.scene = s;
        reset(true);
        state = State.RUNNING;
    }

    /**
     * Joins the round to the view that follows it: the Scene's origin is the view's lower left
     * corner and its anchor the snake's head. Starts the round.
     */
    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
        Scene s = new Scene();
        s.anchor = player.getPosition();
        // update depends on this having run, since it reads both camera and scene.
        start(s);
    }

    /**
     * Tries since the round last started in full, the current one included.
     */
    public int getAttempts() {
        return attempts;
    }

    public int getSpriteCount() {
        return sprites.size();
    }

    public MovingBody getSprite(final int index) {
        return sprites.get(index);
    }

    public Chain getPlayer() {
        return player;
    }

    public void update(float deltaTime) {
        // target updates every frame, even when paused or over; the scene origin tracks the
        // camera, so placement relative to getPlayerLeft follows the view.
        target.update(deltaTime);
        scene.origin.set(camera.position.x - MainGame.centerX, camera.position.y - MainGame.centerY);

        if (state == State.RUNNING) {
            player.update(deltaTime);

            for (Slider sprite : sprites) {
                sprite.update(deltaTime);
                if (sprite.isStopped()) {
                    if (sprite.getKind() == 5) hits++;
                    // A stopped sprite counts a hit if it is kind 5 and is moved 100..299 past the
                    // view's left edge at a random height.
                    sprite.setPosition(getPlayerLeft() + 100 + GameResources.random.nextInt(200), GameResources.random.nextInt(853));
                }
             }

            // Removal happens after the update loop, because removing from an ArrayList inside its
            // for-each throws ConcurrentModificationException.
            for (Slider sprite : removed) {
                sprites.remove(sprite);
            }

            for (Slider sprite : sprites) {
                // Sprites reporting isAlive, and kind-3 sprites, take no part in collisions.
                if (sprite.isAlive()) continue;
                if (sprite.getKind() == 3) continue;
                // Stops after the first handled collision; handlers may add sprites, which the
                // ongoing iteration would not tolerate.
                if (collides(player, sprite) && handleSprite(sprite)) break;
            }

            // the player is lost when it touches the top or bottom edge
            if (player.getY() < player.getHeight() * 1.4f || player.getY() > 853.0f - player.getHeight() * 1.4f) {
                // With a height of 30, the player is safe only between y 42 and 811.
                loseLife();
            }
        }
    }
}
