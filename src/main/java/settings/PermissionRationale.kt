package settings

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Explains why a runtime permission is asked for, shown just before the system prompt.
 */
object PermissionRationale {

    fun show(activity: Activity, title: String, message: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("知道了", null)
            .show()
    }
}
