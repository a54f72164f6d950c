/*
 * Asks for a permission. Confirm hands the context to PermissionChecker.requestPermission and then
 * closes, cancel only closes, and the window uses default settings.
 */
package com.torverex.cjkdldq.dialog

import android.view.View
import app.settings.PermissionChecker
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogPermissionBinding

class PermissionDialog : BaseDialogFragment<DialogPermissionBinding>() {

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {

        return BaseDialogFragment.DialogConfig()

    }

    override fun initView() {

        binding.tvCancel.setOnClickListener(::onCancel)
        binding.tvConfirm.setOnClickListener(::onConfirm)

    }

    private fun onCancel(view: View) {

        dismissAllowingStateLoss()

    }

    private fun onConfirm(view: View) {

        // requireContext throws if the fragment is detached.
        PermissionChecker.requestPermission(requireContext())

        dismissAllowingStateLoss()

    }

    companion object {

        /**
         * Built once with the companion, so every getInstance call returns this same fragment
         * object.
         */
        private val instance = PermissionDialog()

        fun getInstance(): PermissionDialog = instance

    }

}
