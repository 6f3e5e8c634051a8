/*
 * Supplies the taxi home flow with its start screen, creating a new TaxiHomeScreen on each
 * request.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.taxi.home.TaxiHomeScreen;

public final class TaxiHomeFlowNavigationImpl implements com.zenberel.delivery.ui.taxi.home_flow.TaxiHomeFlowNavigation {
    @Override
    public TaxiHomeScreen taxiHomeScreen() {
        return new TaxiHomeScreen();
    }
}
