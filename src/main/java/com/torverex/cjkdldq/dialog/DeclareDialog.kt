/*
 * Presents a declaration prompt whose window is set neither cancelable nor closable by an outside
 * touch. Cancel and confirm hand false or true to callback before dismissing. The two links each
 * open WebActivity with a title and a page address.
 */
package com.torverex.cjkdldq.dialog

import android.content.Intent
import android.view.View
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogDeclareBinding
import com.torverex.cjkdldq.main_ui.activity.WebActivity

class DeclareDialog : BaseDialogFragment<DialogDeclareBinding>() {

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

        callback?.invoke(false)

        dismissAllowingStateLoss()

    }

    fun onConfirm(view: View) {

        // A missing callback is skipped silently, so the dialog still closes without recording the
        // answer.
        callback?.invoke(true)

        dismissAllowingStateLoss()

    }

    fun openUserAgreement(view: View) {

        // The extras go under the keys title and url, and this dialog stays open behind the web
        // page.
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
