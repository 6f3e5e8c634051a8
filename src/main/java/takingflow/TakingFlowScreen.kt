/*
 * A navigation screen for the order-taking flow; each createFragment call builds a new available
 * orders list in the MIXED items mode.
 */
package takingflow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import ru.mibetec.model.order_list.OrderListItemsMode

/**
 * The order-taking flow: it opens on the available orders.
 */
class TakingFlowScreen : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment =
        AvailableOrdersListFragment.newInstance(OrderListItemsMode.MIXED)
}
