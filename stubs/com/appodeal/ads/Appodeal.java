// Stand-in for the Appodeal SDK, which cannot be had here. No ad is fetched or drawn: caching
// loads at once, and a show reports shown and closed to the callbacks on the caller's thread.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.ArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    // Banner placements: showing either shows the banner there. Everywhere else they count as BANNER.
    public static final int BANNER_TOP = 4;
    public static final int BANNER_BOTTOM = 8;
    public static final int REWARDED_VIDEO = 16;

    // State a test can read. Types are kept as INTERSTITIAL, BANNER and REWARDED_VIDEO bits.
    /** The types initialize was given. */
    public static volatile int initializedTypes;
    /** The types loaded and ready to show. */
    public static volatile int loadedTypes;
    /** Where the banner is shown: 0 when it is not, else BANNER_TOP or BANNER_BOTTOM. */
    public static volatile int bannerPosition;
    /** The placement of the last interstitial shown, null when it was shown without one. */
    public static volatile String lastPlacement;
    /** How many times each type was shown. */
    public static volatile int bannerShows;
    public static volatile int interstitialShows;
    public static volatile int rewardedVideoShows;

    private static final int[] TYPES = {INTERSTITIAL, BANNER, REWARDED_VIDEO};
    private static final int BANNER_HEIGHT = 50;

    private static int noAutoCacheTypes;
    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void muteVideosIfCallsMuted(boolean mute) {
        // No video sound is played here, so there is nothing to mute.
    }

    public static void setAutoCache(int types, boolean autoCache) {
        if (autoCache) {
            noAutoCacheTypes &= ~kinds(types);
        } else {
            noAutoCacheTypes |= kinds(types);
        }
    }

    /** Loads at once the given types whose caching was not turned off. */
    public static void initialize(Context context, String appKey, int types, ApdInitializationCallback callback) {
        types = kinds(types);
        initializedTypes |= types;
        for (int type : TYPES) {
            if ((types & type) != 0 && (noAutoCacheTypes & type) == 0) {
                load(type);
            }
        }
        if (callback != null) {
            callback.onInitializationFinished(new ArrayList<ApdInitializationError>());
        }
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** Removes the banner from the screen. It stays loaded and can be shown again. */
    public static void hide(Activity activity, int types) {
        if ((kinds(types) & BANNER) != 0) {
            bannerPosition = 0;
        }
    }

    /** Same as hide here: there is no banner view to release. */
    public static void destroy(int types) {
        if ((kinds(types) & BANNER) != 0) {
            bannerPosition = 0;
        }
    }

    public static boolean isLoaded(int types) {
        types = kinds(types);
        return types != 0 && (loadedTypes & types) == types;
    }

    public static boolean show(Activity activity, int types) {
        return show(activity, types, null);
    }

    /**
     * Shows one type if it is loaded; otherwise returns false and reports nothing. A shown
     * interstitial or rewarded video is used up; the next one loads at once unless its caching was
     * turned off.
     */
    public static boolean show(Activity activity, int types, String placement) {
        int type = kinds(types);
        if ((type != INTERSTITIAL && type != BANNER && type != REWARDED_VIDEO) || (loadedTypes & type) == 0) {
            return false;
        }
        if (type == BANNER) {
            bannerPosition = (types & BANNER_TOP) != 0 ? BANNER_TOP : BANNER_BOTTOM;
            bannerShows++;
            if (bannerCallbacks != null) {
                bannerCallbacks.onBannerShown();
            }
            return true;
        }
        loadedTypes &= ~type;
        if (type == INTERSTITIAL) {
            lastPlacement = placement;
            interstitialShows++;
            if (interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
        } else {
            rewardedVideoShows++;
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoShown();
                // This stub always rewards 1 "life", while the real SDK reports the amount and
                // name set for the placement.
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "life");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        }
        if ((noAutoCacheTypes & type) == 0) {
            load(type);
        }
        return true;
    }

    /** Loads the given types at once, if initialize included them. */
    public static void cache(Activity activity, int types) {
        types = kinds(types) & initializedTypes;
        for (int type : TYPES) {
            if ((types & type) != 0) {
                load(type);
            }
        }
    }

    // BANNER_TOP and BANNER_BOTTOM become BANNER.
    private static int kinds(int types) {
        int kinds = types & (INTERSTITIAL | BANNER | REWARDED_VIDEO);
        if ((types & (BANNER_TOP | BANNER_BOTTOM)) != 0) {
            kinds |= BANNER;
        }
        return kinds;
    }

    private static void load(int type) {
        loadedTypes |= type;
        if (type == INTERSTITIAL && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(false);
        } else if (type == BANNER && bannerCallbacks != null) {
            bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
        } else if (type == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        }
    }
}
