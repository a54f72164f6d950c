package com.torverex.cjkdldq.main_ui.sidebar.autosync

import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.settings.SettingsStore
import bean.ClickInfo
import bean.ClickPoint
import bean.PatternSetting
import bean.SettingBean
import bean.SideBarSize
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogMultipSidebarBinding
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.sidebar.ClickHandWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSaveCloseWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSaveConfigWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSettingWindow
import com.torverex.cjkdldq.main_ui.sidebar.appLanguage
import com.torverex.cjkdldq.main_ui.sidebar.applySavedSidebarSize
import com.torverex.cjkdldq.main_ui.sidebar.dragByRoot
import com.torverex.cjkdldq.main_ui.sidebar.flashHands
import com.torverex.cjkdldq.main_ui.sidebar.setSidebarSizes
import com.torverex.cjkdldq.main_ui.sidebar.tapUntilLimit
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import event.RxBus
import event.AutomationEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 点击精灵-同步模式的侧边栏类
 *
 * Every hand taps at the same moment: one beat every clickHandSyncClickIntervalMs, each beat one
 * gesture holding a stroke per hand. syncCheck 1 beats until stopped, 2 until clickSyncTimeLimit
 * seconds have passed, 3 until clickSyncCountLimit beats. The layout is the multi-point sidebar's,
 * without its two-point button.
 */
class ClickSyncSideBarDialog : BaseFloatWindow<DialogMultipSidebarBinding>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onInit() {
        // 初始化事件
        setupListeners()

        // 初始化方向监听
        setupOrientationListener()
    }

    private fun setupListeners() {
        // 初始化状态图标
        setupStatusIcons()
        // Sync hands have one point each, so there is no two-point hand to add.
        binding.sidebarMultipadd.visibility = View.GONE
        binding.sidebarStart.setOnTouchListener { _, event ->
            handleStartTouch(event)
        }
        binding.sidebarAdd.setOnClickListener { onAddClick(it) }
        binding.sidebarDelete.setOnClickListener { onDeleteClick(it) }
        binding.sidebarSetting.setOnClickListener { openSettings(it) }
        binding.sidebarSave.setOnClickListener { onSaveClick(it) }
        binding.sidebarSee.setOnClickListener { onSeeClick(it) }
        binding.sidebarMove.setOnClickListener { onMoveClick(it) }
        binding.sidebarMove2.setOnClickListener { onMove2Click(it) }
        binding.sidebarHome.setOnClickListener { goToMain(it) }
        binding.sidebarClose.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Only ACTION_DOWN acts; every action is consumed so the drag listener never gets the gesture.
     */
    private fun handleStartTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // With no hands there is nothing to run, so only a toast is shown.
            if (handList.size == 0) {
                ToastHelper.show(context, R.string.n1, context, Toast.LENGTH_SHORT)
                return true
            }
            if (running) {
                stopRun()
            } else {
                startRun()
            }
        }
        return true  // 停止事件传播
    }

    private fun onAddClick(view: View) {
        // Numbered 1, 2, 3 in the order added. Sync hands share one interval, so tapping a hand
        // opens no interval setting.
        val handWindow = ClickHandWindow(handList.size + 1, canClick = false)
        handList.add(handWindow)
        handWindow.show()
    }

    private fun onDeleteClick(view: View) {
        if (handList.size > 0) {
            handList[handList.size - 1].dismiss()
            handList.removeAt(handList.size - 1)
        }
    }

    private fun openSettings(view: View) {
        ClickSettingWindow(3).show()
    }

    private fun onSaveClick(view: View) {
        if (handList.size == 0) {
            ToastHelper.show(context, R.string.o1, context, Toast.LENGTH_SHORT)
            return
        }
        // syncCheck values outside 1..3 do nothing.
        when (SettingsStore.syncCheck) {
            1, 2, 3 -> showSaveConfigWindow(getConfigs(SettingsStore.syncCheck))
        }
    }

    private fun onSeeClick(view: View) {
        val zh = appLanguage().contains("zh")
        viewsVisible = !viewsVisible
        for (hand in handList) {
            hand.binding.root.visibility = if (viewsVisible) View.VISIBLE else View.INVISIBLE
        }
        binding.sidebarSee.setImageResource(seeIcon(zh, running = false))
    }

    /**
     * The show/hide button's icon tells whether the hands are visible; it is dimmed while running.
     */
    private fun seeIcon(zh: Boolean, running: Boolean): Int = when {
        running && viewsVisible -> if (zh) R.mipmap.H0 else R.mipmap.I0
        running -> if (zh) R.mipmap.V0 else R.mipmap.W0
        viewsVisible -> if (zh) R.mipmap.F0 else R.mipmap.G0
        else -> if (zh) R.mipmap.T0 else R.mipmap.U0
    }

    private fun onMoveClick(view: View) {
        // Switches to the short layout. The close and move2 icons follow the language.
        binding.clLayoutLong.visibility = View.GONE
        binding.clLayoutShort.visibility = View.VISIBLE
        if (appLanguage().contains("zh")) {
            binding.sidebarClose.setImageResource(R.mipmap.a0)
            binding.sidebarMove2.setImageResource(R.mipmap.q0)
        } else {
            binding.sidebarClose.setImageResource(R.mipmap.b0)
            binding.sidebarMove2.setImageResource(R.mipmap.r0)
        }
    }

    private fun onMove2Click(view: View) {
        binding.clLayoutLong.visibility = View.VISIBLE
        binding.clLayoutShort.visibility = View.GONE
    }

    private fun goToMain(view: View) {
        ActivityUtils.startActivity(Intent(MyApp.getContext(), MainActivity::class.java))
    }

    private fun onCloseClick(view: View) {
        saveCloseSettingWindow.show()
    }

    /**
     * Portrait follows the saved size setting; landscape drops to the smallest size when the
     * screen is more than 145 px taller than the sidebar measured at first layout.
     */
    private fun setupOrientationListener() {
        binding.a.post { height = binding.a.height }
        MyApp.getContext().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applySavedSize()
                }
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (ScreenUtils.getScreenHeight() - height > 145) {
                        setSidebarSizes(binding.a, sidebarButtons(), 33f, 27f)
                    }
                }
            }

            override fun onLowMemory() {}
        })
    }

    private fun applySavedSize() = applySavedSidebarSize(binding.a, sidebarButtons())

    private fun sidebarButtons() = listOf(
        binding.sidebarStart,
        binding.sidebarAdd,
        binding.sidebarDelete,
        binding.sidebarSetting,
        binding.sidebarClose,
        binding.sidebarSave,
        binding.sidebarMove,
        binding.sidebarMove2,
        binding.sidebarHome,
        binding.sidebarSee
    )

    override fun setupDrag() = dragByRoot()

    /**
     * The window is focusable, placed at the start edge and vertically centred, and sized to its
     * content.
     */
    override fun createLayoutParams(): BaseFloatWindow.WindowParams {
        return BaseFloatWindow.WindowParams().apply {
            focusable = true
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    companion object {

        // 单例，首次使用时创建
        private var sidebar: ClickSyncSideBarDialog? = null

        fun getInstance(): ClickSyncSideBarDialog =
            sidebar ?: ClickSyncSideBarDialog().also { sidebar = it }

        // 侧边栏显示状态：显示时为 true，关闭后为 false
        val runningLiveData = MutableLiveData<Boolean>()

        // 运行状态
        var running = false
    }

    /**
     * Saving comes before stopAutomation, because getConfigs reads each hand's position on screen
     * and stopAutomation removes every hand window.
     */
    val saveCloseSettingWindow: ClickSaveCloseWindow by lazy {
        ClickSaveCloseWindow {
            if (it) {
                when (SettingsStore.syncCheck) {
                    1, 2, 3 -> showSaveConfigWindow(getConfigs(SettingsStore.syncCheck), false)
                }
            }
            stopAutomation()
        }
    }

    // 小手列表，编号为下标 + 1
    val handList = arrayListOf<ClickHandWindow>()
    private var runJob: Job? = null
    val scope = CoroutineScope(
        // 协程异常直接忽略
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )
    var height = 0
    private var viewsVisible = true

    /**
     * With isSave false the dialog is never shown and its save button is clicked directly.
     */
    fun showSaveConfigWindow(list: ArrayList<SettingBean>, isSave: Boolean = true) {
        ClickSaveConfigWindow(
            3,
            list,
            SettingsStore.syncCheck,
            PatternSetting(
                SettingsStore.clickHandSyncClickIntervalMs,
                SettingsStore.clickSyncCountLimit,
                SettingsStore.syncTime!!
            ),
            SideBarSize(
                SettingsStore.clickHandSize,
                SettingsStore.clickHandNumSize,
                SettingsStore.clickSideBarSize,
                SettingsStore.clickSliderSize
            ),
            SettingsStore.syncSelect
        ).apply {
            if (isSave) {
                show()
            } else {
                binding.tvSave.performClick()
            }
        }
    }

    /**
     * Each beat taps every hand's current point together. The run ends at the mode's limit or on
     * stopRun, whichever comes first.
     */
    private fun startRun() {
        val mode = SettingsStore.syncCheck
        val configs = getConfigs(mode)
        val points = configs.map { Point(it.points[0].x, it.points[0].y) }
        val interval = SettingsStore.clickHandSyncClickIntervalMs.interval
        val countLimit = SettingsStore.clickSyncCountLimit
        val timeLimitMs = SettingsStore.clickSyncTimeLimit * 1000
        val cheat = SettingsStore.syncSelect.cheat
        running = true
        applyStatus("start")
        runJob = scope.launch {
            // Icons switch first, and the first beat comes 200 ms later.
            delay(200)
            tapUntilLimit(points, interval, mode, countLimit, timeLimitMs, cheat) { scope.flashHands(handList) }
            running = false
            applyStatus("stop")
        }
    }

    private fun stopRun() {
        runJob?.cancel()
        runJob = null
        running = false
        applyStatus("stop")
    }

    /**
     * Stops the run, removes every hand and closes the sidebar. Does nothing unless the sidebar
     * is showing.
     */
    fun stopAutomation() {
        if (isShowing()) {
            runJob?.cancel()
            runJob = null
            running = false
            while (handList.size > 0) {
                handList[handList.size - 1].dismiss()
                handList.removeAt(handList.size - 1)
            }
            setupStatusIcons()
            setButtonsClickable(true)
            runningLiveData.postValue(false)
            dismiss()
        }
    }

    /**
     * Only this sidebar stays on screen: the single and multi-point sidebars are closed. Saved
     * hands are rebuilt in list order from their first point and numbered from 1; without a list
     * one hand is added when there is none.
     */
    override fun show(l: ArrayList<SettingBean>?) {
        setupStatusIcons()
        super.show(null)
        sendStatusEvent()
        ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
        ClickMultipSideBarDialog.INSTANCE.stopAutomation()
        viewsVisible = true
        binding.sidebarMove2.performClick()
        applySavedSize()

        if (l != null) {
            for (i in l.indices) {
                val handWindow = ClickHandWindow(i + 1, l[i].points[0].x, l[i].points[0].y, canClick = false)
                handWindow.show()
                handList.add(handWindow)
            }
        } else if (handList.size == 0) {
            val handWindow = ClickHandWindow(1, canClick = false)
            handWindow.show()
            handList.add(handWindow)
        }
        runningLiveData.postValue(true)
    }

    /**
     * One SettingBean per hand, its point being the on-screen position of the hand's viewPoint.
     * Mode 2 carries the time limit and mode 3 the count limit.
     */
    fun getConfigs(mode: Int): ArrayList<SettingBean> {
        val configs = arrayListOf<SettingBean>()
        for (i in handList.indices) {
            val xy = IntArray(2)
            handList[i].binding.viewPoint.getLocationOnScreen(xy)
            configs.add(
                SettingBean(
                    arrayListOf(ClickPoint(xy[0], xy[1])),
                    ClickInfo(3, mode, 1),
                    SettingsStore.clickHandSyncClickIntervalMs,
                    i,
                    if (mode == 3) SettingsStore.clickSyncCountLimit.toInt() else 0,
                    if (mode == 2) SettingsStore.clickSyncTimeLimit else 0
                )
            )
        }
        return configs
    }

    /**
     * "start" shows the running icons, locks every button except start, close and move2, and
     * lets touches pass through the hands; "stop" reverses that with a toast.
     */
    fun applyStatus(status: String) {
        val zh = appLanguage().contains("zh")
        if (status == "start") {
            binding.sidebarStart.setImageResource(if (zh) R.mipmap.c0 else R.mipmap.d0)
            binding.sidebarAdd.setImageResource(if (zh) R.mipmap.C0 else R.mipmap.D0)
            binding.sidebarDelete.setImageResource(if (zh) R.mipmap.k0 else R.mipmap.l0)
            binding.sidebarSetting.setImageResource(if (zh) R.mipmap.y0 else R.mipmap.z0)
            binding.sidebarSave.setImageResource(if (zh) R.mipmap.t0 else R.mipmap.u0)
            binding.sidebarMove.setImageResource(if (zh) R.mipmap.o0 else R.mipmap.p0)
            binding.sidebarHome.setImageResource(if (zh) R.mipmap.f0 else R.mipmap.g0)
            binding.sidebarSee.setImageResource(seeIcon(zh, running = true))
            setButtonsClickable(false)
            handList.forEach { it.setFocusableState(false) }
        } else if (status == "stop") {
            if (handList.size > 0) {
                handList.forEach { it.binding.imageView2.visibility = View.GONE }
                ToastHelper.show(context, R.string.q1, context, Toast.LENGTH_SHORT)
            }
            setupStatusIcons()
            binding.sidebarSee.setImageResource(seeIcon(zh, running = false))
            setButtonsClickable(true)
            handList.forEach { it.setFocusableState(true) }
        }
    }

    private fun setButtonsClickable(clickable: Boolean) {
        binding.sidebarAdd.isClickable = clickable
        binding.sidebarDelete.isClickable = clickable
        binding.sidebarSetting.isClickable = clickable
        binding.sidebarSave.isClickable = clickable
        binding.sidebarMove.isClickable = clickable
        binding.sidebarHome.isClickable = clickable
        binding.sidebarSee.isClickable = clickable
    }

    private fun setupStatusIcons() {
        val currentLanguage = appLanguage()
        if (currentLanguage.contains("zh")) {
            binding.sidebarStart.setImageResource(R.mipmap.X)
            binding.sidebarAdd.setImageResource(R.mipmap.A0)
            binding.sidebarDelete.setImageResource(R.mipmap.i0)
            binding.sidebarSetting.setImageResource(R.mipmap.w0)
            binding.sidebarSave.setImageResource(R.mipmap.s0)
            binding.sidebarMove.setImageResource(R.mipmap.m0)
            binding.sidebarHome.setImageResource(R.mipmap.e0)
            binding.sidebarSee.setImageResource(R.mipmap.F0)
        } else {
            binding.sidebarStart.setImageResource(R.mipmap.Z)
            binding.sidebarAdd.setImageResource(R.mipmap.B0)
            binding.sidebarDelete.setImageResource(R.mipmap.j0)
            binding.sidebarSetting.setImageResource(R.mipmap.x0)
            binding.sidebarSave.setImageResource(R.mipmap.v0)
            binding.sidebarMove.setImageResource(R.mipmap.n0)
            binding.sidebarHome.setImageResource(R.mipmap.h0)
            binding.sidebarSee.setImageResource(R.mipmap.G0)
        }
        Log.d("Language", "Current language: $currentLanguage")
    }

    private fun sendStatusEvent() {
        // The status event is posted only for non-VIP users, as the multi-point sidebar does.
        if (!SettingsStore.isVipState) {
            RxBus.instance().post(AutomationEvent.Status(3))
        }
    }
}
