package balanceinfo

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.balance.local.Balance

/**
 * The courier's [balance], which may be unknown (null); each call builds a new screen fragment.
 */
class BalanceScreen(private val balance: Balance?) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): BalanceFragment = BalanceFragment.newInstance(balance)
}
