package com.zenberel.delivery.ui.notification_details.viewmodel

import com.github.terrakok.cicerone.Screen

/**
 * Where the notification details screen leads: the screen that a link of a notification opens.
 */
interface NotificationDetailsViewModel {

    fun createNotificationLinkScreen(url: String): Screen
}
