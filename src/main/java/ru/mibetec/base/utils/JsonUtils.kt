/*
 * Extension helpers over org.json for building objects and reading optional or defaulted typed
 * fields. Most readers check isNull first, which treats both an absent key and a JSON null as
 * missing, then convert the raw value through asBoolean, asDouble, asInt or asString; date readers
 * go through readDateString and readDateTime.
 */
package ru.mibetec.base.utils

import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.logging.Log

fun buildJson(builder: JSONObject.() -> Unit): JSONObject {
    return JSONObject().apply {
        builder()
    }
}

fun buildJsonString(builder: JSONObject.() -> Unit): String {
    return buildJson(builder).toString()
}

fun JSONObject.getBigDecimal(name: String): BigDecimal {
    // A missing field gives zero, but unlike optBigDecimal a non-numeric string makes the
    // BigDecimal constructor throw NumberFormatException.
    return getOptionalString(name)?.let { BigDecimal(it) } ?: BigDecimal.ZERO
}

fun <T : Any> JSONArray.mapObjects(function: JSONObject.() -> T): List<T> {
    // Every element must be an object; getJSONObject throws JSONException otherwise.
    return (0 until length())
            .map { index -> this.getJSONObject(index) }
            .map { function(it) }
}

fun JSONArray.getStringList(): List<String> {
    return List(length()) { getString(it) }
}

fun JSONObject.optBigDecimal(key: String): BigDecimal? {
    // A parse failure is logged by parseBigDecimal and becomes null.
    return getOptionalString(key)?.let { it.parseBigDecimal() }
}

fun JSONObject.getOptionalBoolean(name: String): Boolean? {
    return if (isNull(name)) null else asBoolean(get(name))
}

fun JSONObject.getBoolean(name: String, defaultValue: Boolean): Boolean {
    return if (isNull(name)) defaultValue else asBoolean(get(name))
}

fun JSONObject.getLocalDate(name: String): LocalDate? {
    // Blank strings and the date 0000-00-00 both count as no date, so only other strings reach the
    // LocalDate parser.
    return readDateString(this, name)
            ?.takeIf { it.isNotBlank() && it != "0000-00-00" }
            ?.let { LocalDate(it) }
}

fun JSONObject.getDateTime(name: String): DateTime? {
    return readDateTime(this, name)
}

fun JSONObject.getOptionalDouble(name: String): Double? {
    return if (isNull(name)) null else asDouble(get(name))
}

fun JSONObject.getOptionalInt(name: String): Int? {
    return if (isNull(name)) null else asInt(get(name))
}

fun JSONObject.getOptionalJsonArray(name: String): JSONArray? {
    return if (isNull(name)) null else getJSONArray(name)
}

fun JSONObject.getJsonArray(name: String): JSONArray {
    // A missing array reads as a new empty array, so callers can iterate without a null check.
    return if (isNull(name)) JSONArray() else getJSONArray(name)
}

fun JSONObject.getOptionalJsonObject(name: String): JSONObject? {
    return if (isNull(name)) null else getJSONObject(name)
}

fun JSONObject.getOptionalString(name: String): String? {
    return if (isNull(name)) null else asString(get(name))
}

fun String.parseBigDecimal(): BigDecimal? {
    return try {
        BigDecimal(this)
    } catch (e: Exception) {
        Log.warning("Cannot parse field", e)
        null
    }
}

fun String.parseJsonObject(): JSONObject {
    return JSONObject(this)
}
