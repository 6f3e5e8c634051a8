package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * Whether the order may be abandoned and what it costs now: the fee grows at warningTime and again
 * at criticalTime; penalty is what is left of the free abandons; the order is fetched again just
 * after deadline, when one is set.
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
    val methods: List<OrderAbandonMethod> = emptyList(),
    @SerializedName("can_abandon")
    val canAbandon: Boolean = false,
    @SerializedName("penalty")
    val penalty: BigDecimal? = null,
    @SerializedName("deadline")
    val deadline: DateTime? = null
) : Serializable
