package com.torverex.cjkdldq.main_ui.sidebar

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.WindowSaveCloseBinding

/**
 * 关闭侧边栏前询问是否保存
 *
 * The callback gets true from save and false from don't-save; either way the sidebar closes after
 * it. Cancel only takes this prompt away and leaves the sidebar as it was.
 */
class ClickSaveCloseWindow(
    val callback: (Boolean) -> Unit
) : BaseFloatWindow<WindowSaveCloseBinding>() {

    init {
        binding.saveCloseYes.setOnClickListener { yes -> onYesClicked(yes) }
        binding.saveCloseNo.setOnClickListener { no -> onNoClicked(no) }
        binding.saveCloseCancel.setOnClickListener { cancel -> onCancelClicked(cancel) }
    }

    private fun onYesClicked(yes: View) {
        dismiss()
        callback(true)
    }

    private fun onNoClicked(no: View) {
        dismiss()
        callback(false)
    }

    private fun onCancelClicked(cancel: View) {
        dismiss()
    }

    /**
     * Covers the screen so the prompt is answered before the sidebar is used again.
     */
    override fun createLayoutParams(): BaseFloatWindow.WindowParams {
        val params = BaseFloatWindow.WindowParams()
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        return params
    }
}
