/*
 * Confirms deleting one stored configuration entry in a centered dialog that an outside touch may
 * close. Confirm picks the configuration by mode, removes the entry at position from the loaded
 * object, assigns it back to SettingsStore, shows a toast, calls the listener with true and
 * closes. Cancel closes without calling the listener.
 */
package com.torverex.cjkdldq.dialog

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.settings.SettingsStore
import com.blankj.utilcode.util.SizeUtils
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogDeleteSettingBinding

/**
 * Confirms removing one item. A mode of 2 targets the super configuration and 3 the sync
 * configuration; position indexes its items list. Re-created by the system, it comes back
 * without them or its listener and closes at once.
 */
class DeleteSettingDialog(
    val mode: Int = 0,
    val position: Int = 0,
    val listener: ((Boolean) -> Unit)? = null,
) : BaseDialogFragment<DialogDeleteSettingBinding>() {

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {
        return BaseDialogFragment.DialogConfig().apply {
            canceledOnTouchOutside = true

            width = SizeUtils.dp2px(320f)
            height = SizeUtils.dp2px(166f)

            gravity = Gravity.CENTER
        }
    }

    override fun initView() {
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.tvCancel.setOnClickListener(::onCancel)
        binding.tvConfirm.setOnClickListener(::onConfirm)
    }

    private fun onCancel(view: View) {

        dismissAllowingStateLoss()

    }

    private fun onConfirm(view: View) {

        // Mode 0 only logs and keeps the dialog open; other unmatched modes do nothing.
        when (mode) {

            0 -> {

                Log.d("TAG", "initView: 数据出错啊")

            }

            2 -> {

                val saveSuperConfig = SettingsStore.superConfiguration!!

                // removeAt shifts later entries down. With items a, b, c and position 1, the list
                // becomes a, c, so any positions the caller held for later entries drop by one. A
                // position outside the list throws before the store is updated.
                saveSuperConfig.items.removeAt(position)

                SettingsStore.superConfiguration = saveSuperConfig

                Toast.makeText(MyApp.appContext, MyApp.appContext.getString(R.string.h1), Toast.LENGTH_SHORT).show()

                listener?.invoke(true)

                dismissAllowingStateLoss()

            }

            3 -> {

                val saveSyncConfig = SettingsStore.syncConfiguration!!

                saveSyncConfig.items.removeAt(position)

                SettingsStore.syncConfiguration = saveSyncConfig

                Toast.makeText(MyApp.appContext, MyApp.appContext.getString(R.string.h1), Toast.LENGTH_SHORT).show()

                // The listener gets true only after the sync configuration is written back.
                listener?.invoke(true)

                dismissAllowingStateLoss()

            }

        }

    }

}
