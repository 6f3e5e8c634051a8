package ru.mibetec.ui.camera

/**
 * Which camera a photo is taken with.
 */
enum class CameraType {
    BACK,
    SELFIE
}
