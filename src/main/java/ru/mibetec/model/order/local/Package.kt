package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * One kind of goods to hand over at a point, with what the recipient pays per item.
 */
data class Package(
    @SerializedName("ware_code")
    val wareCode: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("items_count")
    val itemsCount: Int,
    @SerializedName("item_payment_amount")
    val itemPaymentAmount: BigDecimal
) : Serializable
