package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The date header above a day's transactions.
 */
data class TransactionHeaderItem(
    val text: String
) : AdapterItem()
