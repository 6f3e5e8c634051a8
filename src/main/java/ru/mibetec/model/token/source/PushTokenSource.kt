package ru.mibetec.model.token.source

import io.reactivex.Single
import ru.mibetec.model.token.local.PushToken

/**
 * One push service's token: asked for, and kept when the service hands a new one.
 */
interface PushTokenSource {
    fun queryToken(): Single<PushToken>

    fun saveToken(pushToken: PushToken)
}
