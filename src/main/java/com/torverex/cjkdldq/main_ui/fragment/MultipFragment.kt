/*
 * Drives the multi-click settings screen. bindSettings loads the saved interval, count, time mode
 * and switch into the views. When start is pressed, onConfirmStart validates them, saves them to
 * SettingsStore and shows or closes ClickMultipSideBarDialog, with DeclareDialog coming first
 * until the declaration flag is set. After AppState.running reports true, observeStates follows
 * the three sidebars' running LiveData and calls updateButtonState to lock or unlock the controls.
 * Without an active VIP state, initView also requests a feed ad for expressContainer and, when
 * SettingsStore.adTime allows, a full-screen video ad that is shown as soon as it loads.
 */
package com.torverex.cjkdldq.main_ui.fragment

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFragment
import com.torverex.cjkdldq.databinding.FragmentAutomultipBinding
import com.torverex.cjkdldq.dialog.DeclareDialog
import com.torverex.cjkdldq.dialog.PermissionDialog
import com.torverex.cjkdldq.dialog.TimePickerWindow
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.activity.IntroduceActivity
import com.torverex.cjkdldq.main_ui.activity.LoadingSettingActivity
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import app.settings.AdViewUtils
import app.settings.DebouncedClickListener
import app.settings.PermissionChecker
import app.settings.SettingsStore
import bean.ClickConfig
import bean.IntervalConfig
import bean.TimeBean
import state.AppState
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The config, time and start actions go through checkPermission first and stop when it returns
 * false.
 */
class MultipFragment : BaseFragment<FragmentAutomultipBinding>() {

    var pendingCode : Int? = null
    /**
     * Built on first use and then kept, so every start press reassigns its callback on the same
     * dialog instance.
     */
    val declareDialog by lazy { DeclareDialog() }

    override fun initView() {
        // Runs before the observers below, so the views already hold saved values and have their
        // listeners when the first state update arrives.
        bindSettings()
        //运行状态
        AppState.running.observe(this) { isRunning ->
            if (isRunning) {
                // The sidebar observers are registered only after AppState.running emits true.
                // Until then the start button keeps the label and colours set in bindSettings.
                observeStates()
            }
        }

        // The is-check makes the cast succeed; under any other host activity no sidebar is set up
        // here.
        if (activity is MainActivity) {
            (activity as MainActivity).initSidebar()
        }
        val aBoolean = SettingsStore.isVipState
        val time = SettingsStore.vipTime
        // Ads load when the user is not VIP, or when the stored vipTime is at or before the
        // current epoch milliseconds computed on this line.
        if (!aBoolean || time <= LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()) {
            loadAds()
        }
    }

    /**
     * The feed ad is requested on every call, while the full-screen ad depends on the adTime gate
     * below.
     */
    private fun loadAds() {
        loadFeedAd()
        if (SettingsStore.adTime < System.currentTimeMillis()) {
            // adTime moves one minute ahead before the request, so even a failed load blocks
            // another one. Example: adTime 0 passes the check and becomes now + 60000; a call 30 s
            // later finds adTime still ahead and skips the full-screen ad.
            SettingsStore.adTime = System.currentTimeMillis() + (1000*60)
            loadFullScreenAd()
        }
    }

    private fun bindSettings() {
        // Always starts with the start label; updateButtonState changes it later if a sidebar
        // reports running.
        binding.tvConfirmStart.text = requireContext().getString(R.string.start)
        binding.cheat.isChecked = SettingsStore.superSelect.cheat
        Log.e(TAG, "isSecond=${secondMode}")
        binding.etClickInterval.setText("${SettingsStore.superSelect.interval}")
        // When no superTime is stored, the time view keeps the text it already has.
        SettingsStore.superTime?.let { showTime(it) }
        binding.input.setText("${SettingsStore.clickSuperCountLimit}")
        // superCheck is read before initListeners runs, so restoring the spinner position happens
        // before the item listener is attached.
        applyTimeSelection(SettingsStore.superCheck)
        Log.e(TAG, "superCheck=${SettingsStore.superCheck}")
        binding.etClickInterval2.setText("${SettingsStore.superSelect.interval2}")
        initListeners(2)
    }


    /**
     * Sets the config, instruction and spinner handlers, then passes on to initEvents for the
     * start button, time picker and input focus.
     */
    private fun initListeners(mode: Int) {
        binding.tvConfig.setOnClickListener { onConfigClick(it) }
        binding.instruction.setOnClickListener { onInstructionClick(it) }
        // Spinner positions match applyTimeSelection: 0 hides both panels, 1 shows only llViewS, 2
        // shows only llViewF.
        binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any other position leaves both panels as they are.
                when (position) {
                    0 -> {
                        binding.llViewS.visibility = View.GONE
                        binding.llViewF.visibility = View.GONE
                    }
                    1 -> {
                        binding.llViewS.visibility = View.VISIBLE
                        binding.llViewF.visibility = View.GONE
                    }
                    2 -> {
                        binding.llViewS.visibility = View.GONE
                        binding.llViewF.visibility = View.VISIBLE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        initEvents(mode)
    }

    /**
     * Before LoadingSettingActivity opens, the single-click sidebar is closed through its close
     * button and the multi and sync sidebars stop automation. The settings screen therefore never
     * opens over running automation from these three dialogs.
     */
    private fun onConfigClick(v: View) {
        if (!checkPermission()) return
        // performClick runs whatever listener that close button has, just like a user tap.
        ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
        ClickMultipSideBarDialog.INSTANCE.stopAutomation()
        ClickSyncSideBarDialog.getInstance().stopAutomation()
        // The "int" extra is 2 here, the same value onInstructionClick sends to IntroduceActivity.
        startActivity(Intent(context, LoadingSettingActivity::class.java).putExtra("int", 2))
    }

    private fun onInstructionClick(v: View) {
        startActivity(Intent(context, IntroduceActivity::class.java).putExtra("int", 2))
    }

    private fun initEvents(mode: Int) {
        // The start button is wrapped in DebouncedClickListener; the time view and the three input
        // fields use plain listeners.
        binding.tvConfirmStart.setOnClickListener(DebouncedClickListener { onConfirmStart(it) })
        binding.time.setOnClickListener { onTimeClick(it) }
        // Each of the three fields has the same pair of handlers: a focus handler that swaps the
        // background and takes over the soft-input listener, and a keyboard handler that clears
        // focus when the height reaches 0.
        binding.etClickInterval.setOnFocusChangeListener { v, f -> onIntervalFocusChanged(v, f) }
        binding.etClickInterval2.setOnFocusChangeListener { v, f -> onInterval2FocusChanged(v, f) }
        binding.input.setOnFocusChangeListener { v, f -> onInputFocusChanged(v, f) }
    }


    private fun onInputFocusChanged(
        v: View,
        f: Boolean
    ) {
        if (f) {
            binding.input.setBackgroundResource(R.drawable.bg_input_focused)
            // Each time the field gains focus, its soft-input listener replaces the one registered
            // before. When the keyboard hides (height 0), focus is cleared so the background
            // returns to the normal style.
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
            KeyboardUtils.registerSoftInputChangedListener(requireActivity(), object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    onInputSoftInputChanged(height)
                }
            })
        } else {
            binding.input.setBackgroundResource(R.drawable.bg_input_normal)
        }
    }

    private fun onInputSoftInputChanged(height: Int) {
        Log.d("TAG", "onSoftInputChanged: $height")
        if (height == 0) {
            binding.input.clearFocus()
        }
    }


    /**
     * When this is non-zero, onConfirmStart skips the 50 ms floor for the first interval.
     */
    var secondMode = 0
    /**
     * The checks run in this order: first interval empty, count empty, first interval below 50,
     * second interval empty. The first failing check shows a message and returns before anything
     * is saved. Only after all four pass are the values stored and the sidebar toggled.
     */
    private fun onConfirmStart(v: View) {
        if (binding.etClickInterval.text.isEmpty()) {
            ToastHelper.show(
                requireContext(),
                R.string.hint_interval_empty,
                MyApp.appContext(),
                Toast.LENGTH_SHORT
            )
            return
        }
        if (binding.input.text.isEmpty()) {
            ToastHelper.show(
                requireContext(),
                R.string.hint_count_empty,
                MyApp.appContext(),
                Toast.LENGTH_SHORT
            )
            return
        }
        // Example: "30" with secondMode 0 sets the field to "50", shows the toast and returns
        // without saving. The user must press start again, and "50" then passes.
        if (binding.etClickInterval.text.toString().toInt() < 50 && secondMode == 0) {
            binding.etClickInterval.setText("50")
            Toast.makeText(MyApp.appContext(), "点击间隔设置不得少于50ms！", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Only emptiness is checked for the second interval; it has no minimum here.
        if (binding.etClickInterval2.text.isEmpty()) {
            ToastHelper.show(
                requireContext(),
                R.string.hint_interval_empty,
                MyApp.appContext(),
                Toast.LENGTH_SHORT
            )
            return
        }
        val interval = binding.etClickInterval.text.toString().toLong()
        val interval2 = binding.etClickInterval2.text.toString().toLong()
        val checked = binding.cheat.isChecked
        Log.d(TAG, "initEvent: superSelect")
        // The same two intervals are saved twice, once as ClickConfig with the cheat switch and
        // once as IntervalConfig. Code that reads either key sees the values just entered.
        SettingsStore.superSelect = ClickConfig(0, interval, interval2, checked)
        SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval, interval2)
        Log.d(TAG, "initEvents: ${SettingsStore.clickHandSuperClickIntervalMs}")
        SettingsStore.clickSuperCountLimit = binding.input.text.toString().toLong()
        // Turns the spinner position into a superCheck code so applyTimeSelection can restore it
        // on the next bindSettings.
        saveTimeMode(binding.timeSelect.selectedItemPosition)
        Log.d(TAG, "selectedItemPosition: ${binding.timeSelect.selectedItemPosition}")
        // This runs after the values are saved but before the permission check. A listener set on
        // onResultCallback therefore receives true even when the permission dialog then stops the
        // start.
        onResultCallback?.invoke(true)

        if (!checkPermission()) return

        // Only a true result from the dialog records the declaration as accepted and then toggles
        // the sidebar the same way as the else branch below. Any other result leaves
        // firstStartDeclaration at 0, so the dialog appears again on the next press.
        declareDialog.callback =
            {
                if (it) {
                    SettingsStore.firstStartDeclaration = 1
                    val running = ClickMultipSideBarDialog.INSTANCE.isShowing()
                    if (running) {
                        ClickMultipSideBarDialog.INSTANCE.binding.sidebarClose.performClick()
                    } else {
                        ClickMultipSideBarDialog.INSTANCE.show()
                    }
                }
            }

        // Only 0 shows the declaration; any other stored value goes straight to toggling the
        // sidebar.
        if (SettingsStore.firstStartDeclaration == 0) {
            declareDialog.show(parentFragmentManager, "DeclareDialog")
        } else {
            val running = ClickMultipSideBarDialog.INSTANCE.isShowing()
            // The button toggles, as its label does: while the multi-click sidebar shows, clicking
            // its close button closes it. Otherwise the sidebar is shown.
            if (running) {
                ClickMultipSideBarDialog.INSTANCE.binding.sidebarClose.performClick()
            } else {
                ClickMultipSideBarDialog.INSTANCE.show()
            }
        }
    }

    /**
     * Remains null unless another class sets it; the safe-call in onConfirmStart then does
     * nothing.
     */
    var onResultCallback: ((Boolean) -> Unit)? = null


    //时间选择
    private fun onTimeClick(v: View) {
        if (!checkPermission()) return

        // The listener is assigned after show(). The chosen time only updates the time text here,
        // since this class does not write it to SettingsStore.
        val timeSelectDialog = TimePickerWindow(2)
        timeSelectDialog.show()
        timeSelectDialog.listener = { hour, minute, second ->
            showTime(TimeBean(hour, minute, second))
            Log.d("TimeSelectDialog", "Selected time: $hour, $minute, $second")
        }
    }

    /**
     * Builds a zero-padded H:M:S string with a leading space. Example: TimeBean(9, 5, 30) gives "
     * 09:05:30", and TimeBean(14, 30, 7) gives " 14:30:07".
     */
    fun showTime(timeBean: TimeBean) {
        val sb = StringBuffer()
        if (timeBean.hour < 10) {
            sb.append(" 0").append(timeBean.hour).append(':')
        } else {
            sb.append(" ").append(timeBean.hour).append(':')
        }
        if (timeBean.minute < 10) {
            sb.append("0").append(timeBean.minute).append(':')
        } else {
            sb.append(timeBean.minute).append(':')
        }
        if (timeBean.second < 10) {
            sb.append("0" + timeBean.second)
        } else {
            sb.append(timeBean.second.toString())
        }
        binding.time.text = sb
    }

    /**
     * Same pattern as the count field. Unregister runs before register on the same window, so only
     * the listener of the field focused last stays active.
     */
    private fun onIntervalFocusChanged(
        v: View,
        f: Boolean
    ) {
        if (f) {
            binding.etClickInterval.setBackgroundResource(R.drawable.bg_input_focused)
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
            KeyboardUtils.registerSoftInputChangedListener(requireActivity(), object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    onIntervalSoftInputChanged(height)
                }
            })
        } else {
            binding.etClickInterval.setBackgroundResource(R.drawable.bg_input_normal)
        }
    }

    private fun onIntervalSoftInputChanged(height: Int) {
        Log.d("TAG", "onSoftInputChanged: $height")
        if (height == 0) {
            binding.etClickInterval.clearFocus()
        }
    }


    /**
     * Same pattern again for the second interval field; its keyboard handler clears only this
     * field's focus.
     */
    private fun onInterval2FocusChanged(
        v: View,
        f: Boolean
    ) {
        if (f) {
            binding.etClickInterval2.setBackgroundResource(R.drawable.bg_input_focused)
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
            KeyboardUtils.registerSoftInputChangedListener(requireActivity(), object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    onInterval2SoftInputChanged(height)
                }
            })
        } else {
            binding.etClickInterval2.setBackgroundResource(R.drawable.bg_input_normal)
        }
    }

    private fun onInterval2SoftInputChanged(height: Int) {
        Log.d("TAG", "onSoftInputChanged: $height")
        if (height == 0) {
            binding.etClickInterval2.clearFocus()
        }
    }

    /**
     * 穿山甲广告位ID
     */
    private var feedCodeId = "YOUR_FEED_AD_CODE_ID" //feed广告位id

    /**
     * feed广告对象
     */
    private var feedAd: TTFeedAd? = null
    /**
     * Built again in initFeedListeners each time loadFeedAd runs, just before the request uses it.
     */
    private var feedAdListener: TTAdNative.FeedAdListener? = null

    //--------------- renderListener -----------------------------
    private var renderListener: MediationExpressRenderListener? = null

    /**
     * 全屏视频广告对象
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Built again in initFullScreenListeners each time loadFullScreenAd runs. Both listeners write
     * into fullScreenAd.
     */
    private var fullScreenAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var fullScreenInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? =
        null


    /**
     * Tag for most logs in this class; the keyboard handlers log under the literal "TAG" instead.
     */
    var TAG = "MultipFragment-TAG"

    /**
     * Must run before loadFullScreenVideoAd, because the request takes fullScreenAdListener and
     * showFullScreenAd attaches fullScreenInteractionListener.
     */
    private fun initFullScreenListeners() {
        //全屏视频广告加载回调监听
        fullScreenAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "onError code = $code msg = $message")
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached")
            }

            // The cached callback only stores the ad and does not call showFullScreenAd.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoCached")
                fullScreenAd = ad
            }

            // Showing starts here, right after load. If mediationManager is not ready at this
            // point, showFullScreenAd only logs, and the cached callback above does not try again.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoAdLoad")
                fullScreenAd = ad
                showFullScreenAd()
            }
        }

        //全屏视频广告点击回调监听
        fullScreenInteractionListener =
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                // Every interaction callback only logs; closing or skipping the video changes no
                // state in this fragment.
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


    //------------------------------------------------------------------------
    //feed广告加载及展示监听器
    private fun initFeedListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "onError code = $code msg = $message")
            }

            // Only the first ad is kept, matching the slot's ad count of 1.
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${ads?.size}")
                if (ads != null && ads.size > 0) {
                    feedAd = ads[0]
                }
                // Called even when the list is null or empty. showFeedAd then stops at its null
                // check, unless a feedAd from an earlier load is still held and gets rendered
                // again.
                showFeedAd()
            }
        }

        //feed广告渲染回调监听
        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onRenderFail(
                view: View?,
                message: String?,
                code: Int,
            ) {
                Log.i(TAG, "onRenderFail")
            }

            override fun onRenderSuccess(
                view: View?,
                width: Float,
                height: Float,
                isExpress: Boolean,
            ) {
                Log.i(TAG, "onRenderSuccess")
                // The view added is taken from the stored feedAd, not from the view parameter of
                // this callback.
                val mTTAd: TTNativeAd? = feedAd
                if (mTTAd != null) {
                    val adView = mTTAd.adView
                    if (adView != null) {
                        //adView需要移除，否则会被加到多个父布局，导致adView无法实现正常的展示。
                        AdViewUtils.removeFromParent(adView)
                        binding.expressContainer.addView(adView)
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------------------
    //权限检查
    private fun checkPermission(): Boolean {
        if (!PermissionChecker.isPermissionGranted(requireContext())) {
            val permissionDialog = PermissionDialog.getInstance()
            permissionDialog.showDialog(childFragmentManager, "Power")
            return false
        }
        return true
    }

    /**
     * Native ad resources are released here. The feed ad and the full-screen mediation manager are
     * each destroyed only if they exist. The soft-input listener goes with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        feedAd?.destroy()
        fullScreenAd?.mediationManager?.destroy()
    }
    //------------------------------------------------- loadFeedAd --------------------------------------------------

    /**
     * 加载feed广告
     */
    private fun loadFeedAd() {
        // Clears the ad view of any earlier load, so the container holds at most the ad from this
        // request.
        binding.expressContainer.removeAllViews()
        // The width is the screen width and the height is 0. The count of 1 matches onFeedAdLoad,
        // which reads only index 0.
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(feedCodeId)
            //设置期望的模板广告宽度,高度自适应
            .setImageAcceptedSize(
                AdViewUtils.getScreenWidth(context),
                0,
            ).setAdCount(1).build()

        //创建TTAdNative对象,用于调用广告请求接口
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        //添加feed广告监听器，设置feed广告的渲染监听器
        initFeedListeners()
        //请求feed广告
        mTTAdNative.loadFeedAd(adSlot, feedAdListener)
    }

    //------------------------------------------------- loadFullScreenAd --------------------------------------------------
    /**
     * 加载全屏视频广告
     */
    private fun loadFullScreenAd() {
        // Requests a vertical full-screen video for the fixed code id in this builder. A new
        // TTAdNative is created for each request.
        val adSlot = AdSlot.Builder().setCodeId("YOUR_FULL_SCREEN_AD_CODE_ID").setOrientation(TTAdConstant.VERTICAL)
            .build()

        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        initFullScreenListeners()
        adNativeLoader.loadFullScreenVideoAd(adSlot, fullScreenAdListener)
    }

    //--------------------------------------------------- showFeedAd -----------------------------------
    /**
     * 展示feed广告
     */
    private fun showFeedAd() {
        // The dislike and render listeners must be attached before render(), because
        // onRenderSuccess is what places the view in expressContainer.
        if (feedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        feedAd?.setDislikeCallback(activity, DislikeCallback())
        feedAd?.setExpressRenderListener(renderListener)
        //调用自动渲染接口，重新渲染模板
        feedAd?.render()
    }

    /**
     * The null branch only logs. The second check then skips showing, so a missing ad shows
     * nothing and throws nothing.
     */
    private fun showFullScreenAd() {
        if (fullScreenAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        if (fullScreenAd != null) {
            // Showing needs the mediation manager to report ready; "== true" also treats a null
            // manager as not ready.
            if (fullScreenAd?.mediationManager?.isReady == true) {
                fullScreenAd?.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener)
                // The fragment's context is cast to Activity for the SDK's show call.
                fullScreenAd?.showFullScreenVideoAd(context as Activity?)
            } else {
                Log.i(TAG, "video is not ready")
            }
        }
    }

    /**
     * Picking any dislike reason removes the whole feed ad from the container. Showing or
     * cancelling the dislike dialog changes nothing.
     */
    inner class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onSelected(
            position: Int,
            value: String,
            enforce: Boolean,
        ) {
            binding.expressContainer.removeAllViews()
        }

        override fun onShow() {

        }

        override fun onCancel() {
        }
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback()
    }

    /**
     * Codes 1 and 2 disable the same controls and set the same colours; only 1 also changes the
     * label to the stop string. Code 4 restores the start label and normal colours. Any other code
     * changes nothing.
     */
    fun updateButtonState(state: Int) {
        when (state) {
            // Reached when the multi-click sidebar reports running, so this is the only state
            // whose button reads as stop.
            1,
            -> {
                binding.tvConfirmStart.setSelected(true)
                binding.etClickInterval.setSelected(false)
                binding.etClickInterval2.setSelected(false)
                binding.timeSelect.isSelected = false
                binding.tvConfirmStart.text =
                    requireContext().getString(R.string.stop)
                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_highlight
                    )
                )
                binding.etClickInterval.setEnabled(false)
                binding.timeSelect.setEnabled(false)
                binding.instruction.setEnabled(false)
                binding.cheat.setEnabled(false)
                binding.tvConfig.setEnabled(false)
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled_secondary
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled_secondary
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.etClickInterval2.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
            }

            //自动点击中
            2 -> {
                // Pushed while the single-click or sync sidebar runs. The label is left as it was,
                // so the button still reads as start, but the settings controls are locked.
                binding.tvConfirmStart.setSelected(true)
                binding.etClickInterval.setSelected(false)
                binding.etClickInterval2.setSelected(false)
                binding.timeSelect.isSelected = false
                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_highlight
                    )
                )
                binding.etClickInterval.setEnabled(false)
                binding.timeSelect.setEnabled(false)
                binding.instruction.setEnabled(false)
                binding.cheat.setEnabled(false)
                binding.tvConfig.setEnabled(false)
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled_secondary
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled_secondary
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.etClickInterval2.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_disabled
                    )
                )
            }
            //非自动点击状态
            4 -> {
                // Reached when the multi-click sidebar stops, or when another sidebar stops while
                // the multi-click one is not marked running. Example: the sync sidebar stops while
                // runningLiveData is true, nothing happens, and the button stays in state 1.
                binding.tvConfirmStart.setSelected(false)
                binding.tvConfirmStart.text =
                    requireContext().getString(R.string.start)
                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_normal
                    )
                )
                // Re-enables the controls that states 1 and 2 disabled, and sets normal or
                // highlight text colours again.
                binding.etClickInterval.setEnabled(true)
                binding.etClickInterval2.setSelected(true)
                binding.timeSelect.setEnabled(true)
                binding.cheat.setEnabled(true)
                binding.tvConfig.setEnabled(true)
                binding.instruction.setEnabled(true)
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_normal
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_highlight
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_normal
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_highlight
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_input
                    )
                )
                binding.etClickInterval2.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_input
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.text_input
                    )
                )
            }
        }
    }

    /**
     * The multi-click sidebar drives both directions, 1 or 4. The other two sidebars push state 2
     * when they start and 4 when they stop, unless the multi-click sidebar is showing.
     */
    fun observeStates() {
        // 观察 ClickMultipSideBarDialog
        ClickMultipSideBarDialog.runningLiveData.observe(this) { isRunning ->
            updateButtonState(
                if (isRunning) {
                    //自动点击中
                    1
                } else {
                    //非自动点击状态
                    4
                }
            )
        }

        // 观察 ClickSideBarDialog
        ClickSideBarDialog.getStateLiveData().observe(this) { isRunning ->
            if (isRunning) {
                updateButtonState(2 /**自动点击中*/)
            } else if (ClickMultipSideBarDialog.runningLiveData.value != true) {
                // A null value counts as not running, so with the multi-click sidebar never
                // started, stopping the single-click sidebar still unlocks the controls.
                updateButtonState(4 /**非自动点击状态*/)
            }
        }

        // 观察 ClickSyncSideBarDialog
        ClickSyncSideBarDialog.runningLiveData.observe(this) { isRunning ->
            if (isRunning) {
                updateButtonState(2 /**自动点击中*/)
            } else if (ClickMultipSideBarDialog.runningLiveData.value != true) {
                updateButtonState(4 /**非自动点击状态*/)
            }
        }
    }


    //根据时间模式保存智能选择中的时间模式
    fun saveTimeMode(selectedItemPosition: Int) {
        // Spinner position 0 is saved as 1, 1 as 3 and 2 as 2. Example: after saving position 1
        // (code 3), the next applyTimeSelection(3) selects position 1 again. Any other position
        // leaves superCheck unchanged.
        when (selectedItemPosition) {
            0 -> SettingsStore.superCheck = 1
            1 -> SettingsStore.superCheck = 3
            2 -> SettingsStore.superCheck = 2
        }
    }

    //根据时间模式设置timeSelect动画
    fun applyTimeSelection(superCheck: Int) {
        // superCheck 1, 3 and 2 select spinner positions 0, 1 and 2, the reverse of saveTimeMode.
        // Panel visibility is set directly here as well, so the view is correct even before the
        // item listener fires. Any other code leaves the spinner and panels as they are.
        when (superCheck) {
            // The second argument of setSelection asks the spinner to animate the change.
            1 -> {
                binding.timeSelect.setSelection(0, true)
                binding.llViewS.visibility = View.GONE
                binding.llViewF.visibility = View.GONE
            }

            3 -> {
                binding.timeSelect.setSelection(1, true)
                binding.llViewS.visibility = View.VISIBLE
                binding.llViewF.visibility = View.GONE
            }

            2 -> {
                binding.timeSelect.setSelection(2, true)
                binding.llViewS.visibility = View.GONE
                binding.llViewF.visibility = View.VISIBLE
            }
        }
    }
}
