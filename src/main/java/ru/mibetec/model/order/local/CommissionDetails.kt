package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The service's commission on an order: its total, its breakdown and how it is paid.
 */
data class CommissionDetails(
    @SerializedName("total")
    val total: PaymentDetails?,
    @SerializedName("detalization")
    val detalization: List<PaymentDetails> = emptyList(),
    @SerializedName("payment")
    val payment: PaymentDetails
) : Serializable {

    data class PaymentDetails(
        @SerializedName("title")
        val title: String,
        @SerializedName("amount")
        val amount: BigDecimal
    ) : Serializable
}
