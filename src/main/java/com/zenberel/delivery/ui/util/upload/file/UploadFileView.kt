/*
 * Declares what an upload-a-file screen must handle: error and oversized-file dialogs, the file
 * picker, the upload result and the button's look.
 */
package com.zenberel.delivery.ui.util.upload.file

import java.io.File

/**
 * The screen that UploadFileFragment shows.
 */
interface UploadFileView {

    fun showErrorDialog(message: CharSequence)

    fun openFilePicker()

    fun showUploadError()

    fun showSuccess(message: CharSequence)

    fun setButtonState(leftDrawableResId: Int, rightDrawableResId: Int, enabled: Boolean, activated: Boolean)

    fun showFileTooLargeDialog()
}
