package com.zenberel.delivery.ui.notifications.viewmodel

/**
 * The notifications screen as the app's graph hands it out.
 */
interface NotificationsViewModel
