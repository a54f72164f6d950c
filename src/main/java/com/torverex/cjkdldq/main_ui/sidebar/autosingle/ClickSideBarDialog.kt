package com.torverex.cjkdldq.main_ui.sidebar.autosingle

import android.annotation.SuppressLint
import android.content.Intent
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import app.settings.SettingsStore
import bean.SettingBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SizeUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogSidebarBinding
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.sidebar.ClickHandWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSettingWindow
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import event.AppEventBus
import event.AutomationEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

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
     * Folds the sidebar to the expand button; the close button stays below it.
     */
    private fun onMoveClick(view: View) {
        binding.clLayoutLong.visibility = View.GONE
        binding.clLayoutShort.visibility = View.VISIBLE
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
        when (SettingsStore.clickSideBarSize) {
            0 -> setSidebarSizes(33f, 27f)
            1 -> setSidebarSizes(44f, 36f)
            2 -> setSidebarSizes(55f, 45f)
        }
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
            val startedAt = SystemClock.uptimeMillis()
            var count = 0L
            while (true) {
                if (check == 2 && SystemClock.uptimeMillis() - startedAt >= timeLimitMs) break
                if (cheat) {
                    // Each tap lands within 5 px of the point, so no two taps are alike.
                    ClickAccessibilityService.tap(
                        xy[0] + Random.nextInt(-5, 6),
                        xy[1] + Random.nextInt(-5, 6)
                    )
                } else {
                    ClickAccessibilityService.tap(xy[0], xy[1])
                }
                flashHand(handWindow)
                count++
                if (check == 3 && count >= countLimit) break
                // With cheat on, each wait is up to a fifth longer than the interval.
                delay(if (cheat) interval + Random.nextLong(interval / 5 + 1) else interval)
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
        ToastHelper.show(context, R.string.q1, context, 0)
        stateLiveData.postValue(false)
    }

    private fun flashHand(handWindow: ClickHandWindow) {
        scope.launch {
            handWindow.binding.imageView2.visibility = View.VISIBLE
            delay(50)
            handWindow.binding.imageView2.visibility = View.INVISIBLE
        }
    }

    /**
     * While running, the buttons other than start and close are locked and the hand lets touches
     * (and so the taps) through to the app below.
     */
    private fun applyStatus(running: Boolean) {
        val zh = (LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() }
            ?: LanguageUtils.getSystemLanguage()).language.contains("zh")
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

    private fun setSidebarSizes(aWidth: Float, buttonSize: Float) {
        binding.a.layoutParams = binding.a.layoutParams.apply {
            width = SizeUtils.dp2px(aWidth)
        }
        listOf(
            binding.sidebarStart,
            binding.sidebarSetting,
            binding.sidebarHome,
            binding.sidebarMove,
            binding.sidebarMove2,
            binding.sidebarClose
        ).forEach {
            it.layoutParams = it.layoutParams.apply {
                width = SizeUtils.dp2px(buttonSize)
                height = SizeUtils.dp2px(buttonSize)
            }
        }
    }

    private fun sendStatusEvent() {
        // The status event is posted only for non-VIP users.
        if (!SettingsStore.isVipState) {
            AppEventBus.getDefault().post(AutomationEvent.Status(1))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupDrag() {
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            private var downRawX = 0f
            private var downRawY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // The first move only records its position.
                        if (downRawX == 0f || downRawY == 0f) {
                            downRawX = event.rawX
                            downRawY = event.rawY
                        }
                        layoutParams.x += (event.rawX - downRawX).toInt()
                        layoutParams.y += (event.rawY - downRawY).toInt()
                        updateLayout(layoutParams)
                        downRawX = event.rawX
                        downRawY = event.rawY
                    }

                    MotionEvent.ACTION_UP -> {
                        downRawX = 0f
                        downRawY = 0f
                    }
                }
                return true
            }
        })
    }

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
