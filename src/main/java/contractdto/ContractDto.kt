package contractdto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The courier's contract as the API sends it: the contract, its timeslot and the courier's
 * context, each kept as sent for the contract entity to read; a missing part stays null.
 */
class ContractDto(
    @SerializedName("contract")
    private val contract: JsonObject?,
    @SerializedName("timeslot")
    private val timeslot: JsonObject?,
    @SerializedName("courier_context")
    private val courierContext: JsonObject?
) {
    fun contract(): JsonObject? = contract

    fun timeslot(): JsonObject? = timeslot

    fun courierContext(): JsonObject? = courierContext
}
