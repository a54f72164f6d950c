package com.torverex.cjkdldq.start

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.settings.SettingsStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.dialog.AgreeDialog
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.activity.SplashActivity
import com.torverex.cjkdldq.main_ui.fragment.MultipFragment
import com.torverex.cjkdldq.main_ui.fragment.SingleFragment
import com.torverex.cjkdldq.main_ui.fragment.SyncFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun agreeDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog

    @Test
    fun firstRunAgreeReachesMainWithSingleMode() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreeDialog(splash).binding.firstConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsStore.isAgreeEnter)
        assertTrue(SettingsStore.customDeviceUuid!!.isNotEmpty())
        // The ad stand-in serves no splash ad, so the load failure routes on at once.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flMain) is SingleFragment)
        assertEquals(main.getString(R.string.single_mode), main.findViewById<TextView>(R.id.tvNavTitle)!!.text.toString())
    }

    @Test
    fun declineFinishesAndStartsNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreeDialog(splash).binding.firstCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(!SettingsStore.isAgreeEnter)
    }

    @Test
    fun vipWithFutureExpirySkipsTheSplashAd() {
        SettingsStore.isAgreeEnter = true
        SettingsStore.isVipState = true
        SettingsStore.vipTime = System.currentTimeMillis() + 86_400_000L
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // No ad loader was made: the VIP path goes straight on.
        assertNull(splash.adNative)
    }

    @Test
    fun vipExpiredWhileRunningLosesBadgeAndExpiryTextWhenTheDrawerOpens() {
        SettingsStore.isVipState = true
        SettingsStore.vipTime = System.currentTimeMillis() + 86_400_000L
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = main.findViewById<TextView>(R.id.tvVip)!!
        assertTrue(text.text.startsWith("Vip到期时间"))

        SettingsStore.vipTime = 1
        main.findViewById<View>(R.id.tvOpenSide)!!.performClick()
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ivVip)!!.visibility)
        assertFalse(text.text.startsWith("Vip到期时间"))
    }

    @Test
    fun bottomNavigationSwapsFragmentAndTitle() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavView)!!
        val title = main.findViewById<TextView>(R.id.tvNavTitle)!!
        val cases = listOf(
            Triple(R.id.bottom_navigation_sync, SyncFragment::class.java, R.string.sync_mode),
            Triple(R.id.bottom_navigation_multip, MultipFragment::class.java, R.string.multip_mode),
            Triple(R.id.bottom_navigation_single, SingleFragment::class.java, R.string.single_mode),
        )
        for ((item, fragment, text) in cases) {
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(fragment.isInstance(main.supportFragmentManager.findFragmentById(R.id.flMain)))
            assertEquals(main.getString(text), title.text.toString())
        }
    }
}
