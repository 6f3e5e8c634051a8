package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * What abandoning the order costs now, and when that changes: the fee grows at warningTime and
 * again at criticalTime.
 */
data class AbandonState(
    @SerializedName("status")
    val status: OrderAbandonStatus,
    @SerializedName("fee")
    val fee: BigDecimal?,
    @SerializedName("warning_time")
    val warningTime: DateTime?,
    @SerializedName("critical_time")
    val criticalTime: DateTime?,
    @SerializedName("methods")
    val methods: List<OrderAbandonMethod> = emptyList()
) : Serializable
