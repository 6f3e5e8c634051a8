package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.notification_details.viewmodel.NotificationDetailsViewModel
import repository.CourierRepository

class NotificationDetailsViewModelImpl(private val linkScreenFactory: CourierRepository) : NotificationDetailsViewModel {

    /**
     * Goes through the shared link factory, so wallet paths and relative links resolve the same
     * way as anywhere else.
     */
    override fun createNotificationLinkScreen(url: String): com.github.terrakok.cicerone.Screen = linkScreenFactory.createLinkScreen(url)
}
