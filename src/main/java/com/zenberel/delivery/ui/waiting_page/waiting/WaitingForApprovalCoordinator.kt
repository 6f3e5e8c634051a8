package com.zenberel.delivery.ui.waiting_page.waiting

/** The flow around the waiting-for-approval screen: it opens the email confirmation. */
interface WaitingForApprovalCoordinator {

    fun openConfirmEmail(email: String)
}
