package app.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.torverex.cjkdldq.service.ClickAccessibilityService

/**
 * The clicker needs two grants: drawing over other apps (the sidebar and the hands) and the
 * app's accessibility service (the taps).
 */
object PermissionChecker {

    /**
     * True when the overlay permission is held and the accessibility service is enabled.
     */
    fun isPermissionGranted(context: Context): Boolean =
        Settings.canDrawOverlays(context) && isAccessibilityEnabled(context)

    /**
     * Reads the system's list of enabled accessibility services for this app's service.
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val own = ComponentName(context, ClickAccessibilityService::class.java)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == own }
    }

    /**
     * Opens the system page for the first grant still missing: the overlay permission, then the
     * accessibility settings.
     */
    fun requestPermission(context: Context) {
        val intent = if (!Settings.canDrawOverlays(context)) {
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)
            )
        } else {
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
