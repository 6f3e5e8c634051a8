package rating

import com.google.gson.annotations.SerializedName

/**
 * The courier's rating of the client of an order, with an optional comment.
 */
class RatingRequest(
    @SerializedName("order_id")
    private val orderId: String,
    @SerializedName("rating")
    private val rating: Int,
    @SerializedName("comment")
    private val comment: String?
)
