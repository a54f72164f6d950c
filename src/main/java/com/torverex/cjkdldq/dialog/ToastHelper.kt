package com.torverex.cjkdldq.dialog

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastHelper {
    /**
     * Shows the string resId, read from context, as a toast made on toastContext (the application
     * context where the caller may be gone before the toast ends). duration is Toast.LENGTH_SHORT
     * (0) or Toast.LENGTH_LONG (1).
     */
    fun show(context: Context, @StringRes resId: Int, toastContext: Context, duration: Int) {
        Toast.makeText(toastContext, context.getString(resId), duration).show()
    }
}
