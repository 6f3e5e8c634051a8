package app.withdraw

import com.google.gson.annotations.SerializedName

/**
 * The amount is sent as a string, like the amounts in the responses.
 */
class WithdrawMoneyRequest(
    @SerializedName("amount")
    private val amount: String
)
