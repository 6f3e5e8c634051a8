/*
 * Each function returns a property delegate that reads the preference on every get and writes it
 * on every set, with no cache in between. Writes use apply(), so the stored value changes at once
 * and the disk write follows later. Setting null removes the key, so a later read gives null.
 */
package ru.mibetec.base.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.joda.time.DateTime

/**
 * Properties kept in [SharedPreferences] under a key; null removes the key.
 */
object PreferenceUtils {

    fun stringPreference(prefs: SharedPreferences, key: String): ReadWriteProperty<Any?, String?> =
            object : ReadWriteProperty<Any?, String?> {
                override fun getValue(thisRef: Any?, property: KProperty<*>): String? = prefs.getString(key, null)

                override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
                    prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
                }
            }

    /** The date and time, kept as milliseconds since the epoch. */
    fun dateTimePreference(prefs: SharedPreferences, key: String): ReadWriteProperty<Any?, DateTime?> =
            object : ReadWriteProperty<Any?, DateTime?> {
                // getLong always returns a number, so without the contains check an absent key
                // would read as the epoch instead of null. A stored 1000 reads as one second after
                // the epoch.
                override fun getValue(thisRef: Any?, property: KProperty<*>): DateTime? =
                        if (prefs.contains(key)) DateTime(prefs.getLong(key, 0L)) else null

                override fun setValue(thisRef: Any?, property: KProperty<*>, value: DateTime?) {
                    // Only the milliseconds are kept, not the time zone; the read builds the
                    // DateTime in the default zone.
                    prefs.edit().apply { if (value == null) remove(key) else putLong(key, value.millis) }.apply()
                }
            }
}
