package com.zenberel.delivery.ui.util.upload.photo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by UploadPhotoPresenter.
 */
class `UploadPhotoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `UploadPhotoView$$State`()
}
