// Stand-in for the ad SDK's TTAdManager (the ad SDK is not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    /** The real SDK asks here for the optional permissions it uses; the stand-in needs none. */
    void requestPermissionIfNecessary(Context context);
}
