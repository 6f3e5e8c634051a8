package com.zenberel.delivery.ui.contract.flow

/**
 * The contract flow as the app's graph hands it out.
 */
interface ContractFlowViewModel
