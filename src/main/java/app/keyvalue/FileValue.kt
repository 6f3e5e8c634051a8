/*
 * Key-value entry that carries a File and is tagged with the FILE type.
 */
package app.keyvalue

import com.zenberel.delivery.model.key_value.local.KeyValueType

import java.io.File

class FileValue(key: String, val value: File) : KeyValue(key, KeyValueType.FILE)
