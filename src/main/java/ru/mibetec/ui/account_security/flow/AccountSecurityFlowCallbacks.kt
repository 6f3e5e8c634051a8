package ru.mibetec.ui.account_security.flow

import ru.mibetec.model.account_security.local.LocalAccountData

/**
 * What the account security flow asks of the flow that hosts it.
 */
interface AccountSecurityFlowCallbacks {
    fun onLocalDataSaved(data: LocalAccountData)

    fun openLogin()

    fun openPhoneEntry()

    fun onForgotPassword()
}
