package com.torverex.cjkdldq.main_ui.sidebar.automultip

import android.view.View
import bean.ClickPoint
import com.torverex.cjkdldq.main_ui.sidebar.ClickHandWindow

/**
 * 双点小手：一次滑动的起点和终点
 *
 * firstHand carries the hand's number and opens its interval setting when tapped; secondHand is
 * the unnumbered end point and takes no taps. A run swipes from the first point to the second.
 * Dragging either hand keeps points up to date: the numbered hand reports isMultipFirst true and
 * writes points[0], the unnumbered one false and writes points[1].
 *
 * @param number 小手编号
 * @param points 起点和终点
 */
class ClickMultipHandWindow(
    val number: Int,
    val points: ArrayList<ClickPoint>
) {
    val firstHand = ClickHandWindow(number, points[0].x, points[0].y)
    val secondHand = ClickHandWindow(null, points[1].x, points[1].y, canClick = false, one = true)

    init {
        firstHand.listener = { onPoint(it) }
        secondHand.listener = { onPoint(it) }
    }

    private fun onPoint(point: ClickHandWindow.HandPoint) {
        points[if (point.isMultipFirst) 0 else 1] = ClickPoint(point.x, point.y)
    }

    fun show() {
        firstHand.show()
        secondHand.show()
    }

    /**
     * Takes both hands off the screen for good.
     */
    fun remove() {
        firstHand.dismiss()
        secondHand.dismiss()
    }

    /**
     * Hides both hands but keeps their windows, so showView brings them back in place.
     */
    fun hide() {
        firstHand.binding.root.visibility = View.INVISIBLE
        secondHand.binding.root.visibility = View.INVISIBLE
    }

    fun showView() {
        firstHand.binding.root.visibility = View.VISIBLE
        secondHand.binding.root.visibility = View.VISIBLE
    }
}
