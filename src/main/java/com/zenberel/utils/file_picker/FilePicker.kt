package com.zenberel.utils.file_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import java.util.UUID

/** Why picking a file failed. */
enum class FilePickerError {
    /** The file is larger than allowed. */
    FILE_TOO_LARGE,

    /** The picked file could not be read. */
    READ_FAILED
}

/**
 * Told of the file the user picked (a copy in the app's cache), or of the error.
 */
interface FilePickerCallback {
    fun onFileSelected(file: File)
    fun onFilePickerError(error: FilePickerError)
}

/**
 * Lets the user pick a file of the given MIME types with the system picker. The fragment that
 * asks must be a [FilePickerCallback]; it gets the result. A cancelled pick tells nothing.
 */
object FilePickerUtils {

    private const val TAG = "FilePicker"

    @JvmStatic
    @JvmOverloads
    fun pickFile(fragment: Fragment, mimeTypes: Collection<String>, maxSizeBytes: Long? = null) {
        val picker = PickerFragment().apply {
            arguments = Bundle().apply {
                putStringArray(ARG_MIME_TYPES, mimeTypes.toTypedArray())
                putLong(ARG_MAX_SIZE, maxSizeBytes ?: -1L)
            }
        }
        fragment.childFragmentManager.beginTransaction().add(picker, TAG).commitNow()
    }

    @JvmStatic
    fun openFilePicker(fragment: Fragment, mimeTypes: Collection<String>) = pickFile(fragment, mimeTypes)

    private const val ARG_MIME_TYPES = "mimeTypes"
    private const val ARG_MAX_SIZE = "maxSize"
    private const val REQUEST_CODE = 0x4650

    class PickerFragment : Fragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) return
            val mimeTypes = requireArguments().getStringArray(ARG_MIME_TYPES).orEmpty()
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(if (mimeTypes.size == 1) mimeTypes[0] else "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            val callback = parentFragment as? FilePickerCallback
            val uri = data?.data
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (resultCode != Activity.RESULT_OK || uri == null || callback == null) return
            val maxSize = requireArguments().getLong(ARG_MAX_SIZE)
            try {
                if (maxSize >= 0 && size(uri) > maxSize) {
                    callback.onFilePickerError(FilePickerError.FILE_TOO_LARGE)
                } else {
                    callback.onFileSelected(copyToCache(uri))
                }
            } catch (e: IOException) {
                callback.onFilePickerError(FilePickerError.READ_FAILED)
            } catch (e: SecurityException) {
                callback.onFilePickerError(FilePickerError.READ_FAILED)
            }
        }

        private fun size(uri: Uri): Long =
                requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
                } ?: 0L

        private fun displayName(uri: Uri): String =
                requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
                }?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "picked_file"

        private fun copyToCache(uri: Uri): File {
            // each pick gets its own folder, so two documents of one name keep their own content
            val folder = File(requireContext().cacheDir, UUID.randomUUID().toString()).apply { mkdirs() }
            val file = File(folder, displayName(uri))
            val input = requireContext().contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file
        }
    }
}
