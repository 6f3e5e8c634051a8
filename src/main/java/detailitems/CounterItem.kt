package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The number of counter entries of a contract.
 */
data class CounterItem(
    val count: Int
) : AdapterItem()
