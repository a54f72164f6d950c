/*
 * Holds the single-point auto-click settings screen and starts or stops it through the
 * ClickSideBarDialog singleton. initView first copies the saved interval, count limit, cheat flag
 * and timing mode from SettingsStore into the form, then wires the listeners. On Start, the form
 * is checked and written back to SettingsStore, a one-time declaration dialog is shown if needed,
 * and the sidebar is then shown or closed. LiveData from three sidebar dialogs drives
 * updateStartState, which locks or unlocks the form. When VIP is off or expired, the fragment
 * loads a feed ad and a throttled full-screen ad and offers the VIP dialog once; a stored orderId
 * triggers a payment query that can extend vipTime.
 */
package com.torverex.cjkdldq.main_ui.fragment

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFragment
import com.torverex.cjkdldq.databinding.FragmentAutosingleBinding
import com.torverex.cjkdldq.dialog.DeclareDialog
import com.torverex.cjkdldq.dialog.PermissionDialog
import com.torverex.cjkdldq.dialog.TimePickerWindow
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.activity.ClickMainSettingActivity
import com.torverex.cjkdldq.main_ui.activity.IntroduceActivity
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.activity.VipActivity
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import app.network.ApiClient
import app.settings.AdViewUtils
import app.settings.DebouncedClickListener
import app.settings.PermissionChecker
import app.settings.SettingsStore
import state.AppState
import goods.GoodsCatalog
import bean.ClickConfig
import bean.IntervalConfig
import bean.TimeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneOffset

class SingleFragment : BaseFragment<FragmentAutosingleBinding>() {

    /**
     * Invoked with true once Start has saved the settings, before the permission check, so it
     * fires even when the permission dialog then blocks the start.
     */
    var callback: ((Boolean) -> Unit)? = null
    /**
     * Read only by onStartClick: the 50 ms minimum interval is enforced only while this is 0, and
     * nothing in this class changes it.
     */
    var second = 0
    var selection: Int? = null
    var TAG = "SingleFragment-TAG"
    /**
     * Lazy, so every Start click reuses one DeclareDialog whose callback is reassigned on each
     * click.
     */
    private val declareDialog by lazy {
        DeclareDialog()
       }



    /**
     * Settings are restored and listeners bound before any observer or ad work, so the form holds
     * saved values before state updates can restyle it.
     */
    override fun initView() {
        restoreSettings()

        // Sidebar observers are attached only when AppState.running emits true; a false emission
        // does nothing here.
        AppState.running.observe(this) {
            if (it) observeSidebarState()

        }

        // The sidebar is set up only when the host is MainActivity; any other host skips it.
        if (activity is MainActivity) {
            (activity as MainActivity).initSidebar()
        }
        // vipTime is compared as epoch millis of LocalDateTime.now() read as if it were UTC, the
        // same convention queryOrder uses when it writes vipTime, so both sides agree.
        val vipState = SettingsStore.isVipState
        val vipTime = SettingsStore.vipTime
        // Ads load when VIP is off, or when it is on but vipTime is at or before now.
        if (!vipState || vipTime <= LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        ) {
            loadAdsIfDue()
            val vipShow = SettingsStore.isVipShow
            // The flag is set before showing, so the VIP promo dialog appears at most once for as
            // long as isVipShow stays true.
            if (!vipShow) {
                SettingsStore.isVipShow = true
                showAdDialog()
            }
        }
        val orderId = SettingsStore.orderId
        // A null or empty orderId skips the query; queryOrder resets it to "" after any "success"
        // response.
        if (orderId?.isNotEmpty() == true) {
            queryOrder()
        }


    }

    /**
     * Copies stored values into the views in a fixed order: button text, cheat, interval, optional
     * time, count limit, timing mode. Listeners are bound last.
     */
    private fun restoreSettings() {
        // 激活Run按钮
        binding.tvConfirmStart.text = requireContext().getString(R.string.u0)
        binding.cheat.isChecked = SettingsStore.simpleSelect.cheat
        Log.e(TAG, "isSecond=${second}")
        binding.etClickInterval.setText(SettingsStore.simpleSelect.interval.toString())
        // With no stored time, binding.time keeps whatever text it already has.
        SettingsStore.simpleTime?.let { showTime(it) }
        binding.input.setText(SettingsStore.clickCountLimit.toString())
        val simpleCheck = SettingsStore.simpleCheck
        // Runs before setupListeners attaches the spinner listener, so applyTimeSelection sets the
        // row visibility itself instead of relying on onItemSelected.
        applyTimeSelection(simpleCheck)
        Log.e(TAG, "simpleCheck=${simpleCheck}")
        setupListeners(1)
    }

    private fun setupListeners(i: Int) {
        binding.tvConfig.setOnClickListener { onConfigClick(it) }
        binding.instruction.setOnClickListener { onInstructionClick(it) }
        // Spinner position 0 hides both rows, 1 shows llViewS and 2 shows llViewF, the same layout
        // applyTimeSelection produces for stored codes 1, 3 and 2. Other positions leave
        // visibility as it was.
        binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                id: Long
            ) {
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

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }
        binding.time.setOnClickListener { onTimeClick(it) }

        bindStartAndInputListeners(i)
    }

    /**
     * Without the permission this only shows PermissionDialog. With it, the settings activity
     * opens with extra "int" = 1.
     */
    private fun onConfigClick(it: View?) {
        if (!checkPermission()) return
        val intent = Intent(context, ClickMainSettingActivity::class.java)
        startActivity(intent.putExtra("int", 1))
    }

    /**
     * Unlike config and time, this opens IntroduceActivity without any permission check.
     */
    private fun onInstructionClick(it: View?) {
        val intent = Intent(context, IntroduceActivity::class.java)
        startActivity(intent.putExtra("int", 1))
    }

    /**
     * A new picker is created on every click. The chosen time is only formatted into binding.time
     * through showTime and is not written to SettingsStore here.
     */
    private fun onTimeClick(it: View?) {
        if (!checkPermission()) return
        val timePickerWindow = TimePickerWindow(1)
        timePickerWindow.show()
        timePickerWindow.listener = { h, m, s ->
            showTime(TimeBean(h, m, s))
            Log.d(
                "TimeSelectDialog",
                "Selected time: $h, $m, $s"
            )
        }
    }

    private fun bindStartAndInputListeners(i: Int) {
        // The Start handler is wrapped in DebouncedClickListener rather than set directly.
        binding.tvConfirmStart.setOnClickListener(DebouncedClickListener { onStartClick(it) })

        binding.etClickInterval.setOnFocusChangeListener { v, hasFocus ->
            onIntervalFocusChange(
                v,
                hasFocus
            )
        }

        binding.input.setOnFocusChangeListener { v, hasFocus -> onInputFocusChange(v, hasFocus) }


    }

    /**
     * On focus the background switches to drawable z. Any earlier soft-input listener on the
     * window, from either field, is removed before this field's listener is added.
     */
    private fun onInputFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            //获得焦点
            binding.input.setBackgroundResource(R.drawable.z)
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
            KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
                onInputSoftKeyboardChanged(
                    height
                )
            }
        } else {
            //失去焦点
            binding.input.setBackgroundResource(R.drawable.y)
        }
    }

    /**
     * Height 0 is treated as the keyboard closing. Clearing focus then runs the focus-lost branch,
     * which restores drawable y.
     */
    private fun onInputSoftKeyboardChanged(height: Int) {
        Log.d("TAG", "onSoftInputChanged: $height")
        if (height == 0) {
            binding.input.clearFocus()
        }
    }

    /**
     * The checks run in order: empty interval, interval below 50 while second is 0, empty count.
     * Each failure shows a message and returns without saving. For example, an interval of "30" is
     * rewritten to "50" and the user must press Start again.
     */
    private fun onStartClick(it: View?) {
        if (binding.etClickInterval.text.isEmpty()) {
            ToastHelper.show(
                requireContext(),
                R.string.l1,
                MyApp.appContext,
                Toast.LENGTH_SHORT
            )
            return
        }
        if (binding.etClickInterval.text.toString()
                .toInt() < 50 && second == 0
        ) {
            binding.etClickInterval.setText("50")
            Toast.makeText(MyApp.appContext, "点击间隔设置不得少于50ms！", Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.input.text.isEmpty()) {
            ToastHelper.show(
                requireContext(),
                R.string.m1,
                MyApp.appContext,
                Toast.LENGTH_SHORT
            )
            return
        }
        // 保存设置
        val interval = binding.etClickInterval.text.toString().toLong()
        val isCheat = binding.cheat.isChecked
        Log.d(TAG, "initEvent: simpleSelect")
        SettingsStore.simpleSelect =
            ClickConfig(0, interval, 0, isCheat)
        SettingsStore.clickHandClickIntervalMs =
            IntervalConfig(interval, 500)
        Log.d(TAG, "initEvents: ${SettingsStore.clickHandClickIntervalMs}")
        SettingsStore.clickCountLimit = binding.input.text.toString().toLong()
        // Stores the spinner position as a timing code through saveTimeSelection (0→1, 1→3, 2→2).
        saveTimeSelection(binding.timeSelect.selectedItemPosition)
        Log.d(TAG, "selectedItemPosition: ${binding.timeSelect.selectedItemPosition}")
        // 回调外层
        callback?.invoke(true)
        if (!checkPermission()) return
        // On acceptance, firstStartDeclaration = 1 makes later Start clicks skip the declaration
        // and toggle the sidebar directly.
        declareDialog.callback = {
            if (it) {
                SettingsStore.firstStartDeclaration = 1
                if (ClickSideBarDialog.getInstance().isRunning) {
                    ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
                } else {
                    ClickSideBarDialog.getInstance().show()
                }
            }
        }

        // Start acts as a toggle. While the sidebar runs, its close button is clicked
        // programmatically so stopping goes through the sidebar's own close handling; otherwise
        // the sidebar is shown.
        if (SettingsStore.firstStartDeclaration == 0) {
            declareDialog.show(parentFragmentManager, "DeclareDialog")
        } else {
            if (ClickSideBarDialog.getInstance().isRunning) {
                ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
            } else {
                ClickSideBarDialog.getInstance().show()
            }
        }
    }

    /**
     * Same focus handling as onInputFocusChange, applied to the interval field.
     */
    private fun onIntervalFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            //获得焦点
            binding.etClickInterval.setBackgroundResource(R.drawable.z)
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
            KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
                onIntervalSoftKeyboardChanged(
                    height
                )
            }
        } else {
            //失去焦点
            binding.etClickInterval.setBackgroundResource(R.drawable.y)
        }
    }


    /**
     * Keyboard closing (height 0) drops focus from the interval field so its background reverts.
     */
    private fun onIntervalSoftKeyboardChanged(height: Int) {
        Log.d("TAG", "onSoftInputChanged: $height")
        if (height == 0) {
            binding.etClickInterval.clearFocus()
        }
    }

    /**
     * State 1 means this mode is running: the button is selected and shows R.string.o, and the
     * form controls are disabled and recoloured. State 2 means another mode is running: the same
     * lock, but the button text is left alone. State 4 restores the u0 text, enables the controls
     * and resets colours. Any other value changes nothing.
     */
    private fun updateStartState(state: Int) {
        when (state) {
            1 -> {

                binding.tvConfirmStart.isSelected = true
                binding.etClickInterval.isSelected = false
                binding.timeSelect.isSelected = false
                binding.tvConfirmStart.text = requireContext().getString(R.string.o)
                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.a
                    )
                )
                binding.etClickInterval.isEnabled = false
                binding.timeSelect.isEnabled = false
                binding.instruction.isEnabled = false
                binding.cheat.isEnabled = false
                binding.tvConfig.isEnabled = false
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.u
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.u
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )

            }

            2 -> {
                binding.tvConfirmStart.isSelected = true
                binding.etClickInterval.isSelected = false
                binding.timeSelect.isSelected = false

                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.a
                    )
                )
                binding.etClickInterval.isEnabled = false
                binding.timeSelect.isEnabled = false
                binding.instruction.isEnabled = false
                binding.cheat.isEnabled = false
                binding.tvConfig.isEnabled = false
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.u
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.u
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.j
                    )
                )
            }

            4 -> {
                binding.tvConfirmStart.isSelected = false
                binding.tvConfirmStart.text = requireContext().getString(R.string.u0)
                binding.tvConfirmStart.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.w
                    )
                )
                binding.etClickInterval.isEnabled = true
                binding.timeSelect.isEnabled = true
                binding.cheat.isEnabled = true
                binding.tvConfig.isEnabled = true
                binding.instruction.isEnabled = true
                binding.tvConfig.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.w
                    )
                )
                binding.instruction.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.a
                    )
                )
                binding.cheat.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.w
                    )
                )
                binding.time.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.a
                    )
                )
                binding.etClickInterval.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.d
                    )
                )
                binding.input.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.d
                    )
                )
            }
        }
    }

    /**
     * The single-point sidebar maps true→1 and false→4. The multi and sync sidebars map true→2,
     * and map false→4 only when the single sidebar is not running, so stopping another mode cannot
     * unlock the form during a single-point run.
     */
    private fun observeSidebarState() {
        ClickSideBarDialog.getStateLiveData().observe(this) { isRunning ->
            updateStartState(if (isRunning) 1 else 4)
        }
        // 多点侧边栏监听
        ClickMultipSideBarDialog.runningLiveData.observe(this) { isRunning ->
            if (isRunning) updateStartState(2)
            else if (ClickSideBarDialog.getStateLiveData().value != true) updateStartState(4)
        }
        // 同步侧边栏监听
        ClickSyncSideBarDialog.runningLiveData.observe(this) { isRunning ->
            if (isRunning) updateStartState(2)
            else if (ClickSideBarDialog.getStateLiveData().value != true) updateStartState(4)
        }
    }

    /**
     * Returns false and shows the PermissionDialog singleton in childFragmentManager when the
     * permission is missing; every gated action returns early on false.
     */
    private fun checkPermission(): Boolean {
        val ctx = requireContext()
        if (!PermissionChecker.isPermissionGranted(ctx)) {

            PermissionDialog.getInstance().showDialog(childFragmentManager, "Power")
            return false
        }
        return true
    }

    /**
     * Holds the last loaded feed ad between loading, rendering and destruction in onDestroy.
     */
    private var feedAd: TTFeedAd? = null
    private var feedCodeId = "YOUR_FEED_AD_CODE_ID"
    var feedAdListener: TTAdNative.FeedAdListener? = null
    var renderListener: MediationExpressRenderListener? = null

    /**
     * Empties the container, then requests one feed ad with image width set to the screen width
     * and height 0. Listeners are built first so feedAdListener is non-null when it is passed to
     * loadFeedAd.
     */
    private fun loadFeedAd() {
        binding.expressContainer.removeAllViews()
        val adSlot = AdSlot.Builder()
            .setCodeId(feedCodeId)
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1)
            .build()
        val adNative = TTAdSdk.getAdManager()
            .createAdNative(context)
        initFeedListeners()
        adNative.loadFeedAd(adSlot, feedAdListener)
    }

    // 全屏视频广告
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    var fullScreenInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    /**
     * Requests a vertical full-screen video ad. initFullScreenListeners runs first so the load
     * listener exists; a successful load shows the ad straight away.
     */
    private fun loadFullScreenAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID") //广告代码位ID
            .setOrientation(TTAdConstant.VERTICAL) // 竖屏
            .build()
        val adNative = TTAdSdk.getAdManager()
            .createAdNative(context)
        initFullScreenListeners()
        adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    /**
     * The network call runs on Dispatchers.IO inside lifecycleScope, and the response is handled
     * back on the main dispatcher. A failure, including a non-map data field or a title that
     * cannot be parsed, is only logged and keeps orderId for the next initView.
     */
    private fun queryOrder() {
        lifecycleScope.launch {
            try {
                            val response = withContext(Dispatchers.IO) {
                                ApiClient.apiService.queryPayStatus(SettingsStore.orderId.toString())
                            }
                            Log.e(
                                TAG,
                                "orderId=${SettingsStore.orderId}"
                            )
                            if (response.msg == "success") {
                                Log.e(TAG, "response$response")
                                // Only is_pay == "done" grants VIP. A "success" reply that is not
                                // done still clears orderId below, so that order is not queried
                                // again.
                                if ((response.data as Map<*, *>)["is_pay"] == "done") {
                                    SettingsStore.isVipState = true
                                    //成功开通VIP
                                    val selected = SettingsStore.vipSelected
                                    // vipSelected 1 and 2 pick their plans; every other value
                                    // falls back to goodsPlan3.
                                    val data = when(selected){
                                        1->{
                                            GoodsCatalog.goodsPlan1
                                        }
                                        2->{
                                            GoodsCatalog.goodsPlan2
                                    }
                                        else -> {GoodsCatalog.goodsPlan3 }
                                    }
                                    val content  = data["goods_title"]

                                    // A title containing "天" has that character removed and the
                                    // rest parsed, so "30天" gives 30. A missing or other title
                                    // marks isVipForever and uses 1825 days.
                                    val day = if (content != null && content.contains("天")) {
                                        content.replace("天", "").toInt()
                                    } else {
                                        SettingsStore.isVipForever = true
                                        1825
                                    }

                                    // An expired vipTime restarts from now + day days. An active
                                    // one keeps its remaining time: vipTime − now + (now + day),
                                    // for example now+5 days with day 30 gives about now+35 days.
                                    val oldTime = SettingsStore.vipTime
                                    if (oldTime < LocalDateTime.now()
                                            .toInstant(ZoneOffset.UTC).toEpochMilli()
                                    ){
                                        SettingsStore.vipTime = LocalDateTime.now().plusDays(day.toLong()).toInstant(ZoneOffset.UTC)
                                            .toEpochMilli()
                                    }else{
                                        SettingsStore.vipTime  = SettingsStore.vipTime - LocalDateTime.now()
                                            .toInstant(ZoneOffset.UTC).toEpochMilli() +  LocalDateTime.now()
                                            .plusDays(day.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli()
                                    }



                                }
                                SettingsStore.orderId = ""

                            }else{
                                Log.e(
                                    TAG,
                                    "response$response"
                                )
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "e = $e")
                            Log.e(TAG, "请求失败: ${e.message}")
                        }

        }
    }

    /**
     * onFeedAdLoad keeps only the first ad of a non-empty list and then calls showFeedAd.
     */
    private fun initFeedListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.e(TAG, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(
                    TAG,
                    "onFeedAdLoad list.size = " + ads?.size
                )
                if (!ads.isNullOrEmpty()) {
                    feedAd = ads.get(0)
                }
                showFeedAd()
            }
        }
        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                Log.i(TAG, "onRenderFail")
            }

            override fun onRenderSuccess(
                p0: View?,
                p1: Float,
                p2: Float,
                p3: Boolean
            ) {
                Log.i(TAG, "onRenderSuccess")

                // The ad view is detached from any old parent before adding, because Android's
                // addView throws IllegalStateException for a view that already has a parent.
                if (feedAd != null) {
                    val adView = feedAd?.adView
                    if (adView != null) {
                        adView.let {
                            // 检查adView是否有父View
                            AdViewUtils.removeFromParent(adView)
                            // 将adView添加到container中
                            binding.expressContainer.addView(adView)
                        }
                    }
                }
            }


        }
    }

    private fun initFullScreenListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.e(TAG, "onError code = $code msg = $msg")
            }

            // The ad is stored and shown at once; showFullScreenVideoAd still waits for
            // mediationManager.isReady.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
                showFullScreenVideoAd()

            }

            // A cached ad replaces the stored reference but is not shown from here.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached")
            }
        }
        // Every interaction callback only logs; closing or skipping the video changes no state in
        // this fragment.
        fullScreenInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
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
     * Returns early when no ad is stored. Otherwise it attaches the dislike callback and render
     * listener before render(); the rendered view arrives in renderListener.onRenderSuccess, which
     * puts it into expressContainer.
     */
    private fun showFeedAd() {
        if (feedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        feedAd!!.setDislikeCallback(
            getActivity(),
            DislikeCallback(this)
        )
        feedAd!!.setExpressRenderListener(renderListener)
        feedAd!!.render()
    }

    /**
     * The feed ad loads on every call. The full-screen ad is throttled by adTime, which stores the
     * next allowed moment: a call at T loads the ad and sets adTime to T + 60000, so calls before
     * then skip it.
     */
    private fun loadAdsIfDue() {
        loadFeedAd()
        if (SettingsStore.adTime < System.currentTimeMillis()) {
            SettingsStore.adTime = System.currentTimeMillis() + 1000 * 60
            loadFullScreenAd()
        }
    }

    /**
     * Shows only when an ad is stored and its mediation manager reports ready. The fragment's
     * context is cast to Activity for showing.
     */
    private fun showFullScreenVideoAd(
    ) {
        if (fullScreenVideoAd == null) Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        if (fullScreenVideoAd != null) {
            if (fullScreenVideoAd!!.mediationManager.isReady) {
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
                    fullScreenInteractionListener
                )
                fullScreenVideoAd!!.showFullScreenVideoAd(context as Activity?)
            } else {
                Log.i(TAG, "video is not ready")
            }
        }
    }

    /**
     * Picking any dislike reason empties expressContainer, removing the feed ad view. onShow and
     * onCancel do nothing.
     */
    class DislikeCallback(private val fragment: SingleFragment) :
        TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(
            position: Int,
            value: String,
            enforce: Boolean
        ) {
            fragment.binding.expressContainer.removeAllViews()
        }

        override fun onCancel() {}
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this)
    }

    /**
     * dialog is declared before the button listeners so their lambdas can dismiss it once create()
     * assigns it. With a null context the builder is null and nothing is shown. The yes button
     * dismisses the dialog and opens VipActivity.
     */
    private fun showAdDialog() {
        val inflater =
            LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.P, null)
        var dialog: AlertDialog? = null

        val builder = context?.let { AlertDialog.Builder(it) }
        builder?.setView(dialogView)

// 获取对话框中的按钮和其他元素
        val dialogYesButton = dialogView.findViewById<Button>(R.id.i)!!

        val btnCancel = dialogView.findViewById<ImageView>(R.id.l0)!!

        dialogYesButton.setOnClickListener { v: View? ->
            dialog?.dismiss() // 关闭对话框
            val intent = Intent(context, VipActivity::class.java)
            startActivity(intent)
        }
        btnCancel.setOnClickListener { v: View? ->
            dialog?.dismiss() // 关闭对话框
        }

// 创建并显示Dialog
         dialog = builder?.create()
        dialog?.show()
    }

    /**
     * Maps spinner position to stored code: 0→1, 1→3, 2→2. Other positions leave simpleCheck
     * unchanged. applyTimeSelection reverses this mapping.
     */
    fun saveTimeSelection(position: Int) {
        when (position) {
            0 -> {
                SettingsStore.simpleCheck = 1
            }

            1 -> {
                SettingsStore.simpleCheck = 3
            }

            2 -> {
                SettingsStore.simpleCheck = 2
            }
        }
    }

    /**
     * Stored code 1→position 0, 3→1, 2→2, with the matching row visibility set directly. Unknown
     * codes leave the spinner and rows untouched.
     */
    fun applyTimeSelection(position: Int) {
        when (position) {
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

    /**
     * Builds " HH:MM:SS" with a leading space and zero-pads each part below 10, so TimeBean(9, 5,
     * 30) shows " 09:05:30" and (12, 40, 7) shows " 12:40:07".
     */
    fun showTime(time: TimeBean) {
        val stringBuffer = StringBuffer()
        if (time.hour < 10) {
            stringBuffer
                .append(" 0")
                .append(time.hour)
                .append(':')
        } else {
            stringBuffer
                .append(" ")
                .append(time.hour)
                .append(':')
        }
        if (time.minute < 10) {
            stringBuffer
                .append("0")
                .append(time.minute)
                .append(':')
        } else {
            stringBuffer
                .append(time.minute)
                .append(':')
        }
        if (time.second < 10) {
            stringBuffer.append("0" + time.second)
        } else {
            stringBuffer.append(time.second.toString())
        }
        binding.time.text = stringBuffer
    }

    /**
     * Removes the soft-input listener from the activity window, then destroys the stored feed ad
     * and the full-screen ad's mediation manager, if present.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        if (feedAd != null) {
            feedAd!!.destroy()
        }
        if (fullScreenVideoAd != null && fullScreenVideoAd!!.mediationManager != null) {
            fullScreenVideoAd!!.mediationManager.destroy()
        }
    }


}
