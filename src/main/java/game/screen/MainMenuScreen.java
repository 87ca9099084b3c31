package game.screen;

import w2.i_2;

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

    v2.d_2 playButton;
    v2.d_2 settingsButton;
    v2.d_2 exitButton;
    t2.e_2 settingsGroup;

    void refreshIcons(){
        // Swaps the images to the language now chosen, then rebuilds the settings group so its
        // text follows.
        playButton.f0(new i_2(GameResources.playButtonRegions[MainGame.language]));
        settingsButton.f0(new i_2(GameResources.settingsButtonRegions[MainGame.language]));
        // The exit button is not made on WebGL, so it may be null.
        if (exitButton != null)
            exitButton.f0(new i_2(GameResources.exitButtonRegions[MainGame.language]));
        buildSettings();
    }

    void buildMainButtons(){
        playButton = new v2.d_2(GameResources.playButtonRegions[MainGame.language]);

        float h = 131.23077f;
        // 1574.7693 is twelve times 131.23077; narrower screens scale h down to width/12.
        if (1574.7693f > getWidth()){ // twelve button heights must fit into the width
            h = getWidth()/12;
        }

        playButton.X(h*3, h);
        playButton.W(getWidth()/5, getDesignHeight()-h*0.7f, 1);
        stage.L(playButton);
        playButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                game.setScreen(new LevelSelectScreen(game));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });

        settingsButton = new v2.d_2(GameResources.settingsButtonRegions[MainGame.language]);
        settingsButton.X(h*5, h);
        settingsButton.W(getWidth()/5, getDesignHeight()-h*1.7f, 1);
        stage.L(settingsButton);
        settingsButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                showSettings();
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });

        // The exit button is left out when running as WebGL.
        if (u1.i_2.a.getType() != u1.c_2.a_2.WebGL) {
            exitButton = new v2.d_2(GameResources.exitButtonRegions[MainGame.language]);
            exitButton.X(h * 3, h);
            exitButton.W(getWidth() / 5, getDesignHeight() - h * 2.7f, 1);
            stage.L(exitButton);
            exitButton.i(new w2.b_2() {
                @Override
                public void l(t2.f_2 event, float x, float y) {
                    super.l(event, x, y);
                    u1.i_2.a.n();
                }
            });
        }
    }

    void buildSettings(){
        // Detaches any earlier settings group so a rebuild does not leave a stale copy on stage.
        if (settingsGroup!=null)
            settingsGroup.P();

        settingsGroup = new t2.e_2();

        t2.b_2 fadeBackground = createImageActor("data/dialogFadeBack.png");
        fadeBackground.X(getWidth(), getDesignHeight());
        fadeBackground.R(1,1,1,0.3f);
        settingsGroup.d0(fadeBackground);

        v2.d_2 window = new v2.d_2(GameResources.dialogRegion);
        window.X(1.48f*MainGame.dialogSize, MainGame.dialogSize);
        window.W(getCenterX(), getCenterY(), 1);
        settingsGroup.d0(window);

        v2.d_2 closeButton = new v2.d_2(GameResources.closeButtonRegion);
        float inch = MainGame.dialogSize/5;
        closeButton.X(inch, inch);
        closeButton.W(window.G(16)-inch/2.5f, window.I(10)-inch/2.5f, 1);
        closeButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                game.saveSettings();
                settingsGroup.P();
                // Music plays only if both sound and music are switched on.
                if (game.soundOn&&game.musicOn)
                    game.playMusic();
                else
                    game.stopMusic();
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.d0(closeButton);

        v2.d_2 soundOnButton = game.soundOn?new v2.d_2(GameResources.checkOnRegion):new v2.d_2(GameResources.checkOffRegion);
        soundOnButton.X(inch, inch);
        soundOnButton.W(window.G(8)+inch*1.5f, window.I(4)+inch*3, 1);
        soundOnButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                // Toggles the flag and swaps the checkbox image to match.
                game.soundOn ^= true;
                if (game.soundOn)
                    soundOnButton.f0(new i_2(GameResources.checkOnRegion));
                else
                    soundOnButton.f0(new i_2(GameResources.checkOffRegion));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.d0(soundOnButton);

        v2.d_2 musicOnButton = game.musicOn?new v2.d_2(GameResources.checkOnRegion):new v2.d_2(GameResources.checkOffRegion);
        musicOnButton.X(inch, inch);
        musicOnButton.W(window.G(8)+inch*1.5f, window.I(4)+inch*2, 1);
        musicOnButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                game.musicOn ^= true;
                if (game.musicOn)
                    musicOnButton.f0(new i_2(GameResources.checkOnRegion));
                else
                    musicOnButton.f0(new i_2(GameResources.checkOffRegion));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        settingsGroup.d0(musicOnButton);

        // Text arrays are indexed by language: 0 Russian, 1 English.
        String[] sett = {"Настройки","Settings"};
        v2.g_2 label_title = createLabel(sett[getLocaleIndex()],GameResources.font, c2.b_2.x,inch/2.5f+window.G(8),window.I(2)-inch/2, 1, 1, 8);
        settingsGroup.d0(label_title);

        String[] soundText = { "Звук", "Sound"};
        v2.g_2 label_sound = createLabel(soundText[getLocaleIndex()],GameResources.font, c2.b_2.i,soundOnButton.G(16),soundOnButton.I(1)-5, 1, 1, 8);
        settingsGroup.d0(label_sound);

        String[] soundMusic = { "Музыка", "Music"};
        v2.g_2 label_music = createLabel(soundMusic[getLocaleIndex()],GameResources.font, c2.b_2.i,musicOnButton.G(16),musicOnButton.I(1)-5, 1, 1, 8);
        settingsGroup.d0(label_music);
    }

    v2.d_2 russianFlagButton;
    v2.d_2 englishFlagButton;
    void buildLanguageFlags(){
        // Scales the flags with screen width, taking 1024 as the reference width.
        float flC = getWidth()/1024;

        russianFlagButton = createRegionActor("mainMenuRes/mainMenuRounds.png", 168, 0,  75, 75);
        russianFlagButton.W(getWidth()-180, getDesignHeight()-flC*150, 1);
        russianFlagButton.X(flC*75, flC*75);
        if (getLocaleIndex()!=0)
            russianFlagButton.S(c2.b_2.f);
        stage.L(russianFlagButton);

        englishFlagButton = createRegionActor("mainMenuRes/mainMenuRounds.png", 0, 0,  75, 75);

        if (getLocaleIndex()!=1)
            englishFlagButton.S(c2.b_2.f);
        englishFlagButton.W(getWidth()-180, getDesignHeight()-flC*240, 1);
        englishFlagButton.X(flC*75, flC*75);
        stage.L(englishFlagButton);

        russianFlagButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                // Does nothing when this language is already selected.
                if (getLocaleIndex()!=0){
                    // Sets the language before refreshIcons, which reads it.
                    MainGame.language = 0;
                    refreshIcons();
                    russianFlagButton.S(c2.b_2.e);
                    englishFlagButton.S(c2.b_2.f);
                    game.saveSettings();
                }
            }
        });
        englishFlagButton.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                if (getLocaleIndex()!=1){
                    MainGame.language = 1;
                    refreshIcons();
                    russianFlagButton.S(c2.b_2.f);
                    englishFlagButton.S(c2.b_2.e);
                    game.saveSettings();
                }
            }
        });
    }

    /**
     * Adds the prebuilt group, so prepareAssets must have called buildSettings first.
     */
    void showSettings(){
        stage.L(settingsGroup);
    }

    @Override
    public void prepareAssets(){
        super.prepareAssets();

        // background
        t2.b_2 bg = createRegionActor("backgrounds/SnakeMaket.png", 0, 0, 1024, (int)(1024/MainGame.scale));
        bg.X(MainGame.viewWidth, 853f);
        bg.W(getCenterX(), getCenterY(), 1);
        stage.L(bg);

        buildMainButtons();
        buildLanguageFlags();

        stage.M(new t2.g_2(){
            @Override
            public boolean a(t2.c_2 event){
                if (event instanceof t2.f_2 && !event.g()){
                    t2.f_2 ev = (t2.f_2)event;
                    if (ev.v() != t2.f_2.a_2.keyDown)
                        return false;

                    switch (ev.p()){
                        case 4: // back key
                            dismissFocused();
                            event.m();
                            return true;
                    }
                }
                return false;
            }
        });

        buildSettings();

        game.playMusic();
    }

    long lastBackPress = 0;
    @Override
    public boolean dismissFocused(){
        if (super.dismissFocused())
            return true;

        // An open settings dialog is closed, but the press still counts toward the double press to
        // exit.
        if (settingsGroup.C() == stage) {
            settingsGroup.P();
        }

        // A second back press within 3 seconds exits; the first press only records the time and
        // shows a hint.
        if (lastBackPress > 0 && System.currentTimeMillis()-lastBackPress < 3000){
            u1.i_2.a.n();
            return true;
        }

        lastBackPress = System.currentTimeMillis();

        game.showToast(new String[]{"Нажмите еще раз для выхода", "Click again to exit"});
        return true;
    }
}
