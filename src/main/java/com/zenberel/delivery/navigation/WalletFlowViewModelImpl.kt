/*
 * Creates each screen the wallet flow can navigate to. Top-up, section editing, web view and order
 * transactions are ActivityScreen lambdas that build their intent from the Context the navigator
 * passes in, so no Context is stored here. The other destinations are screen objects built
 * directly from their arguments. Links go to the injected LinkScreenFactory, so a wallet-path link
 * comes back as a WalletPathScreen from there.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import balanceinfo.BalanceScreen
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.delivery.ui.profile.wallet.balance_picker.BalancePickerScreen
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalScreen
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity
import com.zenberel.delivery.ui.web_view.WebViewActivity
import repository.LinkScreenFactory
import payouthistory.PayoutHistoryScreen
import payouttransaction.PayoutTransactionScreen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowScreen
import ru.mibetec.base.ui.trivial.createTrivialBottomPanelFlowScreen
import ru.mibetec.model.analytics.events.PayoutHistoryEvents
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.courier.local.PayoutTransaction
import wallet.WalletScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen

class WalletFlowViewModelImpl(
    private val linkScreenFactory: LinkScreenFactory
) : WalletViewModel {

    override fun createTopUpScreen(): ActivityScreen {
        return ActivityScreen {
            topUpIntent(it)
        }
    }

    override fun createEditSectionsScreen(section: ProfileSettingsSection): ActivityScreen {
        // The local function captures section, so the same section is used each time the screen's
        // intent is built.
        fun editSectionsIntent(it: Context) = EditSectionsActivity.createIntent(it, section)

        return ActivityScreen {
            editSectionsIntent(it)
        }
    }

    override fun createBalanceScreen(balance: Balance?): BalanceScreen = BalanceScreen(balance)

    override fun createBalancePickerScreen(): BalancePickerScreen = BalancePickerScreen()

    override fun createPayoutTransactionScreen(payoutTransaction: PayoutTransaction): PayoutTransactionScreen =
        PayoutTransactionScreen(payoutTransaction)

    /**
     * The withdrawal screen is not returned bare but wrapped by
     * createTrivialBottomPanelFlowScreen.
     */
    override fun createWithdrawalScreen(): TrivialBottomPanelFlowScreen =
        createTrivialBottomPanelFlowScreen(WithdrawalScreen())

    override fun createWalletScreen(): WalletScreen = WalletScreen()

    override fun createWebViewScreen(
        url: String,
        title: String,
        errorMessage: String
    ): ActivityScreen {
        // The parameters shadow the outer ones with identical values, and all three are forwarded
        // unchanged together with the navigator's Context.
        fun webViewIntent(url: String, title: String, errorMessage: String, it: Context): Intent =
            WebViewActivity.getIntent(
                it,
                url,
                title,
                errorMessage
            )

        return ActivityScreen {
            webViewIntent(
                url, title, errorMessage, it
            )
        }
    }

    override fun createTransactionsScreen(orderId: Long): ActivityScreen {
        // The numeric id is passed as its decimal string, so 42 becomes "42".
        fun orderDetailsIntent(orderId: Long, it: Context): Intent =
            OrderDetailsActivity.getTransactionsIntent(it, orderId.toString())
        return ActivityScreen {
            orderDetailsIntent(orderId, it)
        }
    }

    override fun createPayoutHistoryScreen(source: PayoutHistoryEvents.Source): PayoutHistoryScreen =
        PayoutHistoryScreen(source)

    /**
     * This is the same delegation NotificationDetailsViewModelImpl uses, so wallet and
     * notification links resolve identically.
     */
    override fun createWalletLinkScreen(url: String): com.github.terrakok.cicerone.Screen = linkScreenFactory.createLinkScreen(url)

    /**
     * This is used by createTopUpScreen and tags the top-up with the WALLET source from
     * TopUpEvents.
     */
    private fun topUpIntent(it: Context) = TopUpBalanceActivity.getIntent(
        it,
        source = TopUpEvents.Source.WALLET
    )

}
