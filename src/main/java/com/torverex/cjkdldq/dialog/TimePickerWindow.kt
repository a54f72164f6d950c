package com.torverex.cjkdldq.dialog

import android.view.View
import android.view.WindowManager
import app.settings.SettingsStore
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.WindowTimePickerBinding
import bean.SettingBean
import bean.TimeBean

/**
 * Picks the time limit of a run as hours, minutes and seconds.
 *
 * @param type 1 single-point, 2 multi-point, 3 sync: on confirm the picked time is stored as that
 * mode's TimeBean (simpleTime, superTime, syncTime) and its limit in seconds (clickTimeLimit,
 * clickSuperTimeLimit, clickSyncTimeLimit), then the listener gets hour, minute, second.
 */
class TimePickerWindow(val type: Int) : BaseFloatWindow<WindowTimePickerBinding>() {

    var listener: ((Int, Int, Int) -> Unit)? = null

    init {
        binding.hourPicker.minValue = 0
        binding.hourPicker.maxValue = 23
        binding.minutePicker.minValue = 0
        binding.minutePicker.maxValue = 59
        binding.secondPicker.minValue = 0
        binding.secondPicker.maxValue = 59
        binding.tvCancel.setOnClickListener { onCancelClicked(it) }
        binding.tvConfirm.setOnClickListener { onConfirmClicked(it) }
        showStoredTime()
    }

    fun showWindow() = show()

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        val hour = binding.hourPicker.value
        val minute = binding.minutePicker.value
        val second = binding.secondPicker.value
        val time = TimeBean(hour, minute, second)
        // Example: 1:02:03 is stored as 3723 seconds.
        val seconds = hour * 3600L + minute * 60L + second
        when (type) {
            1 -> {
                SettingsStore.simpleTime = time
                SettingsStore.clickTimeLimit = seconds
            }

            2 -> {
                SettingsStore.superTime = time
                SettingsStore.clickSuperTimeLimit = seconds
            }

            3 -> {
                SettingsStore.syncTime = time
                SettingsStore.clickSyncTimeLimit = seconds
            }
        }
        listener?.invoke(hour, minute, second)
        dismiss()
    }

    /**
     * Opens on the time stored for this type.
     */
    override fun loadSettings(settings: ArrayList<SettingBean>?) {
        showStoredTime()
    }

    private fun showStoredTime() {
        val time = when (type) {
            1 -> SettingsStore.simpleTime
            2 -> SettingsStore.superTime
            3 -> SettingsStore.syncTime
            else -> null
        } ?: return
        binding.hourPicker.value = time.hour
        binding.minutePicker.value = time.minute
        binding.secondPicker.value = time.second
    }

    override fun createLayoutParams() = WindowParams().apply {
        focusable = true
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
    }
}
