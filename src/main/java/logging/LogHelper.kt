package logging

import android.util.Log

/**
 * Logs its arguments as one message. The last argument is the tag, the others are joined in order:
 * log("code = ", 3, " msg = ", "x", "TAG") logs "code = 3 msg = x" under "TAG".
 */
object LogHelper {
    fun log(vararg parts: Any?) {
        if (parts.isEmpty()) return
        val tag = parts.last().toString()
        val message = parts.dropLast(1).joinToString("") { it.toString() }
        Log.d(tag, message)
    }
}
