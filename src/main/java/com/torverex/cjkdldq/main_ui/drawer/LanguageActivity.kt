/*
 * A settings screen that lets the user switch the app between Chinese and English and also shows
 * one feed ad below the choices. initView reads the current locale into the shared
 * selectedLanguage index, highlights the matching row once layout runs, and wires the click
 * handlers that apply a new locale through LanguageUtils. The ad follows a fixed chain: loadAd
 * builds the request and listeners, onFeedAdLoad stores the first ad and calls showAd, render
 * success adds the ad view to flContent, and a dislike choice empties flContent again. onDestroy
 * releases the stored ad.
 */
package com.torverex.cjkdldq.main_ui.drawer

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.settings.AdViewUtils
import com.blankj.utilcode.util.LanguageUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityLanguageBinding
import java.util.Locale

class LanguageActivity : BaseActivity<ActivityLanguageBinding>()  {
    private var feedAd: TTFeedAd? = null
    private var adNative: TTAdNative? = null
    private var feedAdListener: TTAdNative.FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null
    private var adInteractionListener: TTNativeAd.AdInteractionListener? = null

    var tag = "LanguageActivity-TAG"
    companion object {
        /**
         * Lives in the companion, so the value survives between instances of this screen; 0 means
         * Chinese and 1 means English, and it doubles as the index into languageTexts and
         * languageImages.
         */
        var selectedLanguage = 0
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this)
    }

    private fun reloadAd() {
        loadAd()
    }



    /**
     * Parallel lists: entry i of the texts and entry i of the images belong to the same language,
     * matching selectedLanguage value i.
     */
    val languageTexts = ArrayList<TextView>()
    val languageImages = ArrayList<ImageView>()

    private fun initLanguageViews() {
        // The posted block runs after this method returns, by which point both lists below hold
        // their two entries; run inline, the loop would see empty lists and highlight nothing.
        binding.tvChinese.post {
            updateLanguageSelection()
        }
        languageTexts.add(binding.tvChinese)
        languageTexts.add(binding.tvEnglish)
        languageImages.add(binding.ivImage1)
        languageImages.add(binding.ivImage2)
    }

    // 高亮当前选中的语言，其余恢复未选中样式
    private fun updateLanguageSelection() {
        // For example, with selectedLanguage 1, tvChinese and ivImage1 get the unselected look
        // while tvEnglish and ivImage2 get the selected one.
        for (i in languageTexts.indices) {
            if (selectedLanguage == i) {
                languageTexts[i].setBackgroundResource(R.drawable.bg_language_selected)
                languageImages[i].setImageResource(R.mipmap.ic_language_selected)
            } else {
                languageTexts[i].setBackgroundResource(R.drawable.bg_language_unselected)
                languageImages[i].setImageResource(R.mipmap.ic_language_unselected)
            }
        }
    }

    private fun setListeners() {
        binding.toolbar.icBack.setOnClickListener { view: View -> onBackClick(view) }
        binding.tvChinese.setOnClickListener { onChineseClick(it) }
        binding.tvEnglish.setOnClickListener { onEnglishClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onChineseClick(view: View) {
        selectChinese(view)
    }

    private fun selectChinese(v: View) {
        LanguageUtils.applyLanguage(Locale.CHINESE, false)
        selectedLanguage = 0
    }

    private fun onEnglishClick(view: View) {
        selectEnglish(view)
    }

    private fun selectEnglish(v: View) {
        LanguageUtils.applyLanguage(Locale.ENGLISH, false)
        selectedLanguage = 1
    }



    private fun createAdListeners() {
        // 广告加载回调
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(tag, "onFeedAdLoad list.size = ${ads?.size}")
                // On a null or empty list feedAd keeps its earlier value, which is null on a first
                // load, so showAd just logs and returns.
                if (ads != null && ads.size > 0) {
                    feedAd = ads[0]
                }
                showAd()
            }

            override fun onError(code: Int, message: String?) {
                Log.i(tag, "onError code = $code msg = $message")
            }
        }

        // 广告渲染回调
        renderListener = object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(tag, "onRenderSuccess")
                feedAd?.let { ad ->
                    val adView = ad.adView
                    // A View can have only one parent, and addView on a view that is still
                    // attached elsewhere throws IllegalStateException, hence the removal first.
                    adView?.let {
                        // 先将广告布局从原父布局中移除，再添加到容器中
                        AdViewUtils.removeFromParent(it)
                        binding.flContent.addView(it)
                    }
                }
            }

            override fun onAdClick() {
                Log.i(tag, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(tag, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(tag, "onRenderFail")
            }
        }

        // 广告交互回调
        adInteractionListener = object: TTNativeAd.AdInteractionListener{
            override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) {
                Log.i(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) {
                Log.i(tag, "onAdCreativeClick")
            }

            override fun onAdShow(nativeAd: TTNativeAd?) {
                Log.i(tag, "onAdShow")
            }
        }
    }
    /**
     * Passed to setCodeId when loadAd builds the AdSlot.
     */
    private var adCodeId = "YOUR_AD_CODE_ID"
    private fun loadAd() {
        // 加载广告前先移除原有布局
        binding.flContent.removeAllViews()

        // 创建广告请求参数AdSlot,下面是对AdSlot一些参数的说明
        val adSlot = AdSlot.Builder()
            // 广告位ID
            .setCodeId(adCodeId)
            // 设置请求原生广告时的图片宽高
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0) // 高度设置为0
            // 请求广告的数量
            .setAdCount(1)
            .build()

        // 创建广告客户端
        adNative = TTAdSdk.getAdManager().createAdNative(context)
        // Must run before loadFeedAd, which is handed the feedAdListener field; renderListener
        // also has to exist before showAd attaches it.
        createAdListeners()

        // 请求广告，异步回调结果
        adNative?.loadFeedAd(adSlot, feedAdListener)
    }

    /**
     * Reached only from onFeedAdLoad. The dislike callback and render listener are set before
     * render() so that the render result is delivered to renderListener.
     */
    private fun showAd() {
        // 此方法在广告加载回调中调用

        // 判断广告数据是否准备好，如果没有准备好则跳过展示
        if (feedAd == null) {
            Log.i(tag, "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5")
            return
        }

        // 设置丢弃的回调
        feedAd?.setDislikeCallback(activity, createDislikeCallback())

        // 设置广告渲染的监听
        feedAd?.setExpressRenderListener(renderListener)

        // 渲染广告
        feedAd?.render()
    }



    override fun initView() {

        binding.toolbar.text.setText(context.getString(R.string.language_title))


        // 获取当前选择的语言
        val locale:String = (if (LanguageUtils.isAppliedLanguage()) LanguageUtils.getAppliedLanguage() else LanguageUtils.getSystemLanguage()).language

        // Any code without "zh" maps to English, so "fr" gives 1, while "zh" gives 0.
        if (!locale.contains("zh")) {
            selectedLanguage = 1
        } else {
            selectedLanguage = 0
        }
        // Called after selectedLanguage is set, because the posted highlight reads it.
        initLanguageViews()
        Log.d("TAG", "initView: "+ LanguageUtils.getAppliedLanguage())


        setListeners()
        //广告
        loadAd()
    }


    /**
     * Keeps the activity so that a dislike can clear its ad container.
     */
    class DislikeCallback(private val activity: LanguageActivity) : TTAdDislike.DislikeInteractionCallback {

        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            // 用户选择不喜欢原因后，移除广告展示
            activity.binding.flContent.removeAllViews()
        }

        override fun onCancel() {
            // 点击了返回或者取消的按钮时的回调
        }

        override fun onShow() {
            // 广告已展示
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放相关资源
        feedAd?.destroy()
    }


}
