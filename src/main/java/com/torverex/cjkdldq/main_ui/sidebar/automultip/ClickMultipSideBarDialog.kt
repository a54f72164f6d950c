/*
 * Drives a floating sidebar where the user places single-point and two-point hand windows on
 * screen, saves them as click configurations, and starts or stops their automated clicking. Each
 * hand is an entry of handList, paired by index with a click interval in the companion's intervals
 * list. getConfigs reads every hand's on-screen position and turns the pair into SettingBean
 * entries for the mode in SettingsStore.superCheck. startAutomation locks the sidebar with
 * applyStatus, hands the configs to AutomationSuperManager and listens to its callback for
 * per-hand flashes and the finished signal. The class is used as one shared object through
 * INSTANCE; show adds the hands, and stopAutomation removes every hand, resets the icons and
 * dismisses the window.
 */
package com.torverex.cjkdldq.main_ui.sidebar.automultip

import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.settings.SettingsStore
import event.RxBus
import event.AutomationEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogMultipSidebarBinding
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.sidebar.AutomationSuperManager
import com.torverex.cjkdldq.main_ui.sidebar.ClickHandWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSaveConfigWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSaveCloseWindow
import com.torverex.cjkdldq.main_ui.sidebar.ClickSettingWindow
import com.torverex.cjkdldq.main_ui.sidebar.applySavedSidebarSize
import com.torverex.cjkdldq.main_ui.sidebar.dragByRoot
import com.torverex.cjkdldq.main_ui.sidebar.setSidebarSizes
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.dialog.ToastHelper
import bean.ClickInfo
import bean.ClickPoint
import bean.IntervalConfig
import bean.PatternSetting
import bean.SettingBean
import bean.SideBarSize
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 点击精灵-多指模式的侧边栏类
 */
class ClickMultipSideBarDialog : BaseFloatWindow<DialogMultipSidebarBinding>() {

    /**
     * The start button runs on a raw touch listener that never calls performClick, which is what
     * the suppressed lint check flags. Listeners are wired before the orientation callback is
     * registered.
     */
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
        // Start uses a touch listener rather than a click listener, so a press toggles the run at
        // once. handleStartTouch consumes every event of the gesture.
        binding.sidebarStart.setOnTouchListener { _, event ->
            handleStartTouch(event)
        }
        // The other buttons use plain click listeners. While a run is active, applyStatus turns
        // isClickable off on most of them, so they ignore taps until it stops.
        binding.sidebarAdd.setOnClickListener { onAddClick(it) }
        binding.sidebarMultipadd.setOnClickListener { onMultipAddClick(it) }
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
     * Only ACTION_DOWN does work. With no hands it shows the n1 toast; while running it resets the
     * icons and stops every automation; otherwise it launches startAutomation. Returning true for
     * every action, MOVE and UP included, keeps the whole gesture on this view.
     */
    private fun handleStartTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (handList.size == 0) {
                ToastHelper.show(context, R.string.n1, context, Toast.LENGTH_SHORT)
                return true  // 停止事件传播
            }
            if (running) {
                applyStatus("stop")
                AutomationSuperManager.stopAll()
                return true  // 停止事件传播
            } else {
                startAutomation()
                return true  // 停止事件传播
            }
        }
        return true  // 停止事件传播
    }

    /**
     * Appends a single-point hand numbered one past the current count, so with two hands present
     * the new one is 3. It gets the default interval from SettingsStore, keeping intervals the
     * same length as handList.
     */
    private fun onAddClick(view: View) {
        android.util.Log.d("TAG", "initEvent: ${handList.size}")
        val handWindow = ClickHandWindow(handList.size + 1)
        handList.add(HandType(1, handWindow, null))
        intervals.add(SettingsStore.clickHandSuperClickIntervalMs)
        handWindow.show()

        android.util.Log.d("TAG", "initEvent: 查看小手数量 ${handList.size}, 查看小手间隔数量 ${
            intervals.size
        }")
    }
    private fun onMultipAddClick(view: View) {
        // A new multi hand starts with two points: ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, and
        // that same point offset by 100 and 200.
        val handWindow = ClickMultipHandWindow(
            handList.size + 1,
            arrayListOf(
                ClickPoint(
                    ScreenUtils.getScreenWidth() / 2,
                    ScreenUtils.getScreenHeight() / 2
                ),
                ClickPoint(
                    ScreenUtils.getScreenWidth() / 2 + 100,
                    ScreenUtils.getScreenHeight() / 2 + 200
                )
            )
        )
        // Here the interval is appended before the hand, while onAddClick appends in the other
        // order. Both leave intervals and handList of equal length once the method returns.
        intervals.add(SettingsStore.clickHandSuperClickIntervalMs)
        handWindow.show()
        handList.add(HandType(2, null, handWindow))
    }
    /**
     * Removes only the newest hand, and does nothing to the lists when there are none. The
     * interval is removed first, while handList.size - 1 still points at that hand's slot. With
     * three hands both removals hit index 2; removing the hand first would drop the interval at
     * index 1 instead.
     */
    private fun onDeleteClick(view: View) {
        if (handList.size > 0) {
            if (handList[handList.size - 1].handType == 1) {
                handList[handList.size - 1].clickHandWindow?.dismiss()
            } else {
                handList[handList.size - 1].clickMultipHandWindow?.remove()
            }
            intervals.removeAt(handList.size - 1)
            handList.removeAt(handList.size - 1)
        }
        android.util.Log.d("TAG", "initEvent: 查看小手数量 ${handList.size}, 查看小手间隔数量 ${
            intervals.size
        }")
    }
    /**
     * Opens the settings window with the same 2 that this class passes to ClickSaveConfigWindow
     * and ClickInfo.
     */
    private fun openSettings(view: View) {
        ClickSettingWindow(2).show()
    }
    /**
     * Needs at least one hand, else the o1 toast is shown. SettingsStore.superCheck picks the
     * config mode, and a value outside 1 to 3 does nothing.
     */
    private fun onSaveClick(view: View) {
        if (handList.size == 0) {
            ToastHelper.show(context, R.string.o1, context, Toast.LENGTH_SHORT)
            return
        }
        when (SettingsStore.superCheck) {
            1 -> showSaveConfigWindow(getConfigs(1))
            2 -> showSaveConfigWindow(getConfigs(2))
            3 -> showSaveConfigWindow(getConfigs(3))
        }
    }
    private fun onSeeClick(view: View) {
        // The applied app language is used when one is set, otherwise LanguageUtils.getSystemLanguage(). A code
        // containing "zh" selects the Chinese icon set.
        val currentLanguage = LanguageUtils.getAppliedLanguage()?.takeIf {
            LanguageUtils.isAppliedLanguage()
        }?.language ?: LanguageUtils.getSystemLanguage().language
        // Both language branches toggle the hands the same way and differ only in the See icon.
        // Single-point hands have their root made INVISIBLE rather than GONE, while multi hands
        // use their own hide and showView. applyStatus later reads viewsVisible to pick the See
        // icon.
        if (currentLanguage.contains("zh")) {
            if (viewsVisible) {
                for (i in 0 until handList.size) {
                    when (handList[i].handType) {
                        1 -> handList[i].clickHandWindow!!.binding.root.visibility = View.INVISIBLE
                        2 -> handList[i].clickMultipHandWindow!!.hide()
                    }
                }
                binding.sidebarSee.setImageResource(R.mipmap.T0)
                viewsVisible = false
            } else {
                for (i in 0 until handList.size) {
                    when (handList[i].handType) {
                        1 -> handList[i].clickHandWindow!!.binding.root.visibility = View.VISIBLE
                        2 -> handList[i].clickMultipHandWindow!!.showView()
                    }
                }
                binding.sidebarSee.setImageResource(R.mipmap.F0)
                viewsVisible = true
            }
        } else {
            if (viewsVisible) {
                for (i in 0 until handList.size) {
                    when (handList[i].handType) {
                        1 -> handList[i].clickHandWindow!!.binding.root.visibility = View.INVISIBLE
                        2 -> handList[i].clickMultipHandWindow!!.hide()
                    }
                }
                binding.sidebarSee.setImageResource(R.mipmap.U0)
                viewsVisible = false
            } else {
                for (i in 0 until handList.size) {
                    when (handList[i].handType) {
                        1 -> handList[i].clickHandWindow!!.binding.root.visibility = View.VISIBLE
                        2 -> handList[i].clickMultipHandWindow!!.showView()
                    }
                }
                binding.sidebarSee.setImageResource(R.mipmap.G0)
                viewsVisible = true
            }
        }
    }
    /**
     * Collapses the sidebar to its short layout and sets that layout's close and expand icons for
     * the current language; onMove2Click switches back.
     */
    private fun onMoveClick(view: View) {
        val currentLanguage = LanguageUtils.getAppliedLanguage()?.takeIf {
            LanguageUtils.isAppliedLanguage()
        }?.language ?: LanguageUtils.getSystemLanguage().language
        binding.clLayoutLong.visibility = View.GONE
        binding.clLayoutShort.visibility = View.VISIBLE
        if (currentLanguage.contains("zh")) {
            binding.sidebarClose.setImageResource(R.mipmap.a0)
            binding.sidebarMove2.setImageResource(R.mipmap.q0)
        } else {
            binding.sidebarClose.setImageResource(R.mipmap.b0)
            binding.sidebarMove2.setImageResource(R.mipmap.r0)
        }
    }
    /**
     * show clicks sidebarMove2, so the sidebar always reopens in the long layout.
     */
    private fun onMove2Click(view: View) {
        binding.clLayoutLong.visibility = View.VISIBLE
        binding.clLayoutShort.visibility = View.GONE
    }
    /**
     * Starts MainActivity from the application context, not from the window's context.
     */
    private fun goToMain(view: View) {
        ActivityUtils.startActivity(Intent(MyApp.getContext(), MainActivity::class.java))
    }
    /**
     * Opens the lazily built close dialog, whose answer decides whether the hands are saved before
     * stopAutomation runs.
     */
    private fun onCloseClick(view: View) {
        saveCloseSettingWindow.show()
    }
    private fun setupOrientationListener() {
        // Posting defers the size read to the view's message queue instead of running it during
        // onInit.
        binding.a.post { captureSize() }
        // Registered on the application context, so it hears configuration changes whether or not
        // the sidebar is showing. Portrait always restores the saved sidebar size.
        MyApp.getContext().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applySavedSize()
                }
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the sidebar drops to the smallest size when ScreenUtils.getScreenHeight()
                    // exceeds the height captured at first layout by more than 145.
                    if (ScreenUtils.getScreenHeight() - height > 145) {
                        // With height captured as 900 and a landscape screen height of 1080, the
                        // gap is 180, so the small sizes apply; with 1000 the gap is 80 and the
                        // size stays. If a change arrives before captureSize ran, height is 0, and
                        // any screen taller than 145 shrinks the sidebar.
                        setSidebarSizes(binding.a, sidebarButtons(), 33f, 27f)
                    }
                }
            }

            override fun onLowMemory() {}
        })
    }
    /**
     * Stores the sidebar's measured size for the landscape check.
     */
    private fun captureSize() {
        width = binding.a.width
        height = binding.a.height
    }
    private fun applySavedSize() = applySavedSidebarSize(binding.a, sidebarButtons())

    /**
     * These buttons go to both sizing helpers; a button added to the layout must be listed here to
     * follow saved or landscape sizes.
     */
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
        binding.sidebarSee,
        binding.sidebarMultipadd
    )

    override fun setupDrag() = dragByRoot()


    /**
     * A focusable window pinned to the start edge, vertically centred and sized to its content.
     */
    override fun createLayoutParams(): BaseFloatWindow.WindowParams {
        return BaseFloatWindow.WindowParams().apply {
            focusable = true
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }
    /**
     * intervals lives here rather than beside handList, yet every method indexes it in step with
     * handList. running becomes true in the runMode methods after a dispatch. runningLiveData is
     * posted true by show and false by stopAutomation.
     */
    companion object {

        // 单例模式，首次使用时创建
        private var instance: ClickMultipSideBarDialog? = null
        /**
         * Created on first read and never cleared, so every caller shares one sidebar and one
         * handList.
         */
        val INSTANCE: ClickMultipSideBarDialog
            get() = instance ?: ClickMultipSideBarDialog().also { instance = it }

        // 状态LiveData
        val runningLiveData = MutableLiveData<Boolean>()

        // 数据结构
        val intervals = arrayListOf<IntervalConfig>()

        // 运行状态
        var running = false
    }


    /**
     * On a true answer the current hands are saved through showSaveConfigWindow with isSave false,
     * then stopAutomation runs. The order matters: stopAutomation empties handList, after which
     * getConfigs would return whatever it built last. On false the hands are dropped unsaved.
     */
    val saveCloseSettingWindow: ClickSaveCloseWindow by lazy {
        ClickSaveCloseWindow {
            if (it) {
                when (SettingsStore.superCheck) {
                    1 -> showSaveConfigWindow(getConfigs(1), false)
                    2 -> showSaveConfigWindow(getConfigs(2), false)
                    3 -> showSaveConfigWindow(getConfigs(3), false)
                }
                stopAutomation()
            } else {
                stopAutomation()
            }
        }
    }
    // 其他变量
    private val handList = arrayListOf<HandType>()
    /**
     * This is the reused output list of getConfigs. It is cleared and refilled on each call that
     * has hands, so every returned value is this same object.
     */
    private var handConfigs: ArrayList<SettingBean>? = arrayListOf()
    /**
     * Read once when the object is built; the other methods look the language up again on each
     * call.
     */
    val language = LanguageUtils.getAppliedLanguage()?.takeIf {
        LanguageUtils.isAppliedLanguage()
    }?.language ?: LanguageUtils.getSystemLanguage().language
    /**
     * SupervisorJob keeps one failing launch from cancelling the others. The main dispatcher runs
     * all work on the main thread, which the view updates inside need.
     */
    val scope = CoroutineScope(
        // 协程异常直接忽略
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )
    var width = 0
    var height = 0
    /**
     * Tracks the See toggle. show resets it to true, and applyStatus reads it to pick the See
     * icon.
     */
    private var viewsVisible = true

    /**
     * Builds the save window from the given configs plus the current pattern and size settings in
     * SettingsStore. A null list or a null superTime throws at the !! checks. With isSave false
     * the window is not shown; its save button is clicked in code, so the save happens without
     * user input.
     */
    fun showSaveConfigWindow(list: ArrayList<SettingBean>?, isSave: Boolean = true) {
        ClickSaveConfigWindow(
            2,
            list!!,
            SettingsStore.superCheck,
            PatternSetting(
                SettingsStore.clickHandSuperClickIntervalMs,
                SettingsStore.clickSuperCountLimit,
                SettingsStore.superTime!!
            ),
            SideBarSize(
                SettingsStore.clickHandSize,
                SettingsStore.clickHandNumSize,
                SettingsStore.clickSideBarSize,
                SettingsStore.clickSliderSize
            ),
            SettingsStore.superSelect
        ).apply {
            if (isSave) {
                show()
            } else {
                binding.tvSave.performClick()
            }
        }
    }

    /**
     * Accepts only "start" and "stop"; any other value changes nothing. Start swaps to the running
     * icon set, makes every button except start and close unclickable, and turns focus off on
     * every hand window, both points of multi hands included. Stop undoes this, hides the
     * imageView2 marker of single-point hands, and shows the q1 toast only when hands exist.
     */
    fun applyStatus(status: String) {
        val currentLanguage =
            LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() }?.language
                ?: LanguageUtils.getSystemLanguage().language
        if (currentLanguage.contains("zh")) {
            if (status == "start") {
                binding.sidebarStart.setImageResource(R.mipmap.c0)
                binding.sidebarAdd.setImageResource(R.mipmap.C0)
                binding.sidebarDelete.setImageResource(R.mipmap.k0)
                binding.sidebarSetting.setImageResource(R.mipmap.y0)
                binding.sidebarSave.setImageResource(R.mipmap.t0)
                binding.sidebarMove.setImageResource(R.mipmap.o0)
                binding.sidebarHome.setImageResource(R.mipmap.f0)
                binding.sidebarMultipadd.setImageResource(R.mipmap.a1)

                binding.sidebarAdd.isClickable = false
                binding.sidebarDelete.isClickable = false
                binding.sidebarSetting.isClickable = false
                binding.sidebarSave.isClickable = false
                binding.sidebarMove.isClickable = false
                binding.sidebarHome.isClickable = false
                binding.sidebarMultipadd.isClickable = false
                binding.sidebarSee.isClickable = false
                // The locked See icon also follows viewsVisible, so it still reflects whether the
                // hands are hidden.
                if (viewsVisible) {
                    binding.sidebarSee.setImageResource(R.mipmap.H0)
                } else {
                    binding.sidebarSee.setImageResource(R.mipmap.V0)
                }
                for (i in 0 until handList.size) {
                    if (handList[i].handType == 1) {
                        handList[i].clickHandWindow?.setFocusableState(false)
                    } else {
                        handList[i].clickMultipHandWindow?.firstHand?.setFocusableState(false)
                        handList[i].clickMultipHandWindow?.secondHand?.setFocusableState(false)
                    }
                }
            } else if (status == "stop") {
                if (handList.size > 0) {
                    for (i in 0 until handList.size) {
                        if (handList[i].handType == 1) {
                            if (handList[i].clickHandWindow!!.binding.imageView2.visibility == View.VISIBLE
                            ) {
                                handList[i].clickHandWindow!!.binding.imageView2.visibility =
                                    View.GONE
                            }
                        }
                    }
                    ToastHelper.show(context, R.string.q1, context, Toast.LENGTH_SHORT)
                }
                binding.sidebarStart.setImageResource(R.mipmap.X)
                binding.sidebarAdd.setImageResource(R.mipmap.A0)
                binding.sidebarDelete.setImageResource(R.mipmap.i0)
                binding.sidebarSetting.setImageResource(R.mipmap.w0)
                binding.sidebarSave.setImageResource(R.mipmap.s0)
                binding.sidebarMove.setImageResource(R.mipmap.m0)
                binding.sidebarHome.setImageResource(R.mipmap.e0)
                binding.sidebarMultipadd.setImageResource(R.mipmap.Y0)

                binding.sidebarSetting.isClickable = true
                binding.sidebarAdd.isClickable = true
                binding.sidebarDelete.isClickable = true
                binding.sidebarSave.isClickable = true
                binding.sidebarMove.isClickable = true
                binding.sidebarHome.isClickable = true
                binding.sidebarMultipadd.isClickable = true
                binding.sidebarSee.isClickable = true
                if (viewsVisible) {
                    binding.sidebarSee.setImageResource(R.mipmap.F0)
                } else {
                    binding.sidebarSee.setImageResource(R.mipmap.T0)
                }
                for (i in 0 until handList.size) {
                    if (handList[i].handType == 1) {
                        handList[i].clickHandWindow?.setFocusableState(true)
                    } else {
                        handList[i].clickMultipHandWindow?.firstHand?.setFocusableState(true)
                        handList[i].clickMultipHandWindow?.secondHand?.setFocusableState(true)
                    }
                }
            }
        } else {
            // Same steps as the Chinese branch, with the other icon set.
            if (status == "start") {
                binding.sidebarStart.setImageResource(R.mipmap.d0)
                binding.sidebarAdd.setImageResource(R.mipmap.D0)
                binding.sidebarDelete.setImageResource(R.mipmap.l0)
                binding.sidebarSetting.setImageResource(R.mipmap.z0)
                binding.sidebarSave.setImageResource(R.mipmap.u0)
                binding.sidebarMove.setImageResource(R.mipmap.p0)
                binding.sidebarHome.setImageResource(R.mipmap.g0)
                binding.sidebarMultipadd.setImageResource(R.mipmap.b1)
                binding.sidebarAdd.isClickable = false
                binding.sidebarDelete.isClickable = false
                binding.sidebarSetting.isClickable = false
                binding.sidebarSave.isClickable = false
                binding.sidebarMove.isClickable = false
                binding.sidebarHome.isClickable = false
                binding.sidebarMultipadd.isClickable = false
                binding.sidebarSee.isClickable = false
                if (viewsVisible) {
                    binding.sidebarSee.setImageResource(R.mipmap.I0)
                } else {
                    binding.sidebarSee.setImageResource(R.mipmap.W0)
                }
                for (i in 0 until handList.size) {
                    if (handList[i].handType == 1) {
                        handList[i].clickHandWindow?.setFocusableState(false)
                    } else {
                        handList[i].clickMultipHandWindow?.firstHand?.setFocusableState(false)
                        handList[i].clickMultipHandWindow?.secondHand?.setFocusableState(false)
                    }
                }
            } else if (status == "stop") {
                if (handList.size > 0) {
                    for (i in 0 until handList.size) {
                        if (handList[i].handType == 1) {
                            if (handList[i].clickHandWindow!!.binding.imageView2.visibility == View.VISIBLE
                            ) {
                                handList[i].clickHandWindow!!.binding.imageView2.visibility =
                                    View.GONE
                            }
                        }
                    }
                    ToastHelper.show(context, R.string.q1, context, Toast.LENGTH_SHORT)
                }
                binding.sidebarStart.setImageResource(R.mipmap.Z)
                binding.sidebarAdd.setImageResource(R.mipmap.B0)
                binding.sidebarDelete.setImageResource(R.mipmap.j0)
                binding.sidebarSetting.setImageResource(R.mipmap.x0)
                binding.sidebarSave.setImageResource(R.mipmap.v0)
                binding.sidebarMove.setImageResource(R.mipmap.n0)
                binding.sidebarHome.setImageResource(R.mipmap.h0)
                binding.sidebarMultipadd.setImageResource(R.mipmap.Z0)
                binding.sidebarSetting.isClickable = true
                binding.sidebarAdd.isClickable = true
                binding.sidebarDelete.isClickable = true
                binding.sidebarSave.isClickable = true
                binding.sidebarMove.isClickable = true
                binding.sidebarHome.isClickable = true
                binding.sidebarMultipadd.isClickable = true
                binding.sidebarSee.isClickable = true
                if (viewsVisible) {
                    binding.sidebarSee.setImageResource(R.mipmap.G0)
                } else {
                    binding.sidebarSee.setImageResource(R.mipmap.U0)
                }
                for (i in 0 until handList.size) {
                    if (handList[i].handType == 1) {
                        handList[i].clickHandWindow?.setFocusableState(true)
                    } else {
                        handList[i].clickMultipHandWindow?.firstHand?.setFocusableState(true)
                        handList[i].clickMultipHandWindow?.secondHand?.setFocusableState(true)
                    }
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher: the sidebar is locked first, then after 200 ms the mode from
     * SettingsStore.superCheck is dispatched. The callback is set after the dispatch. While the
     * sidebar is showing, it flashes imageView2 for 50 ms on the clicked single-point hand and
     * unlocks the sidebar when the run finishes.
     */
    private fun startAutomation() {
        scope.launch {
            applyStatus("start")
            delay(200)
            when (SettingsStore.superCheck) {
                1 -> runMode1()
                2 -> runMode2()
                3 -> runMode3()
            }
            AutomationSuperManager.callback = { msg ->
                if (isShowing()) {
                    when (msg) {
                        is AutomationEvent.HandClicked -> scope.launch {
                            // msg.index is used as a handList position. Type-2 entries have no
                            // clickHandWindow, so the ?. calls make their flashes do nothing.
                            handList[msg.index].clickHandWindow?.binding?.imageView2?.visibility = View.VISIBLE
                            delay(50)
                            handList[msg.index].clickHandWindow?.binding?.imageView2?.visibility =
                                View.INVISIBLE
                        }

                        is AutomationEvent.Finished -> {
                            applyStatus("stop")
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Dispatches the mode-1 configs and marks running only when getConfigs gave a list. When
     * already running it stops instead, so the same call toggles.
     */
    private fun runMode1() {
        val config = getConfigs(1)
        if (!ClickMultipSideBarDialog.running) {

            Log.d("TAG", "initView: 执行无限小手")
            if (config != null){
                AutomationSuperManager.dispatch(config)
                ClickMultipSideBarDialog.running = true
            }else{
                ToastHelper.show(context, R.string.p1, context, Toast.LENGTH_SHORT)
            }
        } else {
            applyStatus("stop")
            AutomationSuperManager.stopAll()
        }
    }

    /**
     * Same as runMode1, with mode 2.
     */
    private fun runMode2() {
        val config = getConfigs(2)
        if (!ClickMultipSideBarDialog.running) {

            Log.d("TAG", "initView: 执行无限小手")
            if (config != null){
                AutomationSuperManager.dispatch(config)
                ClickMultipSideBarDialog.running = true
            }else{
                ToastHelper.show(context, R.string.p1, context, Toast.LENGTH_SHORT)
            }
        } else {
            applyStatus("stop")
            AutomationSuperManager.stopAll()
        }
    }

    /**
     * Same as runMode1 with mode 3, but without the log or the p1 toast.
     */
    private fun runMode3() {
        val config = getConfigs(3)
        if (!ClickMultipSideBarDialog.running) {
            if (config != null){
                AutomationSuperManager.dispatch(config)
                ClickMultipSideBarDialog.running = true
            }
        } else {
            applyStatus("stop")
            AutomationSuperManager.stopAll()
        }
    }

    /**
     * Does nothing unless the sidebar is showing. It uses the language captured when the object
     * was built, not the current one. The buttons a run locked are unlocked before dismiss, so
     * a sidebar closed while running opens again usable.
     */
    fun stopAutomation() {
        if (isShowing()){
            val zh = language.contains("zh")
            AutomationSuperManager.stopAll()
            // Walks from the last hand down, so each removeAt hits the current last index and
            // earlier indexes stay valid. intervals is trimmed at the same index to stay paired.
            // Single-point hands get removeWindow and dismiss; multi hands get their own remove.
            var i = handList.size
            while (i >= 1) {
                if (handList[i - 1].handType == 1) {
                    handList[i - 1].clickHandWindow?.removeWindow()
                    handList[i - 1].clickHandWindow?.dismiss()
                } else {
                    handList[i - 1].clickMultipHandWindow?.remove()
                }
                handList.removeAt(i - 1)
                intervals.removeAt(i - 1)
                i--
            }
            // Runs after the lists are emptied, so the q1 toast in the stop branch is skipped on
            // this path.
            applyStatus("stop")
            // Reapplies the first four idle icons and clickable flags already set by applyStatus,
            // then posts false to runningLiveData before the window is dismissed.
            if (zh) {
                binding.sidebarStart.setImageResource(R.mipmap.X)
                binding.sidebarAdd.setImageResource(R.mipmap.A0)
                binding.sidebarDelete.setImageResource(R.mipmap.i0)
                binding.sidebarSetting.setImageResource(R.mipmap.w0)
                binding.sidebarSetting.isClickable = true
                binding.sidebarAdd.isClickable = true
                binding.sidebarDelete.isClickable = true
                runningLiveData.postValue(false)
                dismiss()
            } else {
                binding.sidebarStart.setImageResource(R.mipmap.Z)
                binding.sidebarAdd.setImageResource(R.mipmap.B0)
                binding.sidebarDelete.setImageResource(R.mipmap.j0)
                binding.sidebarSetting.setImageResource(R.mipmap.x0)
                binding.sidebarSetting.isClickable = true
                binding.sidebarAdd.isClickable = true
                binding.sidebarDelete.isClickable = true
                runningLiveData.postValue(false)
                dismiss()
            }
        }
    }
    /**
     * Each showing first closes the single-mode sidebar through its close button and stops the
     * sync sidebar, leaving only this one active. Given a list, one hand is rebuilt per
     * SettingBean at its saved points with its saved interval; the handType of its clickInfo
     * chooses single or multi. Given null, one default hand is added only if none exist.
     */
    override fun show(l: ArrayList<SettingBean>?){
        setupStatusIcons()
        val currentLanguage =
            LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() }?.language
                ?: LanguageUtils.getSystemLanguage().language

        // super.show gets null; this method handles the list itself below.
        super.show(null)
        sendStatusEvent()
        ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
        ClickSyncSideBarDialog.getInstance().stopAutomation()
        viewsVisible = true
        if (currentLanguage.contains("zh")) {
            binding.sidebarSee.setImageResource(R.mipmap.F0)
        } else {
            binding.sidebarSee.setImageResource(R.mipmap.G0)
        }
        // Clicking sidebarMove2 opens the sidebar in its long layout, whatever layout it was
        // closed in.
        binding.sidebarMove2.performClick()
        applySavedSize()


        if (l!=null){
                for (i in l.indices) {
                    if (l[i].clickInfo.handType == 1) {
                        // A single-point hand uses only the first saved point.
                        val handWindow = ClickHandWindow(i + 1, l[i].points[0].x, l[i].points[0].y)
                        handWindow.show()
                        handList.add(HandType(1, handWindow, null))
                        intervals.add(l[i].interval)
                    } else {
                        val handWindow = ClickMultipHandWindow(i + 1, l[i].points)
                        handWindow.show()
                        handList.add(HandType(2, null, handWindow))
                        intervals.add(l[i].interval)
                    }
                }
            } else {
                if (handList.size == 0) {
                    val handWindow = ClickHandWindow(1)
                    handWindow.show()
                    handList.add(HandType(1, handWindow, null))
                    intervals.add(SettingsStore.clickHandSuperClickIntervalMs)

                }
            }
        runningLiveData.postValue(true)
    }

    /**
     * For each hand it reads the top-left screen position of its viewPoint views through
     * getLocationOnScreen. It pairs those points with ClickInfo(2, mode, hand type) and the
     * interval at the same index. Mode 1 adds no limits, mode 2 puts
     * SettingsStore.clickSuperTimeLimit in the last field, and mode 3 puts the integer count limit
     * in the fifth. Any other mode leaves the cleared list empty. With no hands, the list is
     * returned as the previous call left it.
     */
    fun getConfigs(mode: Int): ArrayList<SettingBean>? {
        if (handList.size > 0) {
            handConfigs?.clear()
            for (i in handList.indices) {
                val points = arrayListOf<ClickPoint>()
                val clickInfo: ClickInfo
                if (handList[i].handType == 1) {
                    val xy = IntArray(2)
                    handList[i].clickHandWindow?.binding?.viewPoint?.getLocationOnScreen(xy)
                    points.add(ClickPoint(xy[0], xy[1]))
                    clickInfo = ClickInfo(2, mode, 1)
                } else {
                    val xy = IntArray(2)
                    val xy1 = IntArray(2)
                    // Multi hands yield two points, first then second, the same order
                    // ClickMultipHandWindow receives them in show.
                    handList[i].clickMultipHandWindow!!.firstHand.binding.viewPoint.getLocationOnScreen(xy)
                    handList[i].clickMultipHandWindow!!.secondHand.binding.viewPoint.getLocationOnScreen(xy1)
                    points.add(ClickPoint(xy[0], xy[1]))
                    points.add(ClickPoint(xy1[0], xy1[1]))
                    clickInfo = ClickInfo(2, mode, 2)
                }
                when (mode) {
                    1 -> handConfigs?.add(SettingBean(points, clickInfo, intervals[i], i, 0, 0))
                    2 -> handConfigs?.add(SettingBean(points, clickInfo, intervals[i], i, 0, SettingsStore.clickSuperTimeLimit))
                    3 -> handConfigs?.add(SettingBean(
                        points,
                        clickInfo,
                        intervals[i],
                        i,
                        SettingsStore.clickSuperCountLimit.toInt(),
                        0))
                }
            }
            return handConfigs
        }
        return handConfigs
    }

    /**
     * Sets the idle icon set for the current language. show calls it on every showing, so a
     * language change since the last showing is picked up.
     */
    private fun setupStatusIcons() {
        val currentLanguage =
            LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() }?.language
                ?: LanguageUtils.getSystemLanguage().language
        if (currentLanguage.contains("zh")) {
            binding.sidebarStart.setImageResource(R.mipmap.X)
            binding.sidebarAdd.setImageResource(R.mipmap.A0)
            binding.sidebarDelete.setImageResource(R.mipmap.i0)
            binding.sidebarSetting.setImageResource(R.mipmap.w0)
            binding.sidebarSave.setImageResource(R.mipmap.s0)
            binding.sidebarMove.setImageResource(R.mipmap.m0)
            binding.sidebarHome.setImageResource(R.mipmap.e0)
            binding.sidebarSee.setImageResource(R.mipmap.F0)
            binding.sidebarMultipadd.setImageResource(R.mipmap.Y0)
            Log.d("Language", "Current language is Chinese: $currentLanguage")
        } else {
            binding.sidebarStart.setImageResource(R.mipmap.Z)
            binding.sidebarAdd.setImageResource(R.mipmap.B0)
            binding.sidebarDelete.setImageResource(R.mipmap.j0)
            binding.sidebarSetting.setImageResource(R.mipmap.x0)
            binding.sidebarSave.setImageResource(R.mipmap.v0)
            binding.sidebarMove.setImageResource(R.mipmap.n0)
            binding.sidebarHome.setImageResource(R.mipmap.h0)
            binding.sidebarSee.setImageResource(R.mipmap.G0)
            binding.sidebarMultipadd.setImageResource(R.mipmap.Z0)
            Log.d("Language", "Current language is not Chinese: $currentLanguage")
        }
    }

    /**
     * Posts Status(2) on RxBus only for non-VIP users; for VIP users nothing is posted.
     */
    private fun sendStatusEvent() {
        val isVip = SettingsStore.isVipState
        if (!isVip) {
            RxBus.instance().post(AutomationEvent.Status(2))
        } else {
            return
        }
    }

    /**
     * handType 1 pairs a non-null clickHandWindow with a null clickMultipHandWindow, and 2 the
     * reverse. Every HandType built in this class follows that rule.
     */
    data class HandType(
        var handType: Int, // 1 表示 ClickHandWindow，2 表示 ClickMultipHandWindow
        var clickHandWindow: ClickHandWindow?,
        var clickMultipHandWindow: ClickMultipHandWindow?
    )


}
