/*
 * Shows an introduction image for the course picked by an Intent extra and, for users who are not
 * VIP or whose VIP time has passed, requests a full-screen video ad after a short delay. initView
 * binds the back button and the image, then starts a 1500 ms timer whose finish starts the video
 * load; the load callback stores the ad, and the cached callback shows it once its mediation
 * manager reports ready. Two feed-ad paths share one shape: a load method clears its container,
 * rebuilds its listeners and requests one ad; the load callback keeps the first ad and renders it,
 * and a successful render adds the ad's view to expressContainer or expressContainer2. onDestroy
 * cancels the timer and destroys the video ad's mediation manager.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LanguageUtils
import app.settings.AdViewUtils
import app.settings.SettingsStore
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityIntroduceBinding
import java.time.LocalDateTime
import java.time.ZoneOffset

class IntroduceActivity : BaseActivity<ActivityIntroduceBinding>() {

    /**
     * The first feed ad from the latest load callback. An empty or null result leaves it
     * unchanged, so showFeedAd renders whatever ad was stored before.
     */
    private var feedAd: TTFeedAd? = null
    private var feedAdListener: TTAdNative.FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null

    /**
     * These fields mirror the first feed slot's fields but feed expressContainer2.
     */
    private var secondFeedAd: TTFeedAd? = null
    private var secondFeedAdListener: TTAdNative.FeedAdListener? = null
    private var secondRenderListener: MediationExpressRenderListener? = null

    /**
     * Set by both the load and the cached callback, and read by showFullScreenVideoAd and
     * onDestroy.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var fullScreenVideoInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    private var countdownTimer: CountDownTimer? = null

    var TAG: String = "IntroduceActivity-TAG"

    /**
     * Any dislike reason the user selects clears expressContainer, removing the first feed ad's
     * view; showing or cancelling the dialog does nothing.
     */
    class DislikeCallback(private val activity: IntroduceActivity) : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            activity.binding.expressContainer.removeAllViews()
        }
        override fun onCancel() {}
    }

    /**
     * Returns a new callback bound to this activity; showFeedAd builds its own instance directly
     * instead.
     */
    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this)
    }

    /**
     * Code id placed in the ad slot for the full-screen video request.
     */
    private val fullScreenVideoAdId = "103162590"

    private fun startCountdown() {
        // The interval equals the total, so the only event that matters is onFinish. The video
        // request is therefore made about 1500 ms after initView. The timer is cancelled in
        // onDestroy.
        countdownTimer = object : CountDownTimer(1500L, 1500L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                loadFullScreenVideoAd()
            }
        }.start()
    }

    /**
     * Tapping the toolbar back icon closes the activity.
     */
    private fun bindBackButton() {
        binding.toolbar.icBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds a vertical slot and a loader tied to this activity. The listeners are rebuilt before
     * the request so that the listener passed to the loader is never a leftover null.
     */
    private fun loadFullScreenVideoAd() {
        var adSlot = AdSlot.Builder()
            .setCodeId(fullScreenVideoAdId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        // 加载全屏视频广告
        var mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)

        // 设置广告请求监听器
        initFullScreenVideoListeners()

        // 发起广告加载请求
        mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    /**
     * Creates the load listener and the interaction listener together; the interaction listener is
     * attached only at show time, just before the video is displayed.
     */
    private fun initFullScreenVideoListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "onError code = $code msg = $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoAdLoad")
                // A freshly loaded ad is only stored. The mediation manager reports it ready once
                // its video is cached, so the cached callback below shows it.
                fullScreenVideoAd = ad
            }

            // This no-argument overload only logs; only the overload that receives the ad stores
            // it and triggers display.
            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached")
            }

            // Stores the cached ad again, in case it differs from the loaded one, then shows it.
            // The readiness check happens inside showFullScreenVideoAd.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                showFullScreenVideoAd()
            }
        }

        fullScreenVideoInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(TAG, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(TAG, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(TAG, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo")
            }
        }
    }

    /**
     * The load callback calls showFeedAd even when no ad arrived; showFeedAd then logs and returns
     * if nothing has been stored.
     */
    private fun initFeedListeners() {
        // 初始化Feed广告监听器
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "onError code = $code msg = $message")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${ads?.size}")
                // A null or empty list skips the assignment, and only the first ad is kept even if
                // more are returned.
                if (!ads.isNullOrEmpty()) {
                    feedAd = ads[0]
                }
                showFeedAd()
            }
        }

        // 初始化渲染监听器
        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            // A failed render only logs, so the container stays empty after loadFeedAd cleared it.
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(TAG, "onRenderSuccess")
                // The view added to the container comes from feedAd.adView, not from the view
                // passed to this callback. A null adView adds nothing.
                val expressView = feedAd?.adView
                if (expressView != null) {
                    // An Android View that already has a parent cannot be added to another
                    // ViewGroup, which throws IllegalStateException, so the view is detached
                    // first.
                    AdViewUtils.removeFromParent(expressView)
                    binding.expressContainer.addView(expressView)
                }
            }
        }
    }

    /**
     * The order matters: the dislike callback and the render listener must be attached before
     * render(), or onRenderSuccess would not reach renderListener and the view would never be
     * added.
     */
    private fun showFeedAd() {
        if (feedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        // 重新布局广告容器
        binding.svView.requestLayout()
        binding.svView.invalidate()

        // 设置不喜欢按钮的回调监听器
        feedAd!!.setDislikeCallback(activity, DislikeCallback(this))

        // 设置广告交互监听器并开始渲染广告
        feedAd?.let { ad ->
            ad.setExpressRenderListener(renderListener)
            ad.render()
        }
    }

    /**
     * Unlike showFeedAd, the null check does not return; the let below simply skips. The ad is
     * shown only when its mediation manager is ready; otherwise it is logged and left unshown.
     */
    private fun showFullScreenVideoAd() {
        if (fullScreenVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        fullScreenVideoAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(fullScreenVideoInteractionListener)
                ad.showFullScreenVideoAd(this)
            } else {
                Log.i(TAG, "video is not ready")
            }
        }
    }

    /**
     * The image is bound first, and the ad timer starts only when the VIP check below passes.
     */
    override fun initView() {
        bindBackButton()
        bindViews()

        // 非VIP或VIP已到期时加载全屏视频广告
        if (!SettingsStore.isVipState || SettingsStore.vipTime <= LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()) {
            startCountdown()
        }
    }

    /**
     * The course number comes from the "int" extra and defaults to 1. The applied app language
     * wins over the system language.
     */
    fun bindViews() {
        binding.toolbar.text.text = context.getString(R.string.Z0)
        val course = intent.getIntExtra("int", 1)
        val language = if(LanguageUtils.isAppliedLanguage()){
            LanguageUtils.getAppliedLanguage()
        }else{
            LanguageUtils.getSystemLanguage()
        }.language
        // Locale.language gives a code such as "zh", which picks the first image set. A course
        // number outside 1 to 4 matches no branch, and courseSrc keeps its layout image.
        if( language.contains("zh")) {
            when (course) {
                1 -> {
                    binding.courseSrc.setImageResource(R.mipmap.O1)
                }

                2 -> {
                    binding.courseSrc.setImageResource(R.mipmap.K1)
                }

                3 -> {
                    binding.courseSrc.setImageResource(R.mipmap.M1)
                }

                4 -> {
                    binding.courseSrc.setImageResource(R.mipmap.E1)
                }

            }
        }else{
            when (course) {
                1 -> {
                    binding.courseSrc.setImageResource(R.mipmap.P1)
                }

                2 -> {
                    binding.courseSrc.setImageResource(R.mipmap.L1)
                }

                3 -> {
                    binding.courseSrc.setImageResource(R.mipmap.N1)
                }

                4 -> {
                    binding.courseSrc.setImageResource(R.mipmap.I1)
                }

            }
        }

    }

    /**
     * Cancelling the timer stops onFinish from starting an ad load after the activity is gone. The
     * loaded video ad's mediation manager is then destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer?.cancel()
        // 清理全屏视频广告资源
        fullScreenVideoAd?.mediationManager?.destroy()
    }

    /**
     * Any dislike reason the user selects clears expressContainer2, the second feed slot's
     * container.
     */
    class SecondDislikeCallback(private val activity: IntroduceActivity) : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            activity.binding.expressContainer2.removeAllViews()
        }
        override fun onCancel() {}
    }

    fun createSecondDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return SecondDislikeCallback(this)
    }

    /**
     * Same as initFeedListeners but for the second slot: the first returned ad goes into
     * secondFeedAd, and a successful render adds its view to expressContainer2.
     */
    fun initSecondFeedListeners() {
        secondFeedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "onError code = $code msg = $message")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${ads?.size}")
                if (!ads.isNullOrEmpty()) {
                    secondFeedAd = ads[0]
                }
                showSecondFeedAd()
            }
        }

        secondRenderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(TAG, "onRenderSuccess")
                val expressView = secondFeedAd?.adView
                if (expressView != null) {
                    AdViewUtils.removeFromParent(expressView)
                    binding.expressContainer2.addView(expressView)
                }
            }
        }
    }

    /**
     * Clears the container first so an old ad view does not stay beside the new one. The slot asks
     * for one ad at screen width with a height of 0, and the listeners are rebuilt before the
     * request.
     */
    fun loadFeedAd() {
        // 先清除之前的广告视图
        binding.expressContainer.removeAllViews()

        val adSlot = AdSlot.Builder()
            .setCodeId("103106018")
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1)
            .build()

        // 创建广告加载器并加载Feed广告
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)

        // 设置广告请求监听器和渲染监听器
        initFeedListeners()

        // 发起广告加载请求
        mTTAdNative.loadFeedAd(adSlot, feedAdListener)
    }

    /**
     * Same as loadFeedAd, using its own code id and the second set of listeners and container.
     */
    fun loadSecondFeedAd() {
        // 先清除之前的广告视图
        binding.expressContainer2.removeAllViews()

        val adSlot2 = AdSlot.Builder()
            .setCodeId("103107204")
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1)
            .build()

        // 创建广告加载器并加载Feed广告
        val mTTAdNative2 = TTAdSdk.getAdManager().createAdNative(context)

        // 设置广告请求监听器和渲染监听器
        initSecondFeedListeners()

        // 发起广告加载请求
        mTTAdNative2.loadFeedAd(adSlot2, secondFeedAdListener)
    }

    /**
     * Same order as showFeedAd: a missing ad logs and returns; otherwise the dislike callback and
     * the render listener are attached before render().
     */
    fun showSecondFeedAd() {
        if (secondFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        // 重新布局广告容器
        binding.svView.requestLayout()
        binding.svView.invalidate()

        // 设置不喜欢按钮的回调监听器
        secondFeedAd!!.setDislikeCallback(activity, SecondDislikeCallback(this))

        // 设置广告交互监听器并开始渲染广告
        secondFeedAd?.let { ad ->
            ad.setExpressRenderListener(secondRenderListener)
            ad.render()
        }
    }
}
