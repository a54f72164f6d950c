package app.settings

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * One full-screen video ad: show() requests it and shows it over the given activity as soon
 * as it has loaded and is ready. When no ad comes, the error is only logged.
 */
class AdHolder {

    private val tag = "AdHolder-TAG"
    private val codeId = "YOUR_FULL_SCREEN_AD_CODE_ID"

    fun show(context: Context?) {
        // Showing needs an activity; without one nothing is requested.
        val activity = context as? Activity ?: return
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.i(tag, "onError code = $code msg = $message")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    if (ad != null && ad.mediationManager.isReady && !activity.isFinishing) {
                        ad.showFullScreenVideoAd(activity)
                    } else {
                        Log.i(tag, "video is not ready")
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onFullScreenVideoCached() {
                    Log.i(tag, "onFullScreenVideoCached")
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
            })
    }
}
