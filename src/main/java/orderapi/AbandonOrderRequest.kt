/*
 * Body sent to abandon an order: order id, reason id and optional comment.
 */
package orderapi

import com.google.gson.annotations.SerializedName

class AbandonOrderRequest(
    @SerializedName("order_id")
    private val orderId: String,
    @SerializedName("reason_id")
    private val reasonId: Long,
    @SerializedName("comment")
    private val comment: String?
)
