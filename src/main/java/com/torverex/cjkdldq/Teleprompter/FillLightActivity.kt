/*
 * Manages a screen whose brightness is set through the window attributes, whose touch area records
 * the time of each press, and which can run a full-screen video ad. The ad path runs from
 * loadFullScreenAd, which builds a vertical ad slot, creates both listeners and sends the request,
 * to the load callback, which stores the ad, and then to the cached callback, which stores it
 * again and calls showFullScreenAd. fullScreenVideoAd is the state these callbacks,
 * showFullScreenAd and onDestroy share.
 */
package com.torverex.cjkdldq.Teleprompter

import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.settings.SettingsStore
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityFillLightBinding

/**
 * Requests a full-screen ad in initView when SettingsStore.adStatic is even, and shows it as soon
 * as its video is cached.
 */
class FillLightActivity : BaseActivity<ActivityFillLightBinding>() {

    private var lastTouchTime: Long = 0
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: FullScreenVideoAdListener? = null
    private var fullScreenVideoAdInteractionListener: FullScreenVideoAdInteractionListener? =
        null
    var tag = "FillLightActivity-TAG"
    private var codeId = "YOUR_AD_CODE_ID"

    /**
     * Consumes ACTION_DOWN after storing its time; every other action returns false, so the view's
     * own handling still gets it.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchTime = currentTime
                true
            }

            else -> false
        }
    }

    companion object {
        const val DEFAULT_BRIGHTNESS_DELAY: Int = 300
    }

    private fun bindTouchListener2() {
        bindTouchListener()
    }

    fun getBrightnessLevel(): Int {

        return 0
    }

    /**
     * Maps 0..255 onto the window's 0.0..1.0 scale, so 128 becomes about 0.502; the attributes are
     * assigned back because the window applies a change only when they are set again.
     */
    fun setScreenBrightness(brightness: Int) {
        activity.window?.attributes?.run {
            screenBrightness = brightness / 255.0f
            activity.window?.attributes = this
        }
    }

    fun adjustBrightness(value: Float) {
        // toInt truncates before the clamp, so 300.7f gives 255 and -5f gives 0.
        val brightness = value.toInt().coerceIn(0, 255)
        setScreenBrightness(brightness)
    }

    fun bindTouchListener() {
        mBinding.flScreen.setOnTouchListener { view, event -> handleTouch(view, event) }

    }

    fun showFullScreenAd() {
        if (fullScreenVideoAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }

        // Shows only when the mediation manager reports the ad ready; otherwise it logs and the
        // stored ad waits for a later call.
        if (null != fullScreenVideoAd) {
            //判断是否有广告缓存
            if (fullScreenVideoAd!!.mediationManager.isReady) {
                //设置广告互动监听回调
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
                    fullScreenVideoAdInteractionListener
                )
                fullScreenVideoAd!!.showFullScreenVideoAd(this)
            } else {
                Log.i(tag, "video is not ready")
            }
        }
    }

    override fun initView() {

        if (SettingsStore.adStatic % 2 == 0) {
            loadFullScreenAd()
        }
        // The touch listener is bound whether or not an ad was requested.
        bindTouchListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the mediation manager of whichever ad a callback stored last; nothing runs if
        // no ad ever arrived.
        if (null != fullScreenVideoAd) {
            fullScreenVideoAd!!.mediationManager?.destroy()
        }
    }

    fun initAdListeners() {
        fullScreenVideoAdListener = object : FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(tag, "onError code = $code msg = $msg")
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i(tag, "onFullScreenVideoCached")
            }

            // The mediation manager reports the ad ready only once its video is cached, so it is
            // shown from here.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                showFullScreenAd()
            }

            // Stores the ad; it is shown from onFullScreenVideoCached once its video is cached.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }
        }

        fullScreenVideoAdInteractionListener =
            object : FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    Log.e(tag, "onAdShow")
                }

                override fun onAdVideoBarClick() {
                    Log.e(tag, "onAdVideoBarClick")
                }

                override fun onAdClose() {
                    Log.e(tag, "onAdClose")
                }

                override fun onVideoComplete() {
                    Log.e(tag, "onVideoComplete")
                }

                override fun onSkippedVideo() {
                    Log.e(tag, "onSkippedVideo")
                }
            }
    }

    fun loadFullScreenAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        val ttAdManager = TTAdSdk.getAdManager()
        //创建TTAdNative对象，用于调用广告请求接口
        val ttAdNative = ttAdManager.createAdNative(this)
        // The listeners must exist before the request, or loadFullScreenVideoAd would get a null
        // listener.
        initAdListeners()
        //请求全屏视频广告，加载完成后展示
        ttAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }
}
