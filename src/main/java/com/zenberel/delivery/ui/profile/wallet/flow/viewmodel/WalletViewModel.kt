/*
 * Each method returns a Screen value instead of navigating, so the caller decides how to open it,
 * and the arguments carry what that screen needs, such as an order id, a URL or an analytics
 * source.
 */
package com.zenberel.delivery.ui.profile.wallet.flow.viewmodel

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import ru.mibetec.model.analytics.events.PayoutHistoryEvents
import ru.mibetec.model.courier.local.PayoutTransaction

/**
 * The screens that the wallet opens.
 */
interface WalletViewModel {

    fun createTopUpScreen(): Screen

    fun createEditSectionsScreen(section: ProfileSettingsSection): Screen

    /**
     * The balance may be null, and the screen is built just the same.
     */
    fun createBalanceScreen(balance: Balance?): Screen

    fun createBalancePickerScreen(): Screen

    fun createPayoutTransactionScreen(payoutTransaction: PayoutTransaction): Screen

    fun createWithdrawalScreen(): Screen

    fun createWalletScreen(): Screen

    /**
     * The title and the error message go in as ready strings together with the URL.
     */
    fun createWebViewScreen(url: String, title: String, errorMessage: String): Screen

    fun createTransactionsScreen(orderId: Long): Screen

    fun createPayoutHistoryScreen(source: PayoutHistoryEvents.Source): Screen

    fun createWalletLinkScreen(url: String): Screen
}
