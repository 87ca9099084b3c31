/*
 * Builds the main menu: play, settings and exit buttons, two language flags, and a settings
 * dialog. The exit button is absent on WebGL. The dialog is a Group rebuilt by buildSettings and
 * shown only by attaching it to the stage; its close button detaches it, saves settings and
 * applies the music choice. A language change swaps the localized button images and rebuilds the
 * dialog, because its label texts are fixed when it is built. The BACK key closes the dialog and
 * exits the app on a second press within three seconds.
 */
package game.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

public class MainMenuScreen extends BaseScreen{
    public MainMenuScreen(MainGame m){
        super(m);
    }

    @Override
    public void releaseResources(){
        super.releaseResources();
    }

    Image playButton;
    Image settingsButton;
    Image exitButton;
    /**
     * Created in prepareAssets and rebuilt on language change; it stays off the stage until
     * showSettings, and dismissFocused relies on it being non-null.
     */
    Group settingsGroup;

    /**
     * All three button images are indexed by MainGame.language. exitButton is skipped when it was
     * never created, and the dialog is rebuilt so its text follows the new language.
     */
    void refreshIcons(){
        playButton.setDrawable(new TextureRegionDrawable(GameResources.playButtonRegions[MainGame.language]));
        settingsButton.setDrawable(new TextureRegionDrawable(GameResources.settingsButtonRegions[MainGame.language]));
        if (exitButton != null)
            exitButton.setDrawable(new TextureRegionDrawable(GameResources.exitButtonRegions[MainGame.language]));
        buildSettings();
    }

    void buildMainButtons(){
        playButton = new Image(GameResources.playButtonRegions[MainGame.language]);

        // Example: a 1200-wide screen is below 1574.77, so h = 100, making the play button 300x100
        // and the settings button 500x100.
        float h = 131.23077f;
        if (1574.7693f > getWidth()){ // twelve button heights must fit into the width
            h = getWidth()/12;
        }

        playButton.setSize(h*3, h);
        // Buttons share x at a fifth of the width, and their centres step down by one h: 0.7h,
        // 1.7h and 2.7h below the top.
        playButton.setPosition(getWidth()/5, getDesignHeight()-h*0.7f, Align.center);
        stage.addActor(playButton);
        playButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                game.setScreen(new LevelSelectScreen(game));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });

        settingsButton = new Image(GameResources.settingsButtonRegions[MainGame.language]);
        settingsButton.setSize(h*5, h);
        settingsButton.setPosition(getWidth()/5, getDesignHeight()-h*1.7f, Align.center);
        stage.addActor(settingsButton);
        settingsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                showSettings();
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });

        // On WebGL no exit button is made, so exitButton stays null, and refreshIcons checks for
        // that.
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            exitButton = new Image(GameResources.exitButtonRegions[MainGame.language]);
            exitButton.setSize(h * 3, h);
            exitButton.setPosition(getWidth() / 5, getDesignHeight() - h * 2.7f, Align.center);
            stage.addActor(exitButton);
            exitButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Gdx.app.exit();
                }
            });
        }
    }

    /**
     * Replaces any previous dialog Group with a fresh one but does not show it; showSettings
     * attaches it.
     */
    void buildSettings(){
        if (settingsGroup!=null)
            settingsGroup.remove();

        settingsGroup = new Group();

        Actor fadeBackground = createImageActor("data/dialogFadeBack.png");
        fadeBackground.setSize(getWidth(), getDesignHeight());
        // A full-screen backdrop at 30% alpha sits behind the window, below everything else in the
        // group.
        fadeBackground.setColor(1,1,1,0.3f);
        settingsGroup.addActor(fadeBackground);

        Image window = new Image(GameResources.dialogRegion);
        // The window is 1.48 times as wide as it is tall and centred on the screen.
        window.setSize(1.48f*MainGame.dialogSize, MainGame.dialogSize);
        window.setPosition(getCenterX(), getCenterY(), Align.center);
        settingsGroup.addActor(window);

        Image closeButton = new Image(GameResources.closeButtonRegion);
        // A fifth of the dialog size is the unit for every control's size and offset.
        float inch = MainGame.dialogSize/5;
        closeButton.setSize(inch, inch);
        // The close button is centred inch/2.5 inside the window's top-right corner.
        closeButton.setPosition(window.getX(Align.right)-inch/2.5f, window.getY(Align.topLeft)-inch/2.5f, Align.center);
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                // Toggles change the game fields at once, but they are only saved here. Music
                // plays only when both sound and music are on; otherwise it is stopped.
                game.saveSettings();
                settingsGroup.remove();
                if (game.soundOn&&game.musicOn)
                    game.playMusic();
                else
                    game.stopMusic();
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.addActor(closeButton);

        Image soundOnButton = game.soundOn?new Image(GameResources.checkOnRegion):new Image(GameResources.checkOffRegion);
        soundOnButton.setSize(inch, inch);
        // The sound row is three units above the window bottom and the music row two, both 1.5
        // units in from the left edge.
        soundOnButton.setPosition(window.getX(Align.left)+inch*1.5f, window.getY(Align.bottom)+inch*3, Align.center);
        soundOnButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                // XOR with true flips the flag, and the checkbox image is then set to match it.
                game.soundOn ^= true;
                if (game.soundOn)
                    soundOnButton.setDrawable(new TextureRegionDrawable(GameResources.checkOnRegion));
                else
                    soundOnButton.setDrawable(new TextureRegionDrawable(GameResources.checkOffRegion));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.addActor(soundOnButton);

        Image musicOnButton = game.musicOn?new Image(GameResources.checkOnRegion):new Image(GameResources.checkOffRegion);
        musicOnButton.setSize(inch, inch);
        musicOnButton.setPosition(window.getX(Align.left)+inch*1.5f, window.getY(Align.bottom)+inch*2, Align.center);
        musicOnButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                game.musicOn ^= true;
                if (game.musicOn)
                    musicOnButton.setDrawable(new TextureRegionDrawable(GameResources.checkOnRegion));
                else
                    musicOnButton.setDrawable(new TextureRegionDrawable(GameResources.checkOffRegion));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.addActor(musicOnButton);

        // Each text array is indexed by getLocaleIndex, holding the Russian text at 0 and the
        // English text at 1.
        String[] settingsText = {"Настройки","Settings"};
        Label titleLabel = createLabel(settingsText[getLocaleIndex()],GameResources.font, Color.OLIVE,inch/2.5f+window.getX(Align.left),window.getY(Align.top)-inch/2, 1, 1, Align.left);
        settingsGroup.addActor(titleLabel);

        String[] soundText = { "Звук", "Sound"};
        // Row labels start at the checkbox's right edge, 5 below its centre, and are left-aligned.
        Label soundLabel = createLabel(soundText[getLocaleIndex()],GameResources.font, Color.BLACK,soundOnButton.getX(Align.right),soundOnButton.getY(Align.center)-5, 1, 1, Align.left);
        settingsGroup.addActor(soundLabel);

        String[] musicText = { "Музыка", "Music"};
        Label musicLabel = createLabel(musicText[getLocaleIndex()],GameResources.font, Color.BLACK,musicOnButton.getX(Align.right),musicOnButton.getY(Align.center)-5, 1, 1, Align.left);
        settingsGroup.addActor(musicLabel);
    }

    Image russianFlagButton;
    Image englishFlagButton;
    void buildLanguageFlags(){
        // Flag size and vertical offsets scale with the screen width relative to 1024.
        float flagScale = getWidth()/1024;

        russianFlagButton = createRegionActor("mainMenuRes/mainMenuRounds.png", 168, 0,  75, 75);
        // Centre placement uses the actor's size at this moment, before setSize changes it.
        russianFlagButton.setPosition(getWidth()-180, getDesignHeight()-flagScale*150, Align.center);
        russianFlagButton.setSize(flagScale*75, flagScale*75);
        // The flag of the inactive language is dimmed.
        if (getLocaleIndex()!=0)
            russianFlagButton.setColor(Color.LIGHT_GRAY);
        stage.addActor(russianFlagButton);

        englishFlagButton = createRegionActor("mainMenuRes/mainMenuRounds.png", 0, 0,  75, 75);

        if (getLocaleIndex()!=1)
            englishFlagButton.setColor(Color.LIGHT_GRAY);
        englishFlagButton.setPosition(getWidth()-180, getDesignHeight()-flagScale*240, Align.center);
        englishFlagButton.setSize(flagScale*75, flagScale*75);
        stage.addActor(englishFlagButton);

        russianFlagButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                // Acts only on a real change: it sets the language, refreshes images and the
                // dialog, swaps the flag tints and saves.
                if (getLocaleIndex()!=0){
                    MainGame.language = 0;
                    refreshIcons();
                    russianFlagButton.setColor(Color.WHITE);
                    englishFlagButton.setColor(Color.LIGHT_GRAY);
                    game.saveSettings();
                }
            }
        });
        englishFlagButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                if (getLocaleIndex()!=1){
                    MainGame.language = 1;
                    refreshIcons();
                    russianFlagButton.setColor(Color.LIGHT_GRAY);
                    englishFlagButton.setColor(Color.WHITE);
                    game.saveSettings();
                }
            }
        });
    }

    void showSettings(){
        stage.addActor(settingsGroup);
    }

    /**
     * Builds the background, buttons and flags, then the BACK-key handler, then the hidden
     * settings dialog, and finally starts the music.
     */
    @Override
    public void prepareAssets(){
        super.prepareAssets();

        // background
        Actor bg = createRegionActor("backgrounds/SnakeMaket.png", 0, 0, 1024, (int)(1024/MainGame.scale));
        bg.setSize(MainGame.viewWidth, 853f);
        bg.setPosition(getCenterX(), getCenterY(), Align.center);
        stage.addActor(bg);

        buildMainButtons();
        buildLanguageFlags();

        // An unhandled BACK key-down goes to dismissFocused and is marked handled; any other event
        // returns false.
        stage.addListener(new EventListener(){
            @Override
            public boolean handle(Event event){
                if (event instanceof InputEvent && !event.isHandled()){
                    InputEvent ev = (InputEvent)event;
                    if (ev.getType() != InputEvent.Type.keyDown)
                        return false;

                    switch (ev.getKeyCode()){
                        case Input.Keys.BACK:
                            dismissFocused();
                            event.handle();
                            return true;
                    }
                }
                return false;
            }
        });

        // Built last and kept off the stage until the settings button is clicked.
        buildSettings();

        game.playMusic();
    }

    /**
     * Time of the last unconsumed BACK press in milliseconds; 0 means no press is pending.
     */
    long lastBackPress = 0;
    /**
     * The base class gets the first chance to handle BACK. After that, an open dialog is detached,
     * and the same press still counts toward the double-press exit.
     */
    @Override
    public boolean dismissFocused(){
        if (super.dismissFocused())
            return true;

        if (settingsGroup.getStage() == stage) {
            settingsGroup.remove();
        }

        // Example: presses at t and t+2000 ms exit the app; a second press at t+3500 instead
        // restarts the timer and shows the toast again.
        if (lastBackPress > 0 && System.currentTimeMillis()-lastBackPress < 3000){
            Gdx.app.exit();
            return true;
        }

        lastBackPress = System.currentTimeMillis();

        game.showToast(new String[]{"Нажмите еще раз для выхода", "Click again to exit"});
        return true;
    }
}
