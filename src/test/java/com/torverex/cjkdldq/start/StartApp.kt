package com.torverex.cjkdldq.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.torverex.cjkdldq.dialog.AgreeDialog
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.AppServer
import java.io.File

/**
 * The app's start, as the host runs it: the launcher activity from the manifest, the consent dialog
 * answered as a first-time user would, then each activity it starts until MainActivity. A PNG of each
 * screen goes to target/start/. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun snap(view: View, name: String) {
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    @Test
    fun start() {
        val server = AppServer(0).start()
        System.setProperty("app.server.url", server.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var step = 1
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                snap(activity.window.decorView, "$step-${cls.simpleName}")
                val consent = (activity as? androidx.fragment.app.FragmentActivity)
                    ?.supportFragmentManager?.findFragmentByTag("AgreeDialog") as AgreeDialog?
                if (consent != null) {
                    snap(consent.dialog!!.window!!.decorView, "$step-consent")
                    consent.binding.firstConfirm.performClick()
                    shadowOf(Looper.getMainLooper()).idle()
                }
                intent = if (activity is MainActivity) null else shadowOf(activity).nextStartedActivity
                step++
            }
        } finally {
            server.stop()
        }
    }
}
