package ru.mibetec.base.utils

import ru.mibetec.base.model.session.SessionProvider

/**
 * A courier is signed in while the app holds a session token.
 */
class SessionAuthorizationStateProvider(private val sessionProvider: SessionProvider) : TimeUtils {
    override fun isAuthorized(): Boolean = !sessionProvider.currentSession().isNullOrBlank()
}
