/*
 * Turns each NotificationView call into an intent for the screen that kind of push opens, then
 * posts it through the app's notification manager with the message's title, text and channel.
 * Order and batch pushes open their detail screens, and self-employed pushes open their own
 * activity. Profile, route and contract pushes open a path inside MainActivity, and the rest open
 * the main screen without a path. The service that creates this display passes itself as context,
 * and every intent and notification uses that context.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.model.cancellation.local.CancellationMessage
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.AppNotificationManager
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity

/**
 * The [NotificationView] that both push services share: each message becomes a system
 * notification opening the order or batch it names, the part of the main screen it names (the
 * profile, the route, the contract or time slot), or the main screen.
 */
class PushNotificationDisplay(private val context: Context) : NotificationView {

    /**
     * Every method ends here, so each notification goes through the AppNotificationManager
     * singleton with this display's context.
     */
    private fun show(intent: Intent, message: NotificationView.Message) {
        AppNotificationManager.getInstance()
            .showNotification(context, message.title, message.text, intent, message.channel)
    }

    /**
     * Opens the main screen with no path. It is used by personal messages, cancellations,
     * requisites, rating, payout, referral, partner-invite and general pushes, whose extra
     * arguments do not change the target.
     */
    private fun mainIntent(): Intent = MainActivity.createIntent(context)

    override fun showOrderNotification(orderId: String, orderName: String, message: NotificationView.Message) =
        show(OrderDetailsActivity.getNotificationIntentWithName(context, orderId, orderName), message)

    override fun showOrderBatchNotification(batchId: Long, message: NotificationView.Message) =
        show(OrderBatchDetailsActivity.createIntent(context, batchId, null), message)

    override fun showProfileNotification(path: ProfilePath, message: NotificationView.Message) =
        show(MainActivity.createIntent(context, MainPath.Profile(path)), message)

    override fun showPersonalMessage(notification: Notification, message: NotificationView.Message) =
        show(mainIntent(), message)

    override fun showGeneralNotification(message: NotificationView.Message) = show(mainIntent(), message)

    /**
     * For example, openContract = true opens MainPath.ContractRoute and false opens
     * MainPath.Orders.Active, both inside MainActivity.
     */
    override fun showRouteNotification(openContract: Boolean, message: NotificationView.Message) =
        show(MainActivity.createIntent(context, if (openContract) MainPath.ContractRoute else MainPath.Orders.Active), message)

    /**
     * Null ids go into MainPath.Contract unchanged, and that path decides what opens for them.
     */
    override fun showContractNotification(timeSlotId: Long?, contractId: Long?, message: NotificationView.Message) =
        show(MainActivity.createIntent(context, MainPath.Contract(timeSlotId, contractId)), message)

    override fun showCancellationNotification(
        cancellationMessage: CancellationMessage,
        message: NotificationView.Message
    ) = show(mainIntent(), message)

    override fun showSelfEmployedNotification(message: NotificationView.Message) =
        show(SelfEmployedActivity.createIntent(context), message)

    override fun showRequisitesNotification(message: NotificationView.Message) = show(mainIntent(), message)

    override fun showRatingNotification(text: String, message: NotificationView.Message) = show(mainIntent(), message)

    override fun showPayoutNotification(text: String, message: NotificationView.Message) = show(mainIntent(), message)

    override fun showReferralPromoCodeNotification(message: NotificationView.Message) = show(mainIntent(), message)

    override fun showPartnerInviteNotification(message: NotificationView.Message) = show(mainIntent(), message)
}
