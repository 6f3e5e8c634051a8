package com.zenberel.delivery.model.restore_session

import io.reactivex.Maybe
import session.LegacyUser

/**
 * Finds the courier of a session kept by an older install of the app; empty when there is none.
 */
interface SessionProvider {
    fun loadLegacyUser(): Maybe<LegacyUser>
}
