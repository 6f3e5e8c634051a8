package com.zenberel.delivery.ui.timeslots.repeat_booking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TimeslotRepeatBookingPresenter.
 */
class `TimeslotRepeatBookingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TimeslotRepeatBookingView$$State`()
}
