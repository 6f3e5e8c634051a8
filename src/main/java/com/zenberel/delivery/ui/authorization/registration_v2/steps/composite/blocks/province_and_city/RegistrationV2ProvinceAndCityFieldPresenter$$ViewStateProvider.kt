package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RegistrationV2ProvinceAndCityFieldPresenter.
 */
class `RegistrationV2ProvinceAndCityFieldPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProvinceAndCityViewState()
}
