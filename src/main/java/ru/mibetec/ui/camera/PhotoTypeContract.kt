package ru.mibetec.ui.camera

import java.io.Serializable

/**
 * What the camera screen needs to know about the photo it takes: hints, camera, gallery and the
 * mask drawn over the preview.
 */
interface PhotoTypeContract : Serializable {
    fun getPreviewHint(): String?

    fun getConfirmationHint(): String?

    fun getPreferredCamera(): CameraType

    fun isCameraLockedToPreferred(): Boolean

    fun isGalleryAllowed(): Boolean

    fun isMaskEnabled(): Boolean

    val maskPaddingSidePercent: Int

    val maskPaddingTopPercent: Int

    val previewMaskForeground: Int

    val previewMaskBackground: Int
}
