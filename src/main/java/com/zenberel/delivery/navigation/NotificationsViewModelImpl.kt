package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.notifications.viewmodel.NotificationsViewModel
import link.ScreenFactory

class NotificationsViewModelImpl(private val linkScreenFactory: ScreenFactory) : NotificationsViewModel
