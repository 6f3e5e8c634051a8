package com.zenberel.delivery.ui.contract.home

/**
 * The contract home flow as the app's graph hands it out.
 */
interface ContractHomeFlowViewModel
