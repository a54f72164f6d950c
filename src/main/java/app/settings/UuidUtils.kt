/*
 * Derives a device identifier and keeps it in SettingsStore. getDeviceUuid returns the stored
 * value if there is one. Otherwise generateDeviceUuid joins the Android ID, the build serial and a
 * Build-derived UUID with "|", hashes the result with SHA-1 and hex-encodes the digest. It falls
 * back to a random dashless UUID when no part is available or hashing yields nothing, so only
 * persisting the result keeps the identifier stable.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import util.and

object UuidUtils {

    const val TAG = "UUIDUtils"

    /**
     * 字节数组转换为大写的16进制字符串
     */
    private fun toHex(bs: ByteArray): String {
        val sb = StringBuilder()
        for (b: Byte in bs) {
            val bi = Integer.toHexString(b and 0xff)
            // Pads single-digit results so every byte gives two characters: 0x0A gives "a", padded
            // to "0a", uppercased to "0A". A 20-byte SHA-1 digest thus becomes 40 characters.
            if (bi.length == 1) sb.append("0")
            sb.append(bi)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }

    //获取一个UUID
    fun generateDeviceUuid(context: Context): String {
        val deviceIdBuffer = StringBuilder()
        // A stored Android ID wins over a fresh read, and a value read here is not written back to
        // SettingsStore.
        val androidId: String? = if (SettingsStore.androidId?.isNotEmpty() == true) SettingsStore.androidId
        else getAndroidId(context)
        if (!androidId.isNullOrEmpty()) {
            deviceIdBuffer.append(androidId).append("|")
        }
        val serial: String = this.serial
        if (serial.isNotEmpty()) {
            deviceIdBuffer.append(serial).append("|")
        }
        val hardwareUUID: String = this.hardwareUUID
        if (hardwareUUID.isNotEmpty()) {
            deviceIdBuffer.append(hardwareUUID)
        }
        // Parts are appended only when non-empty, so a missing part shifts the hashed string
        // instead of leaving an empty slot.
        if (deviceIdBuffer.isNotEmpty()) {
            try {
                val sha1: ByteArray = sha1(deviceIdBuffer.toString())
                val deviceIdRes: String = toHex(sha1)
                if (deviceIdRes.isNotEmpty()) {
                    return deviceIdRes
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This path returns 32 lowercase hex characters, unlike the 40 uppercase characters of the
        // hashed path.
        var uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        return uuid
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String {
        var androidId: String = ""
        try {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return androidId
    }

    // 由 Build 各字段长度和序列号派生出的标识
    private val hardwareUUID: String
        get() {
            var deviceId: String
            try {
                // Appends each field's length modulo 10 as one digit, e.g. a BOARD of length 12
                // adds "2", giving the prefix plus eight digits.
                deviceId = "3883756" +
                        Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                        Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 +
                        Build.ID.length % 10 + Build.MODEL.length % 10 +
                        Build.PRODUCT.length % 10 + Build.SERIAL.length % 10
                // The digit string's hash and the serial's hash become the high and low 64 bits of
                // the UUID.
                deviceId = UUID(deviceId.hashCode().toLong(), Build.SERIAL.hashCode().toLong()).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                deviceId = ""
            }
            return deviceId
        }

    private fun sha1(data: String): ByteArray {
        try {
            val messageDigest = MessageDigest.getInstance("SHA1")
            messageDigest.reset()
            messageDigest.update(data.toByteArray(Charset.forName("UTF-8")))
            return messageDigest.digest()
        } catch (e: Exception) {
        }
        // An empty array makes toHex return an empty string, which sends generateDeviceUuid to the
        // random fallback.
        return "".toByteArray()
    }

    @get:SuppressLint("HardwareIds")
    private val serial: String
        get() {
            var serial = ""
            try {
                serial = Build.SERIAL
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return serial
        }

    //设备本地唯一标识Id
    fun getDeviceUuid(context: Context): String? {
        if (SettingsStore.customDeviceUuid?.isNotEmpty() == true) {
            Log.d(TAG, "deviceUUID 已经获取成功，直接返回，值为："+SettingsStore.customDeviceUuid)
            return SettingsStore.customDeviceUuid
        }
        else {
            SettingsStore.customDeviceUuid = generateDeviceUuid(context)
            return SettingsStore.customDeviceUuid
        }
    }
}
