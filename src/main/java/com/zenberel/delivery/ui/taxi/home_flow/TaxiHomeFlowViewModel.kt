package com.zenberel.delivery.ui.taxi.home_flow

/**
 * The taxi home flow as the app's graph hands it out.
 */
interface TaxiHomeFlowViewModel : TaxiHomeFlow
