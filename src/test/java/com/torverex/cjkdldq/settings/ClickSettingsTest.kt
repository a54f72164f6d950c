/*
 * Drives the click-setting screens and the sidebar setting window under Robolectric by filling
 * their bound fields, pressing confirm and then reading SettingsStore. The mode comes from the
 * "int" extra or from the window's constructor argument: 1 for single, 2 for multi and 3 for sync.
 * The tests check that a typed interval is stored in milliseconds according to the chosen unit,
 * and that each mode writes only its own fields. They also check that reopening shows what was
 * stored. Missing, too small or decimal input must be refused, leaving the stored values at the
 * defaults the assertions expect, such as IntervalConfig(100, 500).
 */
package com.torverex.cjkdldq.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import app.settings.SettingsStore
import bean.ClickConfig
import bean.IntervalConfig
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.main_ui.activity.ClickMainSettingActivity
import com.torverex.cjkdldq.main_ui.activity.ClickMultipSettingActivity
import com.torverex.cjkdldq.main_ui.sidebar.ClickSettingWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickSettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due; with 0 it only
     * runs work already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The mode goes in the "int" extra; setup runs create, start and resume, and the following
     * idle lets posted work finish before the test touches the views.
     */
    private fun <T : Activity> open(cls: Class<T>, mode: Int): T =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra("int", mode)).setup().get().also { idle() }

    /** A toast's text, also where it is carried in a message view of its own (ToastUtils). */
    private fun toastText(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun eachUnitIsStoredInMillisecondsAndShownAgainWhenReopened() {
        // Each triple is unit index, typed value and expected milliseconds. Unit 0 keeps the value
        // (150 to 150), unit 1 multiplies by 1,000 (2 to 2,000) and unit 2 by 60,000 (3 to
        // 180,000).
        for ((unit, typed, ms) in listOf(Triple(0, 150L, 150L), Triple(1, 2L, 2_000L), Triple(2, 3L, 180_000L))) {
            var screen = open(ClickMainSettingActivity::class.java, 1)
            screen.binding.timeSelect.setSelection(unit)
            // A spinner delivers its selection callback through the looper, so this idle lets that
            // callback run before the interval is typed.
            idle()
            screen.binding.etClickInterval.setText("$typed")
            screen.binding.input.setText("7")
            // Choosing the count option is stored as simpleCheck 3, and the count of 7 goes to
            // clickCountLimit.
            screen.binding.count.performClick()
            screen.binding.tvConfirm.performClick()

            idle()
            assertTrue(screen.isFinishing)
            assertEquals(app.getString(R.string.k1), toastText())
            assertEquals(ms, SettingsStore.clickHandClickIntervalMs.interval)
            // The stored selection keeps the unit and the number as typed, not the milliseconds,
            // with a second value of 0 and the flag false.
            assertEquals(ClickConfig(unit, typed, 0, false), SettingsStore.simpleSelect)
            assertEquals(7L, SettingsStore.clickCountLimit)
            assertEquals(3, SettingsStore.simpleCheck)

            // Reopened, the screen shows what was stored; saving it untouched keeps the same interval.
            screen = open(ClickMainSettingActivity::class.java, 1)
            assertEquals(unit, screen.binding.timeSelect.selectedItemPosition)
            assertEquals("$typed", screen.binding.etClickInterval.text.toString())
            assertEquals("7", screen.binding.input.text.toString())
            assertTrue(screen.binding.count.isChecked && !screen.binding.infinite.isChecked)
            screen.binding.tvConfirm.performClick()
            // Confirming the reopened screen untouched must rebuild the same milliseconds from the
            // restored unit and number, so unit 2 with 3 again gives 180,000.
            assertEquals(ms, SettingsStore.clickHandClickIntervalMs.interval)
        }
    }

    @Test
    fun multiAndSyncModesKeepTheirOwnSettingsAndLoopMode() {
        val sync = open(ClickMainSettingActivity::class.java, 3)
        sync.binding.timeSelect.setSelection(1)
        idle()
        sync.binding.etClickInterval.setText("5")
        // The limit option is stored as syncCheck 2, and pressing the time field opens the picker
        // dialog.
        sync.binding.limit.performClick()
        sync.binding.time.performClick()
        sync.timeSelectDialog.binding.apply {
            minutePicker.value = 1
            secondPicker.value = 30
            tvConfirm.performClick()
        }
        // One minute thirty seconds is shown with a leading space and stored as 90 seconds in
        // clickSyncTimeLimit.
        assertEquals(" 00:01:30", sync.binding.time.text.toString())
        sync.binding.cheat.isChecked = true
        sync.binding.tvConfirm.performClick()
        // 5 at unit 1 becomes 5,000 ms, and the second value stays at 500; the next asserts show
        // the single mode's interval is left at its default.
        assertEquals(IntervalConfig(5_000, 500), SettingsStore.clickHandSyncClickIntervalMs)
        assertEquals(ClickConfig(1, 5, 0, true), SettingsStore.syncSelect)
        assertEquals(2, SettingsStore.syncCheck)
        assertEquals(90L, SettingsStore.clickSyncTimeLimit)
        assertEquals(IntervalConfig(100, 500), SettingsStore.clickHandClickIntervalMs)
        val syncAgain = open(ClickMainSettingActivity::class.java, 3)
        assertEquals(" 00:01:30", syncAgain.binding.time.text.toString())
        assertTrue(syncAgain.binding.limit.isChecked && syncAgain.binding.cheat.isChecked)

        // The multi-point screen stores both intervals, only the first one scaled by the unit.
        val multi = open(ClickMultipSettingActivity::class.java, 2)
        multi.binding.timeSelect.setSelection(1)
        idle()
        multi.binding.etClickInterval.setText("2")
        multi.binding.etClickInterval2.setText("300")
        multi.binding.tvConfirm.performClick()
        assertTrue(multi.isFinishing)
        // Unit 1 scales the first interval (2 to 2,000) but keeps the second as typed (300).
        assertEquals(IntervalConfig(2_000, 300), SettingsStore.clickHandSuperClickIntervalMs)
        assertEquals(ClickConfig(1, 2, 300, false), SettingsStore.superSelect)

        val reopened = open(ClickMultipSettingActivity::class.java, 2)
        assertEquals(1, reopened.binding.timeSelect.selectedItemPosition)
        assertEquals("300", reopened.binding.etClickInterval2.text.toString())
        // Confirming untouched after reopening keeps 2,000, so the restored unit and value agree.
        reopened.binding.tvConfirm.performClick()
        assertEquals(IntervalConfig(2_000, 300), SettingsStore.clickHandSuperClickIntervalMs)
    }

    @Test
    fun theSidebarSettingWindowStoresTheSameWayAndRefusesUnder50Ms() {
        var window = ClickSettingWindow(2).apply { show() }
        idle()
        window.binding.etClickInterval.setText("40")
        window.binding.tvConfirm.performClick()
        // 40 is under the 50 ms floor, so the field is reset to "50" and the stored interval stays
        // at its default of 100.
        assertEquals("50", window.binding.etClickInterval.text.toString())
        assertEquals(IntervalConfig(100, 500), SettingsStore.clickHandSuperClickIntervalMs)

        window.binding.timeSelect.setSelection(1)
        // Advances the clock 600 ms before the next attempt and lets the spinner's selection
        // callback run.
        idle(600)
        window.binding.etClickInterval.setText("4")
        window.binding.input.setText("12")
        window.binding.count.performClick()
        window.binding.tvConfirm.performClick()
        // A valid confirm closes the window; 4 at unit 1 is stored as 4,000 ms, and the count
        // option as superCheck 3.
        assertFalse(window.isShowing())
        assertEquals(IntervalConfig(4_000, 500), SettingsStore.clickHandSuperClickIntervalMs)
        assertEquals(12L, SettingsStore.clickSuperCountLimit)
        assertEquals(3, SettingsStore.superCheck)

        // A new window for the same mode shows the stored unit, value and count option.
        window = ClickSettingWindow(2).apply { show() }
        idle()
        assertEquals(1, window.binding.timeSelect.selectedItemPosition)
        assertEquals("4", window.binding.etClickInterval.text.toString())
        assertTrue(window.binding.count.isChecked)
        window.dismiss()
    }

    @Test
    fun aMissingIntervalOrCountIsRefusedAndNothingIsStored() {
        val screen = open(ClickMainSettingActivity::class.java, 1)
        screen.binding.etClickInterval.setText("")
        screen.binding.tvConfirm.performClick()
        // An empty interval is refused with the l1 message.
        assertEquals(app.getString(R.string.l1), ShadowToast.getTextOfLatestToast())

        idle(600)
        screen.binding.etClickInterval.setText("20")
        screen.binding.input.setText("")
        screen.binding.tvConfirm.performClick()
        // With an interval present but the count empty, the m1 message is shown instead, the
        // screen stays open and nothing is stored.
        assertEquals(app.getString(R.string.m1), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertEquals(IntervalConfig(100, 500), SettingsStore.clickHandClickIntervalMs)

        val multi = open(ClickMultipSettingActivity::class.java, 2)
        // An empty second interval on the multi screen keeps the screen open and leaves
        // superSelect at its default.
        multi.binding.etClickInterval2.setText("")
        multi.binding.tvConfirm.performClick()
        assertFalse(multi.isFinishing)
        assertEquals(ClickConfig(0, 1000, 500, false), SettingsStore.superSelect)
    }

    @Test
    fun aMultiIntervalWithADecimalPointIsRefusedLikeAMissingOne() {
        val multi = open(ClickMultipSettingActivity::class.java, 2)
        // Typing keeps to digits; text set whole, as an accessibility service sets it, is not filtered so.
        multi.binding.etClickInterval.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SET_TEXT,
            Bundle().apply { putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, "1.5") })
        multi.binding.tvConfirm.performClick()
        // toastText is used because the refusal message may be carried in the toast's own message
        // view rather than as plain toast text.
        assertEquals(app.getString(R.string.l1), toastText())
        assertFalse(multi.isFinishing)
        assertEquals(ClickConfig(0, 1000, 500, false), SettingsStore.superSelect)
    }
}
