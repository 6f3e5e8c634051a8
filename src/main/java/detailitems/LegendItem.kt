package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * One legend row of the price chart: the segment's colour, its title and its formatted amount.
 */
data class LegendItem(
    val color: Int,
    val title: String,
    val value: String
) : AdapterItem()
