package com.zenberel.delivery.ui.order_popup

import android.app.NotificationManager
import android.content.Context

/**
 * Removes the notification that came with the popup.
 */
class SystemNotificationsManager(context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }
}
