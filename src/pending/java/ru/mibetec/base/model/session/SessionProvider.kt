package ru.mibetec.base.model.session

import android.content.Context
import ru.mibetec.model.courier.local.models.LogoutReason

/** Keeps the courier's session token, the key of every authorized API call. */
class SessionProvider(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun currentSession(): String? = preferences.getString(KEY_SESSION, null)

    fun setSession(session: String?) {
        preferences.edit().putString(KEY_SESSION, session).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY_SESSION).apply()
    }

    /** Ends the session; the courier has to sign in again. */
    fun logout(reason: LogoutReason?) = clear()

    /** Replaces the session with one the server no longer accepts (test utilities). */
    fun expireSession() = setSession(EXPIRED_SESSION)

    private companion object {
        const val PREFERENCES_NAME = "session"
        const val KEY_SESSION = "session"
        const val EXPIRED_SESSION = "expired"
    }
}
