package com.torverex.cjkdldq.dataResume.picture

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.databinding.ActivityBigPictureBinding

/**
 * Shows one picture full size. The picture comes as the "pictureUri" extra (a file path or a
 * content URI string); the back button closes the screen.
 */
class BigPicture : AppCompatActivity() {

    private lateinit var binding: ActivityBigPictureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBigPictureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        val pictureUri = intent.getStringExtra("pictureUri")
        Glide.with(this)
            .load(pictureUri)
            .placeholder(R.mipmap.p)
            .error(R.mipmap.m)
            .into(binding.bigPicture)

        binding.backButton.setOnClickListener { finish() }
    }
}
