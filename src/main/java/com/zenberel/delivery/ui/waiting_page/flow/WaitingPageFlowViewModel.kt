package com.zenberel.delivery.ui.waiting_page.flow

/**
 * The waiting page flow as the app's graph hands it out.
 */
interface WaitingPageFlowViewModel : WaitingPageFlow
