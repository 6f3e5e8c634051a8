package com.zenberel.delivery.ui.waiting_page.banned

/**
 * The banned screen as the app's graph hands it out.
 */
interface BannedScreenViewModel : BannedScreen
