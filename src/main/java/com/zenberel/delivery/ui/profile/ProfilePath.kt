package com.zenberel.delivery.ui.profile

import java.io.Serializable

import com.zenberel.delivery.ui.profile.wallet.WalletPath

/**
 * A place inside the profile tab that a link or a notification opens.
 */
sealed class ProfilePath : Serializable {

    object Root : ProfilePath()

    object PromoCodes : ProfilePath()

    data class Wallet(val walletPath: WalletPath) : ProfilePath()

    object Settings : ProfilePath() {
        /** Blocks of the profile settings, by the tag that the settings give them. */
        enum class Block(val tag: String) {
            BANK_CARD("bank_card"),
            SBERBANK("sberbank_cod")
        }
    }
}
