package game.screen;

import com.raldavik.mkenin.MainGame;

import d2.j_2;
import d2.k_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import t2.h_2;

import u1.i_2;
import u1.m_2;
import u1.q_2;

import v2.g_2;

/**
 * Base for all screens: owns a stage, a camera sized to the game width by a fixed 853 design
 * height, and a private asset manager released on hide.
 */
public class BaseScreen implements q_2, m_2 {
	public k_2 getBatch() {
		return game.getBatch();
	}

	public void handleTouchUp(int x, int y) {
	}

	public void handleTouchDown(int x, int y) {
	}

	@Override
	public boolean A(int keycode) {
		return false;
	}

	@Override
	public boolean B(int keycode) {
		// Keycode 4 is the back key; it first dismisses the focused actor, and subclasses decide
		// what happens when nothing was focused.
		if (keycode == 4) { // back key
			dismissFocused();
			return true;
		}
		return false;
	}

	@Override
	public boolean E(char character) {
		return false;
	}

	@Override
	public boolean o(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean p(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * Returns true only when an actor was actually dismissed, so subclasses can fall back to their
	 * own back handling on false.
	 */
	public boolean dismissFocused() {
		t2.b_2 focused = this.focusedActor;
		if (focused != null) {
			// The focus is cleared before updateFocus so input routing is chosen without the
			// dismissed actor.
			focused.P();
			focusedActor = null;
			updateFocus();
			return true;
		}
		return false;
	}

	@Override
	public boolean w(int screenX, int screenY) {
		return false;
	}

	public j_2 createSprite(d2.m_2 region) {
		return new j_2(region);
	}

	public void updateScale() {
		// Scale is relative to a 1024 wide layout, e.g. a width of 512 gives 0.5.
		scale = (float) getWidth() / 1024.0f;
	}

	int getLocaleIndex() {
		return MainGame.language;
	}

	public void placeActor(v2.d_2 actor, float centerX, float middleY, float dstWidth, float dstHeight,
			int hAlignment) {
		actor.X(dstWidth, dstHeight);
		actor.W(centerX, middleY, hAlignment);
	}

	public void placeSprite(j_2 sprite, float centerX, float middleY, float width, float height) {
		sprite.K(width, height);
		sprite.B(centerX, middleY);
		sprite.F();
	}

	/**
	 * Looks in this screen's manager first, then the game-wide manager, and only loads
	 * synchronously into this screen's manager when neither holds the path.
	 */
	public c2.m_2 loadTexture(String path) {
		c2.m_2 texture;
		if (assets.S(path)) {
			texture = assets.A(path, c2.m_2.class);
		} else if (game.assets.manager.S(path)) {
			texture = game.assets.manager.A(path, c2.m_2.class);
		} else {
			texture = null;
		}
		if (texture == null) {
			assets.T(path, c2.m_2.class);
			// Blocks until every queued asset is loaded, so the following get does not fail for an
			// unfinished load.
			assets.p();
			texture = assets.A(path, c2.m_2.class);
			// Linear filtering is set only on textures loaded here; textures found in either
			// manager keep their existing filter.
			texture.E(c2.m_2.b_2.Linear, c2.m_2.b_2.Linear);
		}
		return texture;
	}

	public v2.d_2 createImageActor(String path) {
		return new v2.d_2(new d2.m_2(loadTexture(path)));
	}

	public v2.d_2 createRegionActor(String path, int x, int y, int width, int height) {
		return new v2.d_2(new d2.m_2(loadTexture(path), x, y, width, height));
	}

	public v2.d_2 createActor(d2.m_2 region) {
		return new v2.d_2(region);
	}

	public g_2 createLabel(String text, d2.b_2 font, c2.b_2 color, float centerX, float middleY,
			float width, float height, int hAlignment) {
		g_2.a_2 style = new g_2.a_2(font, color);
		g_2 label = new g_2(text, style);
		label.i0(width, height);
		label.h0(hAlignment, hAlignment);
		label.W(centerX, middleY, hAlignment);
		// Labels are created untouchable so they never take input meant for actors below them.
		label.Z(t2.i_2.disabled);
		return label;
	}

	Map<String, j_2> sprites = new HashMap<String, j_2>();

	/**
	 * Hook for subclasses.
	 */
	public void prepareAssets() {
	}

	/**
	 * Hook for subclasses.
	 */
	public void onEnter() {
	}

	public m_2 inputStage;
	public MainGame game;
	public v1.e_2 assets;
	public h_2 stage;
	public final c2.j_2 camera;
	float scale;
	public c2.b_2 accentColor = new c2.b_2(0.18f, 0.37f, 0.8f, 1f);
	public c2.b_2 buttonColor = new c2.b_2(0.18f, 0.38f, 0.8f, 0.5f);
	public c2.b_2 hoverColor = new c2.b_2(0.18f, 0.38f, 0.8f, 0.75f);
	public c2.b_2 overlayColor = new c2.b_2(1f, 1f, 1f, 0.5f);
	public c2.b_2 highlightColor = new c2.b_2(0.5f, 0.5f, 0f, 1f);
	public c2.b_2 shadowColor = new c2.b_2(0f, 0.5f, 0f, 1f);
	public float buttonWidth = 120;
	public float buttonHeight = 120f;
	public t2.e_2 focusedActor = null;

	public BaseScreen(MainGame game) {
		this.game = game;
		this.assets = new v1.e_2();
		i_2.d.a(true);
		// The camera is centred at half the width and half of 853, so world coordinates run from 0
		// in the lower left corner.
		camera = new c2.j_2(MainGame.viewWidth, 853f);
		camera.a.m(MainGame.viewWidth / 2f, 426.5f, 0);
		camera.d();
		stage = new h_2(new a3.b_2(MainGame.viewWidth, 853f));
	}

	public float getCenterX() {
		return MainGame.centerX;
	}

	public float getCenterY() {
		return MainGame.centerY;
	}

	public float getDesignHeight() {
		return 853f;
	}

	public float getWidth() {
		return MainGame.viewWidth;
	}

	@Override
	public void hide() {
		i_2.d.b(null);
		pause();
		releaseResources();
	}

	/**
	 * After this the assets, stage and input stage are null, so the screen cannot be shown again
	 * without new ones.
	 */
	public void releaseResources() {
		assets.dispose();
		stage.dispose();
		assets = null;
		stage = null;
		inputStage = null;
	}

	@Override
	public void a(int width, int height) {
		camera.e(false, MainGame.viewWidth, 853f);
		camera.a.m(MainGame.centerX, MainGame.centerY, 0);
		camera.d();
		stage.c0().n(width, height);
	}

	@Override
	public void show() {
		// Scale and asset errors go to the game handler so onEnter and input setup still run.
		try {
			updateScale();
		} catch (Exception e) {
			game.handleError(e);
		}
		try {
			prepareAssets();
		} catch (Exception e) {
			game.handleError(e);
		}
		onEnter();
		i_2.d.b(stage);
		// Input goes to the stage only after onEnter, so actors added there already receive
		// events.
		inputStage = stage;
	}

	@Override
	public void b(float delta) {
		// Rendering is skipped once resources are released and the stage is null.
		if (game.getBatch() != null && stage != null) {
			game.getBatch().I(camera.f);
			i_2.g.glClearColor(0, 0, 0, 1);
			// 16384 clears the colour buffer only.
			i_2.g.glClear(16384); // color buffer bit
			stage.J();
			stage.U();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean i(int screenX, int screenY, int pointer, int button) {
		// Touches are unprojected through the camera so handlers get world coordinates, not screen
		// pixels.
		q2.m_2 worldCoordinates = camera.b(new q2.m_2(screenX, screenY, 0));
		handleTouchDown((int) worldCoordinates.b, (int) worldCoordinates.c);
		return false;
	}

	@Override
	public boolean m(int screenX, int screenY, int pointer, int button) {
		q2.m_2 worldCoordinates = camera.b(new q2.m_2(screenX, screenY, 0));
		handleTouchUp((int) worldCoordinates.b, (int) worldCoordinates.c);
		return false;
	}

	/**
	 * Input goes to the stage if any visible actor is enabled for touch, otherwise back to this
	 * screen.
	 */
	public void updateFocus() {
		Iterator iterator = stage.Y().iterator();
		while (iterator.hasNext()) {
			t2.b_2 actor = (t2.b_2) iterator.next();
			if (actor.L() && actor.D() == t2.i_2.enabled) {
				i_2.d.b(stage);
				return;
			}
		}
		i_2.d.b(this);
	}
}
