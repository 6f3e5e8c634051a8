package com.zenberel.delivery.notifications.display

import android.content.Context
import android.content.Intent

/**
 * Posts a notification that opens [intent] when tapped.
 */
interface AppNotificationSender {
    fun showNotification(context: Context, title: String, content: String, intent: Intent, channel: AppNotificationChannel)
}
