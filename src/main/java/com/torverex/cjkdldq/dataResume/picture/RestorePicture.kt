/*
 * Scans several storage locations for image files on a background thread, shows them as selectable
 * thumbnails in a four-column grid, and copies the selected ones through
 * ImageFileWriter.saveImage. On Android 12L (API 32) and lower, it needs a persisted read grant
 * for one documents-tree URI. Without that grant, onCreate opens the system folder picker, and
 * onActivityResult keeps the grant and then starts the scan. The scan thread fills foundPaths and
 * hands a snapshot to the UI thread, which rebuilds the grid lists and notifies the adapter;
 * messageHandler then updates the count label. Separately, while the activity is started, a
 * full-screen video ad load is triggered every 8 seconds, and each loaded ad shows itself once its
 * video is cached.
 */
package com.torverex.cjkdldq.dataResume.picture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.DocumentsContract
import android.util.Log
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.GridLayoutManager

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.torverex.cjkdldq.databinding.ActivityRestorePictureBinding

import java.io.File
import java.util.Locale

import s3.ImageFileWriter
import s3.RestoreTask
import t3.PictureItem

class RestorePicture : AppCompatActivity() {

    private lateinit var binding: ActivityRestorePictureBinding
    /**
     * Created in onCreate; onStart and onStop dereference it with !!, so they depend on onCreate
     * having run.
     */
    private var handler: Handler? = null
    private var delayedRunnable: Runnable? = null
    /**
     * Set in onStart and onStop; while true, scheduleAdLoad skips loading but keeps rescheduling.
     */
    private var isStopped = false
    private var isAdShowing = false
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var fullScreenVideoAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    /**
     * pictures[i] is built from imagePaths[i], so one adapter position indexes both lists, as
     * onItemClick and onRecoverClick rely on. Both change only on the UI thread; the scan thread
     * collects into foundPaths.
     */
    private val pictures = mutableListOf<PictureItem>()
    private val imagePaths = mutableListOf<String>()
    private val foundPaths = mutableListOf<String>()
    private val restoreTask = RestoreTask(RestoreTask.STATE_SCANNING)
    /**
     * Refilled from the adapter's checked states on each recover click and cleared at the end, so
     * it is empty between clicks.
     */
    private val selectedPositions = mutableListOf<Int>()
    /**
     * Shares the same list instance as pictures, so the grid shows whatever pictures holds once
     * the adapter is notified.
     */
    private val adapter = PictureAdapter(this, pictures, "RestorePicture")
    private var logTag = "测试"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestorePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = "微信图片恢复"

        // Decides whether the scan starts now or only after the folder picker returns.
        if (hasStoragePermission(this)) {
            startRestoreThread(adapter)
        } else {
            openDocumentTree("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg", this, 0)

        }
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        val intent = Intent(this, BigPicture::class.java)
        // The same Intent object is reused for every item click, and its extras are overwritten
        // each time.
        adapter.setListener(RestorePictureItemListener(intent, this@RestorePicture))
        binding.recoverButton.setOnClickListener(this::onRecoverClick)

        restoreTask.setContinueRestoreListener(this)
        // Created on the main thread, so the ad loop's callbacks run there.
        handler = Handler()
        delayedRunnable = Runnable { scheduleAdLoad() }
    }

    override fun onDestroy() {
        super.onDestroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        // Dropping pending messages keeps handleMessage from touching the views after destroy.
        messageHandler.removeCallbacksAndMessages(null)
        handler?.removeCallbacksAndMessages(null)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onStart() {
        super.onStart()
        isStopped = false
        // hasCallbacks needs API 29, hence the annotation; the check stops a second 8-second chain
        // from starting when one is already pending.
        if (!handler!!.hasCallbacks(delayedRunnable!!)) {
            handler!!.postDelayed(delayedRunnable!!, 8000)
        }
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        // Cancels the pending ad run; onStart restarts the chain.
        handler!!.removeCallbacks(delayedRunnable!!)
    }

    /**
     * Drops one trailing slash, strips the storage root and encodes the remaining slashes; the
     * tree part is always Android/data. For example, "/storage/emulated/0/Android/data/a/b/" gives
     * ".../tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fa%2Fb".
     */
    fun toDocumentUri(path: String): String {
        var fixedPath = path
        if (fixedPath.endsWith("/")) {
            fixedPath = fixedPath.substring(0, fixedPath.length - 1)
        }
        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/" +
            "document/primary%3A" + fixedPath.replace("/storage/emulated/0/", "").replace("/", "%2F")}

    fun toTreeUri(path: String): String {
        return "content://com.android.externalstorage.documents/tree/primary%3A" + path.replace("/storage/emulated/0/", "").replace("/", "%2F")
    }

    fun isImageFile(name: String): Boolean {
        // Takes the text after the last dot and lowercases it, so "IMG.JPG" matches and "a.webp"
        // does not; a name with no dot is compared whole.
        val extension = name.substring(name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return extension=="jpg" || extension=="png" || extension=="gif" || extension=="jpeg" || extension=="bmp"
    }

    /**
     * Recurses into every subdirectory. Only image files larger than 50000 bytes are kept, stored
     * as plain paths. A folder that cannot be listed counts as empty.
     */
    fun scanFiles(dir: File) {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                if (file.isFile && isImageFile(file.name) && file.length()>50000) {
                    foundPaths.add(file.path)
                }
                if (file.isDirectory) {
                    scanFiles(file)
                }
            }
        }
    }

    /**
     * Keeps image files of any size and stores their content URI strings rather than paths. It
     * descends only into folders named "image" or "video", or with names longer than 20
     * characters.
     */
    fun scanDocuments(documentFile: DocumentFile) {
        if (documentFile.isDirectory) {
            documentFile.listFiles().forEach { file ->
                if (file.isFile && file.name!=null) {
                    val fileName = file.name!!
                    if (isImageFile(fileName)) {
                        foundPaths.add(file.uri.toString())
                    }
                }
                if (file.isDirectory && file.name != null &&  (file.name!!.length>20 || file.name=="image" || file.name=="video")) {
                    scanDocuments(file)
                }
            }
        }
    }

    /**
     * Looks one level deep, with no recursion; a missing or unreadable folder yields an empty list
     * because listFiles returns null.
     */
    fun listImages(folderPath: String): MutableList<String> {
        val folder = File(folderPath)
        val imageList = mutableListOf<String>()
        folder.listFiles()?.forEach { file ->
            val name = file.path
            if (isImageFile(name)) {
                imageList.add(file.path)
            }
        }
        return imageList
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("TAG", "data= $data, requestCode= $requestCode, resultCode=$resultCode")

        // With null data nothing happens, so the scan starts here only when the picker returns an
        // intent; any request code then starts it.
        if (data != null) {
            when (requestCode) {
                0 -> {
                    data.data?.let {
                        // Masking data.flags persists only the read and write grants actually
                        // given.
                        contentResolver.takePersistableUriPermission(
                            it, data.flags and
                                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                    }
                }
            }
            startRestoreThread(adapter)
        }
    }

    fun hasStoragePermission(context: Context): Boolean {
        // Above API 32 the grant counts as present without any check; otherwise, it needs a
        // persisted read permission whose URI string matches exactly.
        return if (Build.VERSION.SDK_INT> 32) {
            true
        } else {
            context.contentResolver.persistedUriPermissions.any { permission ->
                permission.isReadPermission &&
                permission.uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.tencent.mm%2FMicroMsg"
                }
        }
    }


    fun openDocumentTree(path: String, activity: Activity, requestCode: Int) {
        val uri: Uri = Uri.parse(toDocumentUri(path))
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    @SuppressLint("SetTextI18n", "Range", "NotifyDataSetChanged")
    fun startRestoreThread(adapter: PictureAdapter) {
        // Each call starts a new scan thread.
        Thread { runRestore(adapter) }.start()
    }

    @SuppressLint("SetTextI18n", "Range")
    private val messageHandler: Handler = object : Handler() {
        // Ignores msg.what, so any message refreshes the count from imagePaths.size and resets the
        // button text.
        override fun handleMessage(msg: Message) {
            binding.imageNumber.text = "照片${imagePaths.size}张"
            binding.recoverButton.text = "恢复图片"
        }
    }

    private fun onRecoverClick(view: View) {
        val states = adapter.getCheckedStates()

        // Positions whose state is true are added in ascending order.
        for (i in 0 until states.size) {
            val state = states[i]!!
            if (state) {
                selectedPositions.add(i)
            }
        }
        // With nothing checked, neither the ad load nor the copy nor the dialog happens.
        if (selectedPositions.size == 0) {
            return
        }

        loadAd()

        var restored = false
        for (index in selectedPositions) {
            // A non-null result from saveImage counts as a success; failed copies are skipped
            // silently. The copies run on the UI thread, one per selection.
            if (ImageFileWriter.saveImage(imagePaths[index], this@RestorePicture) != null) restored = true
        }
        val intent = Intent(this, ViewPicture::class.java)
        val builder = AlertDialog.Builder(this@RestorePicture)
        builder.setTitle("通知")
        builder.setMessage("恢复成功,恢复的图片可以在相册或我的恢复里查看")
        builder.setCancelable(false)
        builder.setPositiveButton("立即查看") { _, _ ->
            startActivity(intent)
        }
        // Only dismisses the dialog; the adapter's checked states stay as they are.
        builder.setNegativeButton("继续恢复") { _, _ -> }
        // The success dialog shows only when at least one picture was saved.
        if (restored) builder.show()
        selectedPositions.clear()
    }

    fun getLogTag(): String {
        return logTag
    }

    fun setLogTag(tag: String) {
        logTag = tag
    }

    /**
     * Collects from three sources in order: the documents tree as content URI strings, one flat
     * folder as file paths, then a recursive walk of a folder under the external storage root. The
     * resulting list mixes URIs and paths, and both go unchanged into PictureItem and later into
     * saveImage.
     */
    fun loadImages() {
        foundPaths.clear()
        // If the tree URI cannot be opened, fromTreeUri yields null and this source is skipped.
        DocumentFile.fromTreeUri(this, Uri.parse(toTreeUri("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg")))?.let { scanDocuments(it) }
        for (item in listImages("/storage/emulated/0/Pictures/WeiXin")) {
            foundPaths.add(item)
        }
        scanFiles(File(Environment.getExternalStorageDirectory().toString() + "/tencent"))
        // The snapshot keeps the UI-thread block from reading foundPaths while a later scan clears
        // it.
        val found = foundPaths.toList()
        // The grid's lists change on the UI thread, where the adapter reads them.
        runOnUiThread {
            pictures.clear()
            imagePaths.clear()
            imagePaths.addAll(found)
            for (item in imagePaths) {
                pictures.add(PictureItem("picture", item))
            }
        }
    }

    /**
     * Runs on a worker thread. The scan runs here; loadImages posts the lists' update to the UI
     * thread ahead of the adapter notification, and the count update goes through messageHandler.
     */
    private fun runRestore(adapter: PictureAdapter) {
        if (!hasStoragePermission(this)) {
            // When the grant is missing, the thread waits 10 seconds and then scans anyway.
            Thread.sleep(10000)
        }
        loadImages()
        runOnUiThread {
            notifyAdapterChanged(adapter)
        }

        // Called after both UI updates are posted, though possibly before they run.
        restoreTask.onScanFinished()

        val message = Message()
        message.what = 0
        messageHandler.sendMessage(message)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyAdapterChanged(adapter: PictureAdapter) {
        adapter.notifyDataSetChanged()
    }

    private fun loadAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(this@RestorePicture)

        // The listeners are rebuilt on every load, so each request gets fresh callback objects.
        initAdListeners()

        //调用loadFullScreenVideoAd
        adNativeLoader.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    private fun scheduleAdLoad() {
        if (!isStopped && !isAdShowing) {
            loadAd()
        }
        // Reposts itself even when loading was skipped, so the 8-second chain runs until onStop or
        // onDestroy removes it.
        handler!!.postDelayed(delayedRunnable!!, 8000) //循环播放间隔为8秒
    }

    private fun showAd() {
        if (fullScreenVideoAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        if (fullScreenVideoAd != null) {
            // Shows the ad only when it exists and its mediation manager reports it ready;
            // otherwise the method just logs.
            if (fullScreenVideoAd!!.mediationManager.isReady) {
                //กำหนดlistenerให้videoAd
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(this)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    private fun initAdListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(logTag, "onError code = $code msg = $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                // Stores the ad; the cached callback shows it once its video is ready. The ad it
                // replaces is released first.
                if (fullScreenVideoAd !== ad) fullScreenVideoAd?.mediationManager?.destroy()
                fullScreenVideoAd = ad
            }

            //缓存完毕回调
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                // Stores the cached ad and shows it at once, so ads started by the 8-second loop
                // and by a recover click all display automatically.
                fullScreenVideoAd = ad
                showAd()
            }

            //缓存完毕回调（已废弃）
            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }
        }

        fullScreenVideoAdInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(logTag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(logTag, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(logTag, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(logTag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(logTag, "onSkippedVideo")
            }
        }
    }

    /**
     * Reads the activity's private adapter and imagePaths directly. A click opens the target
     * screen with that position's path or URI under "pictureUri".
     */
    class RestorePictureItemListener(private val intent: Intent, private val picture: RestorePicture) : PictureAdapter.OnItemClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemLongClick(view: View?, position: Int): Boolean {
            picture.adapter.toggleChecked(position)
            // Rebinds every row after toggleChecked's single-row update; returning true consumes
            // the long click.
            picture.adapter.notifyDataSetChanged()
            return true
        }

        override fun onItemClick(view: View?, position: Int) {
            intent.putExtra("pictureUri", picture.imagePaths[position])
            intent.putExtra("vipType", "")
            picture.startActivity(intent)
        }

    }
}
