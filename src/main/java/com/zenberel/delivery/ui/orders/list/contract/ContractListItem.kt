package com.zenberel.delivery.ui.orders.list.contract

import ru.mibetec.base.ui.adapter.AdapterItem
import yp.ContractId

/** The summary row of a contract among the completed orders; a tap opens the contract. */
data class ContractListItem(
    val dateTitle: String?,
    val sinceUntilText: CharSequence,
    val completedOrdersText: CharSequence,
    val paymentText: CharSequence,
    val durationToEarnText: CharSequence,
    val contractId: ContractId,
) : AdapterItem()
