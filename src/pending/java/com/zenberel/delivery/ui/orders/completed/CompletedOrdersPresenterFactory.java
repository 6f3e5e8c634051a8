package com.zenberel.delivery.ui.orders.completed;

import yp.ContractId;

import a5.RegistrationFlow;

/**
 * Two entry points for the same result: one takes a typed ContractId, the other a plain string id.
 */
public interface CompletedOrdersPresenterFactory {
    RegistrationFlow create(ContractId contractId);

    RegistrationFlow createForId(String contractId);
}
