package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem
import templates.ApiTemplateFormatter

/**
 * One detail row of an order, formatted with the template formatter; showDiff marks it changed.
 */
data class DetailItemViewItem(
    val detailItem: Any,
    val formatter: ApiTemplateFormatter,
    val showDiff: Boolean
) : AdapterItem()
