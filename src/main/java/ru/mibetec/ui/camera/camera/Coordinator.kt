package ru.mibetec.ui.camera.camera

import java.io.File

/**
 * The host of a camera screen: gets the saved photo, or learns that the camera was closed.
 */
interface Coordinator {

    fun onPhotoTaken(file: File)

    fun onCameraClosed()
}
