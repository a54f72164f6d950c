/*
 * A draggable floating marker that reports its screen position to `listener` as a `HandPoint`. The
 * point is read from the `viewPoint` child once after creation and again on every drag move, with
 * the first flag set only when `number` is non-null. A tap on the image does one of two things,
 * and only if `canClick` is set: it invokes `clickListener` when `one` is true, or else opens a
 * lazily built `ClickItemSettingWindow`. Constructor `x`/`y` mark the marker's centre and are
 * turned into a top-left offset using the configured hand size.
 */
package com.torverex.cjkdldq.main_ui.sidebar

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.WindowClickHandBinding
import app.settings.SettingsStore
import util.WindowUtils

/**
 * 点击手窗口
 *
 * @param number 点击手编号
 */
class ClickHandWindow(
    val number: Int? = null,
    val x: Int? = null,
    val y: Int? = null,
    val canClick: Boolean = true,
    val one: Boolean = false
) :
    BaseFloatWindow<WindowClickHandBinding>() {

    // 点击设置窗口，首次点击时创建
    private val clickItemSettingWindow by lazy { ClickItemSettingWindow(number!!) }
    var listener: ((HandPoint) -> Unit)? = null
    var clickListener: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun setupDrag() {
        binding.root.setOnTouchListener(object : View.OnTouchListener {

            // These hold the last raw pointer position, and zero means no drag is in progress, so
            // the first MOVE of a drag seeds them and moves the window by nothing.
            var initX = 0f
            var initY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        if (initX == 0f || initY == 0f) {
                            initX = event.rawX
                            initY = event.rawY
                        }
                        val moveX: Float = event.rawX
                        val moveY: Float = event.rawY
                        // Only the step since the previous MOVE is applied. For example, a raw x
                        // going from 100 to 130 adds 30 to the window's x.
                        val disX = moveX - initX
                        val disY = moveY - initY
                        currentParams().x = currentParams().x + disX.toInt()
                        currentParams().y = currentParams().y + disY.toInt()

                        if (number == null) {
                            // This is posted, so the location is read after this touch event has
                            // finished, which is after the `updateLayout` call below.
                            binding.viewPoint.post { sendPoint() }
                        } else {
                            binding.viewPoint.post { sendFirstPoint() }
                        }

                        updateLayout(currentParams())
                        // Storing the current position here means the next MOVE adds only the new
                        // distance rather than the whole distance since the drag began.
                        initX = moveX
                        initY = moveY
                    }

                    MotionEvent.ACTION_UP -> {
                        // Resetting here makes the next drag reseed its start point instead of
                        // jumping by the gap between two gestures.
                        initX = 0f
                        initY = 0f
                    }
                }

                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // listener.
                return true
            }

            private fun sendPoint() {
                val location = IntArray(2)
                binding.viewPoint.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                listener?.invoke(HandPoint(false, x, y))
            }

            private fun sendFirstPoint() {
                val location = IntArray(2)
                binding.viewPoint.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                listener?.invoke(HandPoint(true, x, y))
            }
        })

    }

    init {

        // In `one` mode the number label is hidden when `number` is absent. Otherwise the label is
        // always shown, and a tap opens the settings window instead of calling `clickListener`.
        if (one) {
            if (number == null) binding.clickHandNum.visibility = View.GONE
            else binding.clickHandNum.text = number.toString()
            if (canClick) binding.imageView.setOnClickListener { clickListener?.invoke() }
        } else {
            binding.clickHandNum.visibility = View.VISIBLE
            binding.clickHandNum.text = number.toString()
            if (canClick) {
                binding.imageView.setOnClickListener {
                    clickItemSettingWindow.show()
                }
            }
        }

        // This is posted so the first report comes after the view is laid out.
        if (number == null) binding.viewPoint.post { sendPoint() }
        else binding.viewPoint.post { sendFirstPoint() }

        if (x != null && y != null) {
            setLocation()
        }

    }

    /**
     * This only edits the params and does not call `updateLayout` itself. For example, with a hand
     * size of 100, a centre x of 500 gives a params x of 450.
     */
    fun setLocation() {
        currentParams().gravity = Gravity.TOP or Gravity.START
        currentParams().x = x!! - SettingsStore.clickHandSize / 2
        currentParams().y = y!! - SettingsStore.clickHandSize / 2
    }

    private fun sendPoint() {
        val location = IntArray(2)
        binding.viewPoint.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        listener?.invoke(HandPoint(false, x, y))
    }

    private fun sendFirstPoint() {
        val location = IntArray(2)
        binding.viewPoint.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        listener?.invoke(HandPoint(true, x, y))
    }

    /**
     * 移除窗口
     */
    fun removeWindow() {
        WindowUtils.removeWindow(windowView)
    }

    /**
     * 设置是否可触摸，false 时窗口不接收触摸
     */
    fun setFocusableState(boolean: Boolean) {
        // Both branches keep the window not focusable and not touch-modal. Passing false also adds
        // `FLAG_NOT_TOUCHABLE`, so touches pass through the marker to whatever lies below it.
        if (boolean) {
            currentParams().flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            updateLayout(currentParams())
        } else {
            currentParams().flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            updateLayout(currentParams())
        }
    }

    /**
     * `FLAG_NOT_TOUCH_MODAL` lets touches outside the marker reach other windows, and
     * `FLAG_NOT_FOCUSABLE` keeps key focus away from it.
     */
    override fun createLayoutParams() = WindowParams().apply {
        focusable = true
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    // 按设置调整点击手大小和编号字号
    override fun onInit() {
        binding.imageView.layoutParams.height = SettingsStore.clickHandSize
        binding.imageView.layoutParams.width = SettingsStore.clickHandSize
        Log.d("TAG", "initView: ${SettingsStore.clickHandNumSize.toFloat()}")
        // `setTextSize` with a single float treats the value as sp.
        binding.clickHandNum.setTextSize(SettingsStore.clickHandNumSize.toFloat())
    }

    /**
     * The x and y fields are screen coordinates from `getLocationOnScreen`. `isMultipFirst` is
     * true only for reports from a numbered hand.
     */
    data class HandPoint(var isMultipFirst: Boolean, var x: Int, var y: Int)
}
