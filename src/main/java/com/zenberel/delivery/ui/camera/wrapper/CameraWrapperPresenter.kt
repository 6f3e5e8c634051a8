package com.zenberel.delivery.ui.camera.wrapper

import com.github.terrakok.cicerone.Router
import abtesting.AbTestingProvider
import java.io.File
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.ui.camera.PhotoTypeContract

class CameraWrapperPresenter(
    private val photoType: PhotoTypeContract,
    private val abTestingProvider: AbTestingProvider,
    private val onPhotoSelectedCallback: (File) -> Unit,
    private val router: Router,
) : BaseMoxyPresenter<CameraWrapperView>() {

    /**
     * Both back and re-attach can close the screen. This flag makes router.exit() run at most once.
     */
    private var isRouted: Boolean = false
    private var isFirstAttach: Boolean = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The camera is launched once per presenter. The new camera screen depends on the A/B flag.
        viewState.openCamera(photoType, abTestingProvider.isNewPhotoFlow())
    }

    fun onBackPressed() {
        navigateBack()
    }

    fun navigateBack() {
        if (!isRouted) {
            isRouted = true
            router.exit()
        }
    }

    override fun onAttachView(view: CameraWrapperView) {
        super.onAttachView(view)
        // Если фрагмент аттачится повторно, его нужно закрыть принудительно.
        if (isFirstAttach) {
            isFirstAttach = false
        } else {
            navigateBack()
        }
    }

    fun onPhotoSelected(file: File) {
        // Only forwards the file. The screen is not closed here.
        onPhotoSelectedCallback(file)
    }
}
