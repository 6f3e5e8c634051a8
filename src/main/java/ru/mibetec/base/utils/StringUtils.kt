/*
 * String helpers that capitalize the first character in the default locale and lowercase with
 * fixed US rules.
 */
package ru.mibetec.base.utils

import java.util.Locale

fun String.capitalize(): String {
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun String.lowerCaseUs(): String {
    return lowercase(Locale.US)
}
