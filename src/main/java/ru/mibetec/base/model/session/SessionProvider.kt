package ru.mibetec.base.model.session

import ru.mibetec.model.courier.local.models.LogoutReason

/** Gives and changes the courier's session token, the key of every authorized API call. */
class SessionProvider(private val storage: SessionStorage) {

    fun currentSession(): String? = storage.session

    fun setSession(session: String?) {
        storage.session = session
    }

    fun clear() = setSession(null)

    /** Ends the session; the courier has to sign in again. */
    fun logout(reason: LogoutReason?) = clear()

    /** Replaces the session with one the server no longer accepts (test utilities). */
    fun expireSession() = setSession(EXPIRED_SESSION)

    private companion object {
        const val EXPIRED_SESSION = "expired"
    }
}
