package ru.mibetec.base.utils

import org.joda.time.DateTime
import org.json.JSONObject

/*
 * Reading of loosely typed JSON values: the API sends numbers and flags either as JSON numbers
 * and booleans or as strings.
 */

/**
 * true, 1 and "true"/"1" (any case) are true; other values are false.
 */
fun asBoolean(value: Any): Boolean = when (value) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    else -> value.toString().let { it.equals("true", ignoreCase = true) || it == "1" }
}

fun asDouble(value: Any): Double = when (value) {
    is Number -> value.toDouble()
    else -> value.toString().toDouble()
}

fun asInt(value: Any): Int = when (value) {
    is Number -> value.toInt()
    else -> value.toString().toInt()
}

fun asString(value: Any): String = value.toString()

/**
 * The date text under [name], or null when it is absent or JSON null.
 */
fun readDateString(json: JSONObject, name: String): String? =
        if (json.isNull(name)) null else asString(json.get(name))

/**
 * The date and time under [name]: an ISO 8601 text, or a number of seconds since the epoch. An
 * absent, empty or zero date ("0000-00-00 00:00:00") gives null.
 */
fun readDateTime(json: JSONObject, name: String): DateTime? {
    if (json.isNull(name)) return null
    val value = json.get(name)
    if (value is Number) return DateTime(value.toLong() * 1000L)
    val text = value.toString().trim()
    if (text.isEmpty() || text.startsWith("0000-00-00")) return null
    return DateTime.parse(text.replace(' ', 'T'))
}
