/*
 * Edits the click settings for one of three modes, chosen by the "int" intent extra (1, 2 or 3).
 * Each mode has its own set of SettingsStore entries. initView calls loadSettings, which copies
 * the stored values into the views, restores the three-way option through applyMode and creates
 * the TimePickerWindow. Only then does it call bindClickListeners and bindListeners, because one
 * of those handlers writes to that window. On confirm, the entered interval, unit index, count
 * limit, cheat flag and option code are written back for the same mode, and the screen closes.
 * selectedIndex is the state shared between the spinner listener and the confirm handler.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivitySingleSettingBinding
import com.torverex.cjkdldq.dialog.TimePickerWindow
import com.torverex.cjkdldq.dialog.ToastHelper
import app.settings.DebouncedClickListener
import app.settings.SettingsStore
import bean.ClickConfig
import bean.IntervalConfig
import bean.TimeBean

class ClickMainSettingActivity : BaseActivity<ActivitySingleSettingBinding>() {

    /**
     * Spinner position of the interval unit. When saving, 0 keeps the number as entered, 1
     * multiplies it by 1000 and 2 multiplies it by 60000.
     */
    var selectedIndex = 0 // 记录选中的索引
    /**
     * Called with true only after every store for the mode is written, just before finish. Nothing
     * in this class assigns it.
     */
    var confirmCallback: ((Boolean) -> Unit)? = null
    /**
     * Created in loadSettings for the current mode. Being lateinit, it must exist before
     * bindListeners sets its listener.
     */
    lateinit var timeSelectDialog: TimePickerWindow
    var type: Int? = null

    // 绑定单击点击事件
    fun bindClickListeners(mode: Int) {
        // infinite, limit and count act as one radio group kept by hand. Each click unchecks the
        // other two and makes the clicked view unclickable, so a checked option cannot be
        // unchecked by tapping it again. The other two become clickable again.
        binding.infinite.setOnClickListener {
            binding.limit.isChecked = false
            binding.count.isChecked = false
            binding.limit.isClickable = true
            binding.infinite.isClickable = false
            binding.count.isClickable = true
        }
        binding.limit.setOnClickListener {
            binding.infinite.isChecked = false
            binding.count.isChecked = false
            binding.limit.isClickable = false
            binding.infinite.isClickable = true
            binding.count.isClickable = true
        }

        binding.count.setOnClickListener {
            binding.infinite.isChecked = false
            binding.limit.isChecked = false
            binding.limit.isClickable = true
            binding.infinite.isClickable = true
            binding.count.isClickable = false
        }
        // Shows the picker created in loadSettings. The picked time comes back through the
        // listener set in bindListeners.
        binding.time.setOnClickListener {
            timeSelectDialog.show()
        }

        // The remaining handlers are attached last because bindListeners sets
        // timeSelectDialog.listener.
        bindListeners(mode)
    }

    /*
     * 加载数据
     * */
    private fun loadSettings() {
        // A missing extra yields -1, which skips all loading. Any value other than 1, 2 or 3 also
        // loads nothing.
        val mode = intent.getIntExtra("int", -1)
        if (mode != -1) {
            when (mode) {
                1 -> {
                    // The three branches run the same steps on different stored sets: mode 1 uses
                    // the simple entries, mode 2 the super entries and mode 3 the sync entries.
                    val single = SettingsStore.simpleSelect
                    binding.cheat.isChecked = single.cheat
                    binding.timeSelect.setSelection(single.selectedIndex, true)
                    binding.etClickInterval.setText("${single.interval}")
                    // A stored time is shown only when one exists; otherwise the time view is left
                    // as it is.
                    SettingsStore.simpleTime?.let { displayTime(it) }
                    binding.input.setText("${SettingsStore.clickCountLimit}")
                    // The stored code 1, 2 or 3 selects infinite, limit or count. Any other value
                    // leaves the options untouched.
                    applyMode(SettingsStore.simpleCheck) // 恢复单选按钮状态
                    timeSelectDialog = TimePickerWindow(1)
                }

                2 -> {
                    val multip = SettingsStore.superSelect
                    binding.cheat.isChecked = multip.cheat
                    binding.timeSelect.setSelection(multip.selectedIndex, true)
                    binding.etClickInterval.setText("${multip.interval}")
                    SettingsStore.superTime?.let { displayTime(it) }
                    binding.input.setText("${SettingsStore.clickSuperCountLimit}")
                    applyMode(SettingsStore.superCheck) // 恢复单选按钮状态
                    timeSelectDialog = TimePickerWindow(2)
                }

                3 -> {
                    val sync = SettingsStore.syncSelect
                    binding.cheat.isChecked = sync.cheat
                    binding.timeSelect.setSelection(sync.selectedIndex, true)
                    binding.etClickInterval.setText("${sync.interval}")
                    SettingsStore.syncTime?.let { displayTime(it) }
                    binding.input.setText("${SettingsStore.clickSyncCountLimit}")
                    applyMode(SettingsStore.syncCheck) // 恢复单选按钮状态
                    timeSelectDialog = TimePickerWindow(3)
                }
            }
        } else {
            Log.d("TAG", "initData: 加载错误")
        }
        bindClickListeners(mode)
    }

    fun bindListeners(mode: Int) {
        binding.toolbar.icBack.setOnClickListener {
            finish()
        }

        binding.tvConfirm.setOnClickListener(DebouncedClickListener {
            // Both fields must be non-empty before anything is saved. An empty field shows a short
            // toast and keeps the screen open.
            if (binding.etClickInterval.text.isEmpty()) {
                ToastHelper.show(context, R.string.l1, MyApp.getContext(), Toast.LENGTH_SHORT)
                return@DebouncedClickListener
            }
            if (binding.input.text.isEmpty()) {
                ToastHelper.show(context, R.string.m1, MyApp.getContext(), Toast.LENGTH_SHORT)
                return@DebouncedClickListener
            }
            // The raw number is kept in ClickConfig, and a copy scaled by the unit goes to the
            // interval entry below.
            val interval = binding.etClickInterval.text.toString().toLong()
            val isCheckCheat = binding.cheat.isChecked


            // 根据当前的模式保存数据
            when (mode) {
                1 -> {
                    SettingsStore.simpleSelect = ClickConfig(selectedIndex, interval, 0L, isCheckCheat)
                    // Example of unit scaling: 3 at index 2 becomes 3 * 1000 * 60 = 180000. An
                    // index outside 0 to 2 leaves the previous interval entry unchanged, although
                    // the ClickConfig above is still replaced.
                    when (selectedIndex) {
                        0 -> SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval, 500L)
                        1 -> SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                        2 -> SettingsStore.clickHandClickIntervalMs = IntervalConfig(interval * 1000 * 60, 500L)
                    }
                    Log.d("TAG", "initEvents: ${SettingsStore.clickHandClickIntervalMs}")
                    // The count limit is saved as entered, whichever option is checked.
                    SettingsStore.clickCountLimit = binding.input.text.toString().toLong()
                    // saveMode reads the option views, so it must run before finish, while they
                    // still hold the user's choice.
                    saveMode(1)
                }

                2 -> {
                    // Mode 2 writes the same superSelect and clickHandSuperClickIntervalMs entries
                    // as ClickMultipSettingActivity. It stores 500 as the second value in both,
                    // where that screen stores the user's second interval. Modes 1 and 3 store 0
                    // in ClickConfig instead.
                    SettingsStore.superSelect = ClickConfig(selectedIndex, interval, 500L, isCheckCheat)
                    when (selectedIndex) {
                        0 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval, 500L)
                        1 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                        2 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000 * 60, 500L)
                    }
                    SettingsStore.clickSuperCountLimit = binding.input.text.toString().toLong()
                    saveMode(2)
                }

                3 -> {
                    SettingsStore.syncSelect = ClickConfig(selectedIndex, interval, 0L, isCheckCheat)
                    when (selectedIndex) {
                        0 -> SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval, 500L)
                        1 -> SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval * 1000, 500L)
                        2 -> SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(interval * 1000 * 60, 500L)
                    }
                    SettingsStore.clickSyncCountLimit = binding.input.text.toString().toLong()
                    saveMode(3)
                }
            }
            // The callback and toast come only after all stores for the mode are written.
            confirmCallback?.invoke(true)
            ToastUtils.showShort(
                MyApp.getContext().getString(R.string.k1)
            )
            finish()
        })

        // A picked hour, minute and second only update the shown text through displayTime.
        timeSelectDialog.listener = { hour, minute, second ->
            val timeBean = TimeBean(hour, minute, second)
            displayTime(timeBean)
        }

        // The setSelection calls in loadSettings run before this listener is attached, so the
        // restored unit is taken from the spinner here.
        binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedIndex = position // 记录用户选择
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        selectedIndex = binding.timeSelect.selectedItemPosition

        // While the field has focus it uses drawable z; otherwise it uses drawable y.
        binding.etClickInterval.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etClickInterval.setBackgroundResource(R.drawable.z)
                // 键盘是否打开的监听
                val softInputListener = KeyboardUtils.OnSoftInputChangedListener { state ->
                    // state 为 0 时键盘收起
                    Log.d("TAG", "onSoftInputChanged: $state")
                    if (state == 0) {
                        // Clearing focus runs the focus listener again with hasFocus false, which
                        // restores drawable y.
                        binding.etClickInterval.clearFocus()
                    }
                }
                KeyboardUtils.registerSoftInputChangedListener(window, softInputListener)
            } else {
                binding.etClickInterval.setBackgroundResource(R.drawable.y)
            }
        }

        // Same focus and keyboard handling as the interval field, applied to the count limit
        // field.
        binding.input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                binding.input.setBackgroundResource(R.drawable.z)
                // 键盘是否打开的监听
                val softInputListener = KeyboardUtils.OnSoftInputChangedListener { state ->
                    // state 为 0 时键盘收起
                    Log.d("TAG", "onSoftInputChanged: $state")
                    if (state == 0) {
                        binding.input.clearFocus()
                    }
                }
                KeyboardUtils.registerSoftInputChangedListener(window, softInputListener)
            } else {
                binding.input.setBackgroundResource(R.drawable.y)

            }
        }


    }

    /*
     * 模式
     * */
    fun saveMode(mode: Int) {
        // Converts the checked option to its code (infinite 1, limit 2, count 3) and stores it
        // under the mode's own key. If no option is checked, the stored code stays as it was.
        when (mode) {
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


    /*
    * 状态应用 单选框
    * */
    fun applyMode(check: Int) {
        // Inverse of saveMode. It checks the option for the code, unchecks the other two and makes
        // only the checked one unclickable, matching the state the click handlers in
        // bindClickListeners produce.
        when (check) {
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

    /*
    * 显示选择的时间
    * */
    @SuppressLint("SetTextI18n")
    fun displayTime(timeBean: TimeBean) {
        // Builds " HH:MM:SS" with a leading space, padding each part below 10 with a zero. For
        // example, hour 9, minute 5 and second 30 give " 09:05:30". Values of 10 or more are
        // appended as they are.
        val stringBuffer = StringBuffer()
        if (timeBean.hour < 10) stringBuffer.append(" 0${timeBean.hour}:") else stringBuffer.append(" ${timeBean.hour}:")
        if (timeBean.minute < 10) stringBuffer.append("0${timeBean.minute}:") else stringBuffer.append(
            timeBean.minute.toString() + ":"
        )
        if (timeBean.second < 10) stringBuffer.append("0${timeBean.second}") else stringBuffer.append(
            timeBean.second.toString()
        )
        binding.time.text = stringBuffer
    }

    override fun initView() {
        // Sets the toolbar title before loadSettings, which fills the views and then attaches
        // every handler.
        binding.toolbar.text.setText(context.getString(R.string.d1))
        loadSettings()
    }

    fun onReset() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
