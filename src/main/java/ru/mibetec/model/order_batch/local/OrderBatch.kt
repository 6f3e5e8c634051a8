package ru.mibetec.model.order_batch.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.shared.MapPoint
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * Several orders taken together, with the addresses of their route: each address point may serve
 * several of the orders' points.
 */
data class OrderBatch(
    @SerializedName("id")
    val id: Long,
    @SerializedName("orders")
    val orders: List<Order>,
    @SerializedName("address_points")
    val addressPoints: List<AddressPoint>,
    @SerializedName("payment_amount")
    val paymentAmount: BigDecimal,
    @SerializedName("buyout_amount")
    val buyoutAmount: BigDecimal?,
    @SerializedName("start_date")
    override val startDate: DateTime?
) : OrderListItem, Serializable {

    override val uniqueId: Long get() = id

    /** The map's marker shows what the whole batch pays. */
    val onMapAmount: BigDecimal get() = paymentAmount

    override val orderListType: OrderListItemType get() = OrderListItemType.BATCH

    /**
     * A batch always has at least one address point.
     */
    override val firstPointLocation: MapPoint
        get() = addressPoints.first().let { MapPoint(it.latitude, it.longitude) }

    companion object {
        /**
         * The batch read from [response]; [orders], when given, replace the response's orders.
         * The batch keeps no time of its own receipt, so [now] leaves it as it is.
         */
        @Suppress("UNUSED_PARAMETER")
        fun fromResponse(response: OrderBatch, orders: List<Order>?, now: DateTime): OrderBatch =
            if (orders == null) response else response.copy(orders = orders)
    }

    data class AddressPoint(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("address_ids")
        val addressIds: List<String>
    ) : Serializable
}
