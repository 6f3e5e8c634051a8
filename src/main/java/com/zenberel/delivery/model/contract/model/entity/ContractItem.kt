package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject

/**
 * An order linked to the contract, read from its JSON as the API sends it. [contractId] links the
 * stored item to its contract.
 */
class ContractItem(val json: JsonObject, var contractId: Int = 0) {

    fun orderId(): Long = json.long("order_id") ?: 0
}
