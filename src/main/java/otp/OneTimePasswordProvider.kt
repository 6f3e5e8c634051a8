package otp

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the last one-time code event until it is used; a new subscriber gets it at once. While
 * it listens to pushes (the authorization flow is shown), it takes the one-time code pushes, so
 * that they do not show in the notification bar, and holds their code ("code", else the text).
 */
@Singleton
class OneTimePasswordProvider @Inject constructor() : GlobalPushHandlerContract.PushListener {

    private val events = BehaviorProcessor.create<Any>()

    fun observeEvents(): Flowable<Any> = events

    /**
     * Forgets the held code, so that it is applied once.
     */
    fun clear() {
        events.onNext(Cleared)
    }

    override fun handle(pushNotification: LocalPushNotification): GlobalPushHandlerContract.Action =
        if (pushNotification.type == NotificationType.OTP_CODE) {
            val push = pushNotification as? PushNotification
            (push?.data?.get("code") ?: push?.text)?.let { events.onNext(OneTimePasswordEvent(it)) }
            GlobalPushHandlerContract.Action.THROW_AWAY
        } else {
            GlobalPushHandlerContract.Action.NO_ACTION
        }

    private object Cleared
}
