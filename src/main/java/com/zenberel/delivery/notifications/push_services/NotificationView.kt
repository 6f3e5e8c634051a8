/*
 * Declares one method for each kind of push the presenter can show. Each method takes the Message
 * with its title, text and channel, plus whatever that kind needs to choose the screen a tap
 * opens. PushNotificationDisplay implements it and turns each call into an intent.
 */
package com.zenberel.delivery.notifications.push_services

import com.zenberel.delivery.model.cancellation.local.CancellationMessage
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.profile.ProfilePath

/**
 * Shows the system notifications that [NotificationServicePresenter] decides on. Each kind opens
 * its own screen when tapped.
 */
interface NotificationView {

    /**
     * Title, text and channel of one system notification, with the push's analytics data.
     */
    data class Message(
        val title: String,
        val text: String,
        val channel: AppNotificationChannel,
        val analyticsData: Map<String, String>?
    )

    /**
     * orderId chooses the order to open, and orderName goes with it into that order's intent.
     */
    fun showOrderNotification(orderId: String, orderName: String, message: Message)

    fun showOrderBatchNotification(batchId: Long, message: Message)

    fun showProfileNotification(path: ProfilePath, message: Message)

    fun showPersonalMessage(notification: Notification, message: Message)

    fun showGeneralNotification(message: Message)

    /**
     * In PushNotificationDisplay, true opens the contract's route and false opens the active
     * orders.
     */
    fun showRouteNotification(openContract: Boolean, message: Message)

    /**
     * Either id may be null, and both are passed into the contract path as given.
     */
    fun showContractNotification(timeSlotId: Long?, contractId: Long?, message: Message)

    fun showCancellationNotification(cancellationMessage: CancellationMessage, message: Message)

    fun showSelfEmployedNotification(message: Message)

    fun showRequisitesNotification(message: Message)

    fun showRatingNotification(text: String, message: Message)

    fun showPayoutNotification(text: String, message: Message)

    fun showReferralPromoCodeNotification(message: Message)

    fun showPartnerInviteNotification(message: Message)
}
