/*
 * Routes grid clicks to the adapter's selection toggle; a long press also redraws the whole grid
 * and reports the event as handled.
 */
package com.torverex.cjkdldq.dataResume.videos

import android.annotation.SuppressLint
import android.view.View

class SelectionListener(private val adapter: VideosAdapter) : VideosAdapter.ItemClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemLongClick(view: View?, position: Int): Boolean {
        adapter.toggleSelection(position)
        adapter.notifyDataSetChanged()
        return true
    }

    override fun onItemClick(view: View?, position: Int) {
        adapter.toggleSelection(position)
    }

}
