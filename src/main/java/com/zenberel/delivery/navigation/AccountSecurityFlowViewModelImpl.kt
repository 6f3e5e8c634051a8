/*
 * Account security flow view model that holds a link screen factory and adds nothing else.
 */
package com.zenberel.delivery.navigation

import ru.mibetec.ui.account_security.flow.AccountSecurityFlowViewModel
import repository.LinkScreenFactory

class AccountSecurityFlowViewModelImpl(private val linkScreenFactory: LinkScreenFactory) : AccountSecurityFlowViewModel
