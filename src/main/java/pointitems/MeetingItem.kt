package pointitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * How the courier meets the recipient at a point: an icon and its text.
 */
data class MeetingItem(
    val drawableRes: Int,
    val stringRes: Int,
    val withSeparator: Boolean
) : AdapterItem()
