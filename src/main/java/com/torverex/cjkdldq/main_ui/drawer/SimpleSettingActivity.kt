/*
 * Runs a settings screen where the user sizes the on-screen hand marker and the sidebar icons with
 * two sliders, and shows one feed ad in flContent. initView starts the ad request, picks the
 * sidebar icon set by language, applies the sizes already in SettingsStore, and wires the sliders.
 * Each slider acts only when the touch is released: it writes the new value to SettingsStore and
 * resizes the preview views at once. Ads flow from loadAd through feedAdListener to showAd, which
 * renders the ad. renderListener then moves the rendered view into flContent, and onDestroy
 * releases the ad.
 */
package com.torverex.cjkdldq.main_ui.drawer

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.AdViewUtils
import app.settings.SettingsStore
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LanguageUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.google.android.material.slider.Slider
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivitySimpleSettingBinding

class SimpleSettingActivity : BaseActivity<ActivitySimpleSettingBinding>() {

    /**
     * Holds the first ad from the latest load; showAd and onRenderSuccess read it, and onDestroy
     * destroys it.
     */
    private var feedAd: TTFeedAd? = null

    private var adNative: TTAdNative? = null

    private var feedAdListener: TTAdNative.FeedAdListener? = null

    private var renderListener: MediationExpressRenderListener? = null

    private var adInteractionListener: TTNativeAd.AdInteractionListener? = null

    var logTag = "SimpleSettingActivity-TAG"

    /**
     * Slot code id sent with every feed ad request built in loadAd.
     */
    private var codeId = "YOUR_AD_CODE_ID"

    override fun initView() {
        loadAd()
        updateIconsByLanguage()
        binding.toolbar.text.setText(context.getString(R.string.c1))
        // clickHandSize is already in pixels, since the hand slider stores it through dp2px, so it
        // is applied here without conversion.
        binding.settingHandSize.layoutParams =
            (binding.settingHandSize.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = SettingsStore.clickHandSize
                height = SettingsStore.clickHandSize
            }
        // The sidebar level is stored as an Int but applySizeLevel matches Float literals, so it
        // is converted first.
        applySizeLevel(SettingsStore.clickSideBarSize.toFloat())
        initHandSizeSlider(binding.settingHandSizeWhat)
        initSidebarSizeSlider(binding.settingSidebarSizeWhat)
        initToolbarListener()
    }

    private fun loadAd() {
        // Clears any earlier ad view so a repeated load does not stack ads in the container.
        binding.flContent.removeAllViews()

        // Requests one ad with images sized to the screen width; the height is passed as 0.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1)
            .build()

        adNative = TTAdSdk.getAdManager().createAdNative(context)

        // Must run before loadFeedAd, because feedAdListener is read at that call and would
        // otherwise still be null on the first load.
        initListeners()

        adNative?.loadFeedAd(adSlot, feedAdListener)
    }

    private fun initListeners() {

        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(logTag, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(list: List<TTFeedAd>?) {
                Log.i(logTag, "onFeedAdLoad list.size = ${list?.size}")
                // A null or empty list leaves feedAd unchanged, so showAd may render an earlier
                // ad, or log and return when none was ever loaded.
                if (list != null && list.size > 0) {
                    feedAd = list[0]
                }
                showAd()
            }
        }

        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(logTag, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(logTag, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(logTag, "onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(logTag, "onRenderSuccess")
                // The ad's view is added only here, after rendering succeeds, not when the ad is
                // loaded.
                feedAd?.let {
                    val adView = it.adView
                    if (adView != null) {
                        // A view that already has a parent cannot be added to another ViewGroup,
                        // so it is detached first.
                        AdViewUtils.removeFromParent(adView)
                        binding.flContent.addView(adView)
                    }
                }
            }
        }

        adInteractionListener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                Log.i(logTag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                Log.i(logTag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                Log.i(logTag, "onAdShow")
            }

        }
    }

    private fun showAd() {
        // Guards the non-null assertions below; the log line says to load the ad first or wait for
        // it to finish loading.
        if (feedAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // The dislike callback and render listener are attached before render so that the render
        // result reaches renderListener.
        feedAd!!.setDislikeCallback(activity, createDislikeCallback())
        feedAd!!.setExpressRenderListener(renderListener)
        feedAd!!.render()
    }

    /**
     * When the user picks a dislike option, the ad view is removed from flContent; feedAd itself
     * stays until onDestroy.
     */
    class DislikeCallback(private val activity: SimpleSettingActivity) :
        TTAdDislike.DislikeInteractionCallback {
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            activity.binding.flContent.removeAllViews()
        }

        override fun onShow() {}

        override fun onCancel() {}
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this)
    }

    private fun refreshAd() {
        loadAd()
    }

    private fun initToolbarListener() {
        binding.toolbar.icBack.setOnClickListener { finish() }
    }

    /**
     * Chooses between two icon sets for the five sidebar buttons; a language code such as "zh"
     * takes the first set, and "en" takes the second.
     */
    fun updateIconsByLanguage() {
        // This uses the applied language only when one is applied and non-null; otherwise it falls
        // back to the system language.
        val appLocale = LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() } ?: LanguageUtils.getSystemLanguage()
        val language = appLocale.language

        if (language.contains("zh")) {
            binding.sidebarStart.setImageResource(R.mipmap.X)
            binding.sidebarAdd.setImageResource(R.mipmap.A0)
            binding.sidebarDelete.setImageResource(R.mipmap.i0)
            binding.sidebarSetting.setImageResource(R.mipmap.w0)
            binding.sidebarClose.setImageResource(R.mipmap.a0)
            Log.d("Language", "Current language is Chinese: $language")
        } else {
            binding.sidebarStart.setImageResource(R.mipmap.Z)
            binding.sidebarAdd.setImageResource(R.mipmap.B0)
            binding.sidebarDelete.setImageResource(R.mipmap.j0)
            binding.sidebarSetting.setImageResource(R.mipmap.x0)
            binding.sidebarClose.setImageResource(R.mipmap.b0)
            Log.d("Language", "Current language is not Chinese: $language")
        }
    }

    /**
     * Level 1 is the base size; level 0 is 0.75 times it, e.g. 242 to 181.5 dp, and level 2 is
     * 1.25 times it, e.g. 44 to 55 dp. Any other value matches no branch and leaves the sizes as
     * they were.
     */
    fun applySizeLevel(level: Float) {
        when (level) {
            0f -> setLayoutSizes(181.5f, 33f, 27f)
            1f -> setLayoutSizes(242f, 44f, 36f)
            2f -> setLayoutSizes(302.5f, 55f, 45f)
        }
    }

    fun initSidebarSizeSlider(slider: Slider) {
        // The stored Int is shown as the slider position, so the stored level and the slider start
        // out the same.
        slider.value = SettingsStore.clickSideBarSize.toFloat()
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                // Initial interaction, no action needed here
            }

            override fun onStopTrackingTouch(slider: Slider) {
                // Apply level based on final value when user stops sliding
                Log.d("TAG", "onStopTrackingTouch: 当前数字 " + slider.value)
                // Truncates the slider value to an Int, so a value of 2.0 is stored as level 2,
                // the same number applySizeLevel receives.
                SettingsStore.clickSideBarSize = slider.value.toInt()
                applySizeLevel(slider.value)
            }
        })
    }

    fun initHandSizeSlider(slider: Slider) {
        // Unlike the sidebar level, the hand slider value is stored as a Float.
        slider.value = SettingsStore.clickSliderSize
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                // 初始交互，不需要在这里进行任何操作
            }

            override fun onStopTrackingTouch(slider: Slider) {
                SettingsStore.clickSliderSize = slider.value
                // Both sizes scale from the raw slider value, e.g. a value of 2 passes 66 and 10
                // to SizeUtils.dp2px. The stored hand size is what initView applies on the next start.
                SettingsStore.clickHandSize = SizeUtils.dp2px(33 * slider.value)
                SettingsStore.clickHandNumSize = SizeUtils.dp2px(5 * slider.value)
                // 根据最终的数值更新 settingHandSize 的大小
                val newSize = SizeUtils.dp2px(33f * slider.value)
                binding.settingHandSize.layoutParams =
                    (binding.settingHandSize.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = newSize
                        height = newSize
                    }
            }
        })
    }

    /**
     * Sizes are given in dp and converted with dp2px; the first view gets separate width and
     * height, and the five sidebar icons are made square.
     */
    fun setLayoutSizes(handWidth: Float, handHeight: Float, sidebarSize: Float) {
        binding.a.layoutParams = (binding.a.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(handWidth)
            height = SizeUtils.dp2px(handHeight)
        }
        binding.sidebarStart.layoutParams = (binding.sidebarStart.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(sidebarSize)
            height = SizeUtils.dp2px(sidebarSize)
        }
        binding.sidebarAdd.layoutParams = (binding.sidebarAdd.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(sidebarSize)
            height = SizeUtils.dp2px(sidebarSize)
        }
        binding.sidebarDelete.layoutParams = (binding.sidebarDelete.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(sidebarSize)
            height = SizeUtils.dp2px(sidebarSize)
        }
        binding.sidebarSetting.layoutParams = (binding.sidebarSetting.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(sidebarSize)
            height = SizeUtils.dp2px(sidebarSize)
        }
        binding.sidebarClose.layoutParams = (binding.sidebarClose.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = SizeUtils.dp2px(sidebarSize)
            height = SizeUtils.dp2px(sidebarSize)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loaded ad, if any, when the screen is destroyed; it runs after
        // super.onDestroy.
        feedAd?.destroy()
    }

}
