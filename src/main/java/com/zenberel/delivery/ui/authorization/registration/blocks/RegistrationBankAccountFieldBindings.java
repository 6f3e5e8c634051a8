/*
 * Sets a fragment's bankProvider field to the given BankAccountModel, as a static injection
 * helper.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import banks.BankAccountModel;

public abstract class RegistrationBankAccountFieldBindings {
    public static void bind(RegistrationBankAccountFieldFragment fragment, BankAccountModel bankProvider) {
        fragment.bankProvider = bankProvider;
    }
}
