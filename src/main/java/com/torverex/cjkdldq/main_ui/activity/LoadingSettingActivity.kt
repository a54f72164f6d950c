/*
 * Lists the saved click configurations of one kind, chosen by the intent extra "int" (2 for the
 * super configuration, 3 for the sync configuration), and lets the user apply, duplicate, delete
 * or rename an entry. initView calls initData, which loads configBean from SettingsStore into the
 * adapter and wires the row and child clicks. selectItem copies the chosen entry's values into
 * SettingsStore, opens the matching sidebar dialog and finishes the screen. For users without
 * active VIP, a feed ad is loaded and rendered into expressContainer, and a full-screen video ad
 * follows 1500 ms later; onDestroy cancels the timer and releases both ads.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityLoadingSettingBinding
import com.torverex.cjkdldq.dialog.ChangeNameDialog
import com.torverex.cjkdldq.dialog.DeleteSettingDialog
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import bean.ConfigBeanList
import java.time.LocalDateTime
import java.time.ZoneOffset

class LoadingSettingActivity : BaseActivity<ActivityLoadingSettingBinding>() {
    /**
     * Built lazily on first use. Each bind writes the item's name into the row and re-checks the
     * empty placeholder, so the placeholder follows the data whenever rows are bound.
     */
    private val adapter: BaseQuickAdapter<ConfigBeanList.ConfigBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ConfigBeanList.ConfigBean, BaseViewHolder>(R.layout.U) {
            override fun convert(holder: BaseViewHolder, item: ConfigBeanList.ConfigBean) {
                holder.getView<TextView>(R.id.f3).text = item.name
                updateEmptyView()
            }
        }
    }
     /**
      * Holds the list now on screen. It is reassigned from SettingsStore after every change so
      * that it, the adapter and the store point at the same items. It is set only when mode is 2
      * or 3.
      */
     lateinit var configBean: ConfigBeanList
     /**
      * Read from the intent extra "int", and -1 when the extra is absent. Every branch below keys
      * on 2 (super) or 3 (sync).
      */
     var mode = 0
    /**
     * The first ad of the last feed load. It stays null until onFeedAdLoad receives a non-empty
     * list, and it is destroyed in onDestroy.
     */
    var feedAd: TTFeedAd? = null
    var feedAdListener: TTAdNative.FeedAdListener? = null
    var expressRenderListener: MediationExpressRenderListener? = null
    /**
     * Assigned by both the load and the cached callbacks; showFullScreenAd reads it.
     */
    var fullScreenVideoAd: TTFullScreenVideoAd? = null
    var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    var fullScreenInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    /**
     * Kept so onDestroy can cancel the pending full-screen load.
     */
    private var adTimer: CountDownTimer? = null
     /**
      * Slot code passed to AdSlot.Builder.setCodeId for the feed request; fullScreenCodeId plays
      * the same role for the video request.
      */
     var feedCodeId = "103162019"
     var fullScreenCodeId  = "103162590"
    /**
     * 可以用来接收过滤信息的狗子
     */
    class DislikeCallback(
        private val activity: LoadingSettingActivity
    ) : TTAdDislike.DislikeInteractionCallback {

        override fun onCancel() {
        }

        /**
         * Whatever reason the user picks, the rendered ad view is removed from the container. The
         * position, value and enforce arguments are not read.
         */
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            activity.binding.expressContainer.removeAllViews()
        }

        override fun onShow() {
        }
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this)
    }
    /**
     * Called only from initView, and only when the VIP check fails.
     */
    private fun startAdSequence() {
        loadFeedAd()
        // One-shot timer: the full-screen ad request starts 1500 ms after the feed ad request, so
        // both loads do not begin at the same moment. It is cancelled when the screen is destroyed.
        adTimer = object : CountDownTimer(1500, 1500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                loadFullScreenAd()
            }
        }.start()
    }
    /**
     * Assigns mode and configBean first, because the adapter setup and every click handler below
     * depend on them.
     */
    private fun initData() {
        mode = intent.getIntExtra("int", -1)
        when(mode){
            -1->{
                Log.d("TAG", "initData: 加载数据失败")
            }

            2->{
                // The !! makes a null store value throw here instead of showing an empty list.
                configBean = SettingsStore.superConfiguration!!
            }
            3->{
                configBean = SettingsStore.syncConfiguration!!
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvRcy.layoutManager = linearLayoutManager
        binding.rvRcy.adapter = adapter
       // Hands the entry list to the adapter as its data. Binding those rows then hides the
       // placeholder through convert.
       adapter.setNewInstance(configBean.items)
        // BaseQuickAdapter delivers child clicks only for registered ids; any other view in the
        // row goes to the item click listener.
        adapter.addChildClickViewIds(R.id.C2, R.id.q2, R.id.s2,R.id.S2)
        // Tapping anywhere else on a row applies that entry, the same as the C2 branch.
        adapter.setOnItemClickListener { _, _, position ->
            selectItem(position)

        }
        adapter.setOnItemChildClickListener{_,view,position->
            when(view.id){
                R.id.C2->{
                    Log.d("TAG", "onItemChildClick: $position")
                    selectItem(position)
                }
                // Appends the entry at position to the end of the stored list, reassigns the list
                // to the store, and rebinds. For example, [A, B] with position 0 becomes [A, B,
                // A].
                R.id.q2->{
                    Log.d("TAG", "onItemChildClick: $position")
                    when(mode){
                        0->{
                            Log.d("TAG", "initView: 数据出错啊")
                        }

                        2->{
                            val superConfiguration = SettingsStore.superConfiguration!!
                            superConfiguration.items.add(SettingsStore.superConfiguration!!.items[position])
                            SettingsStore.superConfiguration = superConfiguration
                            configBean = superConfiguration
                            adapter.setList(configBean.items)

                        }
                        3->{
                            val syncConfiguration = SettingsStore.syncConfiguration!!
                            syncConfiguration.items.add(SettingsStore.syncConfiguration!!.items[position])
                            SettingsStore.syncConfiguration = syncConfiguration
                            configBean = syncConfiguration
                            adapter.setList(configBean.items)
                        }
                    }
                }
                R.id.s2->{
                    Log.d("TAG", "onItemChildClick: $position")
                    // The activity removes nothing itself. On confirm it only re-reads the list
                    // for the current mode from SettingsStore, and does nothing on cancel.
                    val dialog = DeleteSettingDialog(mode,position) { confirmed ->
                        if (confirmed) {
                            when(mode){
                                0->{
                                    Log.d("TAG", "initView: 数据出错啊")
                                }

                                2->{
                                    configBean = SettingsStore.superConfiguration!!
                                    adapter.setList(configBean.items)

                                }
                                3->{
                                    configBean = SettingsStore.syncConfiguration!!
                                    adapter.setList(configBean.items)
                                }
                            }
                            // After a delete the list may be empty, and convert never runs with
                            // zero rows, so the placeholder has to be refreshed here.
                            updateEmptyView()
                        }
                    }
                    dialog.showDialog(supportFragmentManager, "Delete Setting")
                }
                R.id.S2->{
                    Log.d("TAG", "onItemChildClick: $position")
                    // The current name is read before the dialog opens and passed to it. On
                    // confirm the list is reloaded from the store so the new name appears.
                    val name = configBean.items[position].name
                    val dialog = ChangeNameDialog(mode,position,name) { confirmed ->
                        if (confirmed) {
                            when(mode){
                                0->{
                                    Log.d("TAG", "initView: 数据出错啊")
                                }

                                2->{
                                    configBean = SettingsStore.superConfiguration!!
                                    adapter.setList(configBean.items)

                                }
                                3->{
                                    configBean = SettingsStore.syncConfiguration!!
                                    adapter.setList(configBean.items)
                                }
                            }
                        }
                    }
                    dialog.showDialog(supportFragmentManager, "Change Name")
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so llLayout keeps its space while hidden. It runs before
     * initData, when the adapter is still empty, so the placeholder starts out visible.
     */
    fun updateEmptyView() {

        if (adapter.data.isEmpty()) {
            binding.llLayout.visibility = View.VISIBLE
        } else {
            binding.llLayout.visibility = View.INVISIBLE
        }

    }
    private fun initToolbar() {
        // The back icon closes the screen without applying any entry.
        binding.toolbar.icBack.setOnClickListener { finish() }
    }

    /**
     * Builds new listener objects on every call; loadFullScreenAd calls it just before the request
     * so the listener passed is non-null.
     */
    private fun initFullScreenListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            // A failed load only logs. There is no retry, and nothing is shown.
            override fun onError(code: Int, message: String?) {
                Log.e("TAG", "onError code = $code msg = $message")
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i("TAG", "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i("TAG", "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                // The mediation manager reports the ad ready only once its video is cached, so it
                // is shown from here; the load callback only keeps the reference.
                showFullScreenAd() // 自动触发显示
            }

            // Keeps the reference only. Showing waits for the cached callback.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i("TAG", "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }
        }

        // The interaction listener only logs each event.
        fullScreenInteractionListener = FullScreenInteractionListener()
    }

    /**
     * Called from loadFeedAd on every load, so each request gets fresh listeners bound to the
     * current feedAd field.
     */
    private fun initFeedListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e("TAG", "onError code = $code msg = $message")
            }

            // A null or empty list leaves feedAd unchanged. On a first load it stays null, so
            // showFeedAd logs and returns.
            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                Log.i("TAG", "onFeedAdLoad list.size = ${ads?.size}")
                ads?.let {
                    if (it.size > 0) {
                        feedAd = it[0]
                    }
                }
                showFeedAd() // 自动触发显示
            }
        }

        expressRenderListener = object : MediationExpressRenderListener {
            override fun onRenderFail(view: View?, message: String?, code: Int) {
                Log.i("TAG", "onRenderFail")
            }

            override fun onAdClick() {
                Log.i("TAG", "onAdClick")
            }

            override fun onAdShow() {
                Log.i("TAG", "onAdShow")
            }

            // The view added is taken from feedAd.adView, not from the view argument.
            override fun onRenderSuccess(
                view: View?,
                width: Float,
                height: Float,
                isExpress: Boolean,
            ) {
                Log.i("TAG", "onRenderSuccess")
                feedAd?.adView?.let{view->
                    AdViewUtils.removeFromParent(view)
                    binding.expressContainer.addView(view)
                }
            }
        }
    }

    private fun loadFeedAd() {
        // Clears any previous ad view before a new request.
        binding.expressContainer.removeAllViews()
        val adSlot = AdSlot.Builder()
            .setCodeId(feedCodeId)
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1)
            .build()

        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        initFeedListeners()

        adNativeLoader.loadFeedAd(adSlot, feedAdListener)
    }

    /**
     * 加载全屏视频广告
     */
    private fun loadFullScreenAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId(fullScreenCodeId) // 广告位id
            .setOrientation(TTAdConstant.VERTICAL) // 设置横竖屏
            .build()
        // 创建TTAdNative对象
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)
        initFullScreenListeners()
        adNativeLoader.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    /**
     * 执行feed流的展示(模板渲染广告show)
     */
    private fun showFeedAd() {
        // This guard covers a load that returned no ad.
        if (feedAd == null) {
            Log.i(
                "TAG",
                "请先加载广告或等待广告加载完毕后再调用show方法"
            )
            return
        }
        //注册dislike回调狗子
        feedAd!!.setDislikeCallback(activity,DislikeCallback(this))
        // The render listener is attached before render so that the render result reaches
        // onRenderSuccess.
        feedAd?.setExpressRenderListener(expressRenderListener)
        //模板渲染
        feedAd?.render()
    }

    private fun showFullScreenAd() {
        // Unlike showFeedAd this check does not return. A null ad only logs, and the let block
        // below then does nothing.
        if (fullScreenVideoAd == null) {
            Log.i(
                "TAG",
                "请先加载广告或等待广告加载完毕后再调用show方法"
            )
        }
        fullScreenVideoAd?.let {
            // Shows the video only when the mediation manager reports it ready; otherwise it logs
            // and does not retry.
            if (it.mediationManager.isReady) {
                it.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener)
                it.showFullScreenVideoAd(this)
            } else {
                Log.i("TAG", "video is not ready")
            }
        }
    }
    /**
     * The position must index configBean.items. The four sidebar size values are stored for every
     * mode before the mode-specific pattern values.
     */
    fun selectItem(position: Int) {
        //数据存储处理了
        SettingsStore.clickHandSize = configBean.items[position].sideBarSize.handSize
        SettingsStore.clickHandNumSize = configBean.items[position].sideBarSize.handNumSize
        SettingsStore.clickSideBarSize = configBean.items[position].sideBarSize.sideBarWidth
        SettingsStore.clickSliderSize = configBean.items[position].sideBarSize.sliderSize
        when (mode) {
            2 -> {
                //超级触发
                SettingsStore.clickHandSuperClickIntervalMs = configBean.items[position].pattern.interval
                SettingsStore.clickSuperCountLimit = configBean.items[position].pattern.countLimit
                SettingsStore.superTime = configBean.items[position].pattern.timeLimit
                // The run reads the limit in seconds, as the time picker stores it beside the time.
                SettingsStore.clickSuperTimeLimit = configBean.items[position].pattern.timeLimit.let { it.hour * 3600L + it.minute * 60L + it.second }
                SettingsStore.superSelect = configBean.items[position].clickConfig
                SettingsStore.superCheck = configBean.items[position].check
                // Both modes hand the entry's settingBeans to a shared dialog instance.
                val dialog = ClickMultipSideBarDialog.INSTANCE
                dialog.show(configBean.items[position].settingBeans)
            }

            3 -> {
                //同步触发
                SettingsStore.clickHandSyncClickIntervalMs = configBean.items[position].pattern.interval
                SettingsStore.clickSyncCountLimit = configBean.items[position].pattern.countLimit
                SettingsStore.syncTime = configBean.items[position].pattern.timeLimit
                // Converts the stored time to whole seconds. For example, 1:02:05 gives 3600 + 120
                // + 5 = 3725.
                SettingsStore.clickSyncTimeLimit = configBean.items[position].pattern.timeLimit.let { it.hour * 3600L + it.minute * 60L + it.second }
                SettingsStore.syncSelect = configBean.items[position].clickConfig
                SettingsStore.syncCheck = configBean.items[position].check
                // 显示对话框
                val dialog = ClickSyncSideBarDialog.getInstance()
                dialog.show(configBean.items[position].settingBeans)


            }
        }


        // The screen closes after any selection, including a mode with no matching branch.
        finish()
    }

    // 自定义 FullScreenVideoAdInteractionListener
    class FullScreenInteractionListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onAdShow() {
            Log.e("TAG", "onAdShow")
        }

        override fun onAdVideoBarClick() {
            Log.e("TAG", "onAdVideoBarClick")
        }

        override fun onAdClose() {
            Log.e("TAG", "onAdClose")
        }

        override fun onVideoComplete() {
            Log.e("TAG", "onVideoComplete")
        }

        override fun onSkippedVideo() {
            Log.e("TAG", "onSkippedVideo")
        }
    }

    /**
     * The placeholder is set before initData loads the list, and the ad check runs last, after the
     * list and toolbar are ready.
     */
    override fun initView() {
        updateEmptyView()
        binding.toolbar.text.text = context.getString(R.string.b1)
        initData()
        initToolbar()
        //检查VIP状态
        if (!SettingsStore.isVipState || SettingsStore.vipTime <=
            LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        ) {
            // vipTime is compared in epoch milliseconds with the current local date-time converted
            // at a UTC offset. Ads start when the user is not VIP or that time is at or before
            // now.
            startAdSequence()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops loadFullScreenAd from firing after the screen is gone. The safe calls
        // make each release a no-op when that ad never loaded.
        adTimer?.cancel()
        feedAd?.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
    }
}
