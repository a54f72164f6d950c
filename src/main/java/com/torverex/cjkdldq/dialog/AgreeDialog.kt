/*
 * Shows a consent prompt whose window is set neither cancelable nor closable by an outside touch,
 * so the user leaves it through cancel or confirm. Both buttons report the answer through
 * callback, false or true, and then dismiss with state loss allowed. The two text links each open
 * WebActivity with a title and a page address as extras.
 */
package com.torverex.cjkdldq.dialog

import android.content.Intent
import android.view.View
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogFirstStartBinding
import com.torverex.cjkdldq.main_ui.activity.WebActivity

class AgreeDialog : BaseDialogFragment<DialogFirstStartBinding>() {

    // 点击取消/确认时回调，true 表示同意
    var callback: ((Boolean) -> Unit)? = null

    override fun getWindowConfig(): BaseDialogFragment.DialogConfig {
        return BaseDialogFragment.DialogConfig().apply {
            cancelable = false
            canceledOnTouchOutside = false
        }
    }

    override fun initView() {
        setupListeners()
    }

    private fun setupListeners() {
        // 取消按钮
        binding.firstCancel.setOnClickListener {
            onCancel(it)
        }

        // 确认按钮
        binding.firstConfirm.setOnClickListener {
            onConfirm(it)
        }

        // 用户协议链接
        binding.privacyText2.setOnClickListener {
            openUserAgreement(it)
        }

        // 隐私政策链接
        binding.privacyText1.setOnClickListener {
            openPrivacyPolicy(it)
        }
    }

    fun onCancel(view: View) {

        // The answer is reported before dismissing; with no callback set, cancel only closes the
        // dialog.
        callback?.invoke(false)

        dismissAllowingStateLoss()

    }

    fun onConfirm(view: View) {

        callback?.invoke(true)

        dismissAllowingStateLoss()

    }

    fun openUserAgreement(view: View) {

        // Starting WebActivity does not dismiss this dialog, so the user comes back to the same
        // choice.
        startActivity(Intent(context, WebActivity::class.java)
            .putExtra("title", getString(R.string.t1))
            .putExtra("url", "https://legal.example/html/app/user_agreement.html"))

    }

    fun openPrivacyPolicy(view: View) {

        startActivity(Intent(context, WebActivity::class.java)
            .putExtra("title", getString(R.string.A0))
            .putExtra("url", "https://legal.example/html/app/privacy_policy.html"))

    }

}
