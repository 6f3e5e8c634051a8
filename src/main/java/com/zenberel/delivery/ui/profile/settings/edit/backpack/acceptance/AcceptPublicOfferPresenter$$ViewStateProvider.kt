package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by AcceptPublicOfferPresenter.
 */
class `AcceptPublicOfferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AcceptPublicOfferView$$State`()
}
