/*
 * Contract for saving the push token and watching it change. observePushToken defaults to
 * tokenUpdates, so an implementation only has to supply saveToken, tokenUpdates and
 * pushTokenOrNothing.
 */
package ru.mibetec.model.token

import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.Duration
import ru.mibetec.base.utils.Optional
import ru.mibetec.model.token.local.PushToken

/**
 * The device's push token, whichever push service gave it.
 */
interface TokenProvider {
    fun saveToken(pushToken: PushToken)

    fun tokenUpdates(): Observable<PushToken>

    fun pushTokenOrNothing(timeout: Duration): Single<Optional<PushToken>>

    fun observePushToken(): Observable<PushToken> = tokenUpdates()
}
