package com.zenberel.delivery.notifications.push_services.local

/**
 * A push that the app raises itself (for example paid waiting events), about [orderId].
 */
open class LocalPushNotification(
    override val type: NotificationType,
    val orderId: String? = null
) : PushMessage {
    override fun toString(): String = "LocalPushNotification(type=$type, orderId=$orderId)"
}
