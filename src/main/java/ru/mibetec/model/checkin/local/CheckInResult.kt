package ru.mibetec.model.checkin.local

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.order.local.Order

/**
 * The outcome of a check-in: the order as the server returned it, and a message for the courier
 * when the server sent one.
 */
data class CheckInResult(
    val order: Order?,
    val message: CheckInMessage?
) {
    /**
     * A title and a body, each a template with values to fill in.
     */
    data class CheckInMessage(
        @SerializedName("title")
        val title: ApiTemplate?,
        @SerializedName("body")
        val body: ApiTemplate?
    ) {
        val description: ApiTemplate? get() = body
    }
}
