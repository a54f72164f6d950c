// Stand-in for the ad SDK's entry point TTAdSdk (the ad SDK is not served). It serves no ad: every
// load answers at once through its listener's error/fail callback, as the real SDK does when no ad
// fills the slot, so each screen goes on as it does when no ad comes.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /** The code and message every load fails with (the real SDK's "no ad" answer). */
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad (ad SDK stand-in)";

    private static final TTAdNative NO_AD_NATIVE = new TTAdNative() {
        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            if (listener != null) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            if (listener != null) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            if (listener != null) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            if (listener != null) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        }
    };

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return NO_AD_NATIVE;
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
