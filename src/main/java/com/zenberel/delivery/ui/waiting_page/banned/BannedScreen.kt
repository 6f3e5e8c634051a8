package com.zenberel.delivery.ui.waiting_page.banned

/**
 * The banned screen as the graph provides it.
 */
interface BannedScreen
