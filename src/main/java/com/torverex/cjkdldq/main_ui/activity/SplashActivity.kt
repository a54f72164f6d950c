/*
 * Runs the launch screen. On first launch it shows a consent dialog. Once consent is stored, it
 * sets up the analytics SDK and makes sure a device UUID exists. It then either opens MainActivity
 * directly for an unexpired VIP or loads a mediated splash ad. The ad request races a 3.5-second
 * CountDownTimer: adPending records whether an ad callback has arrived, and callbacks return early
 * if a route already finished this activity. A resumed flag, set in onResume and cleared in
 * onPause only while the ad is pending, decides whether coming back to this screen jumps to
 * MainActivity.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LanguageUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivitySplashBinding
import com.torverex.cjkdldq.dialog.AgreeDialog
import com.torverex.cjkdldq.utils.kt.startActivity
import com.umeng.commonsdk.UMConfigure
import common.ScreenUtils
import app.settings.SettingsStore
import app.settings.UuidUtils
import kotlinx.coroutines.launch
import ads.AdSdk
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private val logTag = "SplashActivity-TAG"
    var adNative: TTAdNative? = null
    private val agreeDialog by lazy { AgreeDialog() }
    /**
     * Becomes true on the first onResume. Because onPause clears it only while adPending is set, a
     * later onResume finds it true only after a pause that happened once the ad was showing.
     */
    var resumed = false // 标志程序是否退到后台
    private var adSlotId: String? = "YOUR_CODE_ID"
    /**
     * Cleared by the render-success, render-fail and load-fail callbacks. The fallback timer
     * routes onward only while it is still true.
     */
    var adPending = true
    private val handler = Handler(Looper.getMainLooper())



    override fun initView() {
        initLanguageAndProceed()
    }

    private fun initLanguageAndProceed() {
        // Without stored consent only the dialog is shown, and no SDK is initialized.
        if (SettingsStore.isAgreeEnter) {
            if (!LanguageUtils.isAppliedLanguage()) {
                val current = LanguageUtils.getSystemLanguage().language
                // Any system language code containing "zh" maps to Chinese and anything else to
                // English, so "fr" gives English. A language that is already applied is left
                // alone.
                val target = if (current.contains("zh")) Locale.CHINESE else Locale.ENGLISH
                LanguageUtils.applyLanguage(target, false)
            }
            initSdksAndRoute()
        } else {
            showAgreeDialog()
        }
    }

    /**
     * createAdNative must run before loadSplashAd, which reaches adNative through a safe call and
     * requests nothing while it is null.
     */
    private fun initAdSdk() {
        adNative = AdSdk.getTTAdManager().createAdNative(context)
        AdSdk.requestPermissionIfNecessary(context)
        AdSdk.registerLifecycle(context)
        loadSplashAd()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // 不处理返回键和 Home 键
            return true
        }
        // Returning true above consumes Back and Home, so super never receives them and the splash
        // cannot be closed while routing is still pending.
        return super.onKeyDown(keyCode, event)
    }


    fun startMainActivity() {
        startActivity(this, MainActivity::class.java)
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Once the splash ad is on screen (adPending cleared), leaving it, e.g. by tapping the ad,
        // keeps the flag, so coming back routes to MainActivity.
        if (adPending) resumed = false
    }

    override fun onResume() {
        super.onResume()
        if (resumed) {
            startMainIfResumed()
        }
        // This is set after the check, so the first resume never routes anywhere.
        resumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    fun loadSplashAd() {
        //获取屏幕宽高
        val width = ScreenUtils.getScreenWidth(this)
        val height = ScreenUtils.getScreenHeight(this)
        val mediationSplashRequestInfo = PangleSplashRequestInfo()
        //创建开屏广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(MediationAdSlot.Builder().setMediationSplashRequestInfo(mediationSplashRequestInfo).build())
            .build()
        // The last argument, 3500, is the same value as the fallback timer below.
        adNative?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                Log.e(logTag, "onSplashRenderSuccess")
                // The fallback below may already have routed on and finished this screen.
                if (isFinishing) return
                adPending = false
                showSplashView(csjSplashAd)
            }

            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                Log.e(logTag, "onSplashRenderFail")
                if (isFinishing) return
                // Clearing the flag keeps the timer from routing a second time.
                adPending = false
                startMainActivity()

            }

            // Loading alone leaves adPending set, so routing waits for a render callback or the
            // timer.
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                Log.e(logTag, "onSplashLoadSuccess")

            }

            override fun onSplashLoadFail(csjAdError: CSJAdError) {
                Log.e(logTag, "onSplashLoadFail")
                if (isFinishing) return
                adPending = false
                startMainActivity()
            }

        }, 3500)

        // Because the duration and the interval are equal, onFinish fires once, 3.5 s after the
        // request.
        object : CountDownTimer(3500, 3500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (adPending) {
                    // With no callback received, this repeats the SDK setup from initAdSdk and
                    // then leaves. Any late ad callback then returns early, because isFinishing is
                    // true.
                    adNative = AdSdk.getTTAdManager().createAdNative(context)
                    AdSdk.requestPermissionIfNecessary(context)
                    AdSdk.registerLifecycle(context)
                    startMainActivity()
                    Log.e(logTag, "loadSplashAdFail")
                }
            }
        }.start()
    }

    /**
     * Logs the bidding details of the ad that was shown. It is called only when that ad closes.
     */
    private fun printEcpmInfo(ecpm: MediationAdEcpmInfo) {
        Log.d(logTag, ("\n" +
                "         EcpmInfo: \n "
                + "        SdkName: " + ecpm.sdkName + ",\n "
                + "        CustomSdkName: " + ecpm.customSdkName + ",\n "
                + "        SlotId: " + ecpm.slotId + ",\n "
                + "        Ecpm: " + ecpm.ecpm + ",\n "
                + "        ReqBiddingType: " + ecpm.reqBiddingType + ",\n "
                + "        ErrorMsg: " + ecpm.errorMsg + ",\n "
                + "        RequestId: " + ecpm.requestId + ",\n "
                + "        RitType: " + ecpm.ritType + ",\n "
                + "        AbTestId: " + ecpm.abTestId + ",\n "
                + "        ScenarioId: " + ecpm.scenarioId + ",\n "
                + "        SegmentId: " + ecpm.segmentId + ",\n "
                + "        Channel: " + ecpm.channel + ",\n "
                + "        SubChannel: " + ecpm.subChannel + ",\n "
                + "        customData: " + ecpm.customData + "\n         ").trimIndent())


    }

    /**
     * Supplies the mediation splash request with fixed network, app and placement identifiers.
     */
    class PangleSplashRequestInfo :
        MediationSplashRequestInfo(
            "pangle",
            "YOUR_APP_ID",  //AppId
            "YOUR_PLACEMENT_ID",  //mPlacementId
            ""
        ) {
    }

    /**
     * Within this class it is reached only from onResume when resumed is already true, so the else
     * branch is not taken from there.
     */
    fun startMainIfResumed() {
        if (resumed) {
            startMainActivity()
        } else {
            resumed = true
        }
    }

    private fun showAgreeDialog() {
        // True stores consent and continues to SDK setup, while false finishes the activity.
        agreeDialog.callback = { agree ->
            if (agree) {
                SettingsStore.isAgreeEnter = true
                // This path does not run the language setup from initLanguageAndProceed. The
                // coroutine is tied to the activity's lifecycle.
                lifecycleScope.launch {
                    initSdksAndRoute()
                }
            } else {
                finish()
            }
        }
        agreeDialog.show(supportFragmentManager, "AgreeDialog")
    }

    private fun showSplashView(csjSplashAd: CSJSplashAd) {
        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {

            }

            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {

            }

            // After a successful render, closing the ad is what routes onward. The ECPM is logged
            // first when the mediation manager returns one.
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                csjSplashAd.mediationManager?.showEcpm?.let { printEcpmInfo(it) }
                startMainActivity()
                finish()
            }

        })
        val view = csjSplashAd.splashView
        // Clearing the container first leaves the ad view as its only child.
        binding.splashContainer.removeAllViews()
        binding.splashContainer.addView(view)
    }

    private fun initSdksAndRoute() {
        // Umeng's preInit is called before init.
        UMConfigure.preInit(this, "", "")
        UMConfigure.init(this,
            UMConfigure.DEVICE_TYPE_PHONE, "")
        val uuid = SettingsStore.customDeviceUuid
        // A UUID is generated only when no stored one exists, whether the stored value is null or
        // empty.
        if (uuid.isNullOrEmpty()) {
            UuidUtils.getDeviceUuid(this)
        }
        // Ads are skipped only while vipTime, in epoch milliseconds, is later than the current
        // clock reading. A vipTime 1000 ms ahead goes straight to MainActivity, while an expired
        // time or a non-VIP loads the ad.
        if (SettingsStore.isVipState && SettingsStore.vipTime > LocalDateTime.now().toInstant(
                ZoneOffset.UTC).toEpochMilli()){
            startMainActivity()
        }else{
            initAdSdk()
        }
    }
}
