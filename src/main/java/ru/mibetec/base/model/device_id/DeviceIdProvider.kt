package ru.mibetec.base.model.device_id

import android.content.SharedPreferences
import java.util.UUID

/**
 * The id of this installation: made once (a random UUID, 36 characters) and then kept in
 * [preferences].
 */
class DeviceIdProvider(private val preferences: SharedPreferences) {

    val deviceId: String
        @Synchronized get() = preferences.getString(KEY, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "device_id"
    }
}
