/*
 * Builds a TransactionsPresenter for a fragment, taking the order id from fragment.orderId and
 * passing the balance provider and formatters straight through. The factory keeps no state, so
 * each call returns a new presenter that obtains its own balance from the provider.
 */
package com.zenberel.delivery.ui.transactions

import points.PointsFormatProvider
import com.zenberel.delivery.ui.transactions.BalanceProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources

class TransactionsPresenterFactory : BaseDiModule() {
    fun createPresenter(
        fragment: TransactionsFragment,
        balanceProvider: BalanceProvider,
        currencyFormatUtils: CurrencyFormatUtils,
        dateTimeFormatter: DateTimeFormatter,
        strings: StringResources,
        pointsFormatProvider: PointsFormatProvider
    ) = TransactionsPresenter(
        fragment.orderId,
        currencyFormatUtils,
        dateTimeFormatter,
        strings,
        pointsFormatProvider,
        balanceProvider
    )
}
