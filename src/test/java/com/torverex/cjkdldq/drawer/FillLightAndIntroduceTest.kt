/*
 * Robolectric tests for two drawer screens. The fill-light activity must clamp a requested
 * brightness into the window's 0 to 1 screenBrightness range. The introduce activity must pick its
 * tutorial image from the "int" extra using the applied app language, and finish when the toolbar
 * back icon is clicked. The second test applies a language through LanguageUtils and restores the
 * system language at its end, idling the main looper after each change so the switch has settled
 * before the next step.
 */
package com.torverex.cjkdldq.drawer

import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.LanguageUtils
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.Teleprompter.FillLightActivity
import com.torverex.cjkdldq.main_ui.activity.IntroduceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FillLightAndIntroduceTest {

    @Test
    fun fillLightBrightnessIsClampedOntoTheWindow() {
        val activity = Robolectric.buildActivity(FillLightActivity::class.java).setup().get()
        // 300 lies above the top of the range, so the window value must end at exactly 1.0; the
        // delta of 0 demands an exact float match, as it does for -5 falling to 0.
        activity.adjustBrightness(300f)
        assertEquals(1.0f, activity.window.attributes.screenBrightness, 0f)
        activity.adjustBrightness(-5f)
        assertEquals(0f, activity.window.attributes.screenBrightness, 0f)
    }

    @Test
    fun introduceShowsTheTutorialForItsIntInTheAppLanguageAndBackCloses() {
        // The applied language wins over the system's English.
        LanguageUtils.applyLanguage(Locale.CHINESE, false)
        // Two seconds of looper time let the posted language change land before the activity is
        // built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val intent = Intent(RuntimeEnvironment.getApplication(), IntroduceActivity::class.java).putExtra("int", 3)
        val activity = Robolectric.buildActivity(IntroduceActivity::class.java, intent).setup().get()
        // Under Chinese, extra 3 must show the M1 mipmap; the shadow drawable records the resource
        // id it was created from.
        assertEquals(R.mipmap.M1, shadowOf(activity.binding.courseSrc.drawable).createdFromResId)

        activity.binding.toolbar.icBack.performClick()
        assertTrue(activity.isFinishing)
        // Restores the system language and idles again, so the Chinese locale does not leak into
        // later tests.
        LanguageUtils.applySystemLanguage(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
