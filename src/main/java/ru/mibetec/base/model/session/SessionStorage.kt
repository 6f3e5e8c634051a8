package ru.mibetec.base.model.session

import android.content.SharedPreferences

/**
 * Stores the courier's session token. The most recently built instance is the one that
 * [getInstance] returns, for code outside the dependency graph.
 */
class SessionStorage(private val preferences: SharedPreferences) {

    var session: String?
        get() = preferences.getString(KEY_SESSION, null)
        set(value) {
            preferences.edit().putString(KEY_SESSION, value).apply()
        }

    init {
        instance = this
    }

    companion object {
        private const val KEY_SESSION = "session"

        private var instance: SessionStorage? = null

        /** @throws IllegalStateException if no SessionStorage has been built yet. */
        @JvmStatic
        fun getInstance(): SessionStorage {
            check(instance != null) { "Create SessionStorage at Application.onCreate()" }
            return instance!!
        }
    }
}
