/*
 * The account security flow's view model; it adds no members to AccountSecurityFlow.
 */
package ru.mibetec.ui.account_security.flow

interface AccountSecurityFlowViewModel : AccountSecurityFlow
