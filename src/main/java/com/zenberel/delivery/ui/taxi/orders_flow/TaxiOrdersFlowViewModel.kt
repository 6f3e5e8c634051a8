package com.zenberel.delivery.ui.taxi.orders_flow

/**
 * The taxi orders flow as the app's graph hands it out.
 */
interface TaxiOrdersFlowViewModel : TaxiOrdersFlow
