package com.zenberel.delivery.ui.orders.available.booking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by SingleTapBookingPresenter.
 */
class `SingleTapBookingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SingleTapBookingView$$State`()
}
