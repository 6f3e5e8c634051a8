package com.zenberel.delivery.ui.waiting_page.flow

import moxy.MvpView

/**
 * Moxy view of the waiting page flow: the flow shows its screens through its router alone.
 */
interface WaitingPageFlowView : MvpView {
}
