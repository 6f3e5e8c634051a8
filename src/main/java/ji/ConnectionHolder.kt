package ji

import android.content.SharedPreferences
import ru.mibetec.model.courier.local.models.Courier

/** Keeps the id of the courier the app is connected as, in its own preferences file. */
class ConnectionHolder(private val preferences: SharedPreferences) {

    val courierId: Int
        get() = preferences.getInt(KEY_COURIER_ID, NO_COURIER)

    fun setCourier(courier: Courier?) {
        preferences.edit().putInt(KEY_COURIER_ID, courier?.id ?: NO_COURIER).apply()
    }

    private companion object {
        const val KEY_COURIER_ID = "courier_id"
        const val NO_COURIER = 0
    }
}
