/*
 * Orders balance transactions newest first by swapping the arguments to compareValues on
 * createdAt.
 */
package com.zenberel.delivery.ui.transactions

import com.zenberel.delivery.model.balance.local.BalanceTransaction

class DescendingDateComparator : Comparator<BalanceTransaction> {
    override fun compare(o1: BalanceTransaction, o2: BalanceTransaction) =
        compareValues(o2.createdAt, o1.createdAt)
}
