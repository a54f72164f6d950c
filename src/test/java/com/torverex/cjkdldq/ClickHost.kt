package com.torverex.cjkdldq

import android.content.ComponentName
import android.graphics.RectF
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.service.ClickAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings

/** The host's part in the clicking tests: fresh sidebars, the service enabled and bound, taps read back. */
object ClickHost {

    /** The sidebars are process-wide singletons: each test gets fresh ones on its own app. */
    fun resetSidebars() {
        for ((cls, field) in listOf(ClickMultipSideBarDialog::class.java to "instance",
                ClickSideBarDialog::class.java to "sidebar", ClickSyncSideBarDialog::class.java to "sidebar")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        ClickMultipSideBarDialog.intervals.clear()
    }

    /** Grants what the user grants in the system settings, then lets the system bind the service. */
    fun grantAndConnect(): ServiceController<ClickAccessibilityService> {
        val app = RuntimeEnvironment.getApplication()
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, ClickAccessibilityService::class.java).flattenToString())
        return Robolectric.buildService(ClickAccessibilityService::class.java).create()
            .also { it.get().onServiceConnected() }
    }

    /** Where each dispatched gesture's first stroke starts. */
    fun tapPoints(service: ClickAccessibilityService): List<Pair<Int, Int>> =
        shadowOf(service).gesturesDispatched.map {
            val bounds = RectF()
            it.description().getStroke(0).path.computeBounds(bounds, true)
            bounds.left.toInt() to bounds.top.toInt()
        }

    /** Puts a clicking screen in an activity of its own, as a tab of MainActivity is. */
    fun <F : Fragment> host(fragment: F): F = fragment.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
}
