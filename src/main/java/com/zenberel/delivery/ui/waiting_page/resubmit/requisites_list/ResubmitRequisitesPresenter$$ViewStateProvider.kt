package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by ResubmitRequisitesPresenter.
 */
class `ResubmitRequisitesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ResubmitRequisitesView$$State`()
}
