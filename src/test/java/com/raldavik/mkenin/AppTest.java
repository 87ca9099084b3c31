/*
 * Each test starts a Device, runs game calls on the game's thread through run, and calls exit at
 * the end so the next Device starts alone. The checks read back MainGame's state, the ad library's
 * static fields, Robolectric's toast shadow and the window's system UI flags.
 */
package com.raldavik.mkenin;

import android.view.View;

import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.Gdx;

import game.screen.LevelSelectScreen;
import game.screen.MainMenuScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * MainGame and the launcher as the game runs them: progress, ads and the Android glue, and the
 * window's size.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void progressKeepsTheHigherValuesSurvivesARestartAndADamagedFileResetsIt() {
        Device d = new Device(true);
        d.run(() -> {
            // A lower state with a higher record: the state keeps its higher 2 and the record
            // takes the higher 70.
            d.game.updateCell(3, (byte) 2, 50);
            d.game.updateCell(3, (byte) 1, 70);
        });
        assertEquals(2, d.game.getLevelState(3));
        assertEquals(70, d.game.getRecord(3));
        assertEquals(380, new File("snakeLevels.stn").length());
        d.exit();
        // A second Device without fresh keeps the file, so it loads the same values.
        Device again = new Device(false);
        assertEquals(2, again.game.getLevelState(3));
        assertEquals(70, again.game.getRecord(3));
        again.run(() -> {
            // Five bytes replace the file; loadLevels then resets level 3 to state 0 and record 0.
            Gdx.files.local("snakeLevels.stn").writeBytes(new byte[]{0, 0, 0, 9, 0}, false);
            again.game.loadLevels();
        });
        assertEquals(0, again.game.getLevelState(3));
        assertEquals(0, again.game.getRecord(3));
        again.exit();
    }

    @Test
    public void adsToastsAndSystemBarsGoThroughTheLauncher() {
        Appodeal.loadedTypes = 0;
        Device d = new Device(true);
        // Banner calls set the ad library's position field: bottom by default, top through the
        // launcher, and 0 once hidden.
        d.run(d.game::showBannerIfEnabled);
        assertEquals(Appodeal.BANNER_BOTTOM, Appodeal.bannerPosition);
        d.run(() -> ((AndroidLauncher) d.launcher).showBanner(true));
        assertEquals(Appodeal.BANNER_TOP, Appodeal.bannerPosition);
        d.run(d.game::hideBanner);
        assertEquals(0, Appodeal.bannerPosition);

        int shows = Appodeal.interstitialShows;
        // Both placements, null and named, count as a show; with adsEnabled false the count stays
        // at shows + 2.
        d.run(() -> d.game.showInterstitial(null));
        assertNull(Appodeal.lastPlacement);
        d.run(() -> d.game.showInterstitial("level"));
        assertEquals("level", Appodeal.lastPlacement);
        assertEquals(shows + 2, Appodeal.interstitialShows);
        d.game.adsEnabled = false;
        d.run(() -> d.game.showInterstitial("off"));
        assertEquals(shows + 2, Appodeal.interstitialShows);

        List<String> heard = new ArrayList<>();
        d.game.rewardListener = new ScreenFactory.ActionListener() {
            @Override
            public void onRewardVideoLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onReward(String name, int reward) {
                heard.add("reward " + reward);
            }
        };
        // Game over before prepareRescue reaches no listener; after it, the three calls together
        // make the listener hear two loads and a reward of 1.
        d.run(d.game::onGameOver);
        assertTrue(heard.isEmpty());
        d.run(d.game::prepareRescue);
        d.run(d.game::onGameOver);
        d.run(d.game::requestRescue);
        assertEquals(List.of("loaded", "loaded", "reward 1"), heard);
        assertTrue(!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));

        // On a fresh install the toast shows the array's first entry.
        d.run(() -> d.game.showToast(new String[]{"Привет", "Hello"}));
        Device.waitFor(() -> "Привет".equals(ShadowToast.getTextOfLatestToast()));

        View decor = d.launcher.getWindow().getDecorView();
        // With the flags cleared, fullscreen must come back, first through the visibility-change
        // event, then again through window focus.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        Device.waitFor(() -> (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        decor.setSystemUiVisibility(0);
        d.launcher.onWindowFocusChanged(true);
        Device.waitFor(() -> (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        d.exit();
    }

    @Test
    public void aLandscapeSizeSetsTheViewWidthAndRebuildsMenuAndLevelSelect() {
        Device d = new Device(true);
        MainMenuScreen menu = d.screen(MainMenuScreen.class);
        // 1600 by 1000 gives a width of 1364, matching 853 × 1.6 = 1364.8 with the fraction cut,
        // and half of it as centerX; the menu becomes a new instance.
        d.run(() -> d.game.resize(1600, 1000));
        assertEquals(1364, MainGame.viewWidth, 0);
        assertEquals(682, MainGame.centerX, 0);
        assertNotSame(menu, d.screen(MainMenuScreen.class));
        d.run(() -> d.game.setScreen(new LevelSelectScreen(d.game)));
        LevelSelectScreen levels = d.screen(LevelSelectScreen.class);
        // 1280 by 720 gives 853 × 1280 / 720 ≈ 1516.4, so 1516, and a new level select screen.
        d.run(() -> d.game.resize(1280, 720));
        assertEquals(1516, MainGame.viewWidth, 0);
        assertNotSame(levels, d.screen(LevelSelectScreen.class));
        // A portrait size leaves the width at its last landscape value.
        d.run(() -> d.game.resize(720, 1280));
        assertEquals(1516, MainGame.viewWidth, 0);
        d.exit();
    }
}
