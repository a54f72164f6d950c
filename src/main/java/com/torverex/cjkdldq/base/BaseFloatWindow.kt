package com.torverex.cjkdldq.base

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.torverex.cjkdldq.MyApp
import bean.SettingBean

/**
 * A view shown over other apps through WindowManager (TYPE_APPLICATION_OVERLAY).
 *
 * The binding, the layout params, onInit and setupDrag are all done while the base is being
 * built, so a subclass may use binding and currentParams in its own init block. Subclasses extend
 * this directly with a concrete binding type, because the binding class is read by reflection.
 */
abstract class BaseFloatWindow<VB : ViewBinding> {

    val context: Context = MyApp.appContext

    fun context(): Context = context

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val binding: VB = inflateBinding(this, LayoutInflater.from(context), null)

    /**
     * The view that is added to the window manager.
     */
    val windowView: View
        get() = binding.root

    val layoutParams: WindowManager.LayoutParams = toLayoutParams(createLayoutParams())

    private var showing = false

    init {
        onInit()
        setupDrag()
    }

    fun currentParams(): WindowManager.LayoutParams = layoutParams

    /**
     * Describes the window; the default is a content-sized, non-focusable window in the centre.
     */
    open fun createLayoutParams(): WindowParams = WindowParams()

    /**
     * Called once the binding and the layout params exist, while the window is being built.
     */
    open fun onInit() {}

    /**
     * Installs the touch handling that moves the window; the default window does not move.
     */
    open fun setupDrag() {}

    /**
     * Fills the views from the stored settings each time the window is shown. The list is what
     * show was called with.
     */
    open fun loadSettings(settings: ArrayList<SettingBean>?) {}

    /**
     * Puts a unit spinner back on its stored unit once the shown window has been laid out.
     */
    open fun syncTimeSelection() {}

    /**
     * Adds the window if it is not showing, then refreshes it from the settings.
     */
    open fun show(l: ArrayList<SettingBean>? = null) {
        if (!showing) {
            windowManager.addView(windowView, layoutParams)
            showing = true
        }
        loadSettings(l)
        windowView.post { syncTimeSelection() }
    }

    /**
     * Removes the window; does nothing when it is not showing.
     */
    fun dismiss() {
        if (!showing) return
        showing = false
        try {
            windowManager.removeViewImmediate(windowView)
        } catch (e: IllegalArgumentException) {
            // Already removed elsewhere (WindowUtils.removeWindow).
        }
    }

    fun isShowing(): Boolean = showing

    /**
     * Applies changed params to the window on screen; before show they are only kept.
     */
    fun updateLayout(params: WindowManager.LayoutParams) {
        if (showing) windowManager.updateViewLayout(windowView, params)
    }

    private fun toLayoutParams(config: WindowParams): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.TRANSLUCENT
        params.flags = config.flags
        if (!config.focusable) params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = config.gravity
        params.width = config.width
        params.height = if (config.dpHeight > 0) SizeUtils.dp2px(config.dpHeight.toFloat()) else config.height
        params.x = config.x
        params.y = config.y
        return params
    }

    /**
     * What a window asks for. focusable false adds FLAG_NOT_FOCUSABLE; true leaves flags as given.
     * dpHeight, when above 0, sets the height in dp in place of height.
     */
    open class WindowParams {
        var focusable: Boolean = false
        var gravity: Int = Gravity.CENTER
        var width: Int = WindowManager.LayoutParams.WRAP_CONTENT
        var height: Int = WindowManager.LayoutParams.WRAP_CONTENT
        var flags: Int = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        var x: Int = 0
        var y: Int = 0
        var dpHeight: Int = 0
    }
}
