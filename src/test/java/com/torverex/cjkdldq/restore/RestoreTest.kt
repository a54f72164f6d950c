/*
 * Exercises the picture and video restore screens under Robolectric, using files written to the
 * emulated external storage and a fake video table registered under the media store authority.
 * Each test creates its source files and builds the screen. It then polls the main looper until
 * the background scan's results show in the views, and lays the grid out so its view holders
 * exist. Finally it checks boxes or rows and presses the recover button. Copies are expected in a
 * folder under DCIM, and the tests compare their count and bytes with the sources. When nothing
 * applies, the tests check that no file is written and no dialog appears. The dialog's positive
 * button must start the matching viewing screen, and the scan tests check that the grid adapter
 * only changes once the UI thread runs.
 */
package com.torverex.cjkdldq.restore

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.dataResume.picture.RestorePicture
import com.torverex.cjkdldq.dataResume.picture.ViewPicture
import com.torverex.cjkdldq.dataResume.videos.MediaVideos
import com.torverex.cjkdldq.dataResume.videos.ViewVideos
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import s3.RestoreTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RestoreTest {

    /** The media store's video table: rows inserted through the ContentResolver, newest last. */
    class VideoStore : ContentProvider() {
        /**
         * Rows are kept in insertion order, and query walks them in reverse, so the last path
         * inserted is the first one a query returns.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            // Stores a copy of the values, so later changes to the caller's ContentValues do not
            // alter the stored row.
            rows.add(ContentValues(values))
            // The returned uri ends with the 1-based row count, so the second insert yields the
            // table uri plus "/2".
            return Uri.withAppendedPath(uri, rows.size.toString())
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Only the DATA column is exposed, and projection, selection and sort order are
            // ignored, so every query sees all rows.
            val cursor = MatrixCursor(arrayOf(MediaStore.Video.Media.DATA))
            rows.reversed().forEach { cursor.addRow(arrayOf(it.getAsString(MediaStore.Video.Media.DATA))) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update report zero rows and change nothing, so the table only grows during a
         * test.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /**
     * Getters rather than stored values, so each use reads the storage directories of the
     * environment the current test runs in.
     */
    private val ext get() = Environment.getExternalStorageDirectory()
    private val recoverDir get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MyRecover")

    /**
     * Makes any missing parent folders, then fills the file with size bytes of (index * 7 + path
     * length) truncated to a byte. For "tencent/one.jpg" (length 15) the bytes begin 15, 22, 29,
     * so files of the same size but different paths still differ in content.
     */
    private fun file(path: String, size: Int) = File(ext, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size) { (it * 7 + path.length).toByte() })
    }

    /** Runs the main looper (unless [idle] is false) until the scan thread's results have reached the views. */
    private fun waitFor(what: String, idle: Boolean = true, done: () -> Boolean) {
        // Gives up after ten seconds; check then throws IllegalStateException naming what was
        // awaited.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // With idle false, queued UI work stays unrun, so a test can watch the background
            // thread without letting results reach the views.
            if (idle) shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Sleeps briefly between polls so the scan thread gets time to progress.
            Thread.sleep(10)
        }
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for laid-out rows, so the grid is
     * measured and laid out at exactly 1080 by 1920 first; without this the callers' !! would
     * throw.
     */
    private fun laidOut(activity: Activity, id: Int): RecyclerView {
        val rv = activity.findViewById<RecyclerView>(id)!!
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        rv.measure(spec, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The media store's video table with a row for each path. */
    private fun videoStore(vararg paths: String) {
        // Registers a fresh provider for MediaStore.AUTHORITY and inserts straight into it, so the
        // screen's video query sees exactly these paths.
        val store = Robolectric.setupContentProvider(VideoStore::class.java, MediaStore.AUTHORITY)
        for (path in paths) {
            store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Video.Media.DATA, path) })
        }
    }

    /**
     * Creates [cls] without running the main looper and waits until its scan thread has finished:
     * the grid's list is still as the adapter last told it, and changes only when the UI thread runs.
     */
    private fun <T : Activity> scanLeavesTheGridToTheUiThread(cls: Class<T>, gridId: Int) {
        // create() only runs onCreate, and no looper idling follows, so anything the scan posts to
        // the UI thread stays queued.
        val activity = Robolectric.buildActivity(cls).create().get()
        // Reads the screen's private restoreTask field by reflection, so the screen class must
        // declare a RestoreTask field with that exact name.
        val task = cls.getDeclaredField("restoreTask").apply { isAccessible = true }.get(activity) as RestoreTask
        // Polls without idling the looper until the task reports STATE_FINISHED.
        waitFor("the scan thread", idle = false) { task.state == RestoreTask.STATE_FINISHED }
        val grid = activity.findViewById<RecyclerView>(gridId)!!
        // The scan has finished, yet the adapter still reports no rows, because its update has not
        // run on the UI thread.
        assertEquals(0, grid.adapter!!.itemCount)
        // Letting the looper run delivers the single result, taking the count from 0 to 1.
        waitFor("the grid") { grid.adapter!!.itemCount == 1 }
    }

    /** Presses "立即查看" in the restore dialog and opens the screen it starts. */
    private fun <T : Activity> openRecovered(activity: Activity, cls: Class<T>): T {
        // Expects the most recent dialog to be an AlertDialog; the cast throws if a different kind
        // was shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work queued by the click so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Builds the started screen from the recorded intent so it receives the same extras.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun picturesFoundUnderTencentAreListedAndTheCheckedOnesRestored() {
        // Three pictures over the size limit, at different depths under tencent and with
        // mixed-case extensions, all of which the scan should find.
        val sources = listOf(
            file("tencent/MicroMsg/a/one.jpg", 60_000),
            file("tencent/MicroMsg/two.PNG", 70_000),
            file("tencent/three.jpeg", 80_000)
        )
        file("tencent/small.jpg", 50_000)     // not over 50,000 bytes
        file("tencent/notes.txt", 60_000)     // not a picture

        val activity = Robolectric.buildActivity(RestorePicture::class.java).setup().get()
        // Waits for the exact count text the screen shows once the scan has counted three
        // pictures.
        waitFor("the picture count") { text(activity, R.id.image_number) == "照片3张" }
        val grid = laidOut(activity, R.id.recycler_view)
        assertEquals(3, grid.adapter!!.itemCount)

        // Checks the first two rows; which files those are depends on the scan's order.
        for (position in 0..1) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.n)!!.performClick()
        }
        activity.findViewById<Button>(R.id.recover_button)!!.performClick()

        // listFiles is non-null only if the folder was created, so the !! also asserts that it
        // exists.
        val restored = recoverDir.listFiles()!!
        assertEquals(2, restored.size)
        for (copy in restored) {
            // Copies are matched to sources by file name, not by position, because row order is
            // not fixed.
            val source = sources.single { it.name == copy.name }
            assertArrayEquals(source.readBytes(), copy.readBytes())
        }
        val viewPicture = openRecovered(activity, ViewPicture::class.java)
        assertEquals(2, viewPicture.findViewById<RecyclerView>(R.id.recovered_list)!!.adapter!!.itemCount)
    }

    @Test
    fun restoringWithNothingCheckedWritesNothing() {
        file("tencent/one.jpg", 60_000)
        val activity = Robolectric.buildActivity(RestorePicture::class.java).setup().get()
        waitFor("the picture count") { text(activity, R.id.image_number) == "照片1张" }
        laidOut(activity, R.id.recycler_view)

        activity.findViewById<Button>(R.id.recover_button)!!.performClick()

        // isNullOrEmpty accepts both a folder that was never made and one left empty.
        assertTrue(recoverDir.listFiles().isNullOrEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPictureGoneBeforeRestoringIsNotReportedAsRestored() {
        val picture = file("tencent/one.jpg", 60_000)
        val activity = Robolectric.buildActivity(RestorePicture::class.java).setup().get()
        waitFor("the picture count") { text(activity, R.id.image_number) == "照片1张" }
        laidOut(activity, R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.n)!!.performClick()
        // The file is removed after its row is checked but before recovering, so the copy step
        // finds nothing to read.
        picture.delete()

        activity.findViewById<Button>(R.id.recover_button)!!.performClick()

        assertTrue(recoverDir.listFiles().isNullOrEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun thePictureScanLeavesTheGridToTheUiThread() {
        file("tencent/one.jpg", 60_000)
        scanLeavesTheGridToTheUiThread(RestorePicture::class.java, R.id.recycler_view)
    }

    @Test
    fun aMediaStoreVideoIsListedAndTheCheckedOneCopied() {
        val video = file("Movies/clip.mp4", 5_000)
        // The row stores the file's absolute path, which the screen copies from.
        videoStore(video.path)

        val activity = Robolectric.buildActivity(MediaVideos::class.java).setup().get()
        // A non-empty scan clears the "scanning" line.
        waitFor("the scan") { text(activity, R.id.videos_number) == "" }
        val grid = laidOut(activity, R.id.videos_recycler_view)
        assertEquals(1, grid.adapter!!.itemCount)

        // Tapping the row itself, not a checkbox, is what selects a video here.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<Button>(R.id.videos_recover_button)!!.performClick()

        val copies = recoverDir.listFiles()!!
        assertEquals(1, copies.size)
        // Only the extension of the copy's name is checked; its bytes must equal the source's.
        assertTrue(copies[0].name.endsWith(".mp4"))
        assertArrayEquals(video.readBytes(), copies[0].readBytes())
        val viewVideos = openRecovered(activity, ViewVideos::class.java)
        assertEquals(1, viewVideos.findViewById<RecyclerView>(R.id.recovered_list)!!.adapter!!.itemCount)
    }

    @Test
    fun aVideoWhoseFileIsGoneIsNotReportedAsRecovered() {
        // The table points at a path where no file was ever written.
        videoStore(File(ext, "Movies/gone.mp4").path)
        val activity = Robolectric.buildActivity(MediaVideos::class.java).setup().get()
        waitFor("the scan") { text(activity, R.id.videos_number) == "" }
        laidOut(activity, R.id.videos_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        activity.findViewById<Button>(R.id.videos_recover_button)!!.performClick()

        assertTrue(recoverDir.listFiles().isNullOrEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theVideoScanLeavesTheGridToTheUiThread() {
        videoStore(file("Movies/clip.mp4", 5_000).path)
        scanLeavesTheGridToTheUiThread(MediaVideos::class.java, R.id.videos_recycler_view)
    }

    @Test
    fun anEmptyMediaStoreSaysNoVideosWereFound() {
        // The provider is registered with no rows, so the screen's query returns an empty cursor.
        Robolectric.setupContentProvider(VideoStore::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(MediaVideos::class.java).setup().get()
        waitFor("the scan") { text(activity, R.id.videos_number) == "没有扫描出视频" }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.videos_recycler_view)!!.adapter!!.itemCount)
    }
}
