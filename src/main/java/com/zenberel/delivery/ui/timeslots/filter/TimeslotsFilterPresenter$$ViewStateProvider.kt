package com.zenberel.delivery.ui.timeslots.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TimeslotsFilterPresenter.
 */
class `TimeslotsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TimeslotsFilterView$$State`()
}
