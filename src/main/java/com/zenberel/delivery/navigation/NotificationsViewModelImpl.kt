/*
 * Keeps a link screen factory and otherwise relies on the interface's own members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.notifications.viewmodel.NotificationsViewModel
import repository.LinkScreenFactory

class NotificationsViewModelImpl(private val linkScreenFactory: LinkScreenFactory) : NotificationsViewModel
