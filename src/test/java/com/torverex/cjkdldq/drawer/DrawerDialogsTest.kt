package com.torverex.cjkdldq.drawer

import android.content.ClipboardManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.dialog.CloseDialog
import com.torverex.cjkdldq.dialog.EmailDialog
import com.torverex.cjkdldq.main_ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerDialogsTest {

    /** The app's toasts carry their text in a message view of their own. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun host(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun emailDialogCopiesTheAddressAndReportsAMissingMailApp() {
        val activity = host()
        val dialog = EmailDialog()
        dialog.showDialog(activity.supportFragmentManager, "email")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.ivCopy.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("feedback@mail.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.g1), toastText())

        // No app here handles mailto:, so sending shows the error toast instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        dialog.sendFeedbackEmail()
        assertEquals(activity.getString(R.string.r1), toastText())
    }

    @Test
    fun closeDialogAnswersOnlyItsYesButton() {
        val activity = host()
        val answers = mutableListOf<Boolean>()
        val no = CloseDialog { answers.add(it) }
        no.showDialog(activity.supportFragmentManager, "close")
        shadowOf(Looper.getMainLooper()).idle()
        no.binding.ivBackNO.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers.isEmpty())

        val yes = CloseDialog { answers.add(it) }
        yes.showDialog(activity.supportFragmentManager, "close")
        shadowOf(Looper.getMainLooper()).idle()
        yes.binding.ivBackYES.performClick()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun webPageFileChooserHandsThePickedFileToThePage() {
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", "about:blank")).setup().get()
        val webView = web.findViewById<WebView>(R.id.Z3)!!
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        assertTrue(shadowOf(webView).webChromeClient!!
            .onShowFileChooser(webView, ValueCallback { picked = it }, params))

        val chooser = shadowOf(web).nextStartedActivityForResult
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals(listOf(Uri.parse("content://media/1")), picked?.toList())
    }
}
