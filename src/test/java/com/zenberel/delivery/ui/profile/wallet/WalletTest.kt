/*
 * Checks wallet flows against the shared test backend: a withdrawal that lowers the balance and
 * appears in the payout history, and the balance transactions of an order assigned to the courier.
 * Fragments are found by type in the activity's fragment manager through AppStartTest.fragments.
 * Each step waits until the fragment has a view and the expected text before acting on it. The
 * companion starts the backend before the class's tests and stops it after.
 */
package com.zenberel.delivery.ui.profile.wallet

import android.widget.EditText
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest.Companion.openProfile
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest.Companion.tap
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest.Companion.texts
import com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payouthistory.PayoutHistoryFragment
import wallet.WalletFragment

/** The wallet of the profile tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class WalletTest {

    companion object {
        /**
         * A getter, so each read goes back to AppStartTest.backend.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aWithdrawalLowersTheBalanceAndShowsInThePayoutHistory() {
        val app = RuntimeEnvironment.getApplication()
        AppStartTest.signIn("639185550011", "Olga", "Santos")
        // Edits the courier record on the backend in place, giving it a balance of 500 before the
        // profile opens, so the wallet loads that amount.
        backend.courier("639185550011").addProperty("balance", "500")
        val activity = openProfile()
        val fm = activity.supportFragmentManager

        tap(activity, app.getString(R.string.quick_link_wallet))
        AppStartTest.waitFor { AppStartTest.fragments(fm).any { it is WalletFragment && it.view != null } }
        // The wallet view is kept; the checks after the withdrawal read the balance from this same
        // view object.
        val wallet = AppStartTest.fragments(fm).first { it is WalletFragment }.requireView()
        AppStartTest.waitFor { "500" in wallet.findViewById<TextView>(R.id.balance).text }
        wallet.findViewById<TextView>(R.id.withdraw).performClick()
        AppStartTest.waitFor { AppStartTest.fragments(fm).any { it is WithdrawalFragment && it.view != null } }
        val withdrawal = AppStartTest.fragments(fm).first { it is WithdrawalFragment }.requireView()
        // Enters 200 and asks for the calculation; the commission text is filled only once the app
        // answers, hence the wait for non-empty text.
        withdrawal.findViewById<EditText>(R.id.amount).setText("200")
        withdrawal.findViewById<TextView>(R.id.calculate).performClick()
        AppStartTest.waitFor { withdrawal.findViewById<TextView>(R.id.commission).text.isNotEmpty() }
        val commission = withdrawal.findViewById<TextView>(R.id.commission).text.toString()
        // Confirming closes WithdrawalFragment; the balance then goes from 500 to 300.
        withdrawal.findViewById<TextView>(R.id.withdraw).performClick()
        AppStartTest.waitFor { AppStartTest.fragments(fm).none { it is WithdrawalFragment } }
        AppStartTest.waitFor { "300" in wallet.findViewById<TextView>(R.id.balance).text }
        wallet.findViewById<TextView>(R.id.payout_history).performClick()
        // The status text comes from the app's resources, so the check matches the string the app
        // itself shows.
        val status = app.getString(R.string.wallet_payout_history_waits_for_approval)
        AppStartTest.waitFor { AppStartTest.fragments(fm).any { it is PayoutHistoryFragment && it.view != null && texts(it.requireView()).any { status in it } } }

        // For a withdrawal of 200 the commission text must contain both 10 and 190, which add up
        // to the 200; the text itself is the failure message.
        assertTrue(commission, "10" in commission && "190" in commission)
        // Backend and screen must agree on 300, which is 500 less the 200 withdrawn.
        assertEquals("300", backend.courier("639185550011").get("balance").asString)
        assertTrue("300" in wallet.findViewById<TextView>(R.id.balance).text)
        val history = AppStartTest.fragments(fm).first { it is PayoutHistoryFragment }.requireView()
        // One payout row must hold both the amount and the waiting status in a single text.
        assertTrue(texts(history).toString(), texts(history).any { "200" in it && status in it })
    }

    @Test
    fun theTransactionsOfATakenOrderShow() {
        val app = RuntimeEnvironment.getApplication()
        AppStartTest.signIn("639185550013", "Rey", "Bautista")
        // Builds an order with one point, assigns it to the courier and records a transaction of
        // 150 titled Delivery fee on it.
        val orderId = backend.addOrder("Parcel")
        backend.addPoint(orderId, "5 Rizal Street", 14.5995, 120.9842)
        backend.assignOrder(orderId, "639185550013")
        backend.addBalanceTransaction(orderId, "Delivery fee", "150")

        // Opens order details directly with its list intent, without going through the main
        // screen.
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        tap(activity, app.getString(R.string.order_details_tab_transactions))
        // Waits for a TransactionsFragment whose views show the transaction's title.
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager)
            .any { it is TransactionsFragment && it.view != null && texts(it.requireView()).any { "Delivery fee" in it } } }

        val transactions = AppStartTest.fragments(activity.supportFragmentManager).first { it is TransactionsFragment }.requireView()
        assertTrue(texts(transactions).toString(), texts(transactions).any { "Delivery fee" in it })
    }
}
