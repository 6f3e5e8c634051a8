/*
 * Sealed base for typed key-value entries; each subclass fixes its own type tag.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

sealed class KeyValue(
    val key: String,
    val type: KeyValueType
)
