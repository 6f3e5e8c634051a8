package com.zenberel.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import ru.mibetec.base.utils.EncodingUtils

object BitmapLoader {

    /** Loads the image of [file]; throws IOException when it can't be decoded. */
    @JvmStatic
    @Throws(IOException::class)
    fun load(file: File): Bitmap =
            BitmapFactory.decodeFile(file.absolutePath) ?: throw IOException("Cannot decode ${file.absolutePath}")

    @JvmStatic
    @Throws(IOException::class)
    fun loadBitmap(file: File): Bitmap = load(file)

    /** Loads a camera photo, turned upright by its EXIF orientation. */
    @JvmStatic
    fun decodePhotoFile(file: File): Bitmap {
        val bitmap = load(file)
        val degrees = when (ExifInterface(file.absolutePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Opens the picker of images; the chosen one comes back to [activity] with [requestCode]. */
    @JvmStatic
    fun pickFromGallery(activity: Activity, requestCode: Int) =
            activity.startActivityForResult(galleryIntent(), requestCode)

    /** Opens the picker of images; the chosen one comes back to [fragment] with [requestCode]. */
    @JvmStatic
    fun pickFromGallery(fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(galleryIntent(), requestCode)

    private fun galleryIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
}

object BitmapEncoder {
    /** The image as Base64 of its JPEG bytes, as the API takes photos. */
    @JvmStatic
    fun encode(bitmap: Bitmap): String = EncodingUtils.toBase64(EncodingUtils.toByteArray(bitmap))
}
