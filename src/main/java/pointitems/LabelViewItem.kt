package pointitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A coloured label of a point, with a help link when there is one.
 */
data class LabelViewItem(
    val text: CharSequence,
    val textColor: Int,
    val helpUrl: String? = null
) : AdapterItem()
