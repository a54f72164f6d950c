package com.torverex.cjkdldq.dialog

import android.view.Gravity
import android.view.View
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogBackBinding

/**
 * The listener fires only from the yes button, always with true. Re-created by the system, it
 * comes back without its listener and closes at once.
 */
class CloseDialog(val listener: ((Boolean) -> Unit)? = null) : BaseDialogFragment<DialogBackBinding>() {

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {
        return BaseDialogFragment.DialogConfig().apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    override fun initView() {
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        setupListeners()
    }

    private fun setupListeners() {
        binding.ivBackNO.setOnClickListener(::onNoClick)
        binding.ivBackYES.setOnClickListener(::onYesClick)
    }

    /**
     * The no button closes without calling the listener.
     */
    private fun onNoClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onYesClick(view: View) {
        listener?.invoke(true)
        dismiss()
    }

}
