package com.raldavik.mkenin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (README), not a test: Android creates the launcher, whose game runs in a
 * window; the main looper turns while the window is open, and each toast the app shows is
 * printed, as a phone would show it. Ends when the window closes or the app exits.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        int toasts = 0;
        // Polls every 50 ms while the game thread lives; each looper turn runs Android's posted
        // work.
        while (launcher.getGameThread().isAlive()) {
            ShadowLooper.idleMainLooper();
            // Only the latest text is printed, so two toasts shown between polls print once.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(50);
        }
    }
}
