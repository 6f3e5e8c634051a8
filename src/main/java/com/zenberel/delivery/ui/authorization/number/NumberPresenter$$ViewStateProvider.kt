package com.zenberel.delivery.ui.authorization.number

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by NumberPresenter.
 */
class `NumberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `NumberView$$State`()
}
