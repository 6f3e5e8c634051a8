package ru.mibetec.model.token.source

import android.content.SharedPreferences
import io.reactivex.Single
import ru.mibetec.model.token.local.PushToken

/**
 * The Huawei push token: HMS hands it to the push service, which saves it here; until then there
 * is none.
 */
class HuaweiPushTokenSource(private val preferences: SharedPreferences) : PushTokenSource {

    override fun queryToken(): Single<PushToken> = Single.fromCallable {
        val token = preferences.getString(KEY_TOKEN, null) ?: throw NoSuchElementException("No Huawei push token yet")
        PushToken(token, PushToken.Type.HUAWEI)
    }

    override fun saveToken(pushToken: PushToken) {
        preferences.edit().putString(KEY_TOKEN, pushToken.value).apply()
    }

    private companion object {
        const val KEY_TOKEN = "huawei_push_token"
    }
}
