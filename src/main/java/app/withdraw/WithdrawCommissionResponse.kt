/*
 * Gson body of the commission calculation; both amounts arrive as nullable decimal strings.
 */
package app.withdraw

import com.google.gson.annotations.SerializedName

class WithdrawCommissionResponse(
    @SerializedName("commission_amount")
    var commissionAmount: String? = null,
    @SerializedName("withdrawal_amount")
    var withdrawalAmount: String? = null,
)
