/*
 * Copies a local file into a destination chosen by URI, then shows a confirmation dialog.
 * saveToUri opens the output stream through the content resolver and hands it to copyFile, which
 * closes both streams when it is done.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.net.Uri
import app.resources.ids.StringIds
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

object DocumentExporter {

    private fun copyFile(fileFrom: File, streamTo: OutputStream) {
        FileInputStream(fileFrom).use { streamFrom ->
            streamTo.use {
                val buffer = ByteArray(8 * 1024)
                var read: Int
                // The loop reads chunks of up to 8 KiB until read returns -1 at end of file; a 20
                // KiB file, for example, is written as 8192, 8192 and 4096 bytes.
                while (streamFrom.read(buffer).also { read = it } > 0) {
                    streamTo.write(buffer, 0, read)
                }
            }
        }
    }

    fun saveToUri(context: Context, file: File, uri: Uri) {
        // openOutputStream can return null, and that becomes an exception before any copy or
        // dialog happens.
        val stream = context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException()
        copyFile(file, stream)

        val alert = AlertDialogBuilder().apply {
            setMessage(StringIds.document_saved_message)
            setPositiveButton(StringIds.ok, null)
        }.create()

        DAlertDialog(context, alert).show()
    }
}
