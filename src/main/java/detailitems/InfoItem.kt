package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A line of information under a section of the contract's details.
 */
data class InfoItem(
    val text: String
) : AdapterItem()
