package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView

/**
 * Moxy view of the add-contract-point flow.
 */
interface AddContractPointFlowView : MvpView {

    fun hideKeyboard()
}
