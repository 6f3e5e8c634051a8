/*
 * Gives Moxy the view state for CameraWrapperPresenter, a new CameraWrapperViewState on each call.
 */
package com.zenberel.delivery.ui.camera.wrapper

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CameraWrapperPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CameraWrapperViewState()
    }
}
