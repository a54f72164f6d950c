package com.torverex.cjkdldq.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.graphics.Point
import android.view.accessibility.AccessibilityEvent

/**
 * Performs the taps. The system binds it once the user enables it in the accessibility settings;
 * from then on every tap is dispatched as a gesture at a screen point.
 */
class ClickAccessibilityService : AccessibilityService() {

    public override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Taps all points at once, each as one stroke of a single gesture.
     */
    fun tap(points: List<Point>): Boolean {
        if (points.isEmpty()) return false
        val builder = GestureDescription.Builder()
        for (point in points) {
            val path = Path()
            path.moveTo(point.x.toFloat(), point.y.toFloat())
            builder.addStroke(GestureDescription.StrokeDescription(path, 0, TAP_DURATION_MS))
        }
        return dispatchGesture(builder.build(), null, null)
    }

    companion object {
        const val TAP_DURATION_MS = 50L

        /**
         * The connected service, or null while it is not enabled.
         */
        @Volatile
        var instance: ClickAccessibilityService? = null
            private set

        /**
         * Taps (x, y) on screen; false when the service is not connected or the system refused.
         */
        fun tap(x: Int, y: Int): Boolean = instance?.tap(listOf(Point(x, y))) ?: false

        /**
         * Taps several screen points together; false when the service is not connected.
         */
        fun tapAll(points: List<Point>): Boolean = instance?.tap(points) ?: false
    }
}
