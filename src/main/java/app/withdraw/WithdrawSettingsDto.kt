/*
 * Gson body of the withdrawal commission settings: decimal strings for amounts, the JSON mode
 * field as commissionType, and a float percentage, all nullable.
 */
package app.withdraw

import com.google.gson.annotations.SerializedName

data class WithdrawSettingsDto(
    @SerializedName(value = "min_amount")
    var minAmount: String? = null,

    @SerializedName(value = "mode")
    var commissionType: String? = null,

    @SerializedName(value = "fixed_amount")
    var fixedAmount: String? = null,

    @SerializedName(value = "percentage")
    var percentage: Float? = null,
)
