package ru.mibetec.model.shared.contracts

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * The period of the contract a transaction belongs to.
 */
data class ContractSummary(
    @SerializedName("since")
    val since: DateTime,
    @SerializedName("until")
    val until: DateTime
)
