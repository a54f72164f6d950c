package com.torverex.cjkdldq.dataResume.videos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.databinding.PhotoItemBinding
import media.MediaItem

/**
 * The video grid: a frame of each video with a check box. [selectedMap] holds the check state by
 * position; like the picture grid, a position gets its entry when it is first bound. With
 * useType "ViewVideos" the check boxes are hidden and the grid only shows.
 */
class VideosAdapter(
    private val context: Context,
    private val videoList: MutableList<MediaItem>,
    private val useType: String
) : RecyclerView.Adapter<VideosAdapter.ViewHolder>() {

    val selectedMap: MutableMap<Int, Boolean> = HashMap()
    var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemLongClick(view: View?, position: Int): Boolean
    }

    override fun getItemCount(): Int = videoList.size

    /** Flips the check state of a position and redraws that row. */
    fun toggleSelection(position: Int) {
        selectedMap[position] = !(selectedMap[position] ?: false)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        binding.root.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(view, position)
            }
        }
        binding.root.setOnLongClickListener { view ->
            val position = holder.bindingAdapterPosition
            position != RecyclerView.NO_POSITION &&
                (itemClickListener?.onItemLongClick(view, position) ?: false)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = videoList[position]
        val checkBox = holder.binding.photoCheckBox
        // Drop the recycled row's listener before restoring this row's state.
        checkBox.setOnCheckedChangeListener(null)
        if (selectedMap[position] == null) {
            selectedMap[position] = false
        }
        checkBox.isChecked = selectedMap[position]!!
        checkBox.setOnCheckedChangeListener { _, isChecked -> selectedMap[position] = isChecked }
        checkBox.visibility = if (useType == "ViewVideos") View.GONE else View.VISIBLE

        // Glide takes a frame of a local video file as its picture.
        Glide.with(context)
            .load(item.path)
            .placeholder(R.mipmap.p)
            .error(R.mipmap.m)
            .into(holder.binding.photoImage)
    }

    class ViewHolder(val binding: PhotoItemBinding) : RecyclerView.ViewHolder(binding.root)
}
