/*
 * Shared base for the game's screens, giving each one its own AssetManager, a Stage on a
 * StretchViewport and an orthographic camera, both sized to the game's view width and a fixed
 * 853-unit height. show runs updateScale, prepareAssets and onEnter, then hands input to the
 * stage, and hide releases the assets and stage again. updateFocus moves input between the stage
 * and the screen itself. While the screen holds input, raw touches are unprojected to world
 * coordinates and passed to the handleTouchDown and handleTouchUp hooks, and the back key goes
 * through dismissFocused.
 */
package game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.raldavik.mkenin.MainGame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseScreen implements Screen, InputProcessor {
	/**
	 * The batch belongs to the game and is shared by all screens, so render checks it for null
	 * rather than creating one.
	 */
	public SpriteBatch getBatch() {
		return game.getBatch();
	}

	public void handleTouchUp(int x, int y) {
	}

	public void handleTouchDown(int x, int y) {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// The back key first dismisses the focused actor, and subclasses decide what happens when
		// nothing was focused.
		if (keycode == Input.Keys.BACK) {
			dismissFocused();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * Removes the focused group from its parent and then lets updateFocus pick the next input
	 * receiver. Returns true only when something was dismissed, which lets subclasses handle the
	 * back key themselves when false comes back.
	 */
	public boolean dismissFocused() {
		Actor focused = this.focusedActor;
		if (focused != null) {
			focused.remove();
			focusedActor = null;
			updateFocus();
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public Sprite createSprite(TextureRegion region) {
		return new Sprite(region);
	}

	/**
	 * Scale is relative to a 1024-unit-wide layout: a view width of 512 gives 0.5, and 1024 gives
	 * 1.
	 */
	public void updateScale() {
		scale = getWidth() / 1024.0f;
	}

	int getLocaleIndex() {
		return MainGame.language;
	}

	/**
	 * setPosition with an alignment treats the given point as that anchor of the actor, so
	 * Align.center centres the image on it.
	 */
	public void placeActor(Image actor, float centerX, float middleY, float dstWidth, float dstHeight,
			int hAlignment) {
		actor.setSize(dstWidth, dstHeight);
		actor.setPosition(centerX, middleY, hAlignment);
	}

	/**
	 * setOriginCenter reads the current size, so it must follow setSize; rotations applied later
	 * then pivot about the sprite's middle.
	 */
	public void placeSprite(Sprite sprite, float centerX, float middleY, float width, float height) {
		sprite.setSize(width, height);
		sprite.setCenter(centerX, middleY);
		sprite.setOriginCenter();
	}

	/**
	 * Looks in this screen's own manager first, then in the game's shared manager, and only then
	 * loads the file into the screen's manager.
	 */
	public Texture loadTexture(String path) {
		Texture texture;
		if (assets.isLoaded(path)) {
			texture = assets.get(path, Texture.class);
		} else if (game.assets.manager.isLoaded(path)) {
			texture = game.assets.manager.get(path, Texture.class);
		} else {
			texture = null;
		}
		if (texture == null) {
			// finishLoading blocks until the texture is ready, so a missing file stalls or fails
			// the calling frame. Textures loaded here are disposed with this screen's manager in
			// releaseResources.
			assets.load(path, Texture.class);
			assets.finishLoading();
			texture = assets.get(path, Texture.class);
			// Linear filtering is set only on textures loaded here; textures found already loaded
			// keep whatever filter they had.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return texture;
	}

	public Image createImageActor(String path) {
		return new Image(new TextureRegion(loadTexture(path)));
	}

	public Image createRegionActor(String path, int x, int y, int width, int height) {
		return new Image(new TextureRegion(loadTexture(path), x, y, width, height));
	}

	public Image createActor(TextureRegion region) {
		return new Image(region);
	}

	/**
	 * The one alignment value is used for both the text alignment and the anchor point of
	 * setPosition. Touch is disabled so the label never takes touches meant for actors beneath it.
	 */
	public Label createLabel(String text, BitmapFont font, Color color, float centerX, float middleY,
			float width, float height, int hAlignment) {
		Label.LabelStyle style = new Label.LabelStyle(font, color);
		Label label = new Label(text, style);
		label.setFontScale(width, height);
		label.setAlignment(hAlignment, hAlignment);
		label.setPosition(centerX, middleY, hAlignment);
		label.setTouchable(Touchable.disabled);
		return label;
	}

	Map<String, Sprite> sprites = new HashMap<String, Sprite>();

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

	/**
	 * The stage that was given input in show; releaseResources clears it.
	 */
	public InputProcessor inputStage;
	public MainGame game;
	public AssetManager assets;
	public Stage stage;
	public final OrthographicCamera camera;
	/**
	 * View width divided by 1024, set by updateScale in show.
	 */
	float scale;
	public Color accentColor = new Color(0.18f, 0.37f, 0.8f, 1f);
	public Color buttonColor = new Color(0.18f, 0.38f, 0.8f, 0.5f);
	public Color hoverColor = new Color(0.18f, 0.38f, 0.8f, 0.75f);
	public Color overlayColor = new Color(1f, 1f, 1f, 0.5f);
	public Color highlightColor = new Color(0.5f, 0.5f, 0f, 1f);
	public Color shadowColor = new Color(0f, 0.5f, 0f, 1f);
	public float buttonWidth = 120;
	public float buttonHeight = 120f;
	/**
	 * Group that the back key removes first; dismissFocused sets it back to null.
	 */
	public Group focusedActor = null;

	/**
	 * Catching BACK makes it reach keyUp instead of being handled by the system. The camera is 853
	 * units tall and centred at 426.5, half that height, so world y runs from 0 at the bottom to
	 * 853 at the top.
	 */
	public BaseScreen(MainGame game) {
		this.game = game;
		this.assets = new AssetManager();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		camera = new OrthographicCamera(MainGame.viewWidth, 853f);
		camera.position.set(MainGame.viewWidth / 2f, 426.5f, 0);
		camera.update();
		stage = new Stage(new StretchViewport(MainGame.viewWidth, 853f));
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

	/**
	 * Input is cut off before releasing, so no event reaches a stage that has already been
	 * disposed.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		pause();
		releaseResources();
	}

	/**
	 * After this, stage and assets are null; render checks the stage, but other members that use
	 * them must not run again on this screen.
	 */
	public void releaseResources() {
		assets.dispose();
		stage.dispose();
		assets = null;
		stage = null;
		inputStage = null;
	}

	/**
	 * The camera is rebuilt for the fixed design size and recentred on the game's centre, while
	 * only the viewport sees the real window size.
	 */
	@Override
	public void resize(int width, int height) {
		camera.setToOrtho(false, MainGame.viewWidth, 853f);
		camera.position.set(MainGame.centerX, MainGame.centerY, 0);
		camera.update();
		stage.getViewport().update(width, height);
	}

	/**
	 * Failures in updateScale and prepareAssets are handed to the game's error handler so the
	 * screen still opens, but onEnter is not guarded.
	 */
	@Override
	public void show() {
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
		Gdx.input.setInputProcessor(stage);
		inputStage = stage;
	}

	@Override
	public void render(float delta) {
		// Skips drawing once releaseResources has nulled the stage, or while the game has no
		// batch.
		if (game.getBatch() != null && stage != null) {
			game.getBatch().setProjectionMatrix(camera.combined);
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			stage.act();
			stage.draw();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * unproject turns window pixels, with y growing downward, into camera world units with y
	 * growing upward. The result is truncated to int before the hook sees it, and false lets other
	 * processors see the event too.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 worldCoordinates = camera.unproject(new Vector3(screenX, screenY, 0));
		handleTouchDown((int) worldCoordinates.x, (int) worldCoordinates.y);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 worldCoordinates = camera.unproject(new Vector3(screenX, screenY, 0));
		handleTouchUp((int) worldCoordinates.x, (int) worldCoordinates.y);
		return false;
	}

	/**
	 * Scans only the stage's top-level actors. Any visible, touchable actor keeps input on the
	 * stage; otherwise the screen itself takes input, so its key and touch handlers run.
	 */
	public void updateFocus() {
		Iterator iterator = stage.getActors().iterator();
		while (iterator.hasNext()) {
			Actor actor = (Actor) iterator.next();
			if (actor.isVisible() && actor.getTouchable() == Touchable.enabled) {
				Gdx.input.setInputProcessor(stage);
				return;
			}
		}
		Gdx.input.setInputProcessor(this);
	}
}
