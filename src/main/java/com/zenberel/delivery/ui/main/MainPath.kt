package com.zenberel.delivery.ui.main

import android.net.Uri
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.wallet.WalletPath
import java.io.Serializable

/**
 * A place inside the main screen that a link, a push or another screen opens: a list of orders, a
 * part of the profile, the contract's route or a time slot's or contract's details.
 */
sealed class MainPath : Serializable {

    sealed class Orders : MainPath() {
        object Available : Orders()
        object Active : Orders()
    }

    data class Profile(val profilePath: ProfilePath) : MainPath()

    /** The route of the courier's contract. */
    object ContractRoute : MainPath()

    /** The time slots, with the details of the time slot or the contract that a push names over them. */
    data class Contract(val timeSlotId: Long?, val contractId: Long?) : MainPath()

    companion object {
        private const val LINKS_SEGMENT = "courier-app-links"

        /**
         * The path of a link such as "/courier-app-links/orders/active" or
         * "/courier-app-links/wallet/withdrawal"; null for a link that names no place of the main
         * screen.
         */
        @JvmStatic
        fun fromLink(url: String): MainPath? {
            val segments = Uri.parse(url).pathSegments.dropWhile { it == LINKS_SEGMENT }
            return when (segments.firstOrNull()) {
                "orders" -> if (segments.getOrNull(1) == "active") Orders.Active else Orders.Available
                "wallet" -> when (segments.getOrNull(1)) {
                    null -> WalletPath.Root
                    "top-up" -> WalletPath.TopUp
                    "withdrawal" -> WalletPath.Withdrawal
                    "payout-history" -> WalletPath.PayoutHistory
                    else -> null
                }?.let { Profile(ProfilePath.Wallet(it)) }
                else -> null
            }
        }
    }
}
