package util

import android.content.Context
import android.view.View
import android.view.WindowManager

object WindowUtils {
    /**
     * Takes an overlay view off the window manager. A view that is not attached is left alone.
     */
    fun removeWindow(view: View?) {
        if (view == null || !view.isAttachedToWindow) return
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeViewImmediate(view)
    }
}
