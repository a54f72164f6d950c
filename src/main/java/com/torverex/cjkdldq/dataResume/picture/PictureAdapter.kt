/*
 * Shows picture thumbnails in a RecyclerView grid, each with a checkbox whose checked state is
 * kept in a map keyed by adapter position rather than on the item. onBindViewHolder stores the
 * position in the row view's tag. The click and long-click handlers read that tag and pass the
 * position to the one registered listener. The checkbox is hidden only when useType is exactly
 * "ViewPicture". Callers read the selection through getCheckedStates and flip one entry with
 * toggleChecked.
 */
package com.torverex.cjkdldq.dataResume.picture

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torverex.cjkdldq.R

import java.lang.ref.WeakReference

import t3.PictureItem

class PictureAdapter(private val context: Context, private val pictureList: MutableList<PictureItem>, private val useType: String) : RecyclerView.Adapter<PictureAdapter.ViewHolder>(), View.OnClickListener {

    /**
     * An entry exists only for positions that have been bound at least once.
     */
    private val checkedStates: MutableMap<Int, Boolean> = HashMap()
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = pictureList.size

    /**
     * Returns the live map, not a copy, so later binds and toggles show through to a caller that
     * holds it.
     */
    fun getCheckedStates(): Map<Int, Boolean> = checkedStates


    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val pictureItem = pictureList[position]
        holder.itemView.tag = position
        // The listener is replaced before isChecked is set below, so restoring a recycled checkbox
        // writes the current position's value back to its own key, not to the position the view
        // showed before.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkedStates[position] = isChecked
        }
        // A position's first bind defaults it to unchecked, which gives toggleChecked an entry to
        // invert for any bound position.
        if (checkedStates[position] == null) {
            checkedStates[position] = false
        }
        checkedStates[position]?.let {
            holder.checkBox.isChecked = it
        }
        if (useType == "ViewPicture"){
            holder.checkBox.visibility = View.GONE
        }else{
            holder.checkBox.visibility = View.VISIBLE
        }

        if (WeakReference(holder.thumbnail).get() != null) {
            // Shows R.mipmap.p while loading and R.mipmap.m if the load fails;
            // DiskCacheStrategy.ALL keeps both the source and the decoded bitmap on disk.
            Glide.with(context)
                .asBitmap()
                .load(pictureItem.pictureUri)
                .placeholder(R.mipmap.p)
                .error(R.mipmap.m)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.Z, parent, false)
        // The adapter is the click listener for every row, and the position comes from the tag at
        // click time, so a recycled view reports the position it currently shows.
        view.setOnClickListener(this)
        // With no listener registered, the long click returns false and is not consumed.
        view.setOnLongClickListener { listener?.onItemLongClick(it, it.tag as Int) ?: false }
        return ViewHolder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemLongClick(view: View?, position: Int): Boolean
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Throws on a position that was never bound, because its map entry is missing;
     * notifyItemChanged rebinds the row so the checkbox shows the new value.
     */
    fun toggleChecked(position: Int) {
        checkedStates[position] = !checkedStates[position]!!
        notifyItemChanged(position)
    }

    override fun onClick(view: View) {
        listener?.onItemClick(view, view.tag as Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes row creation fail at once if the layout lacks either id.
         */
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.t1)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.n)!!
    }
}
