/*
 * Checks that tapping the English and Chinese rows of the language screen applies that locale
 * through LanguageUtils. The choice is recorded in the static LanguageActivity.selectedLanguage, 1
 * for English and 0 for Chinese. After each test the system language is restored and the looper
 * idled, so the applied locale does not carry over.
 */
package com.torverex.cjkdldq.drawer

import android.os.Looper
import com.blankj.utilcode.util.LanguageUtils
import com.torverex.cjkdldq.main_ui.drawer.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @After
    fun followTheSystemAgain() {
        LanguageUtils.applySystemLanguage(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun choosingEnglishAppliesItAndChineseSwitchesBack() {
        val controller = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        controller.get().binding.tvEnglish.performClick()
        // The switch is delivered through the main looper, so it is idled before the applied
        // language is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Locale.ENGLISH, LanguageUtils.getAppliedLanguage())
        assertEquals(1, LanguageActivity.selectedLanguage)

        controller.get().binding.tvChinese.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Locale.CHINESE, LanguageUtils.getAppliedLanguage())
        assertEquals(0, LanguageActivity.selectedLanguage)
    }
}
