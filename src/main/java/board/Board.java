package board;

import app.bubble.Chain;
import app.bubble.MovingBody;
import app.bubble.NumberedBubble;
import app.bubble.OperatorBubble;
import app.bubble.ProductBubble;
import app.bubble.SwayingBubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

import game.round.Level;

import ui.TextLabel;

/**
 * Draws a round every frame. The snake runs right for ever, so the view follows its head, which
 * stays where it started on screen; the field is drawn through that moving camera. The joystick,
 * lives and score are drawn in fixed view coordinates, and the batch is left so for what
 * GameScreen draws on top.
 */
public class Board {
	private final Level round;
	private final OrthographicCamera camera;
	private final OrthographicCamera fixedCamera;
	private final SpriteBatch batch;
	private final TextLabel label;
	/**
	 * The head's distance from the view's left edge.
	 */
	private final float follow;

	public Board(Level round, OrthographicCamera camera, SpriteBatch batch) {
		this.round = round;
		this.camera = camera;
		this.batch = batch;
		// The fixed view is 853 high and centred, so its lower left corner stays at (0, 0) however
		// far the field camera moves.
		fixedCamera = new OrthographicCamera(MainGame.viewWidth, 853f);
		fixedCamera.position.set(MainGame.centerX, MainGame.centerY, 0);
		fixedCamera.update();
		label = new TextLabel(getFont(), "");
		// The head's x at the start, kept for the whole round.
		follow = round.getPlayer().getX();
		reset();
	}

	/**
	 * How far right the view has moved from the start, so a touch's x can be taken back to view
	 * coordinates.
	 */
	public float getOffsetX() {
		// Equals the head's x minus follow: a head that started at 300 and is now at 800 gives
		// 500.
		return camera.position.x - MainGame.centerX;
	}

	/**
	 * Puts the view on the snake's head at once, as after a restart.
	 */
	public void reset() {
		camera.position.set(round.getPlayer().getX() - follow + MainGame.centerX, MainGame.centerY, 0);
		camera.update();
	}

	public void update(float delta) {
		// The view is re-centred before each frame is drawn, so it never lags the head.
		reset();
		Gdx.gl.glClearColor(0.12f, 0.3f, 0.45f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < round.getSpriteCount(); i++) {
			MovingBody sprite = round.getSprite(i);
			// Kinds not listed here are not drawn.
			switch (sprite.getKind()) {
				case 0:
					draw(GameResources.obstacleRegion, sprite);
					break;
				case 1:
					draw(GameResources.foodRegions[((SwayingBubble) sprite).getVariant()], sprite);
					break;
				case 3:
					draw(GameResources.edgeRegion, sprite);
					break;
				case 5:
					draw(sprite instanceof ProductBubble ? GameResources.productRegion
							: sprite instanceof OperatorBubble ? GameResources.operatorRegion
							: GameResources.numberRegion, sprite);
					label.setText(((NumberedBubble) sprite).getLabel());
					// A 120 wide bubble draws its label at scale 1, and a 60 wide one at 0.5.
					label.setScale(sprite.getWidth() / 120f);
					label.setColor(0.1f, 0.1f, 0.3f, 1);
					label.setPosition(sprite.getX(), sprite.getY(), Align.center);
					label.draw(batch);
					break;
			}
		}
		Chain player = round.getPlayer();
		// The tail is drawn first and the head last, so each piece overlaps the one behind it and
		// the head lies on top.
		for (int i = player.getSegmentCount() - 1; i >= 0; i--) {
			draw(GameResources.segmentRegion, player.getSegment(i));
		}
		draw(GameResources.headRegion, player);
		batch.end();

		// The controls and counters use the fixed view, so they stay put while the field scrolls.
		batch.setProjectionMatrix(fixedCamera.combined);
		batch.begin();
		draw(GameResources.joystickRegion, round.anchor);
		draw(GameResources.knobRegion, round.target);
		for (int i = 0; i < round.getLifeCount(); i++) {
			// Lives run right from x 20, 55 apart, each 50 square with its top 20 below the view's
			// top.
			batch.draw(GameResources.lifeRegion, 20 + i * 55, 853 - 70, 50, 50);
		}
		label.setText(String.valueOf(round.getScore()));
		label.setScale(1.2f);
		label.setColor(1, 1, 1, 1);
		label.setPosition(MainGame.centerX, 853 - 45, Align.center);
		label.draw(batch);
		batch.end();
	}

	/**
	 * A body's position is its centre.
	 */
	private void draw(TextureRegion region, MovingBody body) {
		float w = body.getWidth(), h = body.getHeight();
		// The origin is at the centre, so the body turns about its centre.
		batch.draw(region, body.getX() - w / 2, body.getY() - h / 2, w / 2, h / 2, w, h, 1, 1, body.getRotation());
	}

	public BitmapFont getFont() {
		return GameResources.font;
	}

	public BitmapFont getScoreFont() {
		return GameResources.font;
	}

	/**
	 * The art and the font belong to GameResources: the board holds nothing of its own to free.
	 */
	public void dispose() {
	}
}
