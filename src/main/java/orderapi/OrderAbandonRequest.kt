/*
 * Body of the request asking support to abandon an order, by id.
 */
package orderapi

import com.google.gson.annotations.SerializedName

class OrderAbandonRequest(
    @SerializedName("order_id")
    private val orderId: String
)
