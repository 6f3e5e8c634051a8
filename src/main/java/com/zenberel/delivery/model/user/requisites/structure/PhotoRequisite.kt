package com.zenberel.delivery.model.user.requisites.structure

import application.AppContext
import ru.mibetec.ui.camera.CameraType
import ru.mibetec.ui.camera.PhotoTypeContract

/**
 * A photo taken with the camera. [description] and [help] are the texts shown with it, [hint] the
 * hint on the camera screen; [allowGallery] lets the courier pick an existing picture.
 * [exampleImage] and [previewImage] are drawables of a good example, [aspectWidth]:[aspectHeight]
 * the frame of the camera overlay (0 for none), [cameraType] the camera to open (null for the
 * default) and [isDocument] whether the photo shows a document.
 *
 * The camera screen takes it as its photo type: [description] is the hint over the preview and
 * [hint] the one on the confirmation, a document keeps to its camera, and the example and preview
 * drawables are the mask drawn over the preview, inset by [aspectWidth] and [aspectHeight] percent.
 */
class PhotoRequisite(
    key: String,
    title: Int,
    val description: Int,
    val help: Int = 0,
    val hint: Int,
    val allowGallery: Boolean,
    val exampleImage: Int = 0,
    val previewImage: Int = 0,
    val aspectWidth: Int = 0,
    val aspectHeight: Int = 0,
    val cameraType: CameraType? = null,
    val isDocument: Boolean = false
) : Requisite(key, title, Type.PHOTO), PhotoTypeContract {

    constructor(
        key: String, title: Int, description: Int, help: Int, hint: Int, allowGallery: Boolean,
        exampleImage: Int, previewImage: Int, aspectWidth: Int, aspectHeight: Int,
        cameraType: CameraType?, isDocument: Boolean, defaults: Int, marker: Any?
    ) : this(
        key, title, description,
        if (isDefault(defaults, 3)) 0 else help,
        hint, allowGallery,
        if (isDefault(defaults, 6)) 0 else exampleImage,
        if (isDefault(defaults, 7)) 0 else previewImage,
        if (isDefault(defaults, 8)) 0 else aspectWidth,
        if (isDefault(defaults, 9)) 0 else aspectHeight,
        if (isDefault(defaults, 10)) null else cameraType,
        if (isDefault(defaults, 11)) false else isDocument
    )

    override fun getPreviewHint(): String? = text(description)

    override fun getConfirmationHint(): String? = text(hint)

    override fun getPreferredCamera(): CameraType = cameraType ?: CameraType.BACK

    override fun isCameraLockedToPreferred(): Boolean = isDocument

    override fun isGalleryAllowed(): Boolean = allowGallery

    override fun isMaskEnabled(): Boolean = exampleImage != 0

    override val maskPaddingSidePercent: Int get() = aspectWidth

    override val maskPaddingTopPercent: Int get() = aspectHeight

    override val previewMaskForeground: Int get() = exampleImage

    override val previewMaskBackground: Int get() = previewImage

    private fun text(resId: Int): String? = if (resId == 0) null else AppContext.get().getString(resId)
}
