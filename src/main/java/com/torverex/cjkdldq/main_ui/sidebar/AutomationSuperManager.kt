package com.torverex.cjkdldq.main_ui.sidebar

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.util.Log
import app.settings.SettingsStore
import bean.SettingBean
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import event.AutomationEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 多指模式的执行器：每只小手按自己的间隔点击，直到模式规定的结束条件。
 *
 * Every hand of a run gets its own loop. A one-point hand taps its point; a two-point hand swipes
 * from its first point to its second, the swipe lasting the hand's interval2. Mode 1 runs until
 * stopAll, mode 2 until timeLimit seconds have passed since dispatch, mode 3 until each hand has
 * clicked countLimit times. Each click is reported as HandClicked(index) and the end of a run that
 * was not stopped as Finished. With the multi-point "cheat" on, points and waits vary a little, as
 * in the single-point mode.
 */
object AutomationSuperManager {

    private const val TAG = "AutomationSuperManager"

    /**
     * Receives the events of the current run on the main thread.
     */
    var callback: ((AutomationEvent) -> Unit)? = null

    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, e ->
            Log.e(TAG, "run failed", e)
        }
    )
    private var runJob: Job? = null

    /**
     * Starts a run of the given hands, ending any run still going. The list is copied, because the
     * sidebar refills the same list on its next getConfigs call.
     */
    fun dispatch(list: ArrayList<SettingBean>) {
        runJob?.cancel()
        val hands = ArrayList(list)
        val cheat = SettingsStore.superSelect.cheat
        runJob = scope.launch {
            val mode = hands.firstOrNull()?.clickInfo?.mode ?: 1
            if (mode == 2) {
                // The whole run shares one deadline, counted from dispatch.
                val limitMs = (hands.maxOfOrNull { it.timeLimit } ?: 0L) * 1000
                withTimeoutOrNull(limitMs) { runHands(hands, cheat) }
            } else {
                runHands(hands, cheat)
            }
            ClickMultipSideBarDialog.running = false
            callback?.invoke(AutomationEvent.Finished)
        }
    }

    private suspend fun runHands(hands: List<SettingBean>, cheat: Boolean) = coroutineScope {
        // Children of this scope: a timeout or stop ends every hand's loop with the run.
        hands.forEach { hand -> launch { runHand(hand, cheat) } }
    }

    private suspend fun CoroutineScope.runHand(hand: SettingBean, cheat: Boolean) {
        var clicks = 0
        while (isActive) {
            if (hand.clickInfo.mode == 3 && clicks >= hand.countLimit) return
            click(hand, cheat)
            clicks++
            callback?.invoke(AutomationEvent.HandClicked(hand.index))
            if (hand.clickInfo.mode == 3 && clicks >= hand.countLimit) return
            delay(cheatWait(hand.interval.interval, cheat))
        }
    }

    private fun click(hand: SettingBean, cheat: Boolean) {
        // With cheat on, each point lands within 5 px of where the hand is, so no two are alike.
        val dx = cheatShift(cheat)
        val dy = cheatShift(cheat)
        // A gesture may not reach off the screen, so the shifted point stays at 0 or more.
        val first = hand.points[0]
        val x1 = (first.x + dx).coerceAtLeast(0)
        val y1 = (first.y + dy).coerceAtLeast(0)
        if (hand.clickInfo.handType == 2 && hand.points.size > 1) {
            val second = hand.points[1]
            swipe(x1, y1, (second.x + dx).coerceAtLeast(0), (second.y + dy).coerceAtLeast(0), hand.interval.interval2)
        } else {
            ClickAccessibilityService.tap(x1, y1)
        }
    }

    /**
     * One stroke from the first point to the second through the same accessibility service as the
     * taps; nothing happens while the service is not connected.
     */
    private fun swipe(x1: Int, y1: Int, x2: Int, y2: Int, durationMs: Long) {
        val service = ClickAccessibilityService.instance ?: return
        val path = Path()
        path.moveTo(x1.toFloat(), y1.toFloat())
        path.lineTo(x2.toFloat(), y2.toFloat())
        val stroke = GestureDescription.StrokeDescription(path, 0, durationMs.coerceAtLeast(1))
        service.dispatchGesture(GestureDescription.Builder().addStroke(stroke).build(), null, null)
    }

    /**
     * Ends the current run at once. No Finished is sent for a stopped run.
     */
    fun stopAll() {
        runJob?.cancel()
        runJob = null
        ClickMultipSideBarDialog.running = false
    }
}
