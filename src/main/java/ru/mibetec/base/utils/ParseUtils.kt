package ru.mibetec.base.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Reading of values that come as text (push data): null when absent or not readable.
 */
object ParseUtils {

    @JvmStatic
    fun parseBoolean(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }

    @JvmStatic
    fun parseLong(value: String?): Long? = value?.trim()?.toLongOrNull()
}

object EncodingUtils {

    @JvmStatic
    fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** The image as JPEG bytes. */
    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray =
            ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
                stream.toByteArray()
            }

    private const val JPEG_QUALITY = 90
}
