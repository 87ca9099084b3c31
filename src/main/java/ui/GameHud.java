package ui;

import com.raldavik.mkenin.MainGame;

import game.round.Level;
import game.screen.GameScreen;

/**
 * The input while a round runs: the pause and resume buttons through GameScreen, the back key,
 * and the joystick, whose knob follows the finger and whose direction steers the snake.
 */
public class GameHud implements u1.m_2 {
	private final Level round;
	private final c2.j_2 camera;
	private final GameScreen screen;
	/**
	 * The pointer holding the joystick, or -1.
	 */
	private int steering = -1;
	/**
	 * The stick's direction, a unit vector.
	 */
	private float directionX, directionY;

	public GameHud(Level round, c2.j_2 camera, GameScreen screen) {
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
		if (steering >= 0)
			round.getPlayer().setTargetPoint(round.getPlayer().getX() + directionX * 300, round.getPlayer().getY() + directionY * 300);
	}

	/**
	 * The knob is back in the middle at once, as the round stands still until the next touch.
	 */
	public void reset() {
		steering = -1;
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
		if (length == 0)
			return;
		directionX = dx / length;
		directionY = dy / length;
		float reach = Math.min(length, round.anchor.getWidth() / 2);
		round.target.moveTo(round.anchorPoint.x + directionX * reach, round.anchorPoint.y + directionY * reach, 0.05f);
		update(0);
	}

	@Override
	public boolean i(int screenX, int screenY, int pointer, int button) {
		q2.m_2 world = camera.b(new q2.m_2(screenX, screenY, 0));
		if (screen.hitTestButtons(world.b, world.c)) {
			togglePause();
			return true;
		}
		float x = world.b - (camera.a.b - MainGame.centerX);
		float dx = x - round.anchorPoint.x, dy = world.c - round.anchorPoint.y;
		if (round.state == Level.State.RUNNING && dx * dx + dy * dy <= round.anchor.getWidth() * round.anchor.getWidth() / 4) {
			steering = pointer;
			steer(x, world.c);
		}
		return true;
	}

	@Override
	public boolean p(int screenX, int screenY, int pointer) {
		if (pointer == steering) {
			q2.m_2 world = camera.b(new q2.m_2(screenX, screenY, 0));
			steer(world.b - (camera.a.b - MainGame.centerX), world.c);
		}
		return true;
	}

	@Override
	public boolean m(int screenX, int screenY, int pointer, int button) {
		if (pointer == steering) {
			steering = -1;
			round.target.moveTo(round.anchorPoint.x, round.anchorPoint.y, 0.2f);
			round.getPlayer().clearTarget();
		}
		return true;
	}

	/**
	 * The back key goes to the screen, which pauses or resumes.
	 */
	@Override
	public boolean B(int keycode) {
		return screen.B(keycode);
	}

	@Override
	public boolean A(int keycode) {
		return false;
	}

	@Override
	public boolean E(char character) {
		return false;
	}

	@Override
	public boolean w(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean o(float amountX, float amountY) {
		return false;
	}
}
