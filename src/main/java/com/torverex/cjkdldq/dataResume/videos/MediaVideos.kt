/*
 * Lists the videos the MediaStore reports in a four-column grid, lets the user select some, and
 * copies the selected ones into a MyRecover folder under DCIM. A background thread fills the path
 * and item lists and hands them to the UI thread. It then refreshes the adapter and posts a
 * message to countHandler, which sets the count label. videosPaths and mediaItem are filled in the
 * same order, so a grid position indexes both. A full-screen ad is requested on each recovery, and
 * also, while the activity is started, by a runnable that reschedules itself every 8000 ms. A
 * loaded ad is shown once its video is cached.
 */
package com.torverex.cjkdldq.dataResume.videos

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.torverex.cjkdldq.databinding.ActivityRestoreVideosBinding
import s3.RestoreTask
import media.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MediaVideos : AppCompatActivity() {

    private lateinit var binding: ActivityRestoreVideosBinding


    /**
     * Source paths, kept index-aligned with mediaItem so that a selected grid position finds its
     * file.
     */
    private val videosPaths = ArrayList<String>()
    private val mediaItem = ArrayList<MediaItem>()
    /**
     * Runs on the main thread and ignores what the message holds; it sets the label from
     * mediaItem.size, leaving it blank when any video was found.
     */
    private val countHandler = @Suppress("DEPRECATION") object : Handler() {
        //Handler接收到消息后就会执行此方法
        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {
            binding.videosNumber.text = "视频" + mediaItem.size + "个"
            if (mediaItem.size > 0) {
                binding.videosNumber.text = "";
            } else {
                binding.videosNumber.text = "没有扫描出视频";
            }
        }
    }
    /**
     * mAdHandler and mAdRunnable are created in onCreate; onStart, onStop and the runnable itself
     * dereference them with !!.
     */
    private var mAdHandler: Handler? = null
    private var mAdRunnable: Runnable? = null
    private var mIsAdBusy = false
    /**
     * Set in onStop and cleared in onStart; while it is true the periodic runnable skips loading
     * but keeps rescheduling.
     */
    private var mIsActivityStopped = false

    private var mFullScreenAd: TTFullScreenVideoAd? = null
    private var mFullScreenAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var mFullScreenAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? =
        null


    /**
     * Scans on a new thread so the MediaStore query stays off the main thread. scanVideos posts
     * its list additions to the UI thread before this posts notifyDataSetChanged, and the UI
     * thread runs them in posting order, so the refresh sees the new items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun startScan(adapter: VideosAdapter) {
        // 创建并启动一个新的线程来扫描视频
        val thread = Thread {
            // 在线程中扫描视频

            scanVideos()
            // 更新界面
            runOnUiThread {
                adapter.notifyDataSetChanged()
            }
            // Called on the scan thread, not on the UI thread.
            restoreTask.onScanFinished()
            val message = Message()
            message.what = 1
            // countHandler does not check what, so any message triggers the label update.
            countHandler.sendMessage(message)
        }
        thread.start()
    }

    var logTag: String = "测试"

    private val selectedPositions = ArrayList<Int>()

    /**
     * Collects the DATA path of every external video row, newest modification first, both as a
     * plain path and as a MediaItem tagged videos. A null cursor or no rows adds nothing.
     */
    @SuppressLint("Range")
    fun scanVideos() {
        val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // A null projection asks for all columns.
        val videoProjection = null
        val videoSelection: String? = null
        val videoSelectionArgs: Array<String>? = null
        val videoSortOrder: String? = MediaStore.Video.Media.DATE_MODIFIED + " desc"

        val videoCursor = contentResolver.query(
            videoUri,
            videoProjection,
            videoSelection,
            videoSelectionArgs,
            videoSortOrder
        )
        val foundPaths = ArrayList<String>()
        val foundItems = ArrayList<MediaItem>()
        videoCursor?.apply {
            while (moveToNext()) {
                foundPaths.add(getString(getColumnIndex(MediaStore.Video.Media.DATA)))
                foundItems.add(
                    MediaItem(
                        "videos",
                        getString(getColumnIndex(MediaStore.Video.Media.DATA))
                    )
                )
            }
            // close sits inside apply, so it runs only when the cursor is non-null.
            close()
        }
        // The lists the grid shows change on the UI thread, where the adapter reads them.
        runOnUiThread {
            videosPaths.addAll(foundPaths)
            mediaItem.addAll(foundItems)
        }
    }

    /** Returns whether the video was copied. */
    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        // Creates the destination folders, then streams in 1444-byte chunks; use closes both
        // streams even when a read or write throws.
        try {
            var byteRead = 0
            val oldFile = File(oldPath)
            // A missing source is skipped without any message. Any I/O error is only printed; the
            // caller learns of both from the false result.
            if (oldFile.exists()) {
                File(newPath).parentFile?.mkdirs()
                FileInputStream(oldPath).use { oldFileStream ->
                    FileOutputStream(newPath).use { newFileStream ->
                        val buffer = ByteArray(1444)
                        var length: Int
                        while (oldFileStream.read(buffer).also { length = it } != -1) {
                            byteRead += length
                            // Prints the running total per chunk; a 3000-byte file reads 1444,
                            // 1444, 112 and prints 1444, 2888, 3000.
                            System.out.println(byteRead)
                            newFileStream.write(buffer, 0, length)
                        }
                    }
                }
                return true
            }
        } catch (e: Exception) {
            println("复制单个文件操作出错")
            e.printStackTrace()
        }
        return false
    }

    // 创建一个RestoreTask类实例
    private val restoreTask = RestoreTask(RestoreTask.STATE_SCANNING)

    /**
     * Builds the grid and its selection handling, wires the recover button, starts the scan and
     * creates the ad runnable, which is first scheduled in onStart.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRestoreVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置视频列表RecyclerView
        val videos_gridLayoutManager = GridLayoutManager(this, 4)
        binding.videosRecyclerView.layoutManager = videos_gridLayoutManager

        // The adapter holds this same mediaItem list, so scan additions show up after
        // notifyDataSetChanged.
        val videos_adapter = VideosAdapter(this, mediaItem, "RestoreVideos")
        binding.videosRecyclerView.adapter = videos_adapter
        videos_adapter.itemClickListener = SelectionListener(videos_adapter)

        binding.videosRecoverButton.setOnClickListener {
            // Collects positions whose selectedMap entry is true; selectedPositions is cleared
            // after each run so positions do not pile up across clicks.
            for (i in 0 until videos_adapter.selectedMap.size) {
                if (videos_adapter.selectedMap[i]!!) { // 如果该项被选择
                    selectedPositions.add(i)
                }
            }
            // With nothing selected, the click does nothing.
            if (selectedPositions.size!=0){
                // The ad request is asynchronous, so copying starts without waiting for it.
                loadFullScreenAd()
                var recovered = false
                for (i in selectedPositions) {
                    // Positions index videosPaths because both lists were filled in the same
                    // order.
                    val oldPath: String = videosPaths[i]
                    // Each name is the current millisecond time and the position, so every recovered
                    // file gets a new name rather than reusing the source name.
                    val newPath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + "/MyRecover/" + System.currentTimeMillis() + "_" + i +".mp4"
                    // recovered turns true if any single copy succeeds; for example, three
                    // selected with one missing source still shows the dialog.
                    if (copyFile(oldPath, newPath)) recovered = true
                }
                val intent = Intent(this, ViewVideos::class.java)
                val builder = AlertDialog.Builder(this);
                builder.setTitle("通知"); //设置标题
                builder.setMessage("恢复成功,恢复的视频可以在相册或我的恢复中查看！"); //设置内容
                builder.setCancelable(false)// 点击外部不消失
                builder.setPositiveButton("立即查看") { dialog, which ->
                    startActivity(intent)
                }
                // The negative button only closes the dialog.
                builder.setNegativeButton("继续恢复", DialogInterface.OnClickListener {
                        dialog, which ->
                }); //设置取消按钮
                if (recovered) builder.show();//至少复制成功一个视频时才显示对话框
                selectedPositions.clear()
            }

        }

        restoreTask.setContinueRestoreListener(this)
        // 开始扫描视频
        startScan(videos_adapter)
        mAdHandler = Handler()
        // Loads an ad only while started and not busy, then always schedules itself again 8000 ms
        // later. It repeats until onStop or onDestroy removes it.
        mAdRunnable = Runnable {
            if (!mIsActivityStopped && !mIsAdBusy) {
                loadFullScreenAd()
            }
            mAdHandler!!.postDelayed(mAdRunnable!!, 8000)
        }
    }

    /**
     * Requests a vertical full-screen video ad; the listeners are rebuilt on each call, and the
     * result arrives through mFullScreenAdListener.
     */
    private fun loadFullScreenAd() {
        //step3:创建全屏视频广告请求参数AdSlot
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID") //广告id--变现坑位
            .setOrientation(TTAdConstant.VERTICAL) //方向
            .build()
        //step4:创建广告请求对象
        val mTTAdNative = TTAdSdk.getAdManager()
            .createAdNative(this) //初始化请求广告的Api
        // Must run before the request so that a non-null listener is passed.
        initFullScreenAdListener()
        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenAdListener)
    }

    /**
     * Load success stores the ad, the cached callback shows it, and the interaction listener only
     * logs.
     */
    private fun initFullScreenAdListener(){
        //step6: 加载和展示广告
        //广告加载回调监听
        mFullScreenAdListener = object : TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String?) {
                Log.i(logTag,"onError code = $code msg = $message")
            }

            //广告加载成功，缓存完毕后展示广告
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag,"onFullScreenVideoAdLoad")
                // The ad it replaces is released first.
                if (mFullScreenAd !== ad) mFullScreenAd?.mediationManager?.destroy()
                // Stored only; the cached callback below shows it once its video is ready.
                mFullScreenAd = ad
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(logTag,"onFullScreenVideoCached")
            }

            // Replaces the stored ad with the cached one and shows it right away.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag,"onFullScreenVideoCached")
                mFullScreenAd = ad
                showFullScreenAd()
            }
        }

        //广告交互回调监听
        mFullScreenAdInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
            override fun onAdShow() {
                Log.e(logTag,"onAdShow")
            }
            override fun onAdVideoBarClick() {
                Log.e(logTag,"onAdVideoBarClick")
            }
            override fun onAdClose() {
                Log.e(logTag,"onAdClose")
            }
            override fun onVideoComplete() {
                Log.e(logTag,"onVideoComplete")
            }
            override fun onSkippedVideo() {
                Log.e(logTag,"onSkippedVideo")
            }
        }
    }


    /**
     * Shows the stored ad only when its mediation manager reports ready.
     */
    private fun showFullScreenAd() {
        if (mFullScreenAd == null) {
            Log.i(logTag,"请先加载广告或等待广告加载完毕后再调用show方法")
        }
        // The null check above only logs, so this safe call is what skips the show when no ad is
        // stored.
        mFullScreenAd?.apply {
            if (mediationManager.isReady) {
                //广告交互回调监听
                setFullScreenVideoAdInteractionListener(mFullScreenAdInteractionListener)
                showFullScreenVideoAd(this@MediaVideos)
            } else {
                Log.i(logTag,"video is not ready")
            }
        }
    }


    /**
     * Releases the stored ad and drops any pending count message and ad runnable, so neither runs
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mFullScreenAd != null) {
            val manager=mFullScreenAd!!.mediationManager
            manager?.destroy()
        }
        countHandler.removeCallbacksAndMessages(null)
        if (mAdHandler != null) {
            mAdHandler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * hasCallbacks needs API 29, hence the annotation; the check keeps a second copy of the
     * runnable from being queued.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onStart() {
        super.onStart()
        mIsActivityStopped=false
        if (!mAdHandler!!.hasCallbacks(mAdRunnable!!)){
            mAdHandler!!.postDelayed(mAdRunnable!!,8000)
        }
    }

    override fun onStop() {
        super.onStop()
        mIsActivityStopped=true
        // Removes the pending runnable so no ad load is queued while stopped.
        mAdHandler!!.removeCallbacks(mAdRunnable!!)
    }
}
