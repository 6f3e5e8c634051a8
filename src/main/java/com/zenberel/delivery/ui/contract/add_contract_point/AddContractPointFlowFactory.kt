package com.zenberel.delivery.ui.contract.add_contract_point

/**
 * The screens of the add-contract-point flow as the app's graph hands them out.
 */
interface AddContractPointFlowFactory : ScreenFactory
