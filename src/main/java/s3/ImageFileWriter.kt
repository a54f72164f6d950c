package s3

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Copies a found picture into the recovery folder (DCIM/MyRecover, the folder the recovered
 * videos go to as well) and announces it to the media scanner so the gallery shows it.
 */
object ImageFileWriter {

    private const val TAG = "ImageFileWriter"

    /** The folder every recovered file is written to; saveImage creates it when missing. */
    @JvmStatic
    fun recoverDir(): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MyRecover")

    /**
     * [source] is a file path or a content URI string (pictures found through the document
     * tree). Returns the written file, or null when the source could not be read or the copy
     * failed; a failed copy leaves no partial file behind.
     */
    @JvmStatic
    fun saveImage(source: String, context: Context): File? {
        val dir = recoverDir()
        if (!dir.isDirectory && !dir.mkdirs()) {
            Log.e(TAG, "cannot create $dir")
            return null
        }
        val target = uniqueFile(dir, fileName(source))
        try {
            openSource(source, context)?.use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            } ?: return null
        } catch (e: Exception) {
            Log.e(TAG, "saving $source failed", e)
            target.delete()
            return null
        }
        MediaScannerConnection.scanFile(context, arrayOf(target.path), null, null)
        return target
    }

    private fun openSource(source: String, context: Context): InputStream? =
        if (source.startsWith("content://")) {
            context.contentResolver.openInputStream(Uri.parse(source))
        } else {
            FileInputStream(source)
        }

    /** The last path segment (decoded for content URIs), or a time-based name if there is none. */
    private fun fileName(source: String): String {
        val name = if (source.startsWith("content://")) {
            Uri.parse(source).lastPathSegment?.substringAfterLast('/')
        } else {
            File(source).name
        }
        return if (name.isNullOrEmpty()) "IMG_${System.currentTimeMillis()}.jpg" else name
    }

    /** Keeps earlier recoveries: "a.jpg" becomes "a(1).jpg", "a(2).jpg", ... when taken. */
    private fun uniqueFile(dir: File, name: String): File {
        var file = File(dir, name)
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var n = 1
        while (file.exists()) {
            file = File(dir, "$base($n)$ext")
            n++
        }
        return file
    }
}
