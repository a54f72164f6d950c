/*
 * Bottom-aligned prompt whose yes button passes the context to the shared AdHolder's show and then
 * dismisses.
 */
package com.torverex.cjkdldq.dialog

import android.view.Gravity
import android.view.View
import app.settings.AdHolder
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogSigninBinding

class SignInDialog : BaseDialogFragment<DialogSigninBinding>() {

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {

        return BaseDialogFragment.DialogConfig().apply {

            gravity = Gravity.BOTTOM

        }

    }

    override fun initView() {

        binding.ivBackNO.setOnClickListener(::onNoClick)

        binding.ivBackYES.setOnClickListener(::onSignInClick)

    }

    // 取消按钮点击不做任何处理
    private fun onNoClick(view: View) {}

    private fun onSignInClick(view: View) {

        signInHelper.show(context)

        dismiss()

    }

    companion object {

        /**
         * Lives in the companion, so one AdHolder is shared by every SignInDialog and outlives
         * each dialog.
         */
        val signInHelper = AdHolder()

    }

}
