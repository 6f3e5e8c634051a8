/*
 * Gives notification details screens their link navigation by handing every URL to the injected
 * LinkScreenFactory, so notification links share its routing.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.notification_details.viewmodel.NotificationDetailsViewModel
import repository.LinkScreenFactory

class NotificationDetailsViewModelImpl(private val linkScreenFactory: LinkScreenFactory) : NotificationDetailsViewModel {

    override fun createNotificationLinkScreen(url: String): com.github.terrakok.cicerone.Screen = linkScreenFactory.createLinkScreen(url)
}
