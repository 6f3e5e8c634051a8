/*
 * Base class for analytics screens. It uses reflection over the concrete subclass's fields to
 * build the screen's parameters. Fields annotated with AnalyticsParam become a name-to-value map
 * that is computed once, on first access. parametersBundle converts that map into an Android
 * Bundle.
 */
package ru.mibetec.model.analytics.screens

import android.os.Bundle
import formatting.DateFormatter
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.utils.lowerCaseUs
import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Аналитический экран.
 */
@Suppress("unused")
abstract class Screen(
    val category: String,
    val name: String
) {
    /**
     * declaredFields covers only fields declared on the runtime subclass, not inherited ones. The
     * first AnalyticsParam on a field supplies the key, and fields without one are skipped.
     */
    val parameters: Map<String, Any> by lazy {
        javaClass.declaredFields
            .mapNotNull { field ->
                val paramName = field
                    .annotations
                    .filterIsInstance(AnalyticsParam::class.java)
                    .firstOrNull()
                    ?.value
                    ?: return@mapNotNull null
                // The field must be made accessible because Kotlin backing fields are private. A
                // null field value is dropped, so its key is absent rather than mapped to null.
                field.isAccessible = true
                // Enum и даты передаются строками
                val value = when (val value = field.get(this@Screen)) {
                    is Enum<*> -> value.name.lowerCaseUs()
                    is LocalDate -> DateFormatter.format(value)
                    is DateTime -> DateFormatter.format(value)
                    else -> value
                } ?: return@mapNotNull null
                paramName to value
            }
            .associate { it }
    }

    val parametersBundle: Bundle by lazy {
        val parametersAsMap = parameters
        Bundle().apply {
            for ((key, value) in parametersAsMap) {
                // Only strings and these primitives are accepted. Enums and dates have already
                // become strings, but any other type, such as a list, throws when the bundle is
                // first read.
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Double -> putDouble(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> throw IllegalStateException("Unknown value type: ${value::class}")
                }
            }
        }
    }
}
