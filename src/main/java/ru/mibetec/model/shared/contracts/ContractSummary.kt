package ru.mibetec.model.shared.contracts

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import org.joda.time.DateTime
import yp.ContractId

/**
 * The period of the contract a transaction or a run of completed orders belongs to, with what the
 * courier did and earned in it.
 */
data class ContractSummary(
    @SerializedName("since")
    val since: DateTime,
    @SerializedName("until")
    val until: DateTime,
    @SerializedName("id")
    private val contractId: Long = 0,
    @SerializedName("completed_orders_count")
    val completedOrdersCount: Int = 0,
    @SerializedName("payment")
    val payment: BigDecimal = BigDecimal.ZERO
) {
    val id: ContractId get() = ContractId(contractId)

    /** The same summary under the id the server keyed it by. */
    fun withId(id: Long): ContractSummary = copy(contractId = id)
}
