package com.zenberel.delivery.ui.taxi.home_flow

import com.zenberel.delivery.ui.taxi.home.TaxiHomeScreen

/**
 * The screens of the taxi home flow.
 */
interface TaxiHomeFlowNavigation {

    fun taxiHomeScreen(): TaxiHomeScreen
}
