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
	private float lastCameraX;

	public GameHud(Level round, c2.j_2 camera, GameScreen screen) {
		this.round = round;
		this.camera = camera;
		this.screen = screen;
		reset();
	}

	/**
	 * The snake's target is a point in the world: it moves on with the view, so the snake keeps
	 * the heading that the stick gave it.
	 */
	public void update(float delta) {
		round.getPlayer().shiftTargetX(camera.a.b - lastCameraX);
		lastCameraX = camera.a.b;
	}

	public void reset() {
		steering = -1;
		lastCameraX = camera.a.b;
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
		float reach = Math.min(length, round.anchor.getWidth() / 2);
		round.target.moveTo(round.anchorPoint.x + dx / length * reach, round.anchorPoint.y + dy / length * reach, 0.05f);
		round.getPlayer().setTargetPoint(round.getPlayer().getX() + dx / length * 300, round.getPlayer().getY() + dy / length * 300);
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
