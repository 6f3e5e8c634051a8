package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * An informational line under a section of the contract details.
 */
data class InfoItem(
    val text: CharSequence
) : AdapterItem()
