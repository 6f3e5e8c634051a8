package com.zenberel.delivery.model.key_value.local

/**
 * Kind of value a key-value pair holds.
 */
enum class KeyValueType {
    TEXT,
    BOOLEAN,
    BITMAP,
    FILE
}
