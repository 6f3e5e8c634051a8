package bankapi

import com.google.gson.annotations.SerializedName

/**
 * A bank as the API lists it.
 */
class BankDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
