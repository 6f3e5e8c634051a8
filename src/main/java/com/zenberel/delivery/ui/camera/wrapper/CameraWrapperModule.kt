/*
 * Builds the wrapper presenter from the fragment's photo type and image callback. The fragment's
 * arguments and onImageSelected must therefore be set before this runs.
 */
package com.zenberel.delivery.ui.camera.wrapper

import com.github.terrakok.cicerone.Router
import abtesting.AbTestingProvider
import ru.mibetec.base.di.BaseDiModule

class CameraWrapperModule : BaseDiModule() {

    fun createPresenter(
        fragment: CameraWrapperFragment,
        abTestingProvider: AbTestingProvider,
        router: Router,
    ): CameraWrapperPresenter {
        return CameraWrapperPresenter(
            photoType = fragment.photoType,
            abTestingProvider = abTestingProvider,
            onPhotoSelectedCallback = fragment.onImageSelected,
            router = router,
        )
    }
}
