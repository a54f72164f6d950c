/*
 * Tests the synchronized sidebar, ClickSyncSideBarDialog, which taps all its hands together as one
 * gesture per beat through the connected accessibility service. Each test resets the sidebars and
 * fixes the sync interval at 100 ms with 500 as the second value. It then picks a loop mode
 * through syncCheck (3 count, 2 time, 1 endless) and presses start with a raw touch-down. Teardown
 * stops the sidebar and idles before destroying the service. The last tests check how the sync
 * screen and the multi-point sidebar lock and unlock each other.
 */
package com.torverex.cjkdldq.multi

import com.torverex.cjkdldq.ClickHost
import android.os.Looper
import android.view.MotionEvent
import app.settings.SettingsStore
import bean.ClickInfo
import bean.ClickPoint
import bean.IntervalConfig
import bean.SettingBean
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.main_ui.fragment.SyncFragment
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SyncClickTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApp
    private var serviceController: ServiceController<ClickAccessibilityService>? = null
    /**
     * Read anew on each use, so after resetSidebars the tests reach the current instance.
     */
    private val sidebar get() = ClickSyncSideBarDialog.getInstance()

    @Before
    fun setUp() {
        ClickHost.resetSidebars()
        SettingsStore.isVipShow = true
        SettingsStore.firstStartDeclaration = 1
        // Fixes the beat at 100 ms so the timings asserted below hold whatever an earlier test
        // saved.
        SettingsStore.clickHandSyncClickIntervalMs = IntervalConfig(100, 500)
    }

    @After
    fun tearDown() {
        sidebar.stopAutomation()
        // Delivers the posted state now, so no post is dropped with the looper.
        idle()
        serviceController?.destroy()
    }

    private fun grantAndConnect(): ClickAccessibilityService =
        ClickHost.grantAndConnect().also { serviceController = it }.get()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A saved one-point hand at (x, y) with the given index, in the form show() takes to restore a
     * layout.
     */
    private fun saved(x: Int, y: Int, index: Int) =
        SettingBean(arrayListOf(ClickPoint(x, y)), ClickInfo(3, 3, 1), IntervalConfig(100, 500), index, 3, 0)

    private fun pressStart() {
        // Only ACTION_DOWN is sent; the same press starts a run and, when one is running, stops
        // it.
        sidebar.binding.sidebarStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }

    @Test
    fun countLimitedRunTapsBothHandsTogetherEachBeatAndStopsAtTheLimit() {
        val service = grantAndConnect()
        SettingsStore.syncCheck = 3
        SettingsStore.clickSyncCountLimit = 3
        sidebar.show(arrayListOf(saved(100, 200, 0), saved(300, 400, 1)))

        pressStart()
        idle(250)
        assertTrue(ClickSyncSideBarDialog.running)
        idle(2_000)

        val beats = shadowOf(service).gesturesDispatched
        // A count limit of 3 gives three gestures, each holding one stroke per hand, so both hands
        // fire in the same gesture.
        assertEquals(3, beats.size)
        assertTrue(beats.all { it.description().strokeCount == 2 })
        assertFalse(ClickSyncSideBarDialog.running)
        assertTrue(sidebar.binding.sidebarAdd.isClickable)
    }

    @Test
    fun timeModeBeatsUntilTheTimeLimit() {
        val service = grantAndConnect()
        SettingsStore.syncCheck = 2
        SettingsStore.clickSyncTimeLimit = 1
        sidebar.show()

        pressStart()
        idle(3_000)

        // The first beat comes 200 ms after start, then one every 100 ms for a second.
        assertEquals(10, shadowOf(service).gesturesDispatched.size)
        assertFalse(ClickSyncSideBarDialog.running)
    }

    @Test
    fun stopEndsAnEndlessRun() {
        val service = grantAndConnect()
        SettingsStore.syncCheck = 1
        sidebar.show()
        // Adds a hand before starting.
        sidebar.binding.sidebarAdd.performClick()

        pressStart()
        idle(450)
        pressStart()
        // Counted right after the second press, before the looper moves on.
        val beats = shadowOf(service).gesturesDispatched.size
        idle(1_000)

        // Beats at 200, 300 and 400 ms after start, then nothing.
        assertEquals(3, beats)
        assertEquals(beats, shadowOf(service).gesturesDispatched.size)
        assertFalse(ClickSyncSideBarDialog.running)
    }

    @Test
    fun showWithASavedListBringsBackItsHandsAtTheirPoints() {
        sidebar.show(arrayListOf(saved(300, 400, 0), saved(500, 600, 1)))

        assertEquals(2, sidebar.handList.size)
        // Each hand's window sits half the hand size up and left of its saved point.
        val half = SettingsStore.clickHandSize / 2
        assertEquals(listOf(300 - half to 400 - half, 500 - half to 600 - half),
            sidebar.handList.map { it.currentParams().x to it.currentParams().y })
        // Hands are numbered from 1 in list order.
        assertEquals(listOf("1", "2"), sidebar.handList.map { it.binding.clickHandNum.text.toString() })
    }

    @Test
    fun theSyncScreenUnlocksWhenTheMultiPointSidebarCloses() {
        val fragment = ClickHost.host(SyncFragment())
        ClickMultipSideBarDialog.INSTANCE.show()
        idle()
        // Merely showing the multi-point sidebar locks the sync screen's interval field, and
        // stopping its automation unlocks it.
        assertFalse(fragment.binding.etClickInterval.isEnabled)

        ClickMultipSideBarDialog.INSTANCE.stopAutomation()
        idle()
        assertTrue(fragment.binding.etClickInterval.isEnabled)
    }

    @Test
    fun fragmentStartOpensTheSyncSidebarWhichLocksTheControlsAndStartAgainClosesIt() {
        grantAndConnect()
        val fragment = ClickHost.host(SyncFragment())
        idle()
        val b = fragment.binding
        // 150 becomes the first interval and 9 the count limit when start is clicked.
        b.etClickInterval.setText("150")
        b.input.setText("9")

        b.tvConfirmStart.performClick()
        idle()
        assertTrue(sidebar.isShowing())
        assertEquals(1, sidebar.handList.size)
        // Only the first value changes; the 500 from setUp is kept.
        assertEquals(IntervalConfig(150, 500), SettingsStore.clickHandSyncClickIntervalMs)
        assertEquals(9L, SettingsStore.clickSyncCountLimit)
        assertFalse(b.etClickInterval.isEnabled)
        idle(1_000)

        // A second click, a second later, closes the idle sidebar and unlocks the field.
        b.tvConfirmStart.performClick()
        idle()
        assertFalse(sidebar.isShowing())
        assertTrue(b.etClickInterval.isEnabled)
    }
}
