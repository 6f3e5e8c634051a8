package mapdata

import ru.mibetec.model.shared.order_list.OrderListItem

/**
 * A pin of a shown route: the pin of the order or batch itself, or one of its further addresses.
 */
sealed class MapPin {

    data class OrderItem(val item: OrderListItem) : MapPin()

    data class Address(val lat: Double, val lon: Double) : MapPin()
}
