/*
 * Loads an order's balance transactions, sorts them newest first and turns them into a flat list
 * of header and transaction rows for the view. Loading starts on first view attach and again on
 * reloadTransactions. The sorted result is stored in transactions before renderTransactions walks
 * it. Rendering carries the previous row's date string and contract summary forward to decide
 * where headers go. An empty result shows the empty state instead of a list.
 */
package com.zenberel.delivery.ui.transactions

import com.zenberel.delivery.model.balance.local.BalanceTransaction
import dates.isSameDay
import items.TransactionHeaderItem
import items.TransactionItem
import org.joda.time.DateTime
import points.PointsFormatProvider
import com.zenberel.delivery.ui.transactions.BalanceProvider
import app.resources.ColorRes
import resources.ResourceIds
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.shared.contracts.ContractSummary

class TransactionsPresenter(
    private val orderId: Long,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateTimeFormatter: DateTimeFormatter,
    private val strings: StringResources,
    private val pointsFormatProvider: PointsFormatProvider,
    balanceProvider: BalanceProvider
) : BaseMoxyPresenter<TransactionsView>() {
    /**
     * Obtained once per presenter for the constructor's orderId, and every load call reuses it.
     */
    private val balance = balanceProvider.get(orderId)
    private var transactions = listOf<BalanceTransaction>()

    override fun onFirstViewAttach() = loadTransactions()

    fun reloadTransactions() = loadTransactions()

    /**
     * Positive amounts are green and all others red, so zero shows red. Only currency amounts get
     * an explicit plus sign; point amounts are left entirely to pointsFormatProvider.
     */
    private fun toTransactionItem(tx: BalanceTransaction): TransactionItem {
        return TransactionItem(
            id = tx.id,
            icon = "",
            description = tx.description,
            amountColor = if (MoneyUtils.isPositive(tx.amount)) {
                ColorRes.Green
            } else {
                ColorRes.Red
            },
            amount = if (tx.isPoints) {
                pointsFormatProvider.format(tx.amount)
            } else {
                (if (MoneyUtils.isPositive(tx.amount)) "+" else "") + currencyFormatUtils.format(tx.amount)
            }
        )
    }

    /**
     * Drops the date from a contract boundary that falls on the transaction's own day. For
     * example, a since on the same day as createdAt shows only the time.
     */
    private fun chooseDateFormat(date: DateTime, createdAt: DateTime) =
        if (isSameDay(date, createdAt)) {
            DateTimeFormat.TIME
        } else {
            DateTimeFormat.DATE_TIME_MEDIUM
        }

    /**
     * Each call adds a new subscription to the disposables list. Sorting runs in map before
     * applySchedulers, and the loading indicator shows on subscribe. An error goes to the view and
     * leaves the previously stored transactions untouched.
     */
    private fun loadTransactions() {
        balance.load()
            .map { it.sortedWith(DescendingDateComparator()) }
            .applySchedulers()
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({
                transactions = it

                renderTransactions()
            }, {
                viewState.displayTransactionsLoadingError(it)
            }).addToDisposablesList()
    }

    private fun renderTransactions() {
        val transactionItems = mutableListOf<AdapterItem>()
        // Both trackers start as null, so the first transaction always gets a header: either a
        // contract header, or a date header because its date string differs from null.
        var prevDateString: String? = null
        var contractSummary: ContractSummary? = null
        transactions.forEach { transaction ->
            val dateString =
                dateTimeFormatter.format(DateTimeFormat.DATE_SMART, transaction.createdAt)
            val newContractSummary = transaction.contractSummary
            // A header opens each new contract period or date; an empty one closes a contract period.
            var header: TransactionHeaderItem? = null
            // A changed non-null contract takes priority over a date change. For example, two
            // same-day transactions with different contracts each get an interval header, and the
            // date header is folded into it.
            if (newContractSummary != null && contractSummary != newContractSummary) {
                val intervalStart =
                    dateTimeFormatter.format(
                        chooseDateFormat(newContractSummary.since, transaction.createdAt),
                        newContractSummary.since
                    ).lowercase()
                val untilStart =
                    dateTimeFormatter.format(
                        chooseDateFormat(newContractSummary.until, transaction.createdAt),
                        newContractSummary.until
                    ).lowercase()
                // Fills the {interval} placeholder of the localized text with the lowercased since
                // and until strings joined by a dash.
                val intervalText =
                    strings.getString(ResourceIds.intervalText).replace(
                        "{interval}",
                        "$intervalStart - $untilStart"
                    )
                header = TransactionHeaderItem("$dateString, $intervalText")
            } else if (dateString != prevDateString) {
                header = TransactionHeaderItem(dateString)
            } else if (contractSummary != null && newContractSummary == null) {
                header = TransactionHeaderItem("")
            }
            if (header != null) {
                transactionItems.add(header)
            }
            transactionItems.add(toTransactionItem(transaction))
            // Updated after every row, so each comparison is against the immediately preceding
            // transaction only.
            prevDateString = dateString
            contractSummary = newContractSummary
        }
        // Headers are only added together with a transaction, so the list is empty exactly when no
        // transactions were loaded.
        if (transactionItems.isNotEmpty()) {
            viewState.showTransactions(transactionItems)
        } else {
            viewState.showEmpty()
        }
    }
}
