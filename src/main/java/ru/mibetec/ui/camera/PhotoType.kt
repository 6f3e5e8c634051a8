package ru.mibetec.ui.camera

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Photo

/**
 * Photos taken outside the document requisites: no hints and no mask, the back camera, with the
 * gallery allowed where a picture may come from elsewhere; such a type is locked to the back
 * camera, since the camera screen shows either the gallery or the camera switch.
 */
enum class PhotoType(
    private val galleryAllowed: Boolean
) : PhotoTypeContract {
    OTHER(true),
    ADD_CONTRACT_POINT(false),
    BACKPAYMENT(true),
    COD(true),
    CHECKIN(false);

    override fun getPreviewHint(): String? = null

    override fun getConfirmationHint(): String? = null

    override fun getPreferredCamera(): CameraType = CameraType.BACK

    override fun isCameraLockedToPreferred(): Boolean = galleryAllowed

    override fun isGalleryAllowed(): Boolean = galleryAllowed

    override fun isMaskEnabled(): Boolean = false

    override val maskPaddingSidePercent: Int get() = 0

    override val maskPaddingTopPercent: Int get() = 0

    override val previewMaskForeground: Int get() = 0

    override val previewMaskBackground: Int get() = 0

    companion object {
        /**
         * A document photo taken from the profile: a face photo uses the selfie camera, the rest
         * are taken as OTHER.
         */
        @JvmStatic
        fun fromType(type: Photo.Type, country: Country): PhotoTypeContract =
            if (type == Photo.Type.FACE || type == Photo.Type.SELFIE) SelfiePhotoType else OTHER
    }
}

/**
 * A face photo: the front camera, locked, with no gallery.
 */
object SelfiePhotoType : PhotoTypeContract {
    private fun readResolve(): Any = SelfiePhotoType

    override fun getPreviewHint(): String? = null

    override fun getConfirmationHint(): String? = null

    override fun getPreferredCamera(): CameraType = CameraType.SELFIE

    override fun isCameraLockedToPreferred(): Boolean = true

    override fun isGalleryAllowed(): Boolean = false

    override fun isMaskEnabled(): Boolean = false

    override val maskPaddingSidePercent: Int get() = 0

    override val maskPaddingTopPercent: Int get() = 0

    override val previewMaskForeground: Int get() = 0

    override val previewMaskBackground: Int get() = 0
}
