/*
 * Edits the click settings of one of three modes chosen by type (1, 2 or 3), and each mode has its
 * own group of SettingsStore fields. loadSettings copies the stored values into the views, and the
 * spinner listener keeps unitIndex in step with the chosen time unit. onConfirmClicked checks the
 * fields, converts the interval to milliseconds, writes everything back, then calls resultCallback
 * and closes. The infinite, limit and count toggles are kept mutually exclusive by their tap
 * handlers and by restoreMode, and saveMode stores which one is checked as 1, 2 or 3. A
 * TimePickerWindow supplies the hours, minutes and seconds shown in the time field.
 */
package com.torverex.cjkdldq.main_ui.sidebar

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import bean.ClickConfig
import bean.IntervalConfig
import bean.SettingBean
import bean.TimeBean
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogSidebarSettingBinding
import com.torverex.cjkdldq.dialog.TimePickerWindow
import com.torverex.cjkdldq.dialog.ToastHelper
import app.settings.DebouncedClickListener
import app.settings.SettingsStore

/**
 * 可视化调整触控间隔
 */
class ClickSettingWindow(val type: Int) :
    BaseFloatWindow<DialogSidebarSettingBinding>() {
    /**
     * Unit of the typed interval as onConfirmClicked converts it: 0 is milliseconds, 1 is seconds,
     * 2 is minutes. It starts at 0 and only the spinner listener changes it.
     */
    var unitIndex = 0
    /**
     * Built once per window with the same mode type; its result listener is attached in
     * initListeners.
     */
    val timeDialog = TimePickerWindow(type)

    var selectedId: Int? = null
    /**
     * Called with true only after onConfirmClicked has passed its checks; cancelling closes
     * without calling it.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    init {
        // Spinner positions must stay in the same order as the units that unitIndex maps to.
        val strings = ArrayAdapter.createFromResource(
            MyApp.appContext(), R.array.a, R.layout.W
        )
        binding.timeSelect.adapter = strings
        binding.infinite.setOnClickListener{infinite -> onInfiniteClicked(infinite) }
        binding.limit.setOnClickListener{limit -> onLimitClicked(limit) }
        binding.count.setOnClickListener{count -> onCountClicked(count) }
        binding.time.setOnClickListener{time -> onTimeClicked(time) }
        // Installs the remaining listeners, including the spinner listener that drives unitIndex
        // and the time picker result.
        initListeners()

    }
    /**
     * Each toggle handler unchecks the other two and makes only the tapped one unclickable, so the
     * checked option cannot be switched off by tapping it again.
     */
    private fun onInfiniteClicked(infinite: View) {
        binding.limit.isChecked = false
        binding.count.isChecked = false
        binding.limit.isClickable = true
        binding.infinite.isClickable = false
        binding.count.isClickable = true
    }
    private fun onLimitClicked(limit: View) {
        binding.infinite.isChecked = false
        binding.count.isChecked = false
        binding.limit.isClickable = false
        binding.infinite.isClickable = true
        binding.count.isClickable = true
    }
    private fun onCountClicked(count: View) {
        binding.infinite.isChecked = false
        binding.limit.isChecked = false
        binding.limit.isClickable = true
        binding.infinite.isClickable = true
        binding.count.isClickable = false
    }
    /**
     * Only opens the picker; the chosen time comes back through timeDialog.listener, set in
     * initListeners.
     */
    private fun onTimeClicked(time: View) {
        timeDialog.show()
    }
    private fun onTimeSelected(v: ClickSettingWindow, time: TimeBean) {
        v.showTimeText(time)
    }
    private fun onCancelClicked(cancel: View) {
        dismiss()
    }
    /**
     * Checks run in this order: empty interval, then the 50 ms floor, then empty count. Any
     * failure returns before SettingsStore is touched, so a partly valid form saves nothing.
     */
    private fun onConfirmClicked(confirm: View) {
        val intervalText = binding.etClickInterval.text

        if (intervalText.isEmpty()) {
            ToastHelper.show(context(), R.string.l1, context(), Toast.LENGTH_SHORT)
            return
        }else{
            // The floor is checked only in milliseconds. For example, 30 with unit 0 is reset to
            // 50, while 30 with unit 1 passes because it is later stored as 30000 ms.
            if (binding.etClickInterval.text.toString().toInt() < 50&&unitIndex==0) {
                binding.etClickInterval.setText("50")
                Toast.makeText(MyApp.appContext(), "点击间隔设置不得少于50ms！",Toast.LENGTH_SHORT).show()
                return
            }
        }

        val countText = binding.input.text
        if (countText.isEmpty()) {
            ToastHelper.show(context(), R.string.m1, context(), Toast.LENGTH_SHORT)
            return
        }

        // The typed interval value, in the unit unitIndex names.
        val interval = binding.etClickInterval.text.toString().toLong()
        val isChecked = binding.cheat.isChecked

        // type picks which SettingsStore group is written. For a type outside 1 to 3 nothing is
        // saved, yet the callback, toast and dismiss below still run.
        when (type) {
            1 -> {
                // The raw typed number and its unit index go into simpleSelect so loadSettings can
                // show them again exactly as typed. The converted millisecond value goes into
                // clickHandClickIntervalMs.
                SettingsStore.simpleSelect = ClickConfig(
                    selectedIndex = unitIndex,
                    interval = interval,
                    interval2 = 0,
                    cheat = isChecked
                )
                // Worked values: 3 with unit 1 stores 3000 ms, and 2 with unit 2 stores 2 * 1000 *
                // 60 = 120000 ms. Every IntervalConfig in this method gets 500L as its second
                // argument.
                when (unitIndex) {
                    0 -> {
                        // 保存时间单位为毫秒(ms)
                        SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval, 500L)
                    }
                    1 -> {
                        // 秒转换为毫秒(1秒 = 1000ms)
                        SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                    }
                    2 -> {
                        // 分钟转换为毫秒(1分钟 = 60000ms)
                        SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval * 1000*60, 500L)
                    }
                }
                Log.d("TAG", "initEvents: ${SettingsStore.clickHandClickIntervalMs}")
                // The count field was checked as non-empty above, so this parses the same text the
                // user confirmed.
                SettingsStore.clickCountLimit = binding.input.text.toString().toLong()
                saveMode(1)
            }

            2 -> {
                // Unlike modes 1 and 3, interval2 is copied from the stored superSelect instead of
                // being reset to 0, so this window leaves that value unchanged.
                SettingsStore.superSelect = ClickConfig(
                    selectedIndex = unitIndex,
                    interval = interval,
                    interval2 = SettingsStore.superSelect.interval2,
                    cheat = isChecked
                )
                when (unitIndex) {
                    0 -> {
                        // 保存时间单位为毫秒(ms)
                        SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval, 500L)
                    }
                    1 -> {
                        // 秒转换为毫秒(1秒 = 1000ms)
                        SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                    }
                    2 -> {
                        // 分钟转换为毫秒(1分钟 = 60000ms)
                        SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000 * 60, 500L)
                    }
                }

                SettingsStore.clickSuperCountLimit = binding.input.text.toString().toLong()
                saveMode(2)
            }

            3 -> {
                SettingsStore.syncSelect = ClickConfig(
                    selectedIndex = unitIndex,
                    interval = interval,
                    interval2 = 0,
                    cheat = isChecked
                )
                when (unitIndex) {
                    0 -> {
                        // 保存时间单位为毫秒(ms)
                        SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval, 500L)
                    }
                    1 -> {
                        // 秒转换为毫秒(1秒 = 1000ms)
                        SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                    }
                    2 -> {
                        // 分钟转换为毫秒(1分钟 = 60000ms)
                        SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval * 1000*60, 500L)
                    }
                }

                SettingsStore.clickSyncCountLimit = binding.input.text.toString().toLong()
                saveMode(3)
            }
        }
        // Runs after the mode branch has written its fields, so a callback that reads
        // SettingsStore sees the new values.
        resultCallback?.invoke(true)
        Toast.makeText(context(), context().getString(R.string.k1),Toast.LENGTH_SHORT).show()
        dismiss()
    }
    /**
     * super receives null, so the list passed in is not used. Every value shown comes from the
     * SettingsStore group of this window's type.
     */
    override fun loadSettings(settings: ArrayList<SettingBean>?) {
        super.loadSettings(null)
        when (type) {
            1 -> {
                binding.cheat.isChecked = SettingsStore.simpleSelect.cheat
                // Setting the selection fires onItemSelected, which updates unitIndex to the stored
                // unit.
                binding.timeSelect.setSelection(SettingsStore.simpleSelect.selectedIndex, true)
                binding.etClickInterval.setText(SettingsStore.simpleSelect.interval.toString())
                // The time field is filled only when a stored time exists; otherwise it keeps
                // whatever text it already had.
                SettingsStore.simpleTime?.let { showTimeText(it) }
                binding.input.setText(SettingsStore.clickCountLimit.toString())
                // A stored value other than 1, 2 or 3 leaves the three toggles in their current
                // state.
                restoreMode(SettingsStore.simpleCheck)
            }
            2 -> {
                binding.cheat.isChecked = SettingsStore.superSelect.cheat
                binding.timeSelect.setSelection(SettingsStore.superSelect.selectedIndex, true)
                binding.etClickInterval.setText(SettingsStore.superSelect.interval.toString())
                SettingsStore.superTime?.let { showTimeText(it) }
                binding.input.setText(SettingsStore.clickSuperCountLimit.toString())
                restoreMode(SettingsStore.superCheck)
            }
            3 -> {
                binding.cheat.isChecked = SettingsStore.syncSelect.cheat
                binding.timeSelect.setSelection(SettingsStore.syncSelect.selectedIndex, true)
                binding.etClickInterval.setText(SettingsStore.syncSelect.interval.toString())
                SettingsStore.syncTime?.let { showTimeText(it) }
                binding.input.setText(SettingsStore.clickSyncCountLimit.toString())
                restoreMode(SettingsStore.syncCheck)
            }
        }
    }
    /**
     * Puts the spinner back on the stored unit of this window's mode; the spinner listener then
     * updates unitIndex when the position changes.
     */
    override fun syncTimeSelection() {
            when (type) {
                1 -> binding.timeSelect.setSelection(SettingsStore.simpleSelect.selectedIndex, true)
                2 -> binding.timeSelect.setSelection(SettingsStore.superSelect.selectedIndex, true)
                3 -> binding.timeSelect.setSelection(SettingsStore.syncSelect.selectedIndex, true)
            }
        }

    /**
     * 设置事件监听
     */
    private fun initListeners() {
                // 取消按钮
                binding.tvCancel.setOnClickListener{cancel -> onCancelClicked(cancel) }
            // Keeps unitIndex in step with the spinner, so onConfirmClicked reads the unit last shown.
            binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    unitIndex = pos
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
                // 确定按钮
                binding.tvConfirm.setOnClickListener(
                    DebouncedClickListener{confirm -> onConfirmClicked(confirm) }
                )
                        // The picked time is only displayed; nothing in this file writes it to
                        // SettingsStore.
                        timeDialog.listener = { hour, minute, second ->
                            val time = TimeBean(hour, minute, second)
                            showTimeText(time)
                }

        // 为EditText添加获取和失去焦点的监听器
        binding.etClickInterval.setOnFocusChangeListener{v,hasFocus -> onIntervalFocusChanged(v, hasFocus) }
        binding.input.setOnFocusChangeListener{v,hasFocus ->
            onInputFocusChanged(v, hasFocus)
        }
        // 占位区域只拦截点击
        binding.clLayout2.setOnClickListener{v -> onPlaceholderFocus(v) }
    }
    /**
     * 保存模式（无限、限制、次数）
     */
    fun saveMode(type: Int) {
        when (type) {
            1 -> {
                when {
                    binding.infinite.isChecked -> SettingsStore.simpleCheck = 1
                    binding.limit.isChecked -> SettingsStore.simpleCheck = 2
                    binding.count.isChecked -> SettingsStore.simpleCheck = 3
                }
            }

            2 -> {
                when {
                    binding.infinite.isChecked -> SettingsStore.superCheck = 1
                    binding.limit.isChecked -> SettingsStore.superCheck = 2
                    binding.count.isChecked -> SettingsStore.superCheck = 3
                }
            }

            3 -> {
                when {
                    binding.infinite.isChecked -> SettingsStore.syncCheck = 1
                    binding.limit.isChecked -> SettingsStore.syncCheck = 2
                    binding.count.isChecked -> SettingsStore.syncCheck = 3
                }
            }
        }
    }
    
    // 处理获取和失去焦点的方法
private fun onIntervalFocusChanged(v: View, hasFocus: Boolean) {
    if (hasFocus) {
        // 获取焦点时，设置为缩放背景
        binding.etClickInterval.setBackgroundResource(R.drawable.z)
    } else {
        // 失去焦点时，设置为普通背景
        binding.etClickInterval.setBackgroundResource(R.drawable.y)
    }
}
    private fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // 获取焦点时，设置为缩放背景
            binding.input.setBackgroundResource(R.drawable.z)
        } else {
            // 失去焦点时，设置为普通背景
            binding.input.setBackgroundResource(R.drawable.y)
        }
    }

/**
 * A click listener makes clLayout2 consume taps, so they do not reach the views behind it.
 */
private fun onPlaceholderFocus(v: View) {
    // 什么都不做
}
    
    /**
     * 恢复模式（无限、限制、次数）
     */
    fun restoreMode(type: Int) {
        when (type) {
            1 -> {
                binding.infinite.isChecked = true
                binding.limit.isChecked = false
                binding.count.isChecked = false
                binding.infinite.isClickable = false
                binding.limit.isClickable = true
                binding.count.isClickable = true
            }

            2 -> {
                binding.infinite.isChecked = false
                binding.limit.isChecked = true
                binding.count.isChecked = false
                binding.infinite.isClickable = true
                binding.limit.isClickable = false
                binding.count.isClickable = true
            }

            3 -> {
                binding.infinite.isChecked = false
                binding.limit.isChecked = false
                binding.count.isChecked = true
                binding.infinite.isClickable = true
                binding.limit.isClickable = true
                binding.count.isClickable = false
            }
        }
    }
    /**
     * 显示时间文本
     */
    fun showTimeText(time: TimeBean) {
        val timeText = StringBuffer()
        if (time.hour < 10) {
            timeText.append(" 0").append(time.hour).append(':')
        } else {
            timeText.append(" ").append(time.hour).append(':')
        }

        if (time.minute < 10) {
            timeText.append("0").append(time.minute).append(':')
        } else {
            timeText.append(time.minute).append(':')
        }

        if (time.second < 10) {
            timeText.append("0").append(time.second)
        } else {
            timeText.append(time.second)
        }
        binding.time.text = timeText
    }

    /**
     * 复写创建LayoutParams方法
     */
    override fun createLayoutParams(): BaseFloatWindow.WindowParams {
        // Full-screen and focusable, so both the interval and count fields can take keyboard
        // input.
        val params = BaseFloatWindow.WindowParams()
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.focusable = true         // 允许获取焦点，这样输入框才能正常工作
        params.width = ViewGroup.LayoutParams.MATCH_PARENT  // 占据全部屏幕宽度
        params.height = ViewGroup.LayoutParams.MATCH_PARENT // 占据整个屏幕
        return params
    }

}
