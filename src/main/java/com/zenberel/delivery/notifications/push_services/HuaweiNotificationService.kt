package com.zenberel.delivery.notifications.push_services

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import dagger.android.AndroidInjection
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.country.Language
import ru.mibetec.model.token.TokenProvider
import ru.mibetec.model.token.local.PushToken

/**
 * Receives Huawei (HMS) pushes and new HMS tokens. Pushes go to [NotificationServicePresenter],
 * which calls back on the attached [NotificationView].
 */
class HuaweiNotificationService : HmsMessageService() {

    lateinit var countryProvider: CountryProvider
    lateinit var presenter: NotificationServicePresenter
    lateinit var tokenProvider: TokenProvider

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        presenter.attachView(PushNotificationDisplay(this))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            presenter.onMessageReceived(this, PushNotification.fromData(message.dataOfMap))
        } catch (e: Exception) {
            Log.error("HuaweiNotificationService", "Cannot handle push", e)
        }
    }

    override fun onNewToken(token: String) {
        tokenProvider.saveToken(PushToken(value = token, type = PushToken.Type.HUAWEI))
    }

    companion object {
        /**
         * The app language, set by the application whenever its component is rebuilt.
         */
        @Volatile
        var language: Language? = null
    }
}
