package com.zenberel.delivery.ui.contract.details

/**
 * The contract details screen as the app's graph hands it out: the screens that the details open.
 */
interface ContractDetailsScreenViewModel : ScreenFactory
