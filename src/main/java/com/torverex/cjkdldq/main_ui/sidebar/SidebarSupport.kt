package com.torverex.cjkdldq.main_ui.sidebar

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import app.settings.SettingsStore
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SizeUtils
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.service.ClickAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random

/*
 * What the sidebars share: moving the window, their sizes, the language of their icons, and the
 * runs that tap their hands.
 */

/**
 * Moves the window with a finger dragged on its root. The first move of a drag only records where
 * the finger is; every event is consumed, so the root keeps the whole gesture.
 */
@SuppressLint("ClickableViewAccessibility")
fun BaseFloatWindow<*>.dragByRoot() {
    binding.root.setOnTouchListener(object : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (downRawX == 0f || downRawY == 0f) {
                        downRawX = event.rawX
                        downRawY = event.rawY
                    }
                    layoutParams.x += (event.rawX - downRawX).toInt()
                    layoutParams.y += (event.rawY - downRawY).toInt()
                    updateLayout(layoutParams)
                    downRawX = event.rawX
                    downRawY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    downRawX = 0f
                    downRawY = 0f
                }
            }
            return true
        }
    })
}

/**
 * Sets the width of the sidebar's column and the size of its square buttons, both in dp.
 */
fun setSidebarSizes(column: View, buttons: List<View>, widthDp: Float, buttonDp: Float) {
    column.layoutParams = column.layoutParams.apply {
        width = SizeUtils.dp2px(widthDp)
    }
    buttons.forEach {
        it.layoutParams = it.layoutParams.apply {
            width = SizeUtils.dp2px(buttonDp)
            height = SizeUtils.dp2px(buttonDp)
        }
    }
}

/**
 * Sizes the sidebar by the stored size setting: 0 small, 1 medium, 2 large.
 */
fun applySavedSidebarSize(column: View, buttons: List<View>) {
    when (SettingsStore.clickSideBarSize) {
        0 -> setSidebarSizes(column, buttons, 33f, 27f)
        1 -> setSidebarSizes(column, buttons, 44f, 36f)
        2 -> setSidebarSizes(column, buttons, 55f, 45f)
    }
}

/**
 * The app's language code: the applied one when set, else the system's. A code containing "zh"
 * selects the Chinese icons.
 */
fun appLanguage(): String =
    (LanguageUtils.getAppliedLanguage()?.takeIf { LanguageUtils.isAppliedLanguage() }
        ?: LanguageUtils.getSystemLanguage()).language

/**
 * With cheat on, a shift of up to 5 px either way, so no two taps land alike; else 0.
 */
fun cheatShift(cheat: Boolean): Int = if (cheat) Random.nextInt(-5, 6) else 0

/**
 * With cheat on, each wait is up to a fifth longer than the interval.
 */
fun cheatWait(interval: Long, cheat: Boolean): Long =
    if (cheat) interval + Random.nextLong(interval / 5 + 1) else interval

/**
 * Taps all points together now and then every interval, until the limit of the run's mode: 1 runs
 * until cancelled, 2 until timeLimitMs has passed, 3 until countLimit taps. A point shifted by
 * cheat stays at 0 or more, because a gesture may not reach off the screen. onTap runs after each
 * tap.
 */
suspend fun tapUntilLimit(
    points: List<Point>,
    interval: Long,
    mode: Int,
    countLimit: Long,
    timeLimitMs: Long,
    cheat: Boolean,
    onTap: () -> Unit
) {
    if (mode == 2) {
        withTimeoutOrNull(timeLimitMs) { tapEvery(points, interval, Long.MAX_VALUE, cheat, onTap) }
    } else {
        tapEvery(points, interval, if (mode == 3) countLimit else Long.MAX_VALUE, cheat, onTap)
    }
}

/**
 * Taps the points the given number of times, the taps an interval apart.
 */
private suspend fun tapEvery(points: List<Point>, interval: Long, taps: Long, cheat: Boolean, onTap: () -> Unit) {
    for (tap in 0 until taps) {
        if (tap > 0) delay(cheatWait(interval, cheat))
        ClickAccessibilityService.tapAll(points.map {
            Point((it.x + cheatShift(cheat)).coerceAtLeast(0), (it.y + cheatShift(cheat)).coerceAtLeast(0))
        })
        onTap()
    }
}

/**
 * Shows each hand's tap mark for 50 ms.
 */
fun CoroutineScope.flashHands(hands: List<ClickHandWindow>) {
    launch {
        hands.forEach { it.binding.imageView2.visibility = View.VISIBLE }
        delay(50)
        hands.forEach { it.binding.imageView2.visibility = View.INVISIBLE }
    }
}
