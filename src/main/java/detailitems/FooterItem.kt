package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The closing line of the contract details, such as its end time.
 */
data class FooterItem(
    val text: CharSequence
) : AdapterItem()
