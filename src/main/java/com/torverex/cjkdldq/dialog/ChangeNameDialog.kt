/*
 * Edits the name of one stored configuration entry in a centered dialog prefilled with title.
 * Confirm picks the configuration by mode, changes that entry's name in the loaded object, assigns
 * the object back to SettingsStore, shows a toast, calls the listener with true and closes. Cancel
 * logs the current super configuration and closes without calling the listener.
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
import com.torverex.cjkdldq.databinding.DialogRenameBinding

/**
 * Renames one saved item. A mode of 2 edits the super configuration and 3 edits the sync
 * configuration; position indexes that configuration's items list. Re-created by the system, it
 * comes back without them or its listener and closes at once.
 */
class ChangeNameDialog(
    val mode: Int = 0,
    val position: Int = 0,
    val title: String = "",
    val listener: ((Boolean) -> Unit)? = null,
) : BaseDialogFragment<DialogRenameBinding>() {

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {
        return BaseDialogFragment.DialogConfig().apply {
            gravity = Gravity.CENTER

            // Sizes are converted from dp so the dialog keeps its physical size on any screen
            // density.
            width = SizeUtils.dp2px(320f)
            height = SizeUtils.dp2px(186f)
        }
    }

    override fun initView() {
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.etName.setText(title)
        binding.tvCancel.setOnClickListener(::onCancel)
        binding.tvConfirm.setOnClickListener(::onConfirm)
    }

    private fun onCancel(view: View) {

        Log.d("TAG", "initView: " + SettingsStore.superConfiguration)

        dismissAllowingStateLoss()

    }

    private fun onConfirm(view: View) {


        // Mode 0 only logs and leaves the dialog open; a mode that matches no branch does nothing
        // at all.
        when (mode) {

            0 -> {

                Log.d("TAG", "initView: 数据出错啊")

            }

            2 -> {

                // The !! throws if nothing is stored, and an out-of-range position throws on the
                // index before anything is written back.
                val saveSuperConfig = SettingsStore.superConfiguration!!

                // The typed text is saved as is, with no trimming or empty check.
                saveSuperConfig.items[position].name = binding.etName.text.toString()

                SettingsStore.superConfiguration = saveSuperConfig

                Toast.makeText(MyApp.appContext, MyApp.appContext.getString(R.string.e1), Toast.LENGTH_SHORT).show()

                listener?.invoke(true)

                dismissAllowingStateLoss()

            }

            3 -> {

                val saveSyncConfig = SettingsStore.syncConfiguration!!

                saveSyncConfig.items[position].name = binding.etName.text.toString()

                SettingsStore.syncConfiguration = saveSyncConfig

                Toast.makeText(MyApp.appContext, MyApp.appContext.getString(R.string.e1), Toast.LENGTH_SHORT).show()

                listener?.invoke(true)

                dismissAllowingStateLoss()

            }

        }

    }

}
