/*
 * Writes two dependencies straight into an AvailableOrdersMapFragment's fields, one per static
 * method, so those fields must be visible within this package.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.ui.orders.OrderCheckInPresenter;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public abstract class AvailableOrdersMapFragment_MembersInjector {
    public static void injectCurrencyFormatUtils(AvailableOrdersMapFragment instance, CurrencyFormatUtils currencyFormatUtils) {
        instance.currencyFormatUtils = currencyFormatUtils;
    }

    /**
     * The value goes into the fragment's orderExecutionManager field, not a field named after the
     * parameter.
     */
    public static void injectOrderFormatter(AvailableOrdersMapFragment instance, OrderCheckInPresenter orderFormatter) {
        instance.orderExecutionManager = orderFormatter;
    }
}
