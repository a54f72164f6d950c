/*
 * Exercises multi-point automation under Robolectric. AutomationSuperManager.dispatch runs a list
 * of SettingBean hands against a connected ClickAccessibilityService, whose dispatched gestures
 * are read back as taps or swipes. The ClickMultipSideBarDialog singleton drives the same runs
 * from its start, add, delete and close buttons. Setup resets the sidebars and sets the VIP and
 * declaration flags; teardown stops runs, drops the callback, stops the sidebar and idles before
 * destroying the service. Time moves only when the main looper is idled, so each expected tap
 * count follows from the hand intervals and the milliseconds idled.
 */
package com.torverex.cjkdldq.multi

import com.torverex.cjkdldq.ClickHost
import android.content.Context
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.settings.SettingsStore
import bean.ClickInfo
import bean.ClickPoint
import bean.IntervalConfig
import bean.SettingBean
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.main_ui.fragment.MultipFragment
import com.torverex.cjkdldq.main_ui.fragment.SingleFragment
import com.torverex.cjkdldq.main_ui.fragment.SyncFragment
import com.torverex.cjkdldq.main_ui.sidebar.AutomationSuperManager
import com.torverex.cjkdldq.main_ui.sidebar.ClickItemSettingWindow
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import event.AutomationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultiClickTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApp
    /**
     * Set by grantAndConnect so tearDown can destroy the connected service; it stays null in tests
     * that never connect one.
     */
    private var serviceController: ServiceController<ClickAccessibilityService>? = null
    /**
     * A getter, so each use reads the singleton as it is after resetSidebars.
     */
    private val sidebar get() = ClickMultipSideBarDialog.INSTANCE

    @Before
    fun setUp() {
        ClickHost.resetSidebars()
        SettingsStore.isVipShow = true
        SettingsStore.firstStartDeclaration = 1
    }

    @After
    fun tearDown() {
        // Runs are stopped and the callback cleared before the service goes, so no event from this
        // test reaches the next one.
        AutomationSuperManager.stopAll()
        AutomationSuperManager.callback = null
        sidebar.stopAutomation()
        // Delivers the sidebar's posted state now: a post dropped with the looper would leave the
        // LiveData waiting on it for good.
        idle()
        serviceController?.destroy()
    }

    private fun grantAndConnect(): ClickAccessibilityService =
        ClickHost.grantAndConnect().also { serviceController = it }.get()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Builds one hand: a one-point tap when handType is 1, otherwise two points with the second
     * 100 px right and 200 px down. Mode and handType go into ClickInfo, the interval with a fixed
     * 300 into IntervalConfig, and index and count follow.
     */
    private fun hand(x: Int, y: Int, interval: Long, index: Int, mode: Int, count: Int = 0, handType: Int = 1) =
        SettingBean(
            if (handType == 1) arrayListOf(ClickPoint(x, y)) else arrayListOf(ClickPoint(x, y), ClickPoint(x + 100, y + 200)),
            ClickInfo(2, mode, handType), IntervalConfig(interval, 300), index, count, 0
        )

    private fun tapPoints(service: ClickAccessibilityService) = ClickHost.tapPoints(service)

    /**
     * Counts the views the shadow window manager holds; the add-and-delete test uses it to see how
     * many floating windows the hands take.
     */
    private fun windowCount() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views.size

    @Test
    fun twoHandsInCountModeTapEachPointAtItsOwnIntervalThenFinish() {
        val service = grantAndConnect()
        val events = mutableListOf<AutomationEvent>()
        AutomationSuperManager.callback = { events.add(it) }

        // Both hands run in mode 3 with a count of 3, at intervals of 100 ms and 200 ms.
        AutomationSuperManager.dispatch(arrayListOf(hand(10, 20, 100, 0, 3, 3), hand(30, 40, 200, 1, 3, 3)))
        idle(250)
        // Hand 0 has tapped at 0, 100 and 200 ms, hand 1 at 0 and 200 ms.
        assertEquals(3, tapPoints(service).count { it == 10 to 20 })
        assertEquals(2, tapPoints(service).count { it == 30 to 40 })
        idle(1_000)

        // After one more second both hands have reached their count of 3. Sorting by x groups the
        // taps per point, so the check does not depend on how the two hands interleave.
        assertEquals(List(3) { 10 to 20 } + List(3) { 30 to 40 }, tapPoints(service).sortedBy { it.first })
        // One HandClicked(1) is expected per tap of the hand at index 1, three in all, with
        // Finished as the last event.
        assertEquals(3, events.count { it == AutomationEvent.HandClicked(1) })
        assertEquals(AutomationEvent.Finished, events.last())
    }

    @Test
    fun timeModeEndsEveryHandAtTheSharedDeadline() {
        val service = grantAndConnect()
        val events = mutableListOf<AutomationEvent>()
        AutomationSuperManager.callback = { events.add(it) }
        // Mode 2 is time mode; a timeLimit of 1 gives both hands the same one-second deadline,
        // while count stays at its default 0.
        val slow = hand(10, 20, 300, 0, 2).apply { timeLimit = 1 }
        val fast = hand(30, 40, 400, 1, 2).apply { timeLimit = 1 }

        AutomationSuperManager.dispatch(arrayListOf(slow, fast))
        idle(3_000)

        // Taps at 0, 300, 600, 900 ms and at 0, 400, 800 ms; the deadline comes at 1 s.
        assertEquals(4, tapPoints(service).count { it == 10 to 20 })
        assertEquals(3, tapPoints(service).count { it == 30 to 40 })
        assertEquals(AutomationEvent.Finished, events.last())
    }

    @Test
    fun aTwoPointHandSwipesFromItsFirstPointToItsSecondOverInterval2() {
        val service = grantAndConnect()
        AutomationSuperManager.dispatch(arrayListOf(hand(10, 20, 100, 0, 3, 1, handType = 2)))
        idle(500)

        // single() also asserts that exactly one gesture was sent, since count 1 means one swipe.
        val stroke = shadowOf(service).gesturesDispatched.single().description().getStroke(0)
        val bounds = RectF()
        stroke.path.computeBounds(bounds, true)
        // The path bounds run from the first point (10, 20) to the second (110, 220).
        assertEquals(RectF(10f, 20f, 110f, 220f), bounds)
        // The stroke lasts the second IntervalConfig value, 300 ms, not the 100 ms interval.
        assertEquals(300L, stroke.duration)
    }

    @Test
    fun stopAllEndsARunningDispatchWithoutFinished() {
        val service = grantAndConnect()
        val events = mutableListOf<AutomationEvent>()
        AutomationSuperManager.callback = { events.add(it) }
        AutomationSuperManager.dispatch(arrayListOf(hand(10, 20, 100, 0, 1)))
        idle(250)
        // Mode 1 hand: taps at 0, 100 and 200 ms fall inside the 250 ms idled, counted before the
        // stop.
        val tapped = shadowOf(service).gesturesDispatched.size

        AutomationSuperManager.stopAll()
        idle(1_000)

        assertEquals(3, tapped)
        assertEquals(tapped, shadowOf(service).gesturesDispatched.size)
        // Stopping must end the run silently, with no Finished event and the sidebar's static
        // running flag cleared.
        assertFalse(events.contains(AutomationEvent.Finished))
        assertFalse(ClickMultipSideBarDialog.running)
    }

    @Test
    fun startOnTheSidebarTapsEveryHandUntilTheCountLimitThenUnlocksTheSidebar() {
        val service = grantAndConnect()
        // superCheck 3 selects the count limit, here two clicks for each hand.
        SettingsStore.superCheck = 3
        SettingsStore.clickSuperCountLimit = 2
        sidebar.show(arrayListOf(hand(100, 200, 100, 0, 3), hand(300, 400, 200, 1, 3, handType = 2)))

        // A raw ACTION_DOWN is sent instead of performClick, and the run starts from it alone.
        sidebar.binding.sidebarStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle(300)
        assertTrue(ClickMultipSideBarDialog.running)
        // The add button stays locked while the run goes on.
        assertFalse(sidebar.binding.sidebarAdd.isClickable)
        idle(2_000)

        // Each hand clicks twice: two taps and two swipes.
        assertEquals(2, shadowOf(service).gesturesDispatched.count { it.description().getStroke(0).duration == 300L })
        // Four gestures in all; the two swipes are told apart from the taps by their 300 ms stroke
        // duration.
        assertEquals(4, shadowOf(service).gesturesDispatched.size)
        assertFalse(ClickMultipSideBarDialog.running)
        // Reaching the limit clears the running flag and unlocks the add button again.
        assertTrue(sidebar.binding.sidebarAdd.isClickable)
    }

    @Test
    fun closingARunningSidebarLeavesItsButtonsUnlockedWhenItOpensAgain() {
        SettingsStore.superCheck = 1
        sidebar.show()
        sidebar.binding.sidebarStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle(300)
        // The running sidebar has locked its home button.
        assertFalse(sidebar.binding.sidebarHome.isClickable)

        sidebar.binding.sidebarClose.performClick()
        // Closing goes through the save prompt, answered with its no button, and the sidebar is
        // then shown again. Every button must come back unlocked even though it closed mid-run.
        sidebar.saveCloseSettingWindow.binding.saveCloseNo.performClick()
        sidebar.show()

        assertTrue(listOf(sidebar.binding.sidebarSave, sidebar.binding.sidebarHome, sidebar.binding.sidebarMove,
            sidebar.binding.sidebarMultipadd, sidebar.binding.sidebarSee).all { it.isClickable })
    }

    @Test
    fun addingAndDeletingHandsKeepsHandsAndIntervalsTheSameLength() {
        sidebar.show()
        // Baseline window count with the default single hand shown.
        val windows = windowCount()
        sidebar.binding.sidebarAdd.performClick()
        sidebar.binding.sidebarMultipadd.performClick()
        // One add and one multi-point add make three configs, and the static intervals list must
        // grow with them.
        assertEquals(3, sidebar.getConfigs(1)!!.size)
        assertEquals(3, ClickMultipSideBarDialog.intervals.size)
        // The two-point hand is two windows; deleting it takes both away.
        assertEquals(windows + 3, windowCount())

        // The first delete takes the last added two-point hand and both its windows, leaving one
        // extra window; the second takes the remaining added hand.
        sidebar.binding.sidebarDelete.performClick()
        assertEquals(windows + 1, windowCount())
        sidebar.binding.sidebarDelete.performClick()

        assertEquals(1, sidebar.getConfigs(1)!!.size)
        assertEquals(1, ClickMultipSideBarDialog.intervals.size)
    }

    @Test
    fun aHandIntervalUnder50msIsRefused() {
        sidebar.show()
        // The first hand's stored interval, which a refused value must leave untouched.
        val before = ClickMultipSideBarDialog.intervals[0].interval
        val window = ClickItemSettingWindow(1)

        window.binding.etClickInterval.setText("30")
        window.binding.tvConfirm.performClick()
        assertEquals(before, ClickMultipSideBarDialog.intervals[0].interval)
        // A value under 50 keeps the old interval and rewrites the field to the 50 minimum.
        assertEquals("50", window.binding.etClickInterval.text.toString())

        window.binding.etClickInterval.setText("120")
        window.binding.tvConfirm.performClick()
        // 120 passes the minimum and is stored as a Long.
        assertEquals(120L, ClickMultipSideBarDialog.intervals[0].interval)
    }

    @Test
    fun aClearedHandIntervalIsRefusedLikeAShortOne() {
        sidebar.show()
        val before = ClickMultipSideBarDialog.intervals[0].interval
        val window = ClickItemSettingWindow(1)

        window.binding.etClickInterval.setText("")
        window.binding.tvConfirm.performClick()
        assertEquals(before, ClickMultipSideBarDialog.intervals[0].interval)
        // An empty field is treated like a short value: the interval stays and the field shows 50.
        assertEquals("50", window.binding.etClickInterval.text.toString())
    }

    @Test
    fun theMultiScreenUnlocksWhenASingleRunStops() {
        grantAndConnect()
        // simpleCheck 1 sets the single-point run's loop mode.
        SettingsStore.simpleCheck = 1
        val fragment = ClickHost.host(MultipFragment())
        val single = ClickSideBarDialog.getInstance().apply { show() }
        single.binding.sidebarStart.performClick()
        idle(300)
        // A running single-point sidebar also locks the multi-point screen's interval field.
        assertFalse(fragment.binding.etClickInterval.isEnabled)

        // A second start click stops the single run, which must re-enable the multi-point screen's
        // controls.
        single.binding.sidebarStart.performClick()
        idle()
        assertTrue(fragment.binding.etClickInterval.isEnabled)
        assertTrue(fragment.binding.tvConfig.isEnabled)
        single.binding.sidebarClose.performClick()
    }

    @Test
    fun fragmentStartSavesTheSettingsAndOpensTheSidebarWhichLocksTheControls() {
        grantAndConnect()
        val fragment = ClickHost.host(MultipFragment())
        idle()
        val b = fragment.binding
        b.input.setText("7")

        // 30 is under the 50 minimum, so start rewrites it to 50 and opens no sidebar.
        b.etClickInterval.setText("30")
        b.tvConfirmStart.performClick()
        assertEquals("50", b.etClickInterval.text.toString())
        assertFalse(sidebar.isShowing())
        idle(1_000)
        // An empty second interval is refused with the empty-interval toast, again without opening
        // the sidebar.
        b.etClickInterval2.setText("")
        b.tvConfirmStart.performClick()
        assertEquals(app.getString(R.string.hint_interval_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(sidebar.isShowing())
        idle(1_000)

        b.etClickInterval2.setText("400")
        b.tvConfirmStart.performClick()
        idle()

        assertTrue(sidebar.isShowing())
        // The kept 50 and the 400 are saved together as the multi-point IntervalConfig, and the
        // input's 7 as the count limit.
        assertEquals(IntervalConfig(50, 400), SettingsStore.clickHandSuperClickIntervalMs)
        assertEquals(7L, SettingsStore.clickSuperCountLimit)
        assertFalse(b.etClickInterval.isEnabled)
        // While the sidebar is up, the start button reads Stop.
        assertEquals(app.getString(R.string.stop), b.tvConfirmStart.text.toString())

        // "Stop" with the sidebar shown and idle goes through its close, which asks about saving.
        idle(1_000)
        b.tvConfirmStart.performClick()
        assertTrue(sidebar.saveCloseSettingWindow.isShowing())
    }

    @Test
    fun eachModeScreenReopensWithTheLoopModeItSaved() {
        // Spinner position 1 is the count limit (check 3), position 2 the time limit (check 2).
        SettingsStore.simpleCheck = 3
        SettingsStore.superCheck = 3
        SettingsStore.syncCheck = 2
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Pairs each mode screen with the spinner position its saved check must select.
        val cases = listOf(SingleFragment() to 1, MultipFragment() to 1, SyncFragment() to 2)
        for ((fragment, position) in cases) {
            // commitNow attaches the fragment synchronously, so its view can be read right away.
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            val spinner = fragment.requireView().findViewById<android.widget.Spinner>(R.id.b2)
            // The class name is the assertion message, naming the screen that fails.
            assertEquals(fragment.javaClass.simpleName, position, spinner!!.selectedItemPosition)
        }
    }
}
