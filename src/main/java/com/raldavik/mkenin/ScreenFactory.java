/*
 * Declares the platform services the game calls: ad setup and display, screen size, toasts and
 * immersive mode. ActionListener is told when a rewarded video is ready and then receives the
 * reward's name and whole amount.
 */
package com.raldavik.mkenin;

public interface ScreenFactory {

    boolean isAdsEnabled();

    void initAds(boolean testMode);

    void hideBanner();

    int getScreenWidth();

    int getScreenHeight();

    void showRewardedVideo();

    void showToast(String value);

    void loadRewardedVideo(ActionListener listener);

    void hideSystemUi();

    void showBanner(boolean top);

    void showRewardedVideoIfLoaded(ActionListener listener);

    boolean showInterstitial();

    boolean showInterstitialWithPlacement(String placement);

    abstract class ActionListener {
        public abstract void onRewardVideoLoaded();

        public abstract void onReward(String name, int reward);
    }
}
