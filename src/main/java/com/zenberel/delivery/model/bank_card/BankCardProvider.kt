/*
 * Wraps the bank card endpoints and calls refreshCourier on the courier provider after each
 * successful server reply. The binding page response is wrapped in BankCardBindingPage, and
 * unbinding is reduced to a Completable.
 */
package com.zenberel.delivery.model.bank_card

import bankcardapi.BankCardApi
import bankcardmodel.BankCardBindingPage
import errors.ApiErrorDetails
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.courier.CourierProvider

class BankCardProvider(
    private val bankCardApi: BankCardApi,
    private val provider: CourierProvider
) : BankCardContract {
    override fun requestBankCardBindingPage(): Single<BankCardBindingPage> {
        return bankCardApi.requestBankCardBindingPage().doOnSuccess { provider.refreshCourier() }.map {
            BankCardBindingPage(it)
        }
    }

    override fun unbindBankCard(): Completable {
        // refreshCourier runs on any successful reply, even one whose success flag is false. A
        // false flag then becomes an ApiException carrying UNKNOWN_ERROR.
        return bankCardApi.unbindBankCard().doOnSuccess { provider.refreshCourier() }.flatMapCompletable {
            if (it.success) {
                Completable.complete()
            } else {
                Completable.error(ApiException(ApiErrorDetails(setOf(ApiErrorCode.UNKNOWN_ERROR))))
            }
        }
    }
}
