/*
 * Request body with an order id, an NPS score and a comment, all of them nullable.
 */
package app.survey

import com.google.gson.annotations.SerializedName

data class SaveNpsSurveyRequest(
    @SerializedName(value = "order_id")
    val orderId: Long?,

    @SerializedName(value = "score")
    val score: Int?,

    @SerializedName(value = "comment")
    val comment: String?
)
