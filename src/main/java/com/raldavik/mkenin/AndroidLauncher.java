/*
 * Hosts the libGDX game on Android and acts as its ScreenFactory, which connects game calls to the
 * Appodeal ad SDK, the system UI and toasts. onCreate builds a MainGame with this activity as its
 * factory, and that constructor calls initAds. Rewarded video runs in a fixed order:
 * loadRewardedVideo stores the listener and caches a video, the SDK's load callback reports back
 * through that listener, showRewardedVideo displays the video, and the finished callback hands
 * over the reward. rewardListener is the one piece of state shared by these calls and callbacks,
 * and each load or show-if-loaded call replaces it.
 */
package com.raldavik.mkenin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class AndroidLauncher extends AndroidApplication implements ScreenFactory {
    /**
     * The SDK callbacks below read this at the moment they fire, so a callback reaches whichever
     * listener was stored last. While it is null they skip the listener.
     */
    public ActionListener rewardListener=null;
    private FirebaseAnalytics analytics;

    /**
     * Receives any exception the reward listener throws inside showRewardedVideoIfLoaded.
     */
    public void logError(Exception ex) {
    }

    @Override
    public boolean isAdsEnabled() {
        return true;
    }

    @Override
    public void initAds(boolean testMode) {
        Appodeal.muteVideosIfCallsMuted(true);
        // Rewarded videos are not fetched automatically, so one becomes available only after
        // loadRewardedVideo calls Appodeal.cache.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);
        // With testMode true, interstitial, banner and rewarded video are all enabled; with false
        // only rewarded video is. MainGame's constructor always passes true.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", testMode ? Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO : Appodeal.REWARDED_VIDEO, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(List<ApdInitializationError> errors) {

            }
        });
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {

            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialShowFailed() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {

            }

            @Override
            public void onInterstitialExpired() {

            }
        });
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {

            }

            @Override
            public void onBannerFailedToLoad() {

            }

            @Override
            public void onBannerShown() {
                Log.d("Appodeal", "onBannerShown");
            }

            @Override
            public void onBannerShowFailed() {

            }

            @Override
            public void onBannerClicked() {
                Log.d("Appodeal", "onBannerClicked");
            }

            @Override
            public void onBannerExpired() {
                Log.d("Appodeal", "onBannerExpired");
            }
        });
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                // Forwards readiness to the game, which then decides when to call
                // showRewardedVideo.
                Log.e("Appodeal", "onRewardedVideoLoaded");
                if (rewardListener != null)
                    rewardListener.onRewardVideoLoaded();
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                Log.d("Appodeal", "onRewardedVideoFailedToLoad");
            }

            @Override
            public void onRewardedVideoShown() {
                Log.d("Appodeal", "onRewardedVideoShown");
            }

            @Override
            public void onRewardedVideoShowFailed() {

            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // The amount arrives as a double and is truncated toward zero, so 2.9 becomes 2.
                // The reward name is passed first.
                if (rewardListener != null)
                    rewardListener.onReward(name, (int) amount);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                Log.d("Appodeal", "onRewardedVideoClosed");
            }

            @Override
            public void onRewardedVideoExpired() {
                Log.d("Appodeal", "onRewardedVideoExpired");
            }

            @Override
            public void onRewardedVideoClicked() {

            }
        });
    }

    @Override
    public int getScreenWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public int getScreenHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public void hideBanner() {
        // The banner is destroyed after it is hidden, not just hidden.
        Appodeal.hide(this, Appodeal.BANNER);
        Appodeal.destroy(Appodeal.BANNER);
    }

    @Override
    public void showRewardedVideo() {
        // Does nothing when no video is loaded, and the caller gets no signal in that case.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(this, Appodeal.REWARDED_VIDEO);
        }
    }

    @Override
    public void showToast(final String value) {
        // The Handler is created on the first call and binds to the Looper of the thread making
        // that call. Every toast is posted to it.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadRewardedVideo(ActionListener listener) {
        rewardListener = listener;
        // Caching is skipped when a video is already loaded, but the listener is replaced either
        // way, so the next load or reward callback goes to it.
        if (!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Log.e("Appodeal", "Try load video");
            Appodeal.cache(this, Appodeal.REWARDED_VIDEO);
        }
    }

    @Override
    public void hideSystemUi() {
        // View flags must be set on the UI thread. This method is reached from MainGame.resize as
        // well as from the window callbacks, so the change is posted to the main looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Turns on sticky immersive mode with the status and navigation bars hidden. The
                // LAYOUT flags lay the content out as if the bars were absent, so it does not move
                // when they reappear.
                int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        });
    }

    @Override
    public void showBanner(boolean top) {
        if (top) {
            Appodeal.show(this, Appodeal.BANNER_TOP);
        } else {
            Appodeal.show(this, Appodeal.BANNER_BOTTOM);
        }
    }

    @Override
    public void showRewardedVideoIfLoaded(ActionListener listener) {
        rewardListener = listener;
        // Does not show the video. When one is already loaded it tells the listener at once, the
        // same signal onRewardedVideoLoaded gives; when none is loaded the listener is only
        // stored.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            try {
                if (rewardListener != null)
                    rewardListener.onRewardVideoLoaded();
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A visibility of 0 means the system bars came back, so immersive mode is applied again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0)
                    hideSystemUi();
            }
        });
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        // Passing this activity lets MainGame reach the ad and UI methods through ScreenFactory.
        initialize(new MainGame(this), config);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars that came back while the window lacked focus are hidden again once focus returns.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public boolean showInterstitial() {
        // Returns false without trying to show when no interstitial is loaded; otherwise returns
        // what Appodeal.show reports.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            return Appodeal.show(this, Appodeal.INTERSTITIAL);
        }
        return false;
    }

    @Override
    public boolean showInterstitialWithPlacement(String placement) {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            // Same as showInterstitial, but the impression carries the given placement name.
            return Appodeal.show(this, Appodeal.INTERSTITIAL, placement);
        }
        return false;
    }
}
