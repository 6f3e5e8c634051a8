package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by AddContractPointPresenter.
 */
class `AddContractPointPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddContractPointView$$State`()
}
