package com.zenberel.delivery.ui.waiting_page.flow

/**
 * The waiting page flow as the graph provides it.
 */
interface WaitingPageFlow
