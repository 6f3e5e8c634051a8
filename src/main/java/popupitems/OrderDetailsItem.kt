package popupitems

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.shared.order_list.OrderListItem

/**
 * The details block of the order or batch that the popup offers.
 */
data class OrderDetailsItem(
    val orderListItem: OrderListItem,
    val strings: StringResources
)
