/*
 * Creates the BankCardApi service from the given builder under the name "BankCardApi" and pairs it
 * with the courier provider. The result is returned as BankCardContract.
 */
package com.zenberel.delivery.model.bank_card

import api.ApiClientBuilder
import bankcardapi.BankCardApi
import ru.mibetec.model.courier.CourierProvider

class BankCardProviderFactory {
    fun createBankCardProvider(
        builder: ApiClientBuilder,
        provider: CourierProvider
    ): BankCardContract {
        return BankCardProvider(
            bankCardApi = builder.createService(BankCardApi::class, "BankCardApi"),
            provider = provider,
        )
    }
}
