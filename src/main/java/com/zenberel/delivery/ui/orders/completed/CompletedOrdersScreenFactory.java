package com.zenberel.delivery.ui.orders.completed;

import yp.ContractId;

import com.github.terrakok.cicerone.Screen;

/**
 * The screens that the completed orders list opens: a contract, and an order by its id.
 */
public interface CompletedOrdersScreenFactory {
    Screen create(ContractId contractId);

    Screen createForId(String orderId);
}
