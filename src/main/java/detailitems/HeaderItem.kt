package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The title over a section of the contract's details.
 */
data class HeaderItem(
    val title: String
) : AdapterItem()
