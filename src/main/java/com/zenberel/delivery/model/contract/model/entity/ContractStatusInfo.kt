package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * The contract's current status as the API describes it: a text with its time and tag colour.
 */
class ContractStatusInfo(private val json: JsonObject) {

    fun isHidden(): Boolean = json.boolean("is_hidden") ?: false

    fun time(): DateTime = json.dateTime("time") ?: DateTime(0)

    fun colorHex(): String? = json.string("color")

    fun text(): String = json.string("text").orEmpty()
}
