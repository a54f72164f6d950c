/*
 * Reads the recovery folder once, when the screen is created. It keeps only the image files,
 * newest first, and fills a four-column grid with them. The adapter and the click handler use the
 * same list, so a tapped position gives the file path that is sent to BigPicture.
 */
package com.torverex.cjkdldq.dataResume.picture

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torverex.cjkdldq.R
import s3.ImageFileWriter
import t3.PictureItem
import java.util.Locale

/**
 * Lists the pictures restored into the recovery folder, newest first, in the same grid as the
 * scan but without check boxes; tapping one opens it in [BigPicture].
 */
class ViewPicture : AppCompatActivity() {

    private val pictures = mutableListOf<PictureItem>()
    private val adapter = PictureAdapter(this, pictures, "ViewPicture")

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_recovered)
        supportActionBar?.title = "我的恢复"

        val recyclerView = findViewById<RecyclerView>(R.id.recovered_list)!!
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = adapter
        adapter.setListener(object : PictureAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@ViewPicture, BigPicture::class.java)
                intent.putExtra("pictureUri", pictures[position].pictureUri)
                startActivity(intent)
            }

            override fun onItemLongClick(view: View?, position: Int): Boolean = false
        })

        // listFiles gives null when the folder is missing or unreadable. The list then stays
        // empty, and the count line shows the empty message.
        ImageFileWriter.recoverDir().listFiles()
            ?.filter { it.isFile && isImageFile(it.name) }
            ?.sortedByDescending { it.lastModified() }
            ?.forEach { pictures.add(PictureItem("picture", it.path)) }
        // One insert notice covers every file added; when none were added, the range is empty.
        adapter.notifyItemRangeInserted(0, pictures.size)

        findViewById<TextView>(R.id.recovered_count)!!.text =
            if (pictures.isEmpty()) "还没有恢复的图片" else "已恢复照片${pictures.size}张"
    }

    private fun isImageFile(name: String): Boolean {
        // With no dot, lastIndexOf gives -1 and the whole name is compared, so "photo" is rejected
        // while "a.JPG" becomes "jpg" and passes.
        val extension = name.substring(name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return extension in setOf("jpg", "png", "gif", "jpeg", "bmp")
    }
}
