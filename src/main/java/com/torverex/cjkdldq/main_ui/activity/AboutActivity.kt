/*
 * Shows the app version, links to feedback and policy pages, a feed ad, and a sign-in button whose
 * daily count is kept in SettingsStore. Each sign-in tap loads a reward video and shows it once it
 * is cached. Closing that video, or any load error, starts an 800 ms cooldown and records one
 * sign-in. When the cooldown ends, a full-screen video is loaded and shown once cached, and the
 * button is enabled again. clickEnabled is the gate shared by the tap handler, showRewardAd and
 * the cooldown, and the date stored in the SignInPrefs preferences decides when the daily count
 * goes back to zero.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.core.content.edit

import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityAboutBinding
import com.torverex.cjkdldq.dialog.SignInDialog

import app.settings.AdHolder
import app.settings.AdViewUtils
import app.settings.SettingsStore

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

import kotlin.random.Random

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    /**
     * Loader, loaded ad and listeners for the feed ad. createFeedListeners rebuilds the listeners
     * on each loadFeedAd call, and feedAd holds the first ad of the last non-empty result.
     */
    private var feedAdLoader: TTAdNative? = null
    private var feedAd: TTFeedAd? = null
    private var feedAdListener: TTAdNative.FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null
    private var nativeAdInteractionListener: TTNativeAd.AdInteractionListener? = null

    /**
     * Full-screen ad state. loadFullScreenAd destroys the previous ad's mediation manager and sets
     * fullScreenAd to null before each new request.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var fullScreenAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var fullScreenInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    /**
     * Reward ad state, replaced the same way by loadRewardAd. rewardInteractionListener is
     * attached to the ad only when the ad is shown.
     */
    private var rewardAd: TTRewardVideoAd? = null
    private var rewardAdListener: TTAdNative.RewardVideoAdListener? = null
    private var rewardInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null

    var tag = "AboutActivity-TAG"
    val adHolder = AdHolder()

    /**
     * Gate for the sign-in button. It is cleared on tap and set again when the cooldown finishes
     * or when a cached reward ad reports that it is not ready.
     */
    private var clickEnabled = true
    /**
     * Counts sign-ins for this activity instance only. The persisted daily count is
     * SettingsStore.signInCount, which is the value shown on screen.
     */
    private var signInCount = 0
    /**
     * Kept so that onDestroy can cancel a pending cooldown. Each startClickCooldown call replaces
     * it with a new timer.
     */
    private var cooldownTimer: CountDownTimer? = null

    /**
     * Ad unit ids, passed to AdSlot.Builder.setCodeId for each of the three ad kinds.
     */
    private var feedCodeId = "YOUR_FEED_AD_CODE_ID"                // 信息流
    private var fullScreenCodeId = "YOUR_FULL_SCREEN_AD_CODE_ID"   // 全屏视频
    private var rewardCodeId = "YOUR_REWARD_AD_CODE_ID"            // 激励视频

    fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback = DislikeCallback(this)
    class DislikeCallback(private val activity: AboutActivity) :
        TTAdDislike.DislikeInteractionCallback {

        // Any dislike choice removes the rendered feed ad view from flContent. position, value and
        // enforce are not inspected.
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            activity.binding.flContent.removeAllViews()
        }

        override fun onShow() { /* 可选 */ }
        override fun onCancel() { /* 可选 */ }
    }

    /**
     * Version, sign-in state and click handlers are set up first, so they work even when the feed
     * ad is skipped. The feed ad is skipped only when the VIP flag is set and vipTime, in epoch
     * milliseconds, is later than nowTime. An expired VIP still loads the ad.
     */
    override fun initView() {
        showVersion()
        initSignIn()
        initEvents()

        if (SettingsStore.isVipState) {
            val vipTime = SettingsStore.vipTime
            val nowTime = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
            if (vipTime > nowTime) {
                return
            }
        }
        loadFeedAd()
    }

    fun initEvents() {
        binding.btnSignIn.setOnClickListener {
            // The button stays disabled until startClickCooldown finishes, which only happens from
            // the reward listener's onError or onAdClose, or until showRewardAd finds the ad not
            // ready, so a second tap during a load or playback is ignored.
            if (clickEnabled) {
                loadRewardAd()
                clickEnabled = false
            }
        }

        binding.toolbar.icBack.setOnClickListener {
            finish()
        }
        binding.toolbar.text.setText(R.string.about)
        binding.llFeedback.setOnClickListener {
            Log.d(tag, "initEvent: 问题反馈")
            startActivity(Intent(context, FeedbackActivity::class.java))
        }

        // Each link opens WebActivity with a "title" and a "url" extra. The filings link passes an
        // empty title.
        binding.llPrivacy.setOnClickListener {
            startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra("title", getString(R.string.privacy_policy))
                    .putExtra("url", "https://site.example/html/app/privacy_policy.html")
            )
        }
        binding.llUser.setOnClickListener {
            startActivity(
                Intent(context, WebActivity::class.java).putExtra("title", getString(R.string.user_agreement))
                    .putExtra("url", "https://site.example/html/app/user_agreement.html")
            )
        }
        binding.icpFilings.setOnClickListener {
            startActivity(
                Intent(context, WebActivity::class.java).putExtra("title", "")
                    .putExtra("url", "https://beian.miit.gov.cn/")
            )
        }
    }

    /* ---------------- 点击冷静期 ---------------- */
    fun startClickCooldown() {
        // A single 800 ms interval with an empty onTick, so only onFinish matters. For example,
        // 800 ms after a reward ad closes or fails to load, the full-screen ad load starts and the
        // sign-in button accepts taps again.
        cooldownTimer = object : CountDownTimer(800, 800) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                loadFullScreenAd()
                clickEnabled = true
            }
        }.start()
    }

    /**
     * Rebuilt on every loadFullScreenAd call. The load listener stores the ad in fullScreenAd and
     * shows it once cached, and the interaction listener only logs.
     */
    private fun createFullScreenListeners() {
        fullScreenAdListener = object : TTAdNative.FullScreenVideoAdListener {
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
                fullScreenAd = ad
                showFullScreenAd()
            }

            override fun onError(code: Int, msg: String?) {
                Log.i(tag, "onError code = $code msg = $msg")
            }

            // The ad is shown as soon as its video is cached, not kept for later.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                fullScreenAd = ad
            }
        }

        fullScreenInteractionListener =
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdClose() {
                    Log.e(tag, "onAdClose")
                }

                override fun onAdShow() {
                    Log.e(tag, "onAdShow")
                }

                override fun onAdVideoBarClick() {
                    Log.e(tag, "onAdVideoBarClick")
                }

                override fun onSkippedVideo() {
                    Log.e(tag, "onSkippedVideo")
                }

                override fun onVideoComplete() {
                    Log.e(tag, "onVideoComplete")
                }
            }
    }

    private fun loadFullScreenAd() {
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(fullScreenCodeId)
            .setOrientation(TTAdConstant.VERTICAL) // 期望视频的播放方向：竖屏
            .build()
        // A new ad loader is created for each request, with the activity as its context.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        // The ad of an earlier sign-in is released before the next one replaces it.
        fullScreenAd?.mediationManager?.destroy()
        fullScreenAd = null

        createFullScreenListeners()
        mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenAdListener)
    }

    /**
     * Called from onFeedAdLoad even when the result list was empty. It returns early only if
     * feedAd is still null. Otherwise it renders whatever ad feedAd holds.
     */
    private fun renderFeedAd() {
        if (feedAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        binding.svView.requestLayout()
        binding.svView.invalidate()
        feedAd!!.setDislikeCallback(
            activity,
            DislikeCallback(this@AboutActivity)
        )
        // The ad view is not added here. It is added to flContent only in onRenderSuccess of
        // renderListener.
        feedAd?.let { ad ->
            ad.setExpressRenderListener(renderListener)
            ad.render()
        }
    }

    private fun showFullScreenAd() {
        // A null ad only logs here, and the let below then does nothing.
        if (fullScreenAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        fullScreenAd?.let { ad ->
            val mediationManager = ad.mediationManager
            // The interaction listener is attached just before showing, so its callbacks come only
            // from an ad that passed the readiness check.
            if (mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener)
                ad.showFullScreenVideoAd(this)
            } else {
                Log.i(tag, "video is not ready")
            }
        }
    }

    fun loadFeedAd() {

        // Clears any earlier feed ad view before the new request is made.
        binding.flContent.removeAllViews()

        // The requested image width is the screen width from AdViewUtils, and only one ad is asked
        // for. Of the result, only ads[0] is used.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(feedCodeId)
            .setImageAcceptedSize(
                AdViewUtils.getScreenWidth(context),
                0
            )
            .setAdCount(1) // 拉取单个广告
            .build()
        feedAdLoader = TTAdSdk.getAdManager().createAdNative(context)

        createFeedListeners()
        feedAdLoader?.loadFeedAd(adSlot, feedAdListener)
    }

    fun createFeedListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(tag, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(tag, "onFeedAdLoad list.size = ${ads?.size}")
                // A null or empty list leaves feedAd unchanged. renderFeedAd is still called
                // afterwards.
                if (ads != null && ads.size > 0) {
                    feedAd = ads[0]
                }
                renderFeedAd()
            }
        }

        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(tag, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(tag, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(tag, "onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isMediation: Boolean) {
                Log.i(tag, "onRenderSuccess")
                feedAd?.let { ad ->
                    val adView = ad.adView
                    if (adView != null) {
                        // The ad view is detached from any earlier parent first, because an
                        // Android View can have only one parent, and addView throws when the view
                        // is still attached elsewhere.
                        AdViewUtils.removeFromParent(adView)
                        binding.flContent.addView(adView)
                    }
                }
            }
        }

        nativeAdInteractionListener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                Log.i(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                Log.i(tag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                Log.i(tag, "onAdShow")
            }
        }
    }

    fun loadRewardAd() {
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(rewardCodeId)
            .setOrientation(TTAdConstant.VERTICAL) // 期望视频的播放方向：竖屏
            .build()
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // The previous reward ad is released before a new one is requested. The new ad is stored
        // both in onRewardVideoAdLoad and again in onRewardVideoCached, which also shows it.
        rewardAd?.mediationManager?.destroy()
        rewardAd = null

        createRewardListeners()
        mTTAdNative.loadRewardVideoAd(adSlot, rewardAdListener)
    }

    fun createRewardListeners() {
        rewardAdListener = object : TTAdNative.RewardVideoAdListener {
            @Deprecated("Deprecated in Java")
            override fun onRewardVideoCached() {
                Log.i(tag, "onRewardVideoCached")
            }

            // The mediation manager reports the ad ready only once its video is cached, so it is
            // shown from here.
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                Log.i(tag, "onRewardVideoCached")
                rewardAd = ad
                showRewardAd()
            }

            /**
             * 广告加载失败回调
             *
             * @param code 错误码
             * @param msg  错误信息
             */
            override fun onError(code: Int, msg: String?) {
                // A failed load therefore ends the same way as a closed ad. For example, with a
                // stored count of 3, an error stores 4 and re-enables the button 800 ms later.
                Log.i(tag, "onError code = $code msg = $msg")
                // 无论是什么错误码，只要出现错误就是开始点击冷静期
                startClickCooldown()
                // 并进行奖励
                onSignInCompleted()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                Log.i(tag, "onRewardVideoAdLoad")
                rewardAd = ad
            }
        }
        rewardInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            /**
             * 广告关闭回调。
             */
            override fun onAdClose() {
                // The sign-in is counted here on close, whatever onRewardArrived reported. That
                // callback only logs its extra bundle.
                Log.i(tag, "onAdClose, fullscreenAD")
                // 开始点击冷静期
                startClickCooldown()
                // 进行奖励
                onSignInCompleted()
            }

            /**
             * 广告展示时触发。
             */
            override fun onAdShow() {
                Log.i(tag, "onAdShow")
            }

            /**
             * 广告视频栏点击回调
             */
            override fun onAdVideoBarClick() {
                Log.i(tag, "onAdVideoBarClick")
            }

            /**
             * 广告奖励已发放。
             *
             * @param isRewardSuccess 是否奖励成功
             * @param rewardType      奖励类型
             * @param extraInfo       奖励的额外信息
             */
            override fun onRewardArrived(
                isRewardSuccess: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                Log.i(tag, "onRewardArrived, extra: ${extraInfo?.toString()}")
            }

            /**
             * 已废弃的奖励校验回调，不做处理。
             */
            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
            }

            /**
             * 跳过视频播放回调。
             */
            override fun onSkippedVideo() {
                Log.i(tag, "onSkippedVideo")
            }

            /**
             * 广告视频播放完成。
             */
            override fun onVideoComplete() {
                Log.i(tag, "onVideoComplete")
            }

            /**
             * 广告播放错误。
             */
            override fun onVideoError() {
                Log.i(tag, "onVideoError")
            }
        }
    }

    /** 签到相关 */
    fun initSignIn() {
        // The reset runs before the UI reads the count, so the first open on a new day shows zero.
        resetSignInIfNewDay()
        updateSignInUi(SettingsStore.signInCount)
    }

    fun showSignInDialog(context: Context) {
        // Random.nextInt(100) returns 0 to 99, and only 0 to 9 open the dialog, which is about one
        // call in ten.
        if (Random.nextInt(100) < 10) {
            val dialog = SignInDialog()
            dialog.showDialog(
                supportFragmentManager,
                "SignInRemark"
            )
        }
    }
    /**
     * Dates are compared as yyyy-MM-dd strings in the default locale. A missing key reads as null,
     * which differs from any date, so the first run resets the count and stores today. Only
     * initSignIn calls this method.
     */
    fun resetSignInIfNewDay() {
        val prefs = getSharedPreferences("SignInPrefs", MODE_PRIVATE)
        val lastDate = prefs.getString("lastSignInDate", null)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (lastDate != today) {
            SettingsStore.signInCount = 0
            prefs.edit { putString("lastSignInDate", today) }
        }
    }

    // 显示激励视频广告
    fun showRewardAd() {
        if (rewardAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        rewardAd?.let { ad ->
            val mediationManager = ad.mediationManager
            // If the mediation manager is not ready, nothing is shown and no close callback will
            // arrive, so the button is enabled again here for another try.
            if (mediationManager.isReady) {
                ad.setRewardAdInteractionListener(rewardInteractionListener)
                ad.showRewardVideoAd(this)
            } else {
                clickEnabled = true
            }
        }
    }
    /** 签到操作，并持久化、显示 */
    fun onSignInCompleted() {
        // The stored count goes up by one and is written back before the dialog check. Going from
        // 3 to 4 is the first value above 3, so the one-in-ten dialog chance applies from the
        // fourth sign-in of the day.
        val count = SettingsStore.signInCount + 1
        SettingsStore.signInCount = count
        if (count > 3) {
            showSignInDialog(context)
        }
        signInCount++
        updateSignInUi(count)

        // Today's date is written again so that resetSignInIfNewDay keeps this count when the
        // screen is reopened on the same day.
        val prefs = getSharedPreferences("SignInPrefs", MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        prefs.edit { putString("lastSignInDate", today) }
    }

    /** 更新 UI */
    fun updateSignInUi(count: Int) {
        // Any count above zero switches to the repeat label. Zero shows the initial sign-in label.
        binding.btnSignIn.text = if (count > 0) "再签一次" else "签到"
        binding.tvSignInCount.text = "今日已签到${count}次"
    }

    fun showVersion() {
        binding.version.text =
            context.getString(R.string.version) + " " + AppUtils.getAppVersionName()
    }

    /**
     * Cancelling the timer stops a pending onFinish from starting a full-screen load after the
     * screen is gone. Each ad is then released through its own destroy path, and ads that were
     * never loaded are skipped by the null checks.
     */
    override fun onDestroy() {
        super.onDestroy()
        cooldownTimer?.cancel()
        // 销毁并释放 feed 广告
        feedAd?.destroy()

        // 释放全屏广告
        fullScreenAd?.mediationManager?.destroy()

        // 释放激励广告
        rewardAd?.mediationManager?.destroy()
    }
}
