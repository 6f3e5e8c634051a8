package payouthistory

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.analytics.events.PayoutHistoryEvents

/**
 * The payout history, opened from [source]; each call builds a new screen fragment.
 */
class PayoutHistoryScreen(private val source: PayoutHistoryEvents.Source) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): PayoutHistoryFragment = PayoutHistoryFragment.newInstance(source)
}
