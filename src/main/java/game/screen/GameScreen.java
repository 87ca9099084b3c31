/*
 * Runs one level as a screen, driving the Level model, a Board and a GameHud each frame and
 * drawing the title banner, pause controls and a result panel over them. render moves through the
 * round's states: win, game over and round over are each handled once through guard flags, and a
 * round over restarts itself after a delay. Input switches between this screen and the hud: the
 * screen handles taps on the banner and result panel, and startRound hands input to the hud. A
 * RoundListener set on the game accepts rewarded-video callbacks, and it is cleared again when the
 * screen releases its resources.
 */
package game.screen;

import board.Board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;
import com.raldavik.mkenin.ScreenFactory;

import game.round.Level;

import ui.GameHud;
import ui.TextLabel;

public class GameScreen extends BaseScreen {
	private Level round;
	GameHud hud;
	TextLabel victoryLabel;
	TextLabel defeatLabel;
	TextLabel scoreLabel;
	TextLabel recordLabel;
	TextLabel youLabel;
	TextLabel lostLabel;
	TextLabel pauseLabel;
	TextLabel rescueLabel;
	Sprite backgroundSprite;
	Sprite pauseButton;
	Sprite resumeButton;
	Sprite quitButton;
	Sprite rescueButton;
	Sprite[] lifeIcons;
	Sprite[] navButtons;
	Vector2 topBarSize;
	Vector2 topBarHalfSize;
	Layout[] layouts;
	Vector2 panelSize;
	Vector2 panelHalfSize;
	Vector2[] positions;

	float sizeUnit;
	/**
	 * Seconds of unpaused play since the round last started; restartRound sets it back to zero.
	 */
	private float elapsed = 0;
	Music music;
	/**
	 * Stays false until the first tap on the title banner; while false, round and hud are not
	 * updated.
	 */
	boolean roundStarted = false;
	/**
	 * Makes the game-over or round-over handling in render run once per round.
	 */
	boolean resultShown = false;
	/**
	 * Seconds left before an automatic restartRound(false); zero or below means none is pending.
	 */
	float delayTimer = 0;
	/**
	 * Makes the win handling in render, with its saved result, run once per win.
	 */
	boolean winHandled = false;
	/**
	 * Set by the reward-video-loaded callback and cleared once a rescue is used or requested.
	 */
	boolean rescueAvailable = false;

	private Board board;

	/**
	 * Every position is derived from the game's centre and the camera, so resize calls this again.
	 * The panel is 0.8 of the 853 design height, 682.4 units, and 0.8 of that wide, about 545.9;
	 * the top bar is three times as wide as it is tall, its height half of centerY.
	 */
	void layoutScreen() {

		{
			float targetHeight = getCenterY() / 2f;
			topBarSize = new Vector2(3f * targetHeight, targetHeight);
			topBarHalfSize = topBarSize.cpy().scl(0.5f);
		}
		{
			float targetHeight = getDesignHeight() * 0.8f;
			panelSize = new Vector2(0.8f * targetHeight, targetHeight);
			panelHalfSize = panelSize.cpy().scl(0.5f);
		}

		backgroundSprite.setSize(panelSize.x, panelSize.y);
		backgroundSprite.setCenter(MainGame.centerX, camera.position.y);

		// Three life icon slots in an arc over the panel: the side slots sit lower, are smaller
		// and lean by 35 and -35 degrees, and the middle one stands upright.
		layouts = new Layout[3];
		layouts[0] = new Layout();
		layouts[1] = new Layout();
		layouts[2] = new Layout();
		layouts[0].pos = new Vector2(MainGame.centerX - panelSize.x / 3.8f - panelSize.x / 80f,
				camera.position.y + panelSize.y / 4.2f);
		layouts[0].size = new Vector2(panelSize.x / 3.9f, panelSize.x / 4);
		layouts[0].rot = 35f;
		layouts[1].pos = new Vector2(MainGame.centerX - panelSize.x / 80f,
				camera.position.y + panelSize.y / 3.4f);
		layouts[1].size = new Vector2(panelSize.x / 2.8f, panelSize.x / 2.7f);
		layouts[1].rot = 0;
		layouts[2].pos = new Vector2(MainGame.centerX + panelSize.x / 3.8f - panelSize.x / 80f,
				camera.position.y + panelSize.y / 4.2f - 5);
		layouts[2].size = new Vector2(panelSize.x / 3.9f, panelSize.x / 4);
		layouts[2].rot = -35;

		for (int i = 0; i < 3; ++i) {
			placeSprite(lifeIcons[i], layouts[i].pos.x - 5, layouts[i].pos.y, layouts[i].size.x,
					layouts[i].size.y);
			lifeIcons[i].setRotation(layouts[i].rot);
		}

		// With the panel about 545.9 wide, a unit is about 121.3, so the nav buttons are about
		// 157.7 apart, and the outer two sit 5 units lower and higher than the middle one.
		sizeUnit = (panelSize.x / 4.5f);
		positions = new Vector2[3];
		positions[1] = new Vector2(MainGame.centerX - 5, camera.position.y - panelSize.y / 2.8f);
		positions[0] = new Vector2(positions[1].x - sizeUnit * 1.3f, positions[1].y - 5);
		positions[2] = new Vector2(positions[1].x + sizeUnit * 1.3f, positions[1].y + 5);
		for (int i = 0; i < 3; ++i) {
			navButtons[i].setSize(sizeUnit, sizeUnit);
			navButtons[i].setCenter(positions[i].x, positions[i].y);
		}

		float buttonSize = 106.625f;
		pauseButton.setSize(buttonSize, buttonSize);
		pauseButton.setCenter(MainGame.viewWidth - buttonSize, 746.375f);
		resumeButton.setSize(buttonSize, buttonSize);
		resumeButton.setCenter(MainGame.centerX + 266.5625f, MainGame.centerY);
		quitButton.setSize(buttonSize, buttonSize);
		quitButton.setCenter(MainGame.centerX - 266.5625f, MainGame.centerY);

		float rescueButtonSize = 127.950005f;
		placeSprite(rescueButton, getCenterX(), getCenterY() - 69.306244f, rescueButtonSize,
				rescueButtonSize);

		positionLabels();
	}

	/**
	 * The victory and defeat titles share the middle life slot's x, so they stay centred over the
	 * icon arc.
	 */
	void positionLabels() {
		victoryLabel.setScale(1.1f);
		victoryLabel.setPosition(layouts[1].pos.x, camera.position.y + panelSize.y / 2.3f, Align.center);
		victoryLabel.setColor(1, 1, 1, 1);
		victoryLabel.setSpacing(-1f);
		defeatLabel.setScale(1.1f);
		defeatLabel.setPosition(layouts[1].pos.x, camera.position.y + panelSize.y / 2.3f, Align.center);
		defeatLabel.setColor(1, 1, 1, 1);
		defeatLabel.setSpacing(-1f);
		scoreLabel.setScale(1.2f);
		scoreLabel.setPosition(getCenterX() - 5f, getCenterY(), Align.center);
		scoreLabel.setColor(0.3f, 1f, 0.3f, 1);
		recordLabel.setScale(0.7f);
		recordLabel.setPosition(getCenterX() - 5f, getCenterY() - panelSize.y / 8.19f, Align.center);
		recordLabel.setColor(0, 0, 0, 1);
		youLabel.setScale(1.2f);
		youLabel.setPosition(getCenterX() - 5f, getCenterY() + panelSize.y / 8f, Align.center);
		youLabel.setColor(0.7f, 0f, 0f, 1f);
		lostLabel.setScale(1f);
		lostLabel.setPosition(getCenterX() - 5f, getCenterY() + panelSize.y / 5f - panelSize.y / 6.19f, Align.center);
		lostLabel.setColor(0.7f, 0f, 0f, 1f);
		rescueLabel.setScale(0.99f);
		// Anchored to the rescue button's horizontal centre and bottom edge, so the button has to
		// be placed before this runs.
		rescueLabel.setPosition(rescueButton.getX() + rescueButton.getWidth() / 2f, rescueButton.getY(), Align.center);
		rescueLabel.setColor(0, 0.1f, 0, 1);
		pauseLabel.setScale(1.2f);
		pauseLabel.setPosition(getCenterX(), getCenterY(), Align.center);
		pauseLabel.setColor(1, 1, 1, 0.7f);

	}

	/**
	 * The board must exist before initSprites, because createLabels takes its fonts from the board
	 * and layoutScreen positions the labels.
	 */
	public GameScreen(MainGame game, Level round) {
		super(game);
		this.round = round;
		this.round.setCamera(camera);
		this.hud = new GameHud(round, camera, this);
		board = new Board(round, camera, getBatch());
		game.prepareRescue();

		initSprites();
	}

	/**
	 * Gets rewarded-video callbacks through game.rewardListener while this screen is shown.
	 */
	class RoundListener extends ScreenFactory.ActionListener {
		@Override
		public void onReward(String name, int reward) {
			rescueAvailable = false;
			game.prepareRescue();
			round.gainLife();
			game.showBannerIfEnabled();
			round.state = Level.State.ROUND_OVER;
			delayTimer = 0.5f;
		}

		@Override
		public void onRewardVideoLoaded() {
			rescueAvailable = true;
		}
	}

	/**
	 * The base release runs first and nulls the stage and assets; then the board and music are
	 * disposed, and clearing the listener stops reward callbacks from reaching this screen.
	 */
	@Override
	public void releaseResources() {
		super.releaseResources();
		board.dispose();
		closeRound();
		if (music != null) {
			music.stop();
			music.dispose();
		}
		game.rewardListener = null;
	}

	/**
	 * Shifts x by the board's offset into the sprites' space. Returns true on a hit; of the three
	 * buttons only quit acts here, opening the menu, and the other hits are left to the caller.
	 */
	public boolean hitTestButtons(float screenX, float screenY) {
		screenX -= board.getOffsetX();
		if (round.state == Level.State.RUNNING) {
			if (pauseButton.getBoundingRectangle().contains(screenX, screenY)) {
				return true;
			}
		} else if (round.state == Level.State.PAUSED) {
			if (resumeButton.getBoundingRectangle().contains(screenX, screenY)) {
				return true;
			}
			if (quitButton.getBoundingRectangle().contains(screenX, screenY)) {
				openMenu();
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the game's current round before leaving, so the game no longer points at this level.
	 */
	void openMenu() {
		game.setCurrentRound(null);
		game.setScreen(new MainMenuScreen(game));
	}

	/**
	 * Needs the board for label fonts and ends with layoutScreen, so every sprite and label has a
	 * size and place before the first frame.
	 */
	void initSprites() {
		backgroundSprite = new Sprite(GameResources.panelTexture);
		lifeIcons = new Sprite[3];
		for (int i = 0; i < 3; ++i) {
			lifeIcons[i] = createSprite(GameResources.lifeRegion);
		}
		navButtons = new Sprite[3];
		for (int i = 0; i < 3; ++i) {
			navButtons[i] = new Sprite(GameResources.navTextures[i]);
		}
		pauseButton = new Sprite(GameResources.pauseTexture);
		resumeButton = new Sprite(GameResources.resumeTexture);
		quitButton = new Sprite(GameResources.quitTexture);
		rescueButton = createSprite(GameResources.rescueRegion);
		createLabels();
		layoutScreen();
	}

	/**
	 * Each localized text is a two-entry array indexed by getLocaleIndex. The score text starts
	 * empty and is filled in when a win is handled.
	 */
	void createLabels() {

		victoryLabel = new TextLabel(board.getFont(),
				new String[] { "Победа!", "Victory!" }[getLocaleIndex()]);
		defeatLabel = new TextLabel(board.getFont(),
				new String[] { "Поражение!", "Lost!" }[getLocaleIndex()]);
		scoreLabel = new TextLabel(board.getScoreFont(), "");
		recordLabel = new TextLabel(board.getFont(),
				new String[] { "Рекорд: ",
						"Record: " }[getLocaleIndex()]);
		youLabel = new TextLabel(board.getFont(),
				new String[] { "Вы", "You" }[getLocaleIndex()]);
		lostLabel = new TextLabel(board.getFont(),
				new String[] { "проиграли", "lost" }[getLocaleIndex()]);
		rescueLabel = new TextLabel(board.getFont(),
				new String[] { "Спасти", "Rescue" }[getLocaleIndex()]);
		pauseLabel = new TextLabel(board.getFont(),
				new String[] { "Пауза...", "Pause..." }[getLocaleIndex()]);
	}

	/**
	 * Both sound and music settings must be on. This runs every running frame, so paused tracks
	 * start again once play resumes.
	 */
	void playMusic() {
		if (!GameResources.backgroundSound.isPlaying() && game.soundOn && game.musicOn) {
			GameResources.backgroundSound.play();
		}
		if (!music.isPlaying() && game.soundOn && game.musicOn) {
			music.play();
		}
	}

	void drawGameOver() {
		getBatch().begin();
		backgroundSprite.draw(getBatch());
		// Defeat shows two navigation buttons and optionally rescue; a win shows all three, the
		// third leading to the next level, but for the pack's last level.
		int buttonCount = 3;
		if (round.state == Level.State.GAME_OVER) {
			defeatLabel.draw(getBatch());
			youLabel.draw(getBatch());
			lostLabel.draw(getBatch());
			buttonCount -= 1;
			if (rescueAvailable) {
				rescueButton.draw(getBatch());
				rescueLabel.draw(getBatch());
			}
		} else {
			if (round.getLevel() + 1 >= game.getLevelCount())
				buttonCount -= 1;
			victoryLabel.draw(getBatch());
			// One icon per remaining life, in slot order from the left.
			for (int i = 0; i < round.getLifeCount(); ++i) {
				lifeIcons[i].draw(getBatch());
			}
			scoreLabel.draw(getBatch());
			recordLabel.draw(getBatch());
		}
		for (int i = 0; i < buttonCount; ++i) {
			navButtons[i].draw(getBatch());
		}
		getBatch().end();
	}

	void drawTitleBanner() {
		getBatch().begin();
		getBatch().draw(GameResources.titleRegions[getLocaleIndex()], MainGame.centerX - topBarHalfSize.x,
				camera.position.y - topBarHalfSize.y, topBarSize.x, topBarSize.y);
		getBatch().end();
	}

	/**
	 * Clears every per-round flag and timer. keepRecord is passed on to the round: the restart
	 * button passes true, while automatic restarts pass false.
	 */
	void restartRound(boolean keepRecord) {
		winHandled = false;
		roundStarted = false;
		resultShown = false;
		elapsed = 0;
		round.reset(keepRecord);

		board.reset();
		hud.reset();
		delayTimer = 0;
	}

	/**
	 * Input goes to the hud from here on; the screen takes it back when a result is shown.
	 */
	public void startRound() {
		roundStarted = true;
		Gdx.input.setInputProcessor(hud);
	}

	/**
	 * The shared background sound is stopped, while the level's music is only paused, so playMusic
	 * carries it on from the same point.
	 */
	void closeRound() {
		if (GameResources.backgroundSound.isPlaying()) {
			GameResources.backgroundSound.stop();
		}
		if (music.isPlaying()) {
			music.pause();
		}
	}

	/**
	 * The base resize recentres the camera, which layoutScreen then reads, so the order matters.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		layoutScreen();
	}

	/**
	 * Takes input for the banner tap itself and does not call the base show. The music is created
	 * here and disposed in releaseResources.
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);

		music = Gdx.audio.newMusic(Gdx.files.internal("sounds/gameMusic.mp3"));
		music.setLooping(true);
		music.setVolume(0.3f);
		game.rewardListener = new RoundListener();
	}

	@Override
	public void render(float delta) {
		// Round and hud only advance between the first tap and a pause; the board updates on every
		// frame.
		if (roundStarted && round.state != Level.State.PAUSED) {
			elapsed += delta;
			round.update(delta);
			hud.update(delta);
		}
		board.update(delta);

		if (round.state == Level.State.WIN_ROUND) {
			if (!winHandled) {
				winHandled = true;
				closeRound();
				game.playSound(GameResources.winSound);

				// Saves the level's result as life count, cast to byte, and score, then reads the
				// record back for the label, so it shows the record as it stands after this result
				// is saved.
				game.updateCell(round.getLevel(), (byte) round.getLifeCount(), round.getScore());
				scoreLabel.setText(String.valueOf(round.getScore()));
				recordLabel.setText(new String[] { "Рекорд: ", "Record: " }[getLocaleIndex()]
						+ game.getRecord(round.getLevel()));
				Gdx.input.setInputProcessor(this);
			}

			drawGameOver();

		} else {
			// Game over tells the game, while a round over sets a two-second wait; both take input
			// back and silence the music once.
			if (!resultShown && (round.state == Level.State.GAME_OVER
					|| round.state == Level.State.ROUND_OVER)) {
				resultShown = true;
				if (round.state == Level.State.GAME_OVER) {
					game.playSound(GameResources.gameOverSound);

					game.onGameOver();
				} else {
					delayTimer = 2.0f;
					game.playSound(GameResources.roundOverSound);
					// The ad after a lost life shows only on the first attempt.
					if (round.getAttempts() == 1) {
						game.showBannerIfEnabled();
					}
				}
				Gdx.input.setInputProcessor(this);
				closeRound();
			}
			if (round.state == Level.State.GAME_OVER) {
				drawGameOver();
			} else if (!roundStarted) {
				drawTitleBanner();
			}
			// The countdown runs on frame time, so at 60 frames a second the two-second wait lasts
			// about 120 frames before the round restarts.
			if (delayTimer > 0) {
				delayTimer -= delta;
				if (delayTimer <= 0) {
					restartRound(false);
				}
			}
		}
		// The pause overlay silences the music on every paused frame, and the running branch
		// resumes it.
		if (roundStarted) {
			if (round.state == Level.State.RUNNING) {
				getBatch().begin();
				pauseButton.draw(getBatch());
				getBatch().end();
				playMusic();
			} else if (round.state == Level.State.PAUSED) {
				getBatch().begin();
				quitButton.draw(getBatch());
				resumeButton.draw(getBatch());
				pauseLabel.draw(getBatch());
				getBatch().end();
				closeRound();
			}
		}
	}

	/**
	 * When nothing was focused, the back key leaves to the menu from a result, and otherwise
	 * toggles pause through the hud; the music then follows the new state. It returns false in
	 * both cases.
	 */
	@Override
	public boolean dismissFocused() {
		if (!super.dismissFocused()) {
			if (round.state == Level.State.GAME_OVER || round.state == Level.State.WIN_ROUND) {
				openMenu();
			} else {
				hud.togglePause();
			}
			if (round.state == Level.State.PAUSED) {
				closeRound();
			} else if (round.state == Level.State.RUNNING && roundStarted) {
				playMusic();
			}
		}
		return false;
	}

	@Override
	public void handleTouchUp(int x, int y) {
		// Shifts x into the same space as the sprites, as hitTestButtons does.
		x -= board.getOffsetX();
		if (!roundStarted) {
			startRound();
		} else if (resultShown && round.state != Level.State.GAME_OVER) {
			restartRound(false);
		} else if (round.state == Level.State.GAME_OVER || round.state == Level.State.WIN_ROUND) {
			if (navButtons[0].getBoundingRectangle().contains(x, y)) {
				openMenu();
			} else if (navButtons[1].getBoundingRectangle().contains(x, y)) {
				restartRound(true);
			} else if (round.state == Level.State.GAME_OVER && rescueAvailable && rescueButton.getBoundingRectangle().contains(x, y)) {
				rescueAvailable = false;
				game.requestRescue();
			}
			// Checked separately from the buttons above, so the next level opens only on a win, and
			// only where the pack has one.
			if (round.state == Level.State.WIN_ROUND && round.getLevel() + 1 < game.getLevelCount()
					&& navButtons[2].getBoundingRectangle().contains(x, y)) {
				game.setScreen(new GameScreen(game, game.getLevel(game.getCurrentPack(), round.getLevel() + 1)));
			}
		}
	}

	/**
	 * Position, size and rotation in degrees for one life icon slot.
	 */
	static class Layout {
		Vector2 pos;
		Vector2 size;
		float rot;
	}
}
