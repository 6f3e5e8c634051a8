package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * One balance transaction: its description and its signed, formatted amount in its colour.
 */
data class TransactionItem(
    val id: Long,
    val icon: String,
    val description: String?,
    val amountColor: Int,
    val amount: String
) : AdapterItem()
