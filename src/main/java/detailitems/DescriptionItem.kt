package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The contract's description text, with an optional title.
 */
data class DescriptionItem(
    val text: CharSequence?,
    val title: CharSequence?
) : AdapterItem()
