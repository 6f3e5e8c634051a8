/*
 * Declares what an upload-a-photo screen must handle: a message dialog, error and success, the
 * button's look and opening the camera.
 */
package com.zenberel.delivery.ui.util.upload.photo

/**
 * The screen that UploadPhotoFragment shows.
 */
interface UploadPhotoView {

    fun showMessageDialog(message: CharSequence)

    fun showError()

    fun showSuccess(message: CharSequence)

    fun setButtonState(startIconRes: Int, endIconRes: Int, isEnabled: Boolean, isActivated: Boolean)

    fun openCamera(useCameraV2: Boolean)
}
