package com.zenberel.delivery.ui.util.upload.photo

import moxy.MvpView

/**
 * Moxy view of the screen that UploadPhotoFragment shows.
 */
interface UploadPhotoView : MvpView {

    fun showMessageDialog(message: CharSequence)

    fun showError()

    fun showSuccess(message: CharSequence)

    fun setButtonState(startIconRes: Int, endIconRes: Int, isEnabled: Boolean, isActivated: Boolean)

    fun openCamera(useCameraV2: Boolean)
}
