package com.zenberel.delivery.navigation

import ru.mibetec.ui.account_security.flow.AccountSecurityFlowViewModel
import link.ScreenFactory

class AccountSecurityFlowViewModelImpl(private val linkScreenFactory: ScreenFactory) : AccountSecurityFlowViewModel
