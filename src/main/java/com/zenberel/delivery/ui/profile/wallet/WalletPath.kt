package com.zenberel.delivery.ui.profile.wallet

import java.io.Serializable

/**
 * A place inside the wallet that a link or a notification opens.
 */
sealed class WalletPath : Serializable {
    object Root : WalletPath()
    object TopUp : WalletPath()
    object Withdrawal : WalletPath()
    object PayoutHistory : WalletPath()
}
