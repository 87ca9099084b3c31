package com.raldavik.mkenin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

/**
 * The game's art, sounds and font, loaded once through one asset manager. Region arrays by
 * language are indexed 0 Russian, 1 English. The random source and the food looks need no
 * window, so rounds and bubbles can use them before anything is loaded.
 */
public class GameResources {
    public static final Random random = new Random();
    /**
     * The food bubbles' looks; SwayingBubble picks an index, Board draws the file.
     */
    public static final String[] variants = {"game/food0.png", "game/food1.png", "game/food2.png"};

    public static y1.b_2 tickSound, tockSound, levelSound, clickSound, winSound, gameOverSound, roundOverSound;
    public static y1.a_2 backgroundSound;
    public static d2.b_2 font;

    public static d2.m_2[] playButtonRegions, settingsButtonRegions, exitButtonRegions, titleRegions;
    /**
     * By level state: 0 no result yet, 1 to 3 the stars won.
     */
    public static d2.m_2[] levelButtonRegions;
    public static d2.m_2 dialogRegion, closeButtonRegion, checkOnRegion, checkOffRegion, lockedLevelRegion,
            packTabRegion, lifeRegion, rescueRegion;
    public static c2.m_2 panelTexture, pauseTexture, resumeTexture, quitTexture;
    /**
     * Menu, retry, next level.
     */
    public static c2.m_2[] navTextures;

    public static d2.m_2 headRegion, segmentRegion, obstacleRegion, edgeRegion, numberRegion, operatorRegion,
            productRegion, joystickRegion, knobRegion;
    public static d2.m_2[] foodRegions;

    public v1.e_2 manager;

    private static final String[] sounds = {"tick", "tock", "level", "click", "win", "gameOver", "roundOver"};

    /**
     * artSet: which art set to load; there is one, 0.
     */
    public GameResources(int artSet) {
    }

    public void load() {
        manager = new v1.e_2();
        for (String name : sounds) {
            manager.load("sounds/" + name + ".mp3", Sound.class);
        }
        manager.p();
        tickSound = sound("tick");
        tockSound = sound("tock");
        levelSound = sound("level");
        clickSound = sound("click");
        winSound = sound("win");
        gameOverSound = sound("gameOver");
        roundOverSound = sound("roundOver");
        backgroundSound = u1.i_2.c.m(u1.i_2.e.a("sounds/background.mp3"));
        backgroundSound.h(true);
        backgroundSound.setVolume(0.2f);

        playButtonRegions = new d2.m_2[]{region("ui/play_ru.png"), region("ui/play_en.png")};
        settingsButtonRegions = new d2.m_2[]{region("ui/settings_ru.png"), region("ui/settings_en.png")};
        exitButtonRegions = new d2.m_2[]{region("ui/exit_ru.png"), region("ui/exit_en.png")};
        titleRegions = new d2.m_2[]{region("ui/title_ru.png"), region("ui/title_en.png")};
        levelButtonRegions = new d2.m_2[4];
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
        navTextures = new c2.m_2[3];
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
        foodRegions = new d2.m_2[variants.length];
        for (int i = 0; i < variants.length; i++) {
            foodRegions[i] = region(variants[i]);
        }

        font = createFont();
    }

    public void release() {
        manager.dispose();
        backgroundSound.dispose();
        font.dispose();
    }

    private y1.b_2 sound(String name) {
        return new y1.b_2(manager.get("sounds/" + name + ".mp3", Sound.class));
    }

    /**
     * Loads at once, with linear filtering as the screens' own textures have.
     */
    private c2.m_2 texture(String path) {
        manager.T(path, c2.m_2.class);
        manager.p();
        c2.m_2 texture = manager.A(path, c2.m_2.class);
        texture.E(c2.m_2.b_2.Linear, c2.m_2.b_2.Linear);
        return texture;
    }

    private d2.m_2 region(String path) {
        return new d2.m_2(texture(path));
    }

    /**
     * The menus' and the game's font, with the Russian and Latin letters the texts use.
     */
    private static d2.b_2 createFont() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf")) {
            @Override
            protected BitmapFont newBitmapFont(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions,
                    boolean integer) {
                return new d2.b_2(data, pageRegions, integer);
            }
        };
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS
                + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        d2.b_2 font = (d2.b_2) generator.generateFont(parameter);
        generator.dispose();
        return font;
    }
}
