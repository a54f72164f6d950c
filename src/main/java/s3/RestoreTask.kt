package s3

import android.app.Activity
import android.widget.Toast
import java.lang.ref.WeakReference

/**
 * The scan run of a recovery screen. It starts in [state] (0, scanning); the screen registers
 * itself with [setContinueRestoreListener] and the scan thread calls [onScanFinished] once the
 * lists are filled, which tells the user on the screen that the found files can now be restored.
 * The screen is held weakly, so a scan outliving its screen does not keep it alive.
 */
class RestoreTask(state: Int) {

    @Volatile
    var state: Int = state
        private set

    @Volatile
    private var listener: WeakReference<Activity>? = null

    fun setContinueRestoreListener(activity: Activity) {
        listener = WeakReference(activity)
    }

    /** May be called from any thread; the message is shown on the screen's UI thread. */
    fun onScanFinished() {
        state = STATE_FINISHED
        val activity = listener?.get() ?: return
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                Toast.makeText(activity, "扫描完成，勾选后即可恢复", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        const val STATE_SCANNING = 0
        const val STATE_FINISHED = 1
    }
}
