package payouttransaction

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.courier.local.PayoutTransaction

/**
 * One payout, [payoutTransaction]; each call builds a new screen fragment.
 */
class PayoutTransactionScreen(private val payoutTransaction: PayoutTransaction) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): PayoutTransactionFragment =
        PayoutTransactionFragment.newInstance(payoutTransaction)
}
