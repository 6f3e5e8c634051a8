package delegates

import kotlin.properties.ReadWriteProperty

/**
 * A delegated property that can be read and written: Kotlin's ReadWriteProperty.
 */
typealias ReadWriteDelegate<T, V> = ReadWriteProperty<T, V>
