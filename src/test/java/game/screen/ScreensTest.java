/*
 * Drives the game as a player would, through a Device helper that starts the app, taps actors or
 * view points, presses back, and reads game state through call and run. Each test builds its own
 * Device, walks from the splash to the screen under test, checks screens, saved preferences, ad
 * counters and round states, then ends with exit or assertExits. The static helpers below share
 * this path: menu passes the splash, and round goes on through level select into the first level
 * of the count pack. Some checks read the Appodeal stub's static counters.
 */
package game.screen;

import android.os.Bundle;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.raldavik.mkenin.Device;
import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

import game.round.Level;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The screens as a player meets them, in the game's window.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Tapping the splash logo skips its fade, so the menu is reached without waiting.
     */
    static MainMenuScreen menu(Device d) {
        d.tap(d.screen(SplashScreen.class).logoImage);
        return d.screen(MainMenuScreen.class);
    }

    /**
     * Assumes the actor is an Image drawn from a TextureRegionDrawable; any other actor fails with
     * a ClassCastException.
     */
    static Object region(Device d, Object image) {
        return d.call(() -> ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion());
    }

    static boolean sound(Device d) {
        // Reads the saved sound setting, which counts as on while the key has never been written.
        return d.call(() -> Gdx.app.getPreferences("settingsSnake").getBoolean("sound", true));
    }

    /**
     * Sprites are not stage actors, so the tap goes to the view at the sprite's centre: a 200 by
     * 80 button at (100, 50) is tapped at (200, 90).
     */
    static void tap(Device d, Sprite button) {
        d.tapView(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    @Test
    public void startInitialisesAdsHidesBarsAndFadesTheSplashIntoTheMenu() {
        // The stub ORs each initialize call into this static field, so it is cleared first to
        // count only this start: 1 | 2 | 16 gives 19.
        Appodeal.initializedTypes = 0;
        Device d = new Device(true);
        assertEquals(Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO, Appodeal.initializedTypes);
        Device.waitFor(() -> (d.launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        SplashScreen splash = d.screen(SplashScreen.class);
        // The logo starts partly transparent and must reach full alpha while the splash is still
        // the current screen.
        assertTrue(d.call(() -> splash.logoImage.getColor().a) < 1);
        Device.waitFor(() -> d.call(() -> splash.logoImage.getColor().a) == 1);
        assertSame(splash, d.screen(SplashScreen.class));
        d.screen(MainMenuScreen.class);
        d.exit();
    }

    /**
     * Starts the game with no ad service, which MainGame's constructor allows.
     */
    public static class NoAds extends AndroidApplication {
        /**
         * Starts MainGame with a null ad service, so the round below runs without rescue ads.
         */
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            initialize(new MainGame(null), new AndroidApplicationConfiguration());
        }
    }

    @Test
    public void withoutAnAdServiceTheViewFollowsTheWindowAndARoundRunsToGameOver() {
        Device d = new Device(true, NoAds.class);
        GameScreen game = round(d);
        // The backend opens a 1280 by 720 window, so the expected width is 853 scaled by 1280/720,
        // about 1516.4.
        assertEquals(853 * 1280 / 720f, MainGame.viewWidth, 0.01);
        Level round = d.game.getLevel(0, 0);
        // The first touch starts the round; losing a life ends it, and once it is running again it
        // needs a new touch.
        d.tapView(400, 400);
        d.run(round::loseLife);
        Device.waitFor(() -> round.state == Level.State.RUNNING);
        d.tapView(400, 400);
        d.run(() -> {
            round.loseLife();
            round.loseLife();
        });
        Device.waitFor(() -> round.state == Level.State.GAME_OVER && game.resultShown);
        // Without an ad service a game over offers no rescue.
        assertFalse(game.rescueAvailable);
        d.exit();
    }

    @Test
    public void aTapOnTheLogoOpensTheMenuAtOnce() {
        Device d = new Device(true);
        long start = System.currentTimeMillis();
        menu(d);
        assertTrue(System.currentTimeMillis() - start < 3000);
        d.exit();
    }

    @Test
    public void menuPlaysMusicOpensLevelsAndExitsOnASecondBackWithinThreeSeconds() {
        Device d = new Device(true);
        MainMenuScreen menu = menu(d);
        assertTrue(d.menuMusicPlaying());
        d.tap(menu.playButton);
        d.screen(LevelSelectScreen.class);
        d.back();
        menu = d.screen(MainMenuScreen.class);
        d.back();
        assertEquals("Нажмите еще раз для выхода", ShadowToast.getTextOfLatestToast());
        // Waiting past three seconds makes the next back count as a first press again, so a second
        // toast shows and the game thread lives on; only the back after it, within the window,
        // exits.
        d.sleep(3100);
        d.back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(d.launcher.getGameThread().isAlive());
        d.back();
        d.assertExits();
    }

    @Test
    public void exitButtonEndsTheApp() {
        Device d = new Device(true);
        d.tap(menu(d).exitButton);
        d.assertExits();
    }

    @Test
    public void settingsToggleSoundSaveOnCloseStopTheMusicAndCloseOnBack() {
        Device d = new Device(true);
        MainMenuScreen menu = menu(d);
        d.tap(menu.settingsButton);
        // Picks the settings controls by child index, so this depends on the order in which the
        // settings group adds its children.
        Actor soundBox = d.call(() -> menu.settingsGroup.getChildren().get(3));
        Actor close = d.call(() -> menu.settingsGroup.getChildren().get(2));
        d.tap(soundBox);
        assertFalse(d.game.soundOn);
        assertSame(GameResources.checkOffRegion, region(d, soundBox));
        // The preference is still on here because toggling only changes the game's flag; closing
        // the panel writes it.
        assertTrue(sound(d));
        d.tap(close);
        assertFalse(sound(d));
        assertFalse(d.call(() -> menu.settingsGroup.hasParent()));
        assertFalse(d.menuMusicPlaying());
        d.tap(menu.settingsButton);
        d.tap(soundBox);
        assertSame(GameResources.checkOnRegion, region(d, soundBox));
        d.tap(close);
        assertTrue(d.menuMusicPlaying());
        d.tap(menu.settingsButton);
        // Back with the settings open closes the panel instead of leaving the menu.
        d.back();
        assertFalse(d.call(() -> menu.settingsGroup.hasParent()));
        d.exit();
    }

    @Test
    public void languageChangesButtonsTextsAndFlagsAndIsBackAfterARestart() {
        Device d = new Device(true);
        MainMenuScreen menu = menu(d);
        d.tap(menu.englishFlagButton);
        assertEquals(1, MainGame.language);
        assertSame(GameResources.playButtonRegions[1], region(d, menu.playButton));
        assertEquals("Settings", d.call(() -> ((Label) menu.settingsGroup.getChildren().get(5)).getText().toString()));
        // The chosen language's flag is white and the other light gray.
        assertEquals(Color.WHITE.toString(), menu.englishFlagButton.getColor().toString());
        assertEquals(Color.LIGHT_GRAY.toString(), menu.russianFlagButton.getColor().toString());
        d.exit();
        // Clearing the static language before the restart shows that the value at the end was
        // loaded again, not kept in memory.
        MainGame.language = 0;
        Device again = new Device(false);
        assertSame(GameResources.playButtonRegions[1], region(again, menu(again).playButton));
        assertEquals(1, MainGame.language);
        again.exit();
    }

    @Test
    public void levelSelectShowsPacksStatesAndLocksAndSavesThePack() {
        Device d = new Device(true);
        // Gives the first level's cell state 2, so its button should show the state-2 region
        // checked below.
        d.run(() -> d.game.updateCell(0, (byte) 2, 40));
        d.tap(menu(d).playButton);
        LevelSelectScreen levels = d.screen(LevelSelectScreen.class);
        List<String> texts = d.call(() -> {
            List<String> found = new ArrayList<>();
            for (Actor a : levels.stage.getActors())
                if (a instanceof Label) found.add(((Label) a).getText().toString());
            return found;
        });
        assertEquals(List.of("Счет", "Сложение", "Вычитание", "Умножение"), texts);
        assertSame(GameResources.levelButtonRegions[2], region(d, levels.levelGroups[0].getChildren().get(0)));
        // Counts only locked images that also refuse touches; pack 1 is expected to show 17.
        assertEquals(16, locks(d, levels, 0));
        d.tap(levels.packTabs[1]);
        assertEquals(1, d.game.getCurrentPack());
        // The chosen pack is saved under levelType at once.
        assertEquals(1, (int) d.call(() -> Gdx.app.getPreferences("settingsSnake").getInteger("levelType")));
        assertFalse(d.call(() -> levels.levelGroups[0].hasParent()));
        assertEquals(17, locks(d, levels, 1));
        assertEquals(Color.WHITE.toString(), levels.packTabs[1].getColor().toString());
        assertEquals(Color.GRAY.toString(), levels.packTabs[0].getColor().toString());
        // Taps a stage actor by its index, so this relies on the order in which level select adds
        // its actors.
        d.tap(d.call(() -> levels.stage.getActors().get(1)));
        d.screen(MainMenuScreen.class);
        d.exit();
    }

    /**
     * Counts the level images in one pack that show the locked region and are not touchable.
     */
    static int locks(Device d, LevelSelectScreen levels, int pack) {
        return d.call(() -> {
            int n = 0;
            for (Actor a : levels.levelGroups[pack].getChildren())
                if (a instanceof Image && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == GameResources.lockedLevelRegion
                        && a.getTouchable() == Touchable.disabled) n++;
            return n;
        });
    }

    /**
     * Opens level 1 of the count pack from level select.
     */
    static GameScreen round(Device d) {
        // Taps the first child of pack 0's level group, which is level 1 of the first pack.
        d.tap(menu(d).playButton);
        LevelSelectScreen levels = d.screen(LevelSelectScreen.class);
        d.tap(d.call(() -> levels.levelGroups[0].getChildren().get(0)));
        return d.screen(GameScreen.class);
    }

    @Test
    public void aRoundWaitsForTheFirstTouchRunsSteersAndPauses() {
        Device d = new Device(true);
        GameScreen game = round(d);
        Level round = d.game.getLevel(0, 0);
        float x = d.call(() -> round.getPlayer().getX());
        // Before the first touch the round must not start, and the player must not move over 300
        // ms.
        d.sleep(300);
        assertFalse(game.roundStarted);
        assertEquals(x, d.call(() -> round.getPlayer().getX()), 0);
        d.tapView(400, 400);
        Device.waitFor(() -> d.call(() -> round.getPlayer().getX()) > x + 20);
        assertTrue(d.call(() -> game.music.isPlaying()));
        float y = d.call(() -> round.getPlayer().getY());
        // Dragging up from the anchor point must raise the player's Y by more than 20.
        d.drag(round.anchorPoint.x, round.anchorPoint.y, round.anchorPoint.x, round.anchorPoint.y + 100);
        Device.waitFor(() -> d.call(() -> round.getPlayer().getY()) > y + 20);
        // Ends the drag's touch straight through the input processor before the pause button is
        // tapped.
        d.run(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
        tap(d, game.pauseButton);
        assertEquals(Level.State.PAUSED, round.state);
        // Back while paused resumes the round, and back while running pauses it and stops the
        // music.
        d.back();
        assertEquals(Level.State.RUNNING, round.state);
        d.back();
        assertEquals(Level.State.PAUSED, round.state);
        assertFalse(d.call(() -> game.music.isPlaying()));
        tap(d, game.resumeButton);
        assertEquals(Level.State.RUNNING, round.state);
        tap(d, game.pauseButton);
        tap(d, game.quitButton);
        d.screen(MainMenuScreen.class);
        d.exit();
    }

    @Test
    public void lostLivesRestartTheRoundThenGameOverOffersRescueAndRetry() {
        Device d = new Device(true);
        GameScreen game = round(d);
        Level round = d.game.getLevel(0, 0);
        d.tapView(400, 400);
        // Losing one life ends the round at once; it then runs again with 2 of the 3 lives and
        // waits for a new touch.
        d.run(round::loseLife);
        assertEquals(Level.State.ROUND_OVER, round.state);
        Device.waitFor(() -> round.state == Level.State.RUNNING);
        assertFalse(game.roundStarted);
        assertEquals(2, round.getLifeCount());
        d.tapView(400, 400);
        // Losing the last 2 lives gives a game over with a rescue offered.
        d.run(() -> {
            round.loseLife();
            round.loseLife();
        });
        Device.waitFor(() -> game.rescueAvailable);
        assertEquals(Level.State.GAME_OVER, round.state);
        int shows = Appodeal.rewardedVideoShows;
        // The ad stub reports the rewarded video as finished, which should give back exactly 1
        // life.
        tap(d, game.rescueButton);
        assertEquals(shows + 1, Appodeal.rewardedVideoShows);
        assertEquals(1, round.getLifeCount());
        Device.waitFor(() -> round.state == Level.State.RUNNING);
        d.tapView(400, 400);
        d.run(round::loseLife);
        Device.waitFor(() -> round.state == Level.State.GAME_OVER && game.resultShown);
        // Retry restarts the level with 3 lives, a score of 0 and no touch yet.
        tap(d, game.navButtons[1]);
        assertEquals(3, round.getLifeCount());
        assertEquals(0, round.getScore());
        assertFalse(game.roundStarted);
        d.exit();
    }

    @Test
    public void aWinSavesTheStarsAndScoreAndOpensTheNextLevel() {
        Device d = new Device(true);
        GameScreen game = round(d);
        Level round = d.game.getLevel(0, 0);
        d.tapView(400, 400);
        // a game over offers a rescue, which is left: retry
        d.run(() -> {
            round.loseLife();
            round.loseLife();
            round.loseLife();
        });
        Device.waitFor(() -> game.rescueAvailable && game.resultShown);
        tap(d, game.navButtons[1]);
        d.tapView(400, 400);
        d.run(() -> {
            round.loseLife();
            // Forces a win straight after losing a life, so the saved record is whatever score the
            // round holds then.
            round.state = Level.State.WIN_ROUND;
        });
        Device.waitFor(() -> game.winHandled);
        // A win stores state 2 for the level and its score as the record.
        assertEquals(2, d.game.getLevelState(0));
        assertEquals(round.getScore(), d.game.getRecord(0));
        // a win's panel has no rescue
        int shows = Appodeal.rewardedVideoShows;
        tap(d, game.rescueButton);
        assertEquals(shows, Appodeal.rewardedVideoShows);
        assertEquals(Level.State.WIN_ROUND, round.state);
        // Next replaces the screen with a new GameScreen for level 2, whose round is already
        // running.
        tap(d, game.navButtons[2]);
        assertNotSame(game, d.screen(GameScreen.class));
        assertEquals(Level.State.RUNNING, d.game.getLevel(0, 1).state);

        // the pack's last level has no next one
        Level last = d.game.getLevel(0, 17);
        // Builds the screen for the pack's last level directly rather than playing through all
        // earlier levels.
        GameScreen lastGame = d.call(() -> {
            GameScreen s = new GameScreen(d.game, last);
            d.game.setScreen(s);
            return s;
        });
        d.tapView(400, 400);
        d.run(() -> last.state = Level.State.WIN_ROUND);
        Device.waitFor(() -> lastGame.winHandled);
        tap(d, lastGame.navButtons[2]);
        // On the last level, next leaves the same screen in place.
        assertSame(lastGame, d.screen(GameScreen.class));
        d.exit();
    }
}
