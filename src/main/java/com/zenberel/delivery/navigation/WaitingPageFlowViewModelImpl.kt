/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowViewModel

class WaitingPageFlowViewModelImpl : WaitingPageFlowViewModel
