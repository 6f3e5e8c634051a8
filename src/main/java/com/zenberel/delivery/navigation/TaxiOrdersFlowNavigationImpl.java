/*
 * Supplies the taxi orders flow with a TaxiOrdersScreen built around the given OrderPage, creating
 * a new screen on each call.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.taking.home.OrderPage;
import com.zenberel.delivery.ui.taxi.orders.TaxiOrdersScreen;

public final class TaxiOrdersFlowNavigationImpl implements com.zenberel.delivery.ui.taxi.orders_flow.TaxiOrdersFlowNavigation {
    @Override
    public TaxiOrdersScreen taxiOrdersScreen(OrderPage orderPage) {
        return new TaxiOrdersScreen(orderPage);
    }
}
