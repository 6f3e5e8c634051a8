package ru.mibetec.model.token.source

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import ru.mibetec.model.token.local.PushToken

/**
 * The Firebase push token: asked of Firebase Messaging; the one Firebase last handed over is kept
 * and served when Firebase cannot answer.
 */
class FirebasePushTokenSource(private val preferences: SharedPreferences) : PushTokenSource {

    override fun queryToken(): Single<PushToken> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> emitter.onSuccess(PushToken(token, PushToken.Type.FIREBASE)) }
            .addOnFailureListener { error ->
                val saved = preferences.getString(KEY_TOKEN, null)
                if (saved != null) emitter.onSuccess(PushToken(saved, PushToken.Type.FIREBASE)) else emitter.tryOnError(error)
            }
    }

    override fun saveToken(pushToken: PushToken) {
        preferences.edit().putString(KEY_TOKEN, pushToken.value).apply()
    }

    private companion object {
        const val KEY_TOKEN = "firebase_push_token"
    }
}
