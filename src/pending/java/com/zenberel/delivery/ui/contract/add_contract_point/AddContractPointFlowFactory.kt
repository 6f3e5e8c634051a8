package com.zenberel.delivery.ui.contract.add_contract_point

/**
 * The add-contract-point flow's screens as the app's graph hands them out.
 */
interface AddContractPointFlowFactory : ScreenFactory
