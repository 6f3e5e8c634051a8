/*
 * Hands Moxy a new OrderMapViewState on every getViewState call for this presenter.
 */
package com.zenberel.delivery.ui.orders.available.map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AvailableOrdersMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrderMapViewState()
}
