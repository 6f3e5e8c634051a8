/*
 * A navigation screen for the Cicerone router that builds the camera wrapper fragment and hands it
 * the photo type and the callback that receives the chosen photo file.
 */
package com.zenberel.delivery.ui.camera

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperFragment
import java.io.File
import ru.mibetec.ui.camera.PhotoTypeContract

class CameraScreen(
    private val photoType: PhotoTypeContract,
    private val onPhotoSelected: (File) -> Unit
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): CameraWrapperFragment {
        return CameraWrapperFragment.newInstance(
            photoType = photoType, onImageSelected = onPhotoSelected
        )
    }
}
