package ru.mibetec.ui.return_options

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by ReturnOptionsPresenter.
 */
class `ReturnOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ReturnOptionsView$$State`()
}
