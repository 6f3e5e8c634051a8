package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The title of a section of the contract details.
 */
data class HeaderItem(
    val title: CharSequence
) : AdapterItem()
