package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * One place for the ad SDK: its manager, its permission request and the activity lifecycle
 * registration that tells it whether the app is in front.
 */
object AdSdk {

    private var lifecycleRegistered = false

    /** Number of started activities; above 0 the app is in the foreground. */
    private var startedActivities = 0

    val isAppInForeground: Boolean
        get() = startedActivities > 0

    fun getTTAdManager(): TTAdManager = TTAdSdk.getAdManager()

    fun requestPermissionIfNecessary(context: Context) {
        getTTAdManager().requestPermissionIfNecessary(context)
    }

    /**
     * Registers the lifecycle callbacks on the application once; later calls do nothing.
     */
    fun registerLifecycle(context: Context) {
        if (lifecycleRegistered) return
        val app = context.applicationContext as? Application ?: return
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                if (startedActivities > 0) startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        lifecycleRegistered = true
    }
}
