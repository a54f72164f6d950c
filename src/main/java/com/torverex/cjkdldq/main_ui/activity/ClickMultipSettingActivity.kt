/*
 * Edits the two interval values and the unit index kept in SettingsStore.superSelect. initView
 * attaches the listeners first, then loadSettings fills both fields and the unit spinner from
 * superSelect. On confirm, both numbers are checked and written back with the stored cheat flag
 * unchanged. A copy scaled by the unit goes to clickHandSuperClickIntervalMs before the screen
 * closes.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityMultipSettingBinding
import com.torverex.cjkdldq.dialog.ToastHelper
import app.settings.SettingsStore
import bean.ClickConfig
import bean.IntervalConfig

class ClickMultipSettingActivity :
    BaseActivity<ActivityMultipSettingBinding>() {
    /**
     * Unit index from the spinner, 0, 1 or 2. It scales only the first interval.
     */
    var selectedIndex = 0 // 记录选中的索引

    /*
     * 绑定所有监听事件
     * */
    private fun bindListeners() {
        binding.toolbar.icBack.setOnClickListener {
            finish()
        }
        // Unlike ClickMainSettingActivity, this handler has no debounce wrapper, callback or toast
        // on success; it just closes the screen after saving.
        binding.tvConfirm.setOnClickListener {
            if (binding.etClickInterval.text.isEmpty()) {
                ToastHelper.show(context, R.string.l1, MyApp.getContext(), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            if (binding.etClickInterval2.text.isEmpty()) {
                ToastHelper.show(context, R.string.l1, MyApp.getContext(), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Typing keeps to digits, but text set whole (e.g. by an accessibility service) is not
            // filtered so; text that is not a whole number is refused like an empty field.
            val interval = binding.etClickInterval.text.toString().toLongOrNull()
            val interval2 = binding.etClickInterval2.text.toString().toLongOrNull()
            if (interval == null || interval2 == null) {
                ToastHelper.show(context, R.string.l1, MyApp.getContext(), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // The cheat flag is read back from the stored superSelect, so this screen keeps it as
            // it was.
            SettingsStore.superSelect = ClickConfig(selectedIndex, interval,interval2,SettingsStore.superSelect.cheat)
            // Any exception while writing the interval entry is printed and the screen still
            // closes. superSelect has already been written by then.
            try {
                // Only the first value is scaled. For example, interval 2 and second interval 300
                // at index 1 give IntervalConfig(2000, 300). An index outside 0 to 2 leaves the
                // entry unchanged.
                when (selectedIndex) {
                    0 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval,interval2)
                    1 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000,interval2)
                    2 -> SettingsStore.clickHandSuperClickIntervalMs = IntervalConfig(interval * 1000 * 60,interval2)
                }
                Log.d("TAG", "initEvents: ${SettingsStore.clickHandSuperClickIntervalMs}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }

        binding.timeSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedIndex = position // 记录用户选择
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun onEmpty() {

    }

    /*
    * 加载数据
    * */
    private fun loadSettings() {
        // Both fields show the stored numbers as plain digits, so confirming without edits writes
        // the same values back.
        binding.etClickInterval.setText("${SettingsStore.superSelect.interval}")

        binding.etClickInterval2.setText("${SettingsStore.superSelect.interval2}")

        binding.timeSelect.setSelection(SettingsStore.superSelect.selectedIndex)
    }

    override fun initView() {
        bindListeners()
        loadSettings()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
