package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A reason the courier can give for abandoning an order.
 */
data class AbandonReason(
    @SerializedName("id")
    val id: Long,
    @SerializedName("reason")
    val reason: String
) : Serializable
