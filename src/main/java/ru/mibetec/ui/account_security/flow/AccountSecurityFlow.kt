package ru.mibetec.ui.account_security.flow

/**
 * The account security flow as the app's graph hands it out.
 */
interface AccountSecurityFlow
