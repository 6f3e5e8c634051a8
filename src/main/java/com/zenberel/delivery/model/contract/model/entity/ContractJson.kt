/*
 * Typed readers over Gson objects for the contract entities; dateTime builds on string, and obj
 * and objects skip values of the wrong shape instead of failing.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.joda.time.DateTime
import java.math.BigDecimal

// Readers of the contract's JSON parts as the API sends them; a missing or null field gives null.

internal fun JsonObject.field(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

internal fun JsonObject.string(name: String): String? = field(name)?.asString

internal fun JsonObject.long(name: String): Long? = field(name)?.asLong

internal fun JsonObject.int(name: String): Int? = field(name)?.asInt

internal fun JsonObject.boolean(name: String): Boolean? = field(name)?.asBoolean

internal fun JsonObject.money(name: String): BigDecimal? = field(name)?.asBigDecimal

/**
 * Joda parses the text as ISO; a text it can't parse throws rather than giving null.
 */
internal fun JsonObject.dateTime(name: String): DateTime? = string(name)?.let { DateTime.parse(it) }

internal fun JsonObject.obj(name: String): JsonObject? = field(name)?.takeIf { it.isJsonObject }?.asJsonObject

/**
 * Array members that aren't objects are dropped; a missing or non-array field gives an empty list.
 */
internal fun JsonObject.objects(name: String): List<JsonObject> =
    field(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()

internal fun parseJsonObject(text: String?): JsonObject? = text?.let { JsonParser.parseString(it).asJsonObject }
