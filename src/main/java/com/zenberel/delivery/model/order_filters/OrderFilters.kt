package com.zenberel.delivery.model.order_filters

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The order filters as the server keeps them: the kinds of order the courier may take, the
 * largest buyout they pay (null: no limit) and the preset buyout amounts to choose from.
 */
data class OrderFilters(
    @SerializedName("options") val options: List<Option>,
    @SerializedName("max_buyout_amount") val maxBuyoutAmount: BigDecimal?,
    @SerializedName("buyout_amount_options") val buyoutAmountOptions: List<BigDecimal>
) {
    /** One kind of order; those that need a thermobox are taken only by couriers who have one. */
    data class Option(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String?,
        @SerializedName("is_selected") val isSelected: Boolean,
        @SerializedName("is_thermobox_required") val isThermoboxRequired: Boolean
    )
}
