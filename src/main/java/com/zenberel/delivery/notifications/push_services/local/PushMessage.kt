package com.zenberel.delivery.notifications.push_services.local

/**
 * What every push, remote or made by the app itself, carries: its type.
 */
interface PushMessage {
    val type: NotificationType
}
