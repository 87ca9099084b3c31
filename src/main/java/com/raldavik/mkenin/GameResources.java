/*
 * Loads the game's sounds, music, textures and font once and hands them out through static fields,
 * so screens and Board read them without holding this object. load must run before any of those
 * fields is read, and after the framework's audio and files are ready. Every texture and sound
 * goes through the one AssetManager and is waited for before its field is set. release frees the
 * manager's assets, then the music and font, which are made outside it.
 */
package com.raldavik.mkenin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.Random;

/**
 * The game's art, sounds and font, loaded once through one asset manager. Region arrays by
 * language are indexed 0 Russian, 1 English. The random source and the food looks need no
 * window, so rounds and bubbles can use them before anything is loaded.
 */
public class GameResources {
    /**
     * Static and ready when the class loads, so code can reseed it before load runs, as RulesTest
     * does with setSeed.
     */
    public static final Random random = new Random();
    /**
     * The food bubbles' looks; SwayingBubble picks an index, Board draws the file.
     */
    public static final String[] variants = {"game/food0.png", "game/food1.png", "game/food2.png"};

    /**
     * Null until load fills them from the manager.
     */
    public static Sound tickSound, tockSound, levelSound, clickSound, winSound, gameOverSound, roundOverSound;
    public static Music backgroundSound;
    public static BitmapFont font;

    /**
     * Two entries each, filled in load in language order.
     */
    public static TextureRegion[] playButtonRegions, settingsButtonRegions, exitButtonRegions, titleRegions;
    /**
     * By level state: 0 no result yet, 1 to 3 the stars won.
     */
    public static TextureRegion[] levelButtonRegions;
    public static TextureRegion dialogRegion, closeButtonRegion, checkOnRegion, checkOffRegion, lockedLevelRegion,
            packTabRegion, lifeRegion, rescueRegion;
    /**
     * Kept as whole textures, not regions; they come from the same manager and are freed with it.
     */
    public static Texture panelTexture, pauseTexture, resumeTexture, quitTexture;
    /**
     * Menu, retry, next level.
     */
    public static Texture[] navTextures;

    public static TextureRegion headRegion, segmentRegion, obstacleRegion, edgeRegion, numberRegion, operatorRegion,
            productRegion, joystickRegion, knobRegion;
    /**
     * Built in load with one region per variants entry, in the same order, so a variant index
     * picks the matching art.
     */
    public static TextureRegion[] foodRegions;

    /**
     * Created by load; calling release before load throws a NullPointerException on this null
     * field.
     */
    public AssetManager manager;

    /**
     * Each name becomes sounds/NAME.mp3 both when queued here and when fetched by sound().
     */
    private static final String[] sounds = {"tick", "tock", "level", "click", "win", "gameOver", "roundOver"};

    /**
     * artSet: which art set to load; there is one, 0.
     */
    public GameResources(int artSet) {
    }

    public void load() {
        manager = new AssetManager();
        for (String name : sounds) {
            manager.load("sounds/" + name + ".mp3", Sound.class);
        }
        // Blocks until every queued sound is in memory; without it the manager.get calls in
        // sound() would find nothing loaded.
        manager.finishLoading();
        tickSound = sound("tick");
        tockSound = sound("tock");
        levelSound = sound("level");
        clickSound = sound("click");
        winSound = sound("win");
        gameOverSound = sound("gameOver");
        roundOverSound = sound("roundOver");
        // Made directly, not through the manager, so release must dispose it on its own; it loops
        // at a fifth of full volume.
        backgroundSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
        backgroundSound.setLooping(true);
        backgroundSound.setVolume(0.2f);

        playButtonRegions = new TextureRegion[]{region("ui/play_ru.png"), region("ui/play_en.png")};
        settingsButtonRegions = new TextureRegion[]{region("ui/settings_ru.png"), region("ui/settings_en.png")};
        exitButtonRegions = new TextureRegion[]{region("ui/exit_ru.png"), region("ui/exit_en.png")};
        titleRegions = new TextureRegion[]{region("ui/title_ru.png"), region("ui/title_en.png")};
        // Four entries, one per level state 0 to 3, from level0.png to level3.png.
        levelButtonRegions = new TextureRegion[4];
        for (int i = 0; i < 4; i++) {
            levelButtonRegions[i] = region("ui/level" + i + ".png");
        }
        dialogRegion = region("ui/dialog.png");
        closeButtonRegion = region("ui/close.png");
        checkOnRegion = region("ui/checkOn.png");
        checkOffRegion = region("ui/checkOff.png");
        lockedLevelRegion = region("ui/locked.png");
        packTabRegion = region("ui/packTab.png");
        lifeRegion = region("ui/life.png");
        rescueRegion = region("ui/rescue.png");
        panelTexture = texture("ui/panel.png");
        pauseTexture = texture("ui/pause.png");
        resumeTexture = texture("ui/resume.png");
        quitTexture = texture("ui/quit.png");
        navTextures = new Texture[3];
        for (int i = 0; i < 3; i++) {
            navTextures[i] = texture("ui/nav" + i + ".png");
        }

        headRegion = region("game/head.png");
        segmentRegion = region("game/segment.png");
        obstacleRegion = region("game/obstacle.png");
        edgeRegion = region("game/edge.png");
        numberRegion = region("game/number.png");
        operatorRegion = region("game/operator.png");
        productRegion = region("game/product.png");
        joystickRegion = region("game/joystick.png");
        knobRegion = region("game/knob.png");
        foodRegions = new TextureRegion[variants.length];
        for (int i = 0; i < variants.length; i++) {
            foodRegions[i] = region(variants[i]);
        }

        // Built last; the generator reads its own file rather than going through the manager.
        font = createFont();
    }

    /**
     * The manager frees every texture and sound it loaded; the music and font were made outside
     * it, so each is freed here by hand.
     */
    public void release() {
        manager.dispose();
        backgroundSound.dispose();
        font.dispose();
    }

    private Sound sound(String name) {
        return manager.get("sounds/" + name + ".mp3", Sound.class);
    }

    /**
     * Loads at once, with linear filtering as the screens' own textures have.
     */
    private Texture texture(String path) {
        // Each call queues one file and waits for it, so textures load one by one in the order
        // load asks for them.
        manager.load(path, Texture.class);
        manager.finishLoading();
        Texture texture = manager.get(path, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    private TextureRegion region(String path) {
        return new TextureRegion(texture(path));
    }

    /**
     * The menus' and the game's font, with the Russian and Latin letters the texts use.
     */
    private static BitmapFont createFont() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        // DEFAULT_CHARS has no Cyrillic, so both cases of the Russian alphabet are appended for
        // the Russian texts.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS
                + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        BitmapFont font = generator.generateFont(parameter);
        // The font keeps its generated glyph pages, so the generator can be freed at once.
        generator.dispose();
        return font;
    }
}
