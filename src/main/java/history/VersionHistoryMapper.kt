package history

import ru.mibetec.model.order.local.Order

/**
 * Gives the version of an order that the courier saw before its last change.
 */
interface VersionHistoryMapper {

    fun getPreviousVersion(order: Order): Order?
}
