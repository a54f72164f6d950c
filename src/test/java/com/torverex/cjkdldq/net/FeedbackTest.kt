/*
 * Runs the feedback screen against a local AppServer and checks both the fields the server
 * receives and the dialogs shown. Each test starts the server and points ApiClient at it through a
 * system property, which is cleared again afterwards. The dialogMessage and waitFor helpers are
 * shared with the other net tests.
 */
package com.torverex.cjkdldq.net

import android.os.Looper
import android.widget.TextView
import app.network.ApiClient
import com.torverex.cjkdldq.main_ui.activity.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer(0).start()
        // ApiClient takes its base URL from this property, so requests go to the local server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun feedbackReachesServerAndItsTipIsShown() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.mBinding.etContent.setText("点击停不下来")
        activity.mBinding.etName.setText("张三")
        activity.mBinding.etPhone.setText("13800000000")
        // The six characters typed, out of the 200 allowed, are counted into tvWordCount.
        assertEquals("6/200", activity.mBinding.tvWordCount.text.toString())

        activity.mBinding.tvSubmit.performClick()
        // The reply arrives in real time, so the looper is pumped until the result dialog shows.
        waitFor { dialogMessage() != null }

        assertEquals(AppServer.FEEDBACK_TIP, dialogMessage())
        val sent = server.feedback().single()
        // The type field carries the screen's default category, since none was picked.
        assertEquals("功能异常", sent["type"])
        assertEquals("点击停不下来", sent["content"])
        assertEquals("张三", sent["name"])
        assertEquals("13800000000", sent["phone"])
    }

    @Test
    fun emptyContentAndQuickResubmitAreRefused() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.mBinding.tvSubmit.performClick()
        // Empty content is refused at once with a dialog, before any request is sent.
        assertEquals("反馈内容不能为空", dialogMessage())

        activity.mBinding.etContent.setText("建议")
        activity.mBinding.tvSubmit.performClick()
        waitFor { server.feedback().isNotEmpty() && dialogMessage() == AppServer.FEEDBACK_TIP }
        activity.mBinding.tvSubmit.performClick()
        // A second submit right after success is refused with a dialog and sends nothing, so the
        // server still holds one entry.
        assertEquals("请稍后再试", dialogMessage())
        assertEquals(1, server.feedback().size)
    }
}

/** The message of the dialog shown last, or null when none is showing. */
internal fun dialogMessage(): String? {
    val dialog = ShadowDialog.getLatestDialog() ?: return null
    // Only a dialog still showing counts; a dismissed one reads as null.
    if (!dialog.isShowing) return null
    // The text comes from the standard android.R.id.message view that alert dialogs use for their
    // message.
    return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Runs the main looper until [done] holds, for at most ten seconds. */
internal fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Each pass drains the main looper, then sleeps 20 ms so background replies can post.
        // After ten seconds of wall time, check throws IllegalStateException.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
