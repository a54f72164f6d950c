/*
 * Drives the two sliders of the simple settings screen with synthetic touches. Each test checks
 * what the slider stores in SettingsStore and how it resizes the preview views. The hand slider's
 * value is saved as clickSliderSize and scaled to pixel sizes; the sidebar slider saves a level
 * and scales the sidebar preview. Each test makes the activity visible and idles the looper so the
 * sliders are laid out and have a width before tap reads it.
 */
package com.torverex.cjkdldq.drawer

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.settings.SettingsStore
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.slider.Slider
import com.torverex.cjkdldq.main_ui.drawer.SimpleSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleSettingActivityTest {

    @Test
    fun theHandSliderStoresTheHandSizeAndResizesThePreview() {
        val activity = Robolectric.buildActivity(SimpleSettingActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.binding.settingHandSizeWhat
        val before = slider.value

        // A tap at the right end of the track moves the thumb to the top of the range.
        tap(slider, slider.width - 1f)

        assertNotEquals(before, slider.value)
        assertEquals(slider.value, SettingsStore.clickSliderSize)
        // Hand size is 33 dp per slider unit and the number size 5 dp per unit, both turned into
        // pixels by dp2px; the preview's width must follow the stored hand size.
        assertEquals(SizeUtils.dp2px(33 * slider.value), SettingsStore.clickHandSize)
        assertEquals(SizeUtils.dp2px(5 * slider.value), SettingsStore.clickHandNumSize)
        assertEquals(SettingsStore.clickHandSize, activity.binding.settingHandSize.layoutParams.width)
    }

    @Test
    fun theSidebarSliderStoresTheLevelAndScalesThePreview() {
        val activity = Robolectric.buildActivity(SimpleSettingActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.binding.settingSidebarSizeWhat

        tap(slider, 1f) // the left end: level 0, three quarters of the base size

        assertEquals(0, SettingsStore.clickSideBarSize)
        // At level 0 the start button is 27 dp and view a 181.5 dp wide, three quarters of 36 dp
        // and 242 dp.
        assertEquals(SizeUtils.dp2px(27f), activity.binding.sidebarStart.layoutParams.width)
        assertEquals(SizeUtils.dp2px(181.5f), activity.binding.a.layoutParams.width)
    }

    /**
     * Sends a down and an up 10 ms apart at x, on the vertical middle of the slider; the Slider
     * takes this as a tap that moves the thumb to that point.
     */
    private fun tap(slider: Slider, x: Float) {
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
