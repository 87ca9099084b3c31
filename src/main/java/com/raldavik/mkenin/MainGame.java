/*
 * Runs the game's top level: it loads shared resources and settings, sizes an orthographic camera
 * that is 853 units high with a width that follows the screen's aspect ratio, and builds a table
 * of 4 packs × 18 levels for counting, addition, subtraction and multiplication. Player progress
 * is held in two parallel arrays, a state byte and a best score for each level. These are read
 * from a local binary file in create and rewritten in full after each updateCell. Ad, toast and
 * system-UI requests go through the ScreenFactory given to the constructor, which may be null.
 * Screens read the layout from the public static fields, and the level table exists only after the
 * first landscape resize.
 */
package com.raldavik.mkenin;

import app.bubble.OperatorBubble;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import game.round.ChainLevel;
import game.round.GridLevel;
import game.round.Level;
import game.round.SequenceLevel;
import game.round.Settings;

import game.screen.LoadingScreen;
import game.screen.LevelSelectScreen;
import game.screen.MainMenuScreen;

public class MainGame extends Game {
    /**
     * Stays -1 until create computes it from the screen ratio; resize may compute it again.
     */
    public static float viewWidth = -1;
    /**
     * Long side over short side, set in create and again in resize; 0.5 holds only until create
     * runs.
     */
    public static float scale = 0.5f;
    public static float centerX;
    public static float centerY;
    /**
     * Column index into labels and into the string pairs passed to showToast; 0 picks the first
     * entry.
     */
    public static int language;
    /**
     * The snake's start height, halfway up the view.
     */
    public static float floorY = 426.5f;
    /**
     * The settings window's height.
     */
    public static float dialogSize = 500;
    /**
     * How far right of the view's left edge bubbles are placed ahead of the player.
     */
    public static float offsetX = 1024;
    /**
     * How far behind the snake's head a bubble stops, well past the view's left edge.
     */
    public static float offscreenMargin = 500;
    /**
     * Row indices shared by cells and the progress arrays; buildRow compares a row against them to
     * pick a builder.
     */
    final int countMode = 0;
    final int additionMode = 1;
    final int subtractionMode = 2;
    final int multiplicationMode = 3;
    ScreenFactory ads;
    Music menuMusic;
    public GameResources assets;
    /**
     * Both stay false until loadSettings runs, and its defaults turn them on.
     */
    public boolean soundOn = false;
    public boolean musicOn = false;
    /**
     * Indexed [mode][level]. Stays null until resize() first runs with its first argument
     * larger than the second.
     */
    Level[][] cells;
    SpriteBatch batch;
    /**
     * 4 packs by 18 levels; these sizes set the dimensions of cellStates, cellScores and cells.
     */
    private int typeCount = 4;
    private int levelSize = 18;
    /**
     * For each pack and level: the highest state byte reached and the best score. loadLevels fills
     * them and updateCell only ever raises them.
     */
    private byte[][] cellStates = new byte[typeCount][levelSize];
    private int[][] cellScores = new int[typeCount][levelSize];
    private OrthographicCamera camera;
    /**
     * The current pack, used as the row by getLevelState, getRecord and updateCell.
     */
    private int levelType = 0;
    /**
     * Read from and saved under the preference key adsDisable; it gates banners and interstitials
     * here.
     */
    public boolean adsEnabled=true;
    /**
     * Starts null. The ad layer calls back whatever is stored here at the moment prepareRescue or
     * onGameOver runs.
     */
    public ScreenFactory.ActionListener rewardListener=null;
    Level currentRound;
    /**
     * Indexed [pack][language]; with language 1, getPackName(2) returns Subtraction.
     */
    String[][] labels = {{"Счет","Count"},{"Сложение","Addition"},{"Вычитание","Subtraction"},{"Умножение","Multiplication"}};

    public MainGame(ScreenFactory ads) {
        this.ads = ads;
        if (ads != null) {
            // Ads are initialised before create runs, and always in test mode.
            ads.initAds(true);
        }
    }

    void loadSettings() {
        Preferences prefs = Gdx.app.getPreferences("settingsSnake");
        // All values come from the settingsSnake preferences, and sound and music default to on.
        language=prefs.getInteger("language",0);
        soundOn = prefs.getBoolean("sound", true);
        musicOn = prefs.getBoolean("music", true);
        levelType = prefs.getInteger("levelType", 0);
        adsEnabled = prefs.getBoolean("adsDisable",true);
    }

    void saveLevels() {
        DataOutputStream out = null;
        OutputStream stream = null;
        try {
            // write(false) truncates the file, so every save writes the whole table. The layout is
            // the row count, then for each row its length followed by a state byte and an int
            // score for each level.
            stream = Gdx.files.local("snakeLevels.stn").write(false);
            out = new DataOutputStream(stream);
            out.writeInt(cellStates.length);
            for (int i = 0; i < cellStates.length; i++) {
                out.writeInt(cellStates[i].length);
                int idx = 0;
                for (byte item : cellStates[i]) {
                    out.writeByte(item);
                    out.writeInt(cellScores[i][idx]);
                    idx++;
                }
            }
        } catch (Exception ex) {
            // Errors are printed and that save is lost; closing out also closes stream.
            ex.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    public void savePackSelection() {
        Preferences prefs = Gdx.app.getPreferences("settingsSnake");
        prefs.putInteger("levelType",levelType);
        prefs.flush();
    }

    public void saveSettings() {
        Preferences prefs = Gdx.app.getPreferences("settingsSnake");
        prefs.putInteger("language",language);
        prefs.putBoolean("sound",soundOn);
        prefs.putBoolean("music",musicOn);
        prefs.putInteger("levelType",levelType);
        prefs.putBoolean("adsDisable",adsEnabled);
        prefs.flush();
    }

    public void setCurrentPack(int levelType) {
        this.levelType = levelType;
    }

    public void setCurrentRound(Level round) {
        currentRound = round;
    }

    public void showBannerIfEnabled()
    {
        if(adsEnabled && ads != null) {
            ads.showBanner(false);
        }
    }

    /**
     * A non-null placement selects the tagged interstitial. Nothing is shown while adsEnabled is
     * false.
     */
    public void showInterstitial(String placement)
    {
        if(adsEnabled) {
            if(placement!=null)
            {
                ads.showInterstitialWithPlacement(placement);
            }
            else {
                ads.showInterstitial();
            }
        }
    }

    public void requestRescue()
    {
        // Shows only a video that was already cached, as prepareRescue requests.
        ads.showRewardedVideo();
    }

    public void showToast(String[] value)
    {
        if(ads!=null) {
            // value must hold at least language + 1 entries.
            ads.showToast(value[language]);
        }
    }

    public void stopMusic() {
        if (menuMusic.isPlaying()) {
            menuMusic.stop();
        }
    }

    public void hideSystemUi(){
        if (ads != null) ads.hideSystemUi();
    }

    public boolean isAdsEnabled(){
        if(ads!=null){
            return ads.isAdsEnabled();
        }
        return false;
    }


    public void playSound(Sound sound) {
        if (this.soundOn && sound != null) {
            sound.play();
        }
    }

    public void playSound(Sound sound, float val){
        if (this.soundOn && sound != null) {
            sound.play(val);
        }
    }


    @Override
    public void resize(int width, int height) {
        // Runs on every resize, portrait ones included.
        hideSystemUi();
        // Only runs when the first argument exceeds the second. Uses camera, so create() must have run
        // first.
        if (width > height) {
            if(isAdsEnabled()) {
                // Example: 1920×1080 gives scale 1.7778 and viewWidth (int)(853 × 1.7778) = 1516,
                // so centerX is 758. Unlike create, this truncates the width to a whole unit.
                scale = (float) width / height;
                viewWidth = (int) (853f * scale);
                centerX = viewWidth / 2f;
                centerY = 426.5f;
            }
            // When isAdsEnabled is false, the width from create is kept and only the camera is
            // reset.
            camera.setToOrtho(false,viewWidth,853f);
            camera.position.set(centerX, centerY,0f);
            camera.update();
            if(isAdsEnabled()) {
                // The menu and level-select screens are rebuilt so they lay out for the new
                // viewWidth; any other screen keeps its state and only gets resize.
                if (getScreen() instanceof MainMenuScreen) {
                    setScreen(new MainMenuScreen(this));
                } else if (getScreen() instanceof LevelSelectScreen) {
                    setScreen(new LevelSelectScreen(this));
                }
            }
            if(getScreen()!=null) {
                getScreen().resize(width, height);
            }
        }
        // Levels are built once, after the camera and view size exist.
        if (width > height && cells == null) {
            createCells();
        }
    }

    @Override
    public void create() {
        // Resources, batch and settings are ready before LoadingScreen is set, and loadLevels
        // fills progress before the camera exists; the camera is created last in this method.
        assets = new GameResources(0);
        assets.load();
        batch = new SpriteBatch();
        Gdx.app.log("Game","created");
        loadSettings();
        setScreen(new LoadingScreen(this));
        loadLevels();
        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/menuMusic.mp3"));
        menuMusic.setLooping(true);
        menuMusic.setVolume(0.3f);
        if (ads != null && ads.isAdsEnabled()) {
            if (ads.getScreenWidth() > ads.getScreenHeight()) {
                float screenHeight = ads.getScreenHeight();
                if(!Gdx.graphics.isFullscreen()){
                    // Outside fullscreen the short side is stretched by 10%, which narrows the
                    // view: a windowed 1920×1000 gives 1920 / 1100 ≈ 1.745 instead of 1.92.
                    screenHeight = screenHeight *1.1f;
                }
                scale = ads.getScreenWidth() / screenHeight;
            } else {
                float screenWidth = ads.getScreenWidth();
                if(!Gdx.graphics.isFullscreen()){
                    screenWidth = screenWidth *1.1f;
                }
                // In portrait the height is the long side, so the ratio is the height over the
                // stretched width.
                scale = ads.getScreenHeight() / screenWidth;
            }
        } else if (ads != null) {
            if (ads.getScreenWidth() > ads.getScreenHeight()) {
                // When the factory reports ads off, the plain long-over-short ratio is used with
                // no stretch.
                scale = (float) ads.getScreenWidth() / ads.getScreenHeight();
            } else {
                scale = (float) ads.getScreenHeight() / ads.getScreenWidth();
            }
        } else {
            // Without an ad service the window's own size gives the ratio.
            scale = (float) Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
        // The view is 853 units high; its width follows the screen's aspect ratio.
        viewWidth = 853 * scale;
        centerX = viewWidth / 2f;
        centerY = 426.5f;
        // Centred on half the view, so world x runs from 0 to viewWidth and y from 0 to 853.
        camera = new OrthographicCamera(viewWidth,853f);
        camera.position.set(viewWidth/2f, 426.5f,0f);
        camera.update();
    }

    @Override
    public void dispose() {
        batch.dispose();
        assets.release();
        menuMusic.stop();
        menuMusic.dispose();
    }

    public void onGameOver() {
        // The ad layer notifies this listener only if a video is already loaded.
        if (ads != null) ads.showRewardedVideoIfLoaded(rewardListener);
    }

    public SpriteBatch getBatch() {
        return this.batch;
    }

    public int getCurrentPack(){return levelType;}

    /**
     * idx is a level index from 0 to 17 within the current pack.
     */
    public byte getLevelState(int idx) {
        return cellStates[levelType][idx];
    }

    public int getRecord(int idx) {
        return cellScores[levelType][idx];
    }

    public int getPackCount() {
        return typeCount;
    }

    public int getLevelCount() {
        return levelSize;
    }

    public Level getLevel(int row, int col) {
        // Throws NullPointerException until createCells has run.
        return cells[row][col];
    }

    public String getPackName(int index){
        return labels [index][language];
    }

    public void hideBanner(){
        ads.hideBanner();
    }

    void createCells() {
        cells = new Level[typeCount][levelSize];
        // Every level shares this one instance, so the tick/tock alternation carries on from one
        // level to the next.
        Level.Listener soundListener = new Level.Listener() {
            boolean lastValue = true;

            @Override
            public void onLevelEvent() {
                if (lastValue) {
                    playSound(GameResources.tickSound,0.5f);
                } else {
                    playSound(GameResources.tockSound,0.5f);
                }
                lastValue =! lastValue;
            }
        };
        Level.Listener levelSoundListener = new Level.Listener() {
            @Override
            public void onLevelEvent() {
                playSound(GameResources.levelSound,0.3f);
            }
        };
        for (int i = 0; i < typeCount; i++) {
            buildRow(i, soundListener, levelSoundListener);
        }
    }

    private void buildRow(int row,Level.Listener soundListener,Level.Listener levelSoundListener) {
        // Any row other than 0, 1 or 2 gets multiplication levels.
        if (row == countMode) {
            buildCountRow(row,soundListener,levelSoundListener);
        } else if (row == additionMode) {
            buildAdditionRow(row,soundListener,levelSoundListener);
        } else if (row == subtractionMode){
            buildSubtractionRow(row,soundListener,levelSoundListener);
        }
        else
        {
            buildMultiplicationRow(row,soundListener,levelSoundListener);
        }
    }

    private void buildCountRow(int row,Level.Listener soundListener,Level.Listener levelSoundListener) {

        for (int col = 0; col < levelSize; col++) {
            Settings settings = new Settings();
            // col 0 gives 1 sprite and 0 bonus, and col 17 gives 9 sprites and 8 bonus. sizeFactor
            // rises by 0.05 per level above the Settings default.
            settings.initialSprites = 1 + (col / 2);
            settings.bonusCount = (col / 2);
            settings.interactive = true;
            settings.showHud = true;
            settings.showHints = true;
            settings.autoSpawn = true;
            settings.maxSpawned = 20;
            settings.sizeFactor += 0.05f * col;
            // count caps at 7 from col 6 on. For col 17 the last argument is (int)(17 × 5.6 + 5) =
            // 100, and for col 15 it is 80.
            int count = Math.min(7,col+1);
            float goalFactor = 5f;
            if (col>15){
                goalFactor = 5.6f;
            }
            SequenceLevel level = new SequenceLevel(settings,col,count,(int)(col*goalFactor+5));
            level.setNumberListener(soundListener);
            level.setListener(levelSoundListener);
            cells[row][col] = level;
        }
    }

    private void buildAdditionRow(int row,Level.Listener soundListener,Level.Listener levelSoundListener) {
        for (int col = 0; col < levelSize; col++) {
            Settings settings = new Settings();
            // Grows one step every three levels instead of every two, and autoSpawn is off only in
            // this pack.
            settings.initialSprites = 1 + (col / 3);
            settings.bonusCount = (col / 3);
            settings.interactive = true;
            settings.showHud = true;
            settings.showHints = true;
            settings.autoSpawn = false;
            settings.maxSpawned = 20;
            settings.sizeFactor += 0.05f * col;
            int count = Math.min(5,col+1);
            // Range by level: col 4 gives 9–25. From col 5 to 10 it is 3col–6col with doubleMode
            // on (col 10: 30–60). From col 11 it is 5col to 6(col+5) with doubleMode still on (col
            // 17: 85–132).
            int minValue = 2*col+1;
            int maxValue = 5 * (col+1);
            if (col > 4) {
                minValue = 3*col;
                maxValue = 6*col;
                settings.doubleMode = true;
            }
            if(col>10)
            {
                minValue = 5*col;
                maxValue = 6*(col+5);
            }
            ChainLevel level = new ChainLevel(settings, col,count,col+5,minValue,maxValue, OperatorBubble.Operator.ADD);
            level.setNumberListener(soundListener);
            level.setListener(levelSoundListener);
            cells[row][col] = level;
        }
    }

    private void buildSubtractionRow(int row,Level.Listener soundListener,Level.Listener levelSoundListener) {
        for (int col = 0; col < levelSize; col++) {
            Settings settings = new Settings();
            settings.initialSprites = 1 + (col / 2);
            settings.bonusCount = (col / 2);
            settings.interactive = true;
            settings.showHud = true;
            settings.showHints = true;
            settings.autoSpawn = true;
            settings.maxSpawned = 20;
            settings.sizeFactor += 0.05f * col;
            int count = Math.min(5,col+1);
            // Same steps as addition but with lower tops: col 10 gives 30–50 and col 17 gives
            // 85–110.
            int minValue = 2*col+1;
            int maxValue = 5 * (col+1);
            if (col > 4) {
                minValue = 3*col;
                maxValue = 5*col;
                settings.doubleMode = true;
            }
            if(col>10)
            {
                minValue = 5*col;
                maxValue = 5*(col+5);
            }
            ChainLevel level = new ChainLevel(settings, col,count,col+5,minValue,maxValue, OperatorBubble.Operator.SUB);
            level.setNumberListener(soundListener);
            level.setListener(levelSoundListener);
            cells[row][col] = level;
        }
    }


    private void buildMultiplicationRow(int row,Level.Listener soundListener,Level.Listener levelSoundListener) {
        for (int col = 0; col < levelSize; col++) {
            Settings settings = new Settings();
            settings.initialSprites = 1 + (col / 2);
            settings.bonusCount = (col / 2);
            settings.interactive = true;
            settings.showHud = true;
            settings.showHints = true;
            settings.autoSpawn = true;
            settings.maxSpawned = 20;
            settings.sizeFactor += 0.05f * col;
            int count = Math.min(5,col+1);
            int maxValue = col+2;
            // maxValue runs from 2 to 9 for col 0–7, then stays at 10. doubleMode starts at col 10.
            if(col>7){
                maxValue = 10;
            }
            if (col > 9) {
                settings.doubleMode = true;
            }
            // The lower bound is always 1.
            GridLevel level = new GridLevel(settings, col,count,col+5,1,maxValue, OperatorBubble.Operator.MUL);
            level.setNumberListener(soundListener);
            level.setListener(levelSoundListener);
            cells[row][col] = level;
        }
    }


    public void updateCell(int idx, byte value, int score) {
        // State and score rise independently: a stored state 2 and score 40 updated with (1, 55)
        // become state 2 and score 55. The file is rewritten on every call, even when nothing
        // changed.
        if (value > cellStates[levelType][idx]) {
            cellStates[levelType][idx] = value;
        }
        if (score > cellScores[levelType][idx]) {
            cellScores[levelType][idx] = score;
        }
        saveLevels();
    }

    public void loadLevels() {
        DataInputStream in = null;
        try {
            FileHandle levels = Gdx.files.local("snakeLevels.stn");
            // A missing file leaves both arrays as they are, which is all zero on a first run.
            if (levels.exists()) {
                in = new DataInputStream(levels.read());
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    // A row count above 4 or a length above 18 throws
                    // ArrayIndexOutOfBoundsException, and the catch turns that into a full reset.
                    // Shorter rows leave their remaining entries unchanged.
                    int rowLength = in.readInt();
                    for (int j = 0; j < rowLength; j++) {
                        cellStates[i][j] = in.readByte();
                        cellScores[i][j] = in.readInt();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any read error, including a truncated file, throws away everything read so far.
            cellStates = new byte[typeCount][levelSize];
            cellScores = new int[typeCount][levelSize];
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Writes the progress back when level select lets it go.
     */
    public void unloadLevels() {
        saveLevels();
    }

    public void prepareRescue() {
        // Caches a rewarded video and gives the ad layer the current rewardListener for the load
        // and reward callbacks.
        if (ads != null) ads.loadRewardedVideo(rewardListener);
    }

    public void playMusic() {
        // Music needs both the sound and the music switch on; a track already playing is not
        // restarted.
        if (soundOn && musicOn && !menuMusic.isPlaying()) {
            menuMusic.play();
        }
    }

    public void handleError(Exception e) {
        e.printStackTrace();
    }
}
