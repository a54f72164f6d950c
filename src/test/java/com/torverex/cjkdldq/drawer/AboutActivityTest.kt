package com.torverex.cjkdldq.drawer

import android.content.Context
import android.os.Looper
import app.settings.SettingsStore
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.main_ui.activity.AboutActivity
import com.torverex.cjkdldq.main_ui.activity.FeedbackActivity
import com.torverex.cjkdldq.main_ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun eachSignInCountsOnceAfterTheCooldownAndANewDayResets() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.binding.btnSignIn.performClick()
        about.binding.btnSignIn.performClick() // still cooling down: ignored
        assertEquals(1, SettingsStore.signInCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        about.binding.btnSignIn.performClick()
        assertEquals(2, SettingsStore.signInCount)
        assertEquals("今日已签到2次", about.binding.tvSignInCount.text.toString())

        about.getSharedPreferences("SignInPrefs", Context.MODE_PRIVATE).edit()
            .putString("lastSignInDate", "2000-01-01").commit()
        val nextDay = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(0, SettingsStore.signInCount)
        assertEquals("今日已签到0次", nextDay.binding.tvSignInCount.text.toString())
    }

    @Test
    fun showsTheVersionAndOpensItsLinks() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val versionName = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertNotNull(versionName)
        assertEquals(about.getString(R.string.version) + " " + versionName, about.binding.version.text.toString())

        about.binding.llFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
        about.binding.llPrivacy.performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(about.getString(R.string.privacy_policy), web.getStringExtra("title"))
    }
}
