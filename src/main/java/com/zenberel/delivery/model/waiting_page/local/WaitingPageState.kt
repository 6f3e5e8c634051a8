package com.zenberel.delivery.model.waiting_page.local

/**
 * The two waiting pages after registration: waiting for approval, and sending documents again.
 */
enum class WaitingPageState {
    WAITING,
    RESUBMIT
}
