package ru.mibetec.base.ui.alerts

/**
 * Where a photo is taken from, as picked in [showPhotoSourcePicker].
 */
enum class PhotoSource {
    CAMERA,
    GALLERY
}
