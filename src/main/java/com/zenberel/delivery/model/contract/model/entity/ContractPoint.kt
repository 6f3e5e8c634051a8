package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject
import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * A point of the contract's route, read from its JSON as the API sends it. [contractId] links the
 * stored point to its contract.
 */
class ContractPoint(val json: JsonObject, var contractId: Int = 0) {

    fun orderId(): Long = json.long("order_id") ?: 0

    fun executionStatus(): ExecutionStatus? =
        json.string("execution_status")?.let { status -> ExecutionStatus.values().firstOrNull { it.name.equals(status, true) } }

    fun deliveryStatus(): PointDeliveryStatus? =
        json.string("delivery_status")?.let { status -> PointDeliveryStatus.values().firstOrNull { it.name.equals(status, true) } }

    fun time(): DateTime? = json.dateTime("time")

    fun isTimeHidden(): Boolean = json.boolean("is_time_hidden") ?: (time() == null)

    fun reward(): BigDecimal? = json.money("reward")

    fun deliveryFee(): Int = json.int("delivery_fee") ?: 0

    fun colorHex(): String? = json.string("color")

    fun addressLabel(): String? = json.string("address_label")

    fun address(): String? = json.string("address")
}
