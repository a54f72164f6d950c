package com.torverex.cjkdldq.utils.kt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Starts the activity cls. A context that is not an activity starts it in a new task.
 */
fun startActivity(context: Context, cls: Class<*>) {
    val intent = Intent(context, cls)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Hides the soft keyboard opened for the window that token belongs to.
 */
fun Activity.hideKeyboard(token: IBinder?) {
    if (token == null) return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * True when this view is an input field and the touch lies outside it, so the keyboard should go.
 */
fun View?.isShouldHideKeyboard(ev: MotionEvent): Boolean {
    if (this !is EditText) return false
    val rect = Rect()
    getGlobalVisibleRect(rect)
    return !rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
}
