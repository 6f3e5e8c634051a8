package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject

/**
 * One row of the contract's price breakdown: texts from the API, with placeholders.
 */
class ContractPriceBreakdown(private val json: JsonObject) {

    fun getAmount(): String = json.string("amount").orEmpty()

    fun getTitle(): String = json.string("title").orEmpty()
}
