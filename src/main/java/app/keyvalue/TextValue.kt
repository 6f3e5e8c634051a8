/*
 * Key-value entry that carries a string and is tagged with the TEXT type.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

class TextValue(key: String, val value: String) : KeyValue(key, KeyValueType.TEXT)
