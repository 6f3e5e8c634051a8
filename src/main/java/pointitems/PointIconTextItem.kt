package pointitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A row of a point with an icon and a text, such as its time window or the amount to take.
 */
data class PointIconTextItem(
    val drawableRes: Int,
    val text: CharSequence,
    val withSeparator: Boolean,
    val anchor: String
) : AdapterItem()
