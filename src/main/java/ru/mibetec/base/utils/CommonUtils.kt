/*
 * Small general helpers: a property delegate that runs a callback only on a real value change,
 * list folding and lookup helpers, optional timing logs around a block, and a throw helper for
 * missing parse fields. The functions share no state; measureTime reads a global timing flag on
 * each call.
 */
package ru.mibetec.base.utils

import android.util.Log
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.joda.time.Duration
import org.joda.time.Instant
import config.AdjustSettings

fun <T> Delegates.observeChanges(
        initialValue: T,
        callback: (T, T) -> Unit
): ReadWriteProperty<Any?, T> {
    return object : ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            // Equality uses equals, so assigning 5 over 5 skips the callback while 5 over 6 calls
            // it with (5, 6).
            if (oldValue != newValue) {
                callback(oldValue, newValue)
            }
        }
    }
}

fun List<*>.foldList(operation: (List<*>, Any?) -> List<Any?>): List<Any?> {
    return fold(emptyList(), operation)
}

fun List<*>.indexOfOrNull(item: Any?): Int? {
    return indexOf(item).takeIf { it >= 0 }
}

fun prepend(head: Any?, tail: List<Any?>): List<Any?> {
    return ArrayList<Any?>(tail.size + 1).apply {
        // A null head is dropped instead of added, so prepend(null, [a]) gives [a] and prepend(x,
        // [a]) gives [x, a].
        head?.let { add(it) }
        addAll(tail)
    }
}

fun <T : Any?> measureTime(message: String, block: () -> T?): T? {
    // With timing off the block runs without logs; both branches return the block's result, null
    // included.
    return if (AdjustSettings.instance.isTimingEnabled) {
        val start = Instant.now()
        Log.d("MEASURE", "$message... ${Thread.currentThread().name}")
        val result = block()
        val end = Instant.now()
        val delta = Duration(
                start, end
        )
        Log.d("MEASURE", "$message: $delta, ${Thread.currentThread().name}")
        result
    } else {
        block()
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun failRequiredField(field: String): Nothing {
    throw IllegalStateException("field '$field' is required for parsing")
}
