/*
 * Scans the folder returned by ImageFileWriter.recoverDir() for .mp4 files, orders them by
 * last-modified time with the newest first, wraps each path in a MediaItem tagged "videos" and
 * shows them in a four-column grid, with a text line giving the count or an empty message.
 */
package com.torverex.cjkdldq.dataResume.videos

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torverex.cjkdldq.R
import media.MediaItem
import s3.ImageFileWriter

/**
 * Lists the videos recovered into the recovery folder, newest first, in the video grid without
 * check boxes.
 */
class ViewVideos : AppCompatActivity() {

    private val videos = ArrayList<MediaItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_recovered)
        supportActionBar?.title = "我的恢复"

        // lowercase() lets names ending in .MP4 match too; if listFiles() returns null, the ?.
        // chain skips every step and the list stays empty.
        ImageFileWriter.recoverDir().listFiles()
            ?.filter { it.isFile && it.name.lowercase().endsWith(".mp4") }
            ?.sortedByDescending { it.lastModified() }
            ?.forEach { videos.add(MediaItem("videos", it.path)) }

        val recyclerView = findViewById<RecyclerView>(R.id.recovered_list)!!
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = VideosAdapter(this, videos, "ViewVideos")

        findViewById<TextView>(R.id.recovered_count)!!.text =
            if (videos.isEmpty()) "还没有恢复的视频" else "已恢复视频${videos.size}个"
    }
}
