/*
 * Key-value entry that carries a boolean and is tagged with the BOOLEAN type.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

class BooleanValue(key: String, val value: Boolean) : KeyValue(key, KeyValueType.BOOLEAN)
