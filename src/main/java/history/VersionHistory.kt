package history

import ru.mibetec.model.order.local.Order

/**
 * The previous versions of the courier's changed orders, by order id.
 */
class VersionHistory(
    private val previousVersions: Map<String, Order>
) : VersionHistoryMapper {

    override fun getPreviousVersion(order: Order): Order? = previousVersions[order.id]
}
