/*
 * Takes Firebase messages and tokens: each push's string payload is parsed into a PushNotification
 * and handed to the presenter, and each new token is stored tagged as a Firebase token. The
 * presenter gets its view in onCreate, right after injection, so every push it decides on is shown
 * through PushNotificationDisplay.
 */
package com.zenberel.delivery.notifications.push_services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import dagger.android.AndroidInjection
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.country.Language
import ru.mibetec.model.token.TokenProvider
import ru.mibetec.model.token.local.PushToken
import session.Chat

/**
 * Receives Firebase pushes and new Firebase tokens. Pushes go to [NotificationServicePresenter],
 * which calls back on the attached [NotificationView].
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    lateinit var chat: Chat
    lateinit var countryProvider: CountryProvider
    lateinit var presenter: NotificationServicePresenter
    lateinit var tokenProvider: TokenProvider

    override fun onCreate() {
        super.onCreate()
        // Injection has to run before the next line reads presenter, because reading a lateinit
        // property before it is set throws.
        AndroidInjection.inject(this)
        presenter.attachView(PushNotificationDisplay(this))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A payload that fromData cannot parse, or a failure inside the presenter, is logged and
        // the push is dropped instead of the exception leaving the service.
        try {
            presenter.onMessageReceived(this, PushNotification.fromData(message.data))
        } catch (e: Exception) {
            Log.error("FirebaseNotificationService", "Cannot handle push", e)
        }
    }

    override fun onNewToken(token: String) {
        tokenProvider.saveToken(PushToken(value = token, type = PushToken.Type.FIREBASE))
    }

    companion object {
        /**
         * The app language, set by the application whenever its component is rebuilt.
         */
        @Volatile
        var language: Language? = null
    }
}
