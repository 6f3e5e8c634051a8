package com.zenberel.delivery.ui.profile.wallet

/**
 * A place inside the wallet that a link or a notification opens.
 */
sealed class WalletPath {
    object Root : WalletPath()
    object TopUp : WalletPath()
    object Withdrawal : WalletPath()
    object PayoutHistory : WalletPath()
}
