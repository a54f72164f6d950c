package app.settings

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * Helpers for placing ad views in their containers.
 */
object AdViewUtils {

    /**
     * A view can have only one parent: this detaches it from the one it has, if any, so that it
     * can be added to another container.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * The screen width in pixels, the width an ad is requested at. Without a context the system's
     * display metrics are used.
     */
    fun getScreenWidth(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return resources.displayMetrics.widthPixels
    }
}
