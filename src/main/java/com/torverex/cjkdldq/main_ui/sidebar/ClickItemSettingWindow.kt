/*
 * Edits the click interval of one entry in ClickMultipSideBarDialog.intervals, picked by the
 * 1-based index passed in. The init block fills the field from that entry and wires the buttons.
 * Confirming checks the value, writes it back into that shared entry and closes the window.
 * Cancelling closes it without writing.
 */
package com.torverex.cjkdldq.main_ui.sidebar

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogSetClickHandOnlyBinding
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog

/**
 * 设置点击间隔时间
 *
 */
class ClickItemSettingWindow(
    val index:Int
) : BaseFloatWindow<DialogSetClickHandOnlyBinding>() {
    /**
     * index is 1-based: index 1 reads intervals[0], so an index of 0, or one past the last entry,
     * throws as soon as the window is built.
     */
    init {
                // 设置初始值
                binding.etClickInterval.setText(ClickMultipSideBarDialog.intervals[index-1].interval.toString())
        Log.d("TAG", "initView: 查看这是第几个number " + index)
                // 取消按钮
                binding.tvCancel.setOnClickListener{ cancel -> onCancelClicked(cancel) }
                // 确定按钮
                binding.tvConfirm.setOnClickListener{confirm -> onConfirmClicked(confirm)}
        // 设置标题
                binding.tvTitle.text = context().getString(R.string.G) + index
                // 占位区域只拦截点击
                binding.clLayout2.setOnClickListener{ v -> onPlaceholderClick(v) }
            }
    /**
     * 占位区点击仅拦截事件，不执行其他动作
    */
private fun onPlaceholderClick(v: View) {
    // 什么都不做，只用于拦截点击事件
}
private fun onCancelClicked(cancel: View) {
    dismiss()
}
/**
 * Text that reaches the save line has already parsed as an Int of at least 50, so toLong cannot
 * fail there. For example, "" or "30" is reset to 50, "99999999999" is too large for an Int and is
 * also reset, and "120" is stored as 120L.
 */
private fun onConfirmClicked(confirm: View) {

        // Below 50 ms, or with the field cleared, the field is reset to 50 and nothing is saved;
        // the user has to confirm again.
        if ((binding.etClickInterval.text.toString().toIntOrNull() ?: 0) < 50) {
                binding.etClickInterval.setText("50")
                Toast.makeText(context(), "点击间隔设置不得少于50ms！",Toast.LENGTH_SHORT).show()
                return
            }
        // The new value is stored only in the shared intervals entry, so code reading that list
        // sees it once this line runs.
        ClickMultipSideBarDialog.intervals[index - 1].interval = binding.etClickInterval.text.toString().toLong()
        Log.d("TAG", "initView: 查看修改后的间隔时间是 " + binding.etClickInterval.text)
        Toast.makeText(context(), context().getString(R.string.k1),Toast.LENGTH_SHORT).show()
        dismiss()
}
// 复写createLayoutParams方法
override fun createLayoutParams(): BaseFloatWindow.WindowParams {
    // The window covers the whole screen and is focusable, so the soft keyboard can type into the
    // interval field.
    val params = BaseFloatWindow.WindowParams()
                params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                params.focusable = true  // 让输入框可以获取焦点
        params.width = ViewGroup.LayoutParams.MATCH_PARENT  // 占据全屏幕宽度
                params.height = ViewGroup.LayoutParams.MATCH_PARENT // 占据整个屏幕
        return params
    }

    /**
     * Left empty because this window has no time unit selector to resync.
     */
    override fun syncTimeSelection() {}
}
