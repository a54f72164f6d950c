package com.torverex.cjkdldq.main_ui.sidebar.autosingle

import android.content.Intent
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.settings.SettingsStore
import bean.SettingBean
import com.blankj.utilcode.util.ActivityUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogSidebarBinding
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.sidebar.ClickHandWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSettingWindow
import com.torverex.cjkdldq.main_ui.sidebar.appLanguage
import com.torverex.cjkdldq.main_ui.sidebar.applySavedSidebarSize
import com.torverex.cjkdldq.main_ui.sidebar.dragByRoot
import com.torverex.cjkdldq.main_ui.sidebar.flashHands
import com.torverex.cjkdldq.main_ui.sidebar.tapUntilLimit
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import event.RxBus
import event.AutomationEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 点击精灵-单点模式的侧边栏类
 *
 * One hand marks the point; start taps there every interval through the accessibility service
 * until stop, close, or the limit chosen by simpleCheck (1 endless, 2 time limit, 3 count limit).
 */
class ClickSideBarDialog : BaseFloatWindow<DialogSidebarBinding>() {

    /**
     * True from start until the run stops, by the button, close or its limit.
     */
    var isRunning = false
        private set

    // 单点模式唯一的点击手，显示侧边栏时创建，关闭时移除
    var hand: ClickHandWindow? = null
        private set
    private var job: Job? = null

    /**
     * The main dispatcher lets the run touch views; the empty handler drops its exceptions.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )

    override fun onInit() {
        binding.sidebarStart.setOnClickListener { onStartClick(it) }
        binding.sidebarSetting.setOnClickListener { openSettings(it) }
        binding.sidebarHome.setOnClickListener { goToMain(it) }
        binding.sidebarMove.setOnClickListener { onMoveClick(it) }
        binding.sidebarMove2.setOnClickListener { onMove2Click(it) }
        binding.sidebarClose.setOnClickListener { onCloseClick(it) }
    }

    private fun onStartClick(view: View) {
        if (isRunning) stopAutomation() else startAutomation()
    }

    private fun openSettings(view: View) {
        ClickSettingWindow(1).show()
    }

    private fun goToMain(view: View) {
        ActivityUtils.startActivity(Intent(MyApp.getContext(), MainActivity::class.java))
    }

    /**
     * Folds the sidebar to the expand button; the close button stays below it. The close and
     * expand icons follow the language.
     */
    private fun onMoveClick(view: View) {
        binding.clLayoutLong.visibility = View.GONE
        binding.clLayoutShort.visibility = View.VISIBLE
        val zh = appLanguage().contains("zh")
        binding.sidebarClose.setImageResource(if (zh) R.mipmap.a0 else R.mipmap.b0)
        binding.sidebarMove2.setImageResource(if (zh) R.mipmap.q0 else R.mipmap.r0)
    }

    private fun onMove2Click(view: View) {
        binding.clLayoutLong.visibility = View.VISIBLE
        binding.clLayoutShort.visibility = View.GONE
    }

    /**
     * Stops a run, then removes the hand and the sidebar. Safe when the sidebar is not showing.
     */
    private fun onCloseClick(view: View) {
        stopAutomation()
        hand?.dismiss()
        hand = null
        dismiss()
    }

    /**
     * Shows the sidebar with its hand; the multi-point and sync sidebars are closed so only this
     * one stays on screen. The list is not used: the single mode keeps no saved hands.
     */
    override fun show(l: ArrayList<SettingBean>?) {
        applyStatus(false)
        super.show(null)
        sendStatusEvent()
        ClickMultipSideBarDialog.INSTANCE.stopAutomation()
        ClickSyncSideBarDialog.getInstance().stopAutomation()
        binding.sidebarMove2.performClick()
        applySavedSidebarSize(
            binding.a,
            listOf(
                binding.sidebarStart,
                binding.sidebarSetting,
                binding.sidebarHome,
                binding.sidebarMove,
                binding.sidebarMove2,
                binding.sidebarClose
            )
        )
        if (hand == null) {
            hand = ClickHandWindow(one = true).also { it.show() }
        }
    }

    /**
     * Taps the hand's point now and then every interval. The point, interval and limits are read
     * once at start, so moving the hand or changing settings takes effect on the next start.
     */
    private fun startAutomation() {
        val handWindow = hand ?: return
        val xy = IntArray(2)
        handWindow.binding.viewPoint.getLocationOnScreen(xy)
        val interval = SettingsStore.clickHandClickIntervalMs.interval
        val cheat = SettingsStore.simpleSelect.cheat
        val check = SettingsStore.simpleCheck
        val countLimit = SettingsStore.clickCountLimit
        val timeLimitMs = SettingsStore.clickTimeLimit * 1000
        isRunning = true
        applyStatus(true)
        stateLiveData.postValue(true)
        job = scope.launch {
            tapUntilLimit(listOf(Point(xy[0], xy[1])), interval, check, countLimit, timeLimitMs, cheat) {
                scope.flashHands(listOf(handWindow))
            }
            stopAutomation()
        }
    }

    /**
     * Ends the run, if one is going, and reports it stopped. The sidebar and hand stay.
     */
    fun stopAutomation() {
        job?.cancel()
        job = null
        if (!isRunning) return
        isRunning = false
        applyStatus(false)
        ToastHelper.show(context, R.string.q1, context, Toast.LENGTH_SHORT)
        stateLiveData.postValue(false)
    }

    /**
     * While running, the buttons other than start and close are locked and the hand lets touches
     * (and so the taps) through to the app below.
     */
    private fun applyStatus(running: Boolean) {
        val zh = appLanguage().contains("zh")
        if (running) {
            binding.sidebarStart.setImageResource(if (zh) R.mipmap.c0 else R.mipmap.d0)
            binding.sidebarSetting.setImageResource(if (zh) R.mipmap.y0 else R.mipmap.z0)
            binding.sidebarMove.setImageResource(if (zh) R.mipmap.o0 else R.mipmap.p0)
            binding.sidebarHome.setImageResource(if (zh) R.mipmap.f0 else R.mipmap.g0)
        } else {
            binding.sidebarStart.setImageResource(if (zh) R.mipmap.X else R.mipmap.Z)
            binding.sidebarSetting.setImageResource(if (zh) R.mipmap.w0 else R.mipmap.x0)
            binding.sidebarMove.setImageResource(if (zh) R.mipmap.m0 else R.mipmap.n0)
            binding.sidebarHome.setImageResource(if (zh) R.mipmap.e0 else R.mipmap.h0)
            hand?.binding?.imageView2?.visibility = View.INVISIBLE
        }
        binding.sidebarSetting.isClickable = !running
        binding.sidebarMove.isClickable = !running
        binding.sidebarHome.isClickable = !running
        hand?.setFocusableState(!running)
    }

    private fun sendStatusEvent() {
        // The status event is posted only for non-VIP users.
        if (!SettingsStore.isVipState) {
            RxBus.instance().post(AutomationEvent.Status(1))
        }
    }

    override fun setupDrag() = dragByRoot()

    /**
     * At the start edge, vertically centred, sized to its content. It takes no key focus, so the
     * app below keeps its keyboard.
     */
    override fun createLayoutParams(): BaseFloatWindow.WindowParams {
        return BaseFloatWindow.WindowParams().apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    companion object {

        // 单例，首次使用时创建
        private var sidebar: ClickSideBarDialog? = null

        // 运行状态：true 点击中，false 已停止
        private val stateLiveData = MutableLiveData<Boolean>()

        fun getInstance(): ClickSideBarDialog =
            sidebar ?: ClickSideBarDialog().also { sidebar = it }

        fun getStateLiveData(): MutableLiveData<Boolean> = stateLiveData
    }
}
