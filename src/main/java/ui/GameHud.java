package ui;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.raldavik.mkenin.MainGame;

import game.round.Level;
import game.screen.GameScreen;

/**
 * The input while a round runs: the pause and resume buttons through GameScreen, the back key,
 * and the joystick, whose knob follows the finger and whose direction steers the snake.
 */
public class GameHud implements InputProcessor {
	private final Level round;
	private final OrthographicCamera camera;
	private final GameScreen screen;
	/**
	 * The pointer holding the joystick, or -1.
	 */
	private int steering = -1;
	/**
	 * The stick's direction, a unit vector.
	 */
	private float directionX, directionY;

	public GameHud(Level round, OrthographicCamera camera, GameScreen screen) {
		this.round = round;
		this.camera = camera;
		this.screen = screen;
		reset();
	}

	/**
	 * While the stick is held the snake's target stays ahead of its head in the stick's
	 * direction, so the snake turns that way and keeps going.
	 */
	public void update(float delta) {
		// With the stick straight up and the head at (100, 400), the target is (100, 700).
		if (steering >= 0)
			round.getPlayer().setTargetPoint(round.getPlayer().getX() + directionX * 300, round.getPlayer().getY() + directionY * 300);
	}

	/**
	 * The knob is back in the middle at once, as the round stands still until the next touch.
	 */
	public void reset() {
		steering = -1;
		// The position is set directly, so the knob is centred at once.
		round.target.getPosition().set(round.anchorPoint.x, round.anchorPoint.y);
		round.target.moveTo(round.anchorPoint.x, round.anchorPoint.y, 0.2f);
	}

	public void togglePause() {
		round.togglePause();
	}

	/**
	 * Moves the knob toward a point in view coordinates, no further than the joystick's rim, and
	 * aims the snake that way.
	 */
	void steer(float x, float y) {
		float dx = x - round.anchorPoint.x, dy = y - round.anchorPoint.y;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// A touch on the exact centre has no direction, so the last direction and the knob stay as
		// they were.
		if (length == 0)
			return;
		directionX = dx / length;
		directionY = dy / length;
		// The knob stops at the rim: a 200 wide joystick and a finger 150 away put it 100 from the
		// centre.
		float reach = Math.min(length, round.anchor.getWidth() / 2);
		round.target.moveTo(round.anchorPoint.x + directionX * reach, round.anchorPoint.y + directionY * reach, 0.05f);
		// Aims the snake now rather than on the next frame.
		update(0);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 world = camera.unproject(new Vector3(screenX, screenY, 0));
		if (screen.hitTestButtons(world.x, world.y)) {
			togglePause();
			return true;
		}
		// Takes the point back from the moving field camera to view coordinates, where anchorPoint
		// lies.
		float x = world.x - (camera.position.x - MainGame.centerX);
		float dx = x - round.anchorPoint.x, dy = world.y - round.anchorPoint.y;
		// Compares the squared distance with the squared radius, so no square root is needed.
		// Touches elsewhere are still consumed.
		if (round.state == Level.State.RUNNING && dx * dx + dy * dy <= round.anchor.getWidth() * round.anchor.getWidth() / 4) {
			// Only this finger moves the knob; others are ignored until it lifts.
			steering = pointer;
			steer(x, world.y);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// steering is -1 when free, and no pointer matches that.
		if (pointer == steering) {
			Vector3 world = camera.unproject(new Vector3(screenX, screenY, 0));
			steer(world.x - (camera.position.x - MainGame.centerX), world.y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer == steering) {
			steering = -1;
			round.target.moveTo(round.anchorPoint.x, round.anchorPoint.y, 0.2f);
			// Lifting the finger drops the snake's target.
			round.getPlayer().clearTarget();
		}
		return true;
	}

	/**
	 * The back key goes to the screen, which pauses or resumes.
	 */
	@Override
	public boolean keyUp(int keycode) {
		return screen.keyUp(keycode);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
