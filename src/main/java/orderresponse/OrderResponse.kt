package orderresponse

import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

/**
 * An order as the server's JSON gives it: [Order] reads those fields under their server names.
 */
typealias OrderResponse = Order

/**
 * [Order] keeps no time of its own receipt, so the order read at [now] is the response itself.
 */
@Suppress("UNUSED_PARAMETER")
fun OrderResponse.toOrder(now: DateTime): Order = this
