/*
 * Holds the settings screen for the sync clicking mode. It copies stored values from SettingsStore
 * into the views, checks and saves the user's edits when the start button is tapped, and then
 * shows the ClickSyncSideBarDialog or stops its automation. Once AppState.running emits true, it
 * watches the running state of the three sidebars and locks or unlocks its own controls. For users
 * without an active VIP period, it loads a feed ad on each initView and a full-screen video ad at
 * most once per minute. Each ad works through a chain of callbacks: load installs fresh listeners,
 * the load callback stores the ad and shows it, and for the feed ad a render-success callback
 * attaches its view to expressContainer.
 */
package com.torverex.cjkdldq.main_ui.fragment

import state.AppState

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
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFragment
import com.torverex.cjkdldq.databinding.FragmentAutosyncBinding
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

import java.time.LocalDateTime
import java.time.ZoneOffset

class SyncFragment : BaseFragment<FragmentAutosyncBinding>() {
    private val declareDialog by lazy { DeclareDialog() }
    /**
     * Invoked with true after the start button's inputs pass the checks and are saved, before the
     * permission check runs.
     */
    var callback:((result:Boolean)->Unit)?=null
    var syncCheck:Int?=null
    /**
     * Read only by the start button's minimum-interval check: while it is 0, intervals under 50
     * are rejected.
     */
    var second=0
    /**
     * Holds the first ad of the most recent feed load; showFeedAd renders it and onDestroy
     * destroys it.
     */
    private var mFeedAd: TTFeedAd? = null             //信息流广告
    private var mFeedAdListener: TTAdNative.FeedAdListener? = null
    private var mFeedRenderListener: MediationExpressRenderListener? = null

    /**
     * Set by either onFullScreenVideoCached(ad) or onFullScreenVideoAdLoad, whichever callback
     * delivers an ad last.
     */
    private var mFullVideoAd: TTFullScreenVideoAd? = null
    private var mFullVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var mFullVideoInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    var TAG: String = "SyncFragment-TAG"
    /**
     * Code id passed to the feed AdSlot in loadFeedAd.
     */
    private var mFeedCodeId: String = "YOUR_FEED_CODE_ID"

    /**
     * Mode 1 is used while the sync sidebar runs. It marks the start button selected, sets its
     * text to string o, disables the interval, spinner, instruction, cheat and config views, and
     * switches them to the locked colors. Mode 2 is used while the single or multi sidebar runs
     * and locks the same views but leaves the button text alone. Mode 4 restores text u0,
     * re-enables the views and resets their colors. Any other mode changes nothing.
     */
    private fun updateViewState(mode: Int) {
        when (mode) {
            1 -> {
                binding.tvConfirmStart.isSelected = true
                binding.etClickInterval.isSelected = false
                binding.timeSelect.isSelected = false
                binding.tvConfirmStart.text = requireContext().getString(R.string.o)
                binding.tvConfirmStart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.a))
                binding.etClickInterval.isEnabled = false
                binding.timeSelect.isEnabled = false
                binding.instruction.isEnabled = false
                binding.cheat.isEnabled = false
                binding.tvConfig.isEnabled = false
                binding.tvConfig.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.instruction.setTextColor(ContextCompat.getColor(requireActivity(), R.color.u))
                binding.cheat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.time.setTextColor(ContextCompat.getColor(requireActivity(), R.color.u))
                binding.etClickInterval.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.input.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
            }
            2 -> {
                binding.tvConfirmStart.isSelected = true
                binding.etClickInterval.isSelected = false
                binding.timeSelect.isSelected = false
                binding.tvConfirmStart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.a))
                binding.etClickInterval.isEnabled = false
                binding.timeSelect.isEnabled = false
                binding.instruction.isEnabled = false
                binding.cheat.isEnabled = false
                binding.tvConfig.isEnabled = false
                binding.tvConfig.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.instruction.setTextColor(ContextCompat.getColor(requireActivity(), R.color.u))
                binding.cheat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.time.setTextColor(ContextCompat.getColor(requireActivity(), R.color.u))
                binding.etClickInterval.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
                binding.input.setTextColor(ContextCompat.getColor(requireActivity(), R.color.j))
            }
            4 -> {
                binding.tvConfirmStart.isSelected = false
                binding.tvConfirmStart.text = requireContext().getString(R.string.u0)
                binding.tvConfirmStart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w))
                binding.etClickInterval.isEnabled = true
                binding.timeSelect.isEnabled = true
                binding.cheat.isEnabled = true
                binding.tvConfig.isEnabled = true
                binding.instruction.isEnabled = true
                binding.tvConfig.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w))
                binding.instruction.setTextColor(ContextCompat.getColor(requireActivity(), R.color.a))
                binding.cheat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w))
                binding.time.setTextColor(ContextCompat.getColor(requireActivity(), R.color.a))
                binding.etClickInterval.setTextColor(ContextCompat.getColor(requireActivity(), R.color.d))
                binding.input.setTextColor(ContextCompat.getColor(requireActivity(), R.color.d))
            }
        }
    }

    /**
     * Selecting any dislike reason clears expressContainer, which removes the feed ad view; cancel
     * and show do nothing.
     */
    private fun createDislikeCallback() = object : TTAdDislike.DislikeInteractionCallback {
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            binding.expressContainer.removeAllViews()
        }

        override fun onCancel() {

        }

        override fun onShow() {

        }
    }

    /**
     * The feed ad loads on every call. The full-screen ad loads only once adTime has passed.
     * adTime is pushed 60 s ahead before the load starts, so a failed load still waits a minute.
     * Example: at now = 1,000,000 ms with adTime 0, adTime becomes 1,060,000, and a call at
     * 1,030,000 loads only the feed ad.
     */
    private fun checkAdCooldown() {
        loadFeedAd()
        if(SettingsStore.adTime < System.currentTimeMillis()){
            SettingsStore.adTime = System.currentTimeMillis() + 60_000
            loadFullScreenAd()
        }
    }

    /**
     * Copies the stored sync settings into the views and then attaches the listeners.
     * setTimeSelectState sets the panel visibility itself, since the spinner's item listener is
     * attached only later, in initListeners.
     */
    private fun restoreSettings(){
        binding.tvConfirmStart.text = requireContext().getString(R.string.u0)
        binding.cheat.isChecked=SettingsStore.syncSelect.cheat
        Log.e(TAG,"isSecond=$second")
        binding.etClickInterval.setText(SettingsStore.syncSelect.interval.toString())
        // When no sync time is stored, the time view keeps its layout text.
        SettingsStore.syncTime?.let { showTime(it) }
        binding.input.setText(SettingsStore. clickSyncCountLimit.toString() )
        setTimeSelectState(SettingsStore.syncCheck)
        Log.e(TAG,"syncCheck=${SettingsStore.syncCheck}")
        // The value 3 is forwarded as the "int" extra to LoadingSettingActivity and
        // IntroduceActivity.
        initListeners(3)
    }
    private fun initListeners(intValue:Int){
        // Before opening the config screen, stops every sidebar: the single one through a click on
        // its close button, and the multi and sync ones through stopAutomation.
        binding.tvConfig.setOnClickListener {
            if(!checkPermission())return@setOnClickListener
            ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
            ClickMultipSideBarDialog.INSTANCE.stopAutomation()
            ClickSyncSideBarDialog.getInstance().stopAutomation()
            startActivity(Intent(context,
                LoadingSettingActivity::class.java)
                .putExtra("int",intValue))
        }
        binding.instruction.setOnClickListener {
            startActivity(Intent(context,
                IntroduceActivity::class.java)
                .putExtra("int",intValue))
        }
        // Positions 0, 1 and 2 map to the same panel visibility that setTimeSelectState applies
        // for codes 1, 3 and 2.
        binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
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
        }
        binding.time.setOnClickListener {
            if(!checkPermission())return@setOnClickListener
            // The picked time is only shown through showTime; this listener does not write it to
            // SettingsStore.
            TimePickerWindow(3).also { it.showWindow()
                it.listener={ hour, minute, second ->
                    showTime(TimeBean(hour,minute,second))
                    Log.d("TimeSelectDialog", "Selected time: $hour, $minute, $second")
                } }
        }
        // The checks run in this order: an empty interval shows toast l1; an interval under 50
        // while second is 0 is reset to "50" with a toast; an empty count shows toast m1. Example:
        // entering "30" puts "50" in the field and saves nothing, so the user must tap again. Only
        // input that passes all three checks is saved.
        binding.tvConfirmStart.setOnClickListener (
            DebouncedClickListener{
                if (binding.etClickInterval.text.isEmpty()){
                    ToastHelper.show(requireContext(), R.string.l1, MyApp.getContext(), Toast.LENGTH_SHORT)
                    return@DebouncedClickListener
                }
                if (binding.etClickInterval.text.toString().toInt()<50 &&second==0){
                    binding.etClickInterval.setText("50")
                    Toast.makeText(MyApp.getContext(),"点击间隔设置不得少于50ms！", Toast.LENGTH_SHORT).show()
                    return@DebouncedClickListener
                }
                if (binding.input.text.isEmpty()) {
                    ToastHelper.show(requireContext(), R.string.m1, MyApp.getContext(), Toast.LENGTH_SHORT)
                    return@DebouncedClickListener
                } else {
                    val interval = binding.etClickInterval.text.toString().toLong()
                    val cheat = binding.cheat.isChecked
                    Log.d(TAG, "initEvent: syncSelect")
                    // Only the interval and the cheat flag come from the UI. The first field is
                    // fixed at 0 and interval2 at 0.
                    SettingsStore.syncSelect= ClickConfig(0,interval,0L,cheat)
                    // Stores the same interval as the first value, paired with a fixed 500.
                    SettingsStore.clickHandSyncClickIntervalMs= IntervalConfig(interval,500L)
                    Log.d(TAG, "initEvents: ${SettingsStore.clickHandSyncClickIntervalMs}")

                    // The count limit is parsed from the input field as a Long.
                    SettingsStore.clickSyncCountLimit=binding.input.text.toString().toLong()
                    // Converts the spinner position to the stored syncCheck code.
                    saveTimeSelection(binding.timeSelect.selectedItemPosition)
                    Log.d(TAG, "selectedItemPosition: ${binding.timeSelect.selectedItemPosition}")
                    // Saving and the callback happen before the permission check, so the new
                    // values stay stored even when permission is missing and nothing starts.
                    callback?.invoke(true)
                    if(!checkPermission())return@DebouncedClickListener
                    // The callback is replaced on each tap. When the dialog reports acceptance,
                    // firstStartDeclaration is set to 1 so later taps skip the dialog, and the
                    // sidebar is toggled the same way as below.
                    declareDialog.callback={
                        if (it){
                            SettingsStore.firstStartDeclaration=1
                            when (ClickSyncSideBarDialog.getInstance().isShowing()) {
                                true -> ClickSyncSideBarDialog.getInstance().stopAutomation()
                                false -> ClickSyncSideBarDialog.getInstance().show()
                            }
                        }
                    }
                    // Once the declaration has been accepted, each tap toggles the sync sidebar: a
                    // tap while it shows stops its automation, otherwise it is shown. Before
                    // acceptance, only the declaration dialog opens.
                    if (SettingsStore.firstStartDeclaration !=0){
                        when (ClickSyncSideBarDialog.getInstance().isShowing()) {
                            true -> ClickSyncSideBarDialog.getInstance().stopAutomation()
                            false -> ClickSyncSideBarDialog.getInstance().show()
                        }
                    } else{
                        declareDialog.show(parentFragmentManager,"DeclareDialog")
                    }
                }
            }
        )
        // Each time the field gains focus, its soft-keyboard listener replaces the one registered
        // before. When the keyboard height drops to 0, the field loses focus, which switches its
        // background back to y.
        binding.etClickInterval.setOnFocusChangeListener { v, hasFocus ->
            when (hasFocus) {
                true -> {
                    binding.etClickInterval.setBackgroundResource(R.drawable.z)
                    KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
                    KeyboardUtils.registerSoftInputChangedListener(requireActivity(),object : KeyboardUtils.OnSoftInputChangedListener{
                        override fun onSoftInputChanged(height: Int) {
                            Log.d("TAG", "onSoftInputChanged: $height")
                            if (height == 0){
                                binding.etClickInterval.clearFocus()
                            }
                        }
                    })
                }
                else -> binding.etClickInterval.setBackgroundResource(R.drawable.y)
            }
        }

        // Same behavior as the interval field. Both fields share one window-wide keyboard
        // listener, and the field focused last owns it.
        binding.input.setOnFocusChangeListener { v, hasFocus ->
            when (hasFocus) {
                true -> {
                    binding.input.setBackgroundResource(R.drawable.z)
                    KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
                    KeyboardUtils.registerSoftInputChangedListener(requireActivity(),object : KeyboardUtils.OnSoftInputChangedListener{
                        override fun onSoftInputChanged(height: Int) {
                            Log.d("TAG", "onSoftInputChanged: $height")
                            if (height == 0){
                                binding.input.clearFocus()
                            }
                        }
                    })
                }
                else -> binding.input.setBackgroundResource(R.drawable.y)
            }
        }

    }

    /**
     * The sync window drives both locking and unlocking. The single and multi sidebars lock
     * (mode 2) when they start and unlock (mode 4) when they stop, unless the sync window shows.
     */
    private fun observeLiveData (){
        // The sync sidebar's state alone decides between the sync lock (1) and the unlock (4).
        ClickSyncSideBarDialog.runningLiveData.observe(this) { running ->
            if (running) updateViewState(1) else updateViewState(4)
        }
        // The check value != true treats a sync state that was never set the same as stopped.
        ClickSideBarDialog.getStateLiveData().observe(this) { running ->
            if (running) updateViewState(2)
            else if (ClickSyncSideBarDialog.runningLiveData.value != true) updateViewState(4)
        }
        ClickMultipSideBarDialog.runningLiveData.observe(this) { running ->
            if (running) updateViewState(2)
            else if (ClickSyncSideBarDialog.runningLiveData.value != true) updateViewState(4)
        }
    }
    /**
     * When permission is missing, shows PermissionDialog under the tag "Power" and returns false,
     * so each caller aborts its action.
     */
    private fun checkPermission(): Boolean {
        if (!PermissionChecker.isPermissionGranted(requireContext())) {
            PermissionDialog.getInstance().showDialog(childFragmentManager, "Power")
            return false
        }
        return true
    }
    /**
     * Creates new listener objects for each full-screen load. A completed load stores the ad and
     * shows it at once; the cached callbacks only store or log. Errors are only logged, with no
     * retry.
     */
    private fun initFullScreenAdListeners() {
        mFullVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg")
            }


            @Deprecated("Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            /**
             * 广告视频缓存完成回调;建议开发者使用onFullScreenVideoCached(FullScreenVideoAd)
             */
            override fun onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached")

            }

            /**
             * 广告视频缓存完成回调
             * @param fullScreenVideoAd 视频缓存完成的广告素材
             */
            override fun onFullScreenVideoCached(fullScreenVideoAd: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoCached")
                mFullVideoAd = fullScreenVideoAd
            }

            /**
             * 全屏视频广告加载完成的回调，包括视频、图片等素材加载完毕，可以直接调用广告展示了
             */
            override fun onFullScreenVideoAdLoad(p0: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoAdLoad")
                mFullVideoAd = p0
                showFullScreenAd()
            }
        }
        // Each interaction event is only logged; closing or skipping the ad triggers nothing
        // further.
        mFullVideoInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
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

    private fun initFeedAdListeners() {
        mFeedAdListener = object : TTAdNative.FeedAdListener {
            // Only the first ad of the list is kept. On a null or empty list, mFeedAd keeps the ad
            // it held before, and showFeedAd still runs.
            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${list?.size}")
                list?.let { if (it.isNotEmpty()) mFeedAd = it[0] }
                showFeedAd()

            }

            override fun onError(p0: Int, p1: String?) {
                Log.i(TAG, "onError code = $p0 msg = $p1")

            }
        }
        mFeedRenderListener = object : MediationExpressRenderListener {

            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail")
            }

            // The ad view is detached from any current parent before it is added, because an
            // Android view cannot sit under two parents.
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(TAG, "onRenderSuccess")
                mFeedAd?.adView?.let {
                    AdViewUtils.removeFromParent(it)
                    binding.expressContainer.addView(it)
                }
            }
        }
    }


     /**
      * Maps spinner position 0 to code 1, 1 to 3 and 2 to 2, the codes setTimeSelectState reads
      * back. Other positions leave syncCheck unchanged.
      */
     fun saveTimeSelection(position:Int) {
        when (position) {
            0 -> SettingsStore.syncCheck=1
            1 -> SettingsStore.syncCheck=3
            2 -> SettingsStore.syncCheck=2
        }
    }
    /**
     * Converts a stored syncCheck code to a spinner position and panel visibility, the reverse of
     * saveTimeSelection: 1 selects position 0 with both panels hidden, 3 selects position 1 with
     * llViewS shown, and 2 selects position 2 with llViewF shown. Other codes change nothing.
     */
    fun setTimeSelectState(state: Int){
        when (state) {
            1 -> {
                binding.timeSelect.setSelection(0,true)
                binding.llViewS.visibility = View.GONE
                binding.llViewF.visibility = View.GONE
            }
            3 -> {
                binding.timeSelect.setSelection(1,true)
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
      * Formats the time with a leading space and pads each field under 10 with a zero. Example:
      * TimeBean(9, 5, 30) gives " 09:05:30", and (12, 45, 7) gives " 12:45:07". Values of 100 or
      * more are printed in full.
      */
     fun showTime(timeBean: TimeBean){
        val buffer = StringBuffer()
        if (timeBean.hour<10){
            buffer.append(" 0${timeBean.hour}:")
        }else{
            buffer.append(" ${timeBean.hour}:")
        }
        if (timeBean.minute<10){
            buffer.append("0${timeBean.minute}:")
        }else{
            buffer.append("${timeBean.minute}:")
        }
        if (timeBean.second<10){
            buffer.append("0${timeBean.second}")
        }else{
            buffer.append(timeBean.second.toString())
        }
        binding.time.text = buffer
    }

    /**
     * 加载信息流广告
     */
    private fun loadFeedAd() {
        // Clears the old ad view first, so the container stays empty until the new ad renders.
        binding.expressContainer.removeAllViews()
        // Requests one ad with the screen width as the accepted image width and 0 as the height.
        val adSlot = AdSlot.Builder()
            .setCodeId(mFeedCodeId)
            .setImageAcceptedSize(AdViewUtils.getScreenWidth(context), 0)
            .setAdCount(1).build()

        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        // The listeners are rebuilt before each load, so the callbacks refer to the objects
        // created for this request.
        initFeedAdListeners()
        adNativeLoader.loadFeedAd(adSlot, mFeedAdListener)
    }


    private fun loadFullScreenAd() {
        // Requests the full-screen video in vertical orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_FULL_SCREEN_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL).build()
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        initFullScreenAdListeners()
        adNativeLoader.loadFullScreenVideoAd(adSlot, mFullVideoAdListener)
    }
    /**
     * 开始选择信息流广告的交互
     */
    private fun showFeedAd() {
        // The dislike callback is bound to the host activity. render() reports through
        // mFeedRenderListener, whose success callback attaches the view.
        if (mFeedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        mFeedAd!!.setDislikeCallback(activity, createDislikeCallback())
        mFeedAd?.run {
            setExpressRenderListener(mFeedRenderListener)
            render()
        }
    }

    private fun showFullScreenAd() {
        // A null ad is only logged; the let below then skips the show.
        if (mFullVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }

        mFullVideoAd?.let {
            // The ad is shown only when its mediation manager reports ready; otherwise the attempt
            // is logged and not retried here.
            if (it.mediationManager.isReady) {
                it.setFullScreenVideoAdInteractionListener(mFullVideoInteractionListener)
                it.showFullScreenVideoAd(context as Activity?)
            } else {
                Log.i(TAG, "video is not ready")
            }
        }

    }


    /**
     * Restores the settings and listeners first. It starts the sidebar observers only when
     * AppState.running emits true, sets up the sidebar when the host is MainActivity, and then
     * decides whether to load ads.
     */
    override fun initView() {
        restoreSettings()
        // observeLiveData runs on every true emission of AppState.running.
        AppState.running.observe(this){
            if (it) observeLiveData()
        }
        if(activity is MainActivity){
            (activity as MainActivity).initSidebar()
        }
        // Ads load when the user is not VIP, or when vipTime is not after now. Now is taken as
        // epoch milliseconds from LocalDateTime.now() read as UTC.
        if (!SettingsStore.isVipState || SettingsStore.vipTime <=
            LocalDateTime
                .now()
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()) {
            checkAdCooldown()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the soft-keyboard listener, the feed ad and the full-screen ad's mediation
        // manager with the fragment.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        mFeedAd?.destroy()
        // The mediation manager is released through a safe call, so nothing is destroyed when it
        // is null.
        if (mFullVideoAd != null) {
            mFullVideoAd!!.mediationManager?.destroy()
        }
    }
}
