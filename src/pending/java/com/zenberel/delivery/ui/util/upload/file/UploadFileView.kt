package com.zenberel.delivery.ui.util.upload.file

import moxy.MvpView
import java.io.File

/**
 * Moxy view of the screen that UploadFileFragment shows.
 */
interface UploadFileView : MvpView {

    fun showErrorDialog(message: CharSequence)

    fun openFilePicker()

    fun showUploadError()

    fun showSuccess(message: CharSequence)

    fun uploadFile(file: File)

    fun setButtonState(leftDrawableResId: Int, rightDrawableResId: Int, enabled: Boolean, activated: Boolean)

    fun showFileTooLargeDialog()
}
