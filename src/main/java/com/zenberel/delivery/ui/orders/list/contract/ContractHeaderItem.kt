package com.zenberel.delivery.ui.orders.list.contract

import ru.mibetec.base.ui.adapter.AdapterItem

/** The divider that closes the orders of one contract in the completed orders. */
class ContractHeaderItem : AdapterItem() {

    override fun equals(other: Any?): Boolean = other is ContractHeaderItem

    override fun hashCode(): Int = javaClass.hashCode()
}
