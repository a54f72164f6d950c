/*
 * Shows a fixed feedback address that can be copied, in a window an outside touch does not close.
 * Copy puts the address on the clipboard as plain text and toasts success, or a failure message on
 * any exception; confirm and close both just dismiss. sendFeedbackEmail opens a mail composer with
 * a preset subject and shows a toast when none can start.
 */
package com.torverex.cjkdldq.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseDialogFragment
import com.torverex.cjkdldq.databinding.DialogEmailBinding

class EmailDialog : BaseDialogFragment<DialogEmailBinding>() {

    override fun getWindowConfig(): DialogConfig {

        return DialogConfig().apply {

            canceledOnTouchOutside = false

        }

    }

    override fun initView() {

        setupViews()

    }

    private fun setupViews() {

        // 设置邮箱地址
        binding.tvText.text = "feedback@mail.example"

        // 复制按钮点击事件
        binding.ivCopy.setOnClickListener { copyEmail(it) }

        // 确认按钮点击事件
        binding.tvYes.setOnClickListener { onYesClick(it) }

        // 关闭按钮点击事件
        binding.ivClose.setOnClickListener { onCloseClick(it) }

    }

    /**
     * 复制邮箱到剪贴板
     */
    private fun copyEmail(view: View) {
        try {
            // With no attached context the cast of null throws, and the catch turns that into the
            // failure toast.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", "feedback@mail.example")
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort(R.string.g1)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.f1)
        }
    }

    /**
     * 确认按钮点击事件
     */
    private fun onYesClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * 发送反馈邮件
     */
    fun sendFeedbackEmail() {
        try {
            // ACTION_SENDTO with a mailto URI is answered only by email apps.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:feedback@mail.example")
                putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            // With no such app startActivity throws, and the catch reports that with a toast.
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.r1)
        }
    }

}
