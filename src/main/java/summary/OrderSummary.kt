package summary

import ru.mibetec.model.order.local.Order
import java.math.BigDecimal

/**
 * What the bottom button needs of an order, read once from it.
 */
data class OrderSummary(
    val type: Order.Type,
    val showDetails: Boolean,
    val hasDetailsTimer: Boolean,
    val formattedArrivalTime: String?,
    val addresses: List<OrderAddress>,
    val isDeparture: Boolean,
    val isCodAvailable: Boolean,
    val codAmount: BigDecimal?,
    val codDetails: String?,
    val isCashAvailable: Boolean,
    val cashAmount: BigDecimal?,
    val isReviewRequired: Boolean
)
