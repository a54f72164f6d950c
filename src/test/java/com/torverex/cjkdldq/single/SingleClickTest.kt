/*
 * Runs single-point clicking from SingleFragment and ClickSideBarDialog under Robolectric, with an
 * accessibility service connected through ClickHost whose recorded gestures are counted. setUp
 * resets the sidebars and sets isVipShow and firstStartDeclaration to 1, so the declaration only
 * appears when a test clears it. tearDown destroys the service if one was connected. The tests
 * cover a count-limited run, a time-limited run, unlocking the fragment when the sync sidebar
 * closes, the icons shown when the sidebar is folded, refused fields, and a missing overlay
 * permission.
 */
package com.torverex.cjkdldq.single

import com.torverex.cjkdldq.ClickHost
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.settings.SettingsStore
import bean.IntervalConfig
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.dialog.DeclareDialog
import com.torverex.cjkdldq.dialog.PermissionDialog
import com.torverex.cjkdldq.dialog.TimePickerWindow
import com.torverex.cjkdldq.main_ui.fragment.SingleFragment
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SingleClickTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApp
    /**
     * Stays null in tests that never connect the service, so tearDown only destroys a service that
     * was started.
     */
    private var serviceController: ServiceController<ClickAccessibilityService>? = null

    @Before
    fun setUp() {
        ClickHost.resetSidebars()
        SettingsStore.isVipShow = true
        SettingsStore.firstStartDeclaration = 1
    }

    @After
    fun tearDown() {
        serviceController?.destroy()
    }

    private fun grantAndConnect(): ClickAccessibilityService =
        ClickHost.grantAndConnect().also { serviceController = it }.get()

    private fun startFragment(): SingleFragment {
        val fragment = ClickHost.host(SingleFragment())
        idle()
        return fragment
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tapPoints(service: ClickAccessibilityService) = ClickHost.tapPoints(service)

    @Test
    fun countLimitedRunFromTheFragmentTapsThreeTimesAtTheHandThenStops() {
        val service = grantAndConnect()
        // Cleared so this run must pass through the declaration dialog.
        SettingsStore.firstStartDeclaration = 0
        // Count mode: with an interval of 100 and a count of 3, the run should stop after three
        // taps.
        SettingsStore.simpleCheck = 3
        val fragment = startFragment()
        fragment.binding.etClickInterval.setText("100")
        fragment.binding.input.setText("3")

        fragment.binding.tvConfirmStart.performClick()
        idle()
        // First start: the declaration must be accepted before the sidebar shows.
        val declare = fragment.parentFragmentManager.findFragmentByTag("DeclareDialog") as DeclareDialog
        declare.binding.firstConfirm.performClick()
        idle()
        val sidebar = ClickSideBarDialog.getInstance()
        assertTrue(sidebar.isShowing())
        // Accepting the declaration stores 1, so it is not shown again.
        assertEquals(1, SettingsStore.firstStartDeclaration)

        sidebar.binding.sidebarStart.performClick()
        idle()
        assertTrue(sidebar.isRunning)
        // The fragment's fields stay disabled while the sidebar runs.
        assertFalse(fragment.binding.etClickInterval.isEnabled)
        // Two seconds is far more than three taps 100 ms apart need.
        idle(2_000)

        val xy = IntArray(2)
        sidebar.hand!!.binding.viewPoint.getLocationOnScreen(xy)
        // Every tap lands on the hand's point as placed on screen, giving three equal coordinate
        // pairs.
        assertEquals(List(3) { xy[0] to xy[1] }, tapPoints(service))
        assertFalse(sidebar.isRunning)
        assertEquals(false, ClickSideBarDialog.getStateLiveData().value)
        // Once the run stops, the live state is false and the fragment's fields are enabled again.
        assertTrue(fragment.binding.etClickInterval.isEnabled)
    }

    @Test
    fun theSingleScreenUnlocksWhenTheSyncSidebarCloses() {
        val fragment = startFragment()
        val sync = ClickSyncSideBarDialog.getInstance().apply { show() }
        idle()
        // The single screen locks as soon as the sync sidebar shows, not only during a single-mode
        // run.
        assertFalse(fragment.binding.etClickInterval.isEnabled)

        sync.stopAutomation()
        idle()
        assertTrue(fragment.binding.etClickInterval.isEnabled)
    }

    @Test
    fun timeLimitPickedInTheTimePickerEndsTheRun() {
        val service = grantAndConnect()
        SettingsStore.simpleCheck = 2
        // Time mode with taps 300 ms apart.
        SettingsStore.clickHandClickIntervalMs = IntervalConfig(300, 500)
        TimePickerWindow(1).apply {
            show()
            binding.hourPicker.value = 0
            binding.minutePicker.value = 0
            binding.secondPicker.value = 1
            binding.tvConfirm.performClick()
        }
        // The picked 0 h 0 min 1 s is stored as 1 second.
        assertEquals(1L, SettingsStore.clickTimeLimit)

        val sidebar = ClickSideBarDialog.getInstance()
        sidebar.show()
        sidebar.binding.sidebarStart.performClick()
        idle(500)
        assertTrue(sidebar.isRunning)
        idle(3_000)

        // Taps at 0, 300, 600 and 900 ms; the limit is reached before the fifth.
        assertEquals(4, shadowOf(service).gesturesDispatched.size)
        assertFalse(sidebar.isRunning)
        sidebar.binding.sidebarClose.performClick()
        assertFalse(sidebar.isShowing())
    }

    @Test
    fun foldingTheSidebarShowsTheCloseAndExpandIconsOfTheLanguage() {
        val sidebar = ClickSideBarDialog.getInstance()
        sidebar.show()
        sidebar.binding.sidebarMove.performClick()
        // The test runs in English.
        assertEquals(R.mipmap.b0, shadowOf(sidebar.binding.sidebarClose.drawable).createdFromResId)
        assertEquals(R.mipmap.r0, shadowOf(sidebar.binding.sidebarMove2.drawable).createdFromResId)
        sidebar.binding.sidebarClose.performClick()
    }

    @Test
    fun invalidFieldsStartNothing() {
        val service = grantAndConnect()
        val fragment = startFragment()
        val b = fragment.binding

        b.etClickInterval.setText("")
        b.tvConfirmStart.performClick()
        assertEquals(app.getString(R.string.l1), ShadowToast.getTextOfLatestToast())
        // Each refused attempt is followed by a second of idling before the next one.
        idle(1_000)

        b.etClickInterval.setText("30")
        b.tvConfirmStart.performClick()
        // 30 is under the 50 ms floor, so the field is reset to "50" and nothing starts.
        assertEquals("50", b.etClickInterval.text.toString())
        idle(1_000)

        b.input.setText("")
        b.tvConfirmStart.performClick()
        assertEquals(app.getString(R.string.m1), ShadowToast.getTextOfLatestToast())
        idle(1_000)

        assertFalse(ClickSideBarDialog.getInstance().isShowing())
        // None of the refused attempts showed the sidebar or dispatched any gesture.
        assertTrue(shadowOf(service).gesturesDispatched.isEmpty())
    }

    @Test
    fun withoutPermissionNothingStartsAndThePermissionDialogShows() {
        // Overlay permission is denied, so starting should show the permission dialog instead of
        // the sidebar.
        ShadowSettings.setCanDrawOverlays(false)
        val fragment = startFragment()
        fragment.binding.etClickInterval.setText("100")
        fragment.binding.input.setText("3")

        fragment.binding.tvConfirmStart.performClick()
        idle()

        // The dialog is looked up in the fragment's child manager under the "Power" tag.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("Power") as? PermissionDialog)
        assertFalse(ClickSideBarDialog.getInstance().isShowing())
    }
}
