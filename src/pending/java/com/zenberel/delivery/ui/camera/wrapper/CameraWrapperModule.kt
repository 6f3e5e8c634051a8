package com.zenberel.delivery.ui.camera.wrapper

import a5.m_2
import abtesting.AbTestingProvider
import ru.mibetec.base.di.BaseDiModule

class CameraWrapperModule : BaseDiModule() {

    fun createPresenter(
        fragment: CameraWrapperFragment,
        abTestingProvider: AbTestingProvider,
        router: m_2,
    ): CameraWrapperPresenter {
        // Takes photoType and the callback from the fragment, so the fragment must be built with
        // newInstance first.
        return CameraWrapperPresenter(
            photoType = fragment.photoType,
            abTestingProvider = abTestingProvider,
            onPhotoSelectedCallback = fragment.onImageSelected,
            router = router,
        )
    }
}
