package com.zenberel.delivery.ui.orders

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment
import com.zenberel.delivery.ui.orders.instructions.OrderInstructionsFragment
import com.zenberel.delivery.ui.orders.rate.RateClientFragment
import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragment
import ru.mibetec.base.resource.strings.StringResources

/**
 * The tabs of the order details screen, in the order [setTabKeys] gives. Each tab's fragment is
 * made once per key and kept by the fragment manager.
 */
class OrderDetailsTabsAdapter(
    fragmentManager: FragmentManager,
    private val orderId: String,
    private val strings: StringResources,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabKeys: List<OrderDetailsTab.Key> = emptyList()
    private val tabs = mutableMapOf<OrderDetailsTab.Key, OrderDetailsTab>()

    /** The tab shown now, or null before the pager has shown one. */
    var currentTab: OrderDetailsTab? = null
        private set

    fun setTabKeys(keys: List<OrderDetailsTab.Key>) {
        if (keys == tabKeys) return
        tabKeys = keys.toList()
        notifyDataSetChanged()
    }

    fun getTabKeys(): List<OrderDetailsTab.Key> = tabKeys

    /** The position of the tab of [key], or -1 when it is not shown. */
    fun getTabIndex(key: OrderDetailsTab.Key): Int = tabKeys.indexOf(key)

    fun getTab(key: OrderDetailsTab.Key): OrderDetailsTab = tabs.getOrPut(key) { createTab(key) }

    override fun getCount(): Int = tabKeys.size

    override fun getItem(position: Int): Fragment = getTab(tabKeys[position]).asFragment()

    /** Keys keep their fragments when the tabs are rebuilt, so each key is one stable item id. */
    override fun getItemId(position: Int): Long = tabKeys[position].ordinal.toLong()

    override fun getItemPosition(item: Any): Int {
        val key = (item as? OrderDetailsTab)?.key ?: return POSITION_NONE
        return tabKeys.indexOf(key).takeIf { it >= 0 } ?: POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { tabs[tabKeys[position]] = it as OrderDetailsTab }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentTab = item as? OrderDetailsTab
    }

    override fun getPageTitle(position: Int): CharSequence = strings.getString(
        when (tabKeys[position]) {
            OrderDetailsTab.Key.INFORMATION -> R.string.order_details_tab_information
            OrderDetailsTab.Key.INSTRUCTIONS -> R.string.order_details_tab_instructions
            OrderDetailsTab.Key.RATE_CLIENT -> R.string.order_details_tab_rate_client
            OrderDetailsTab.Key.TRANSACTIONS -> R.string.order_details_tab_transactions
        }
    )

    private fun createTab(key: OrderDetailsTab.Key): OrderDetailsTab = when (key) {
        OrderDetailsTab.Key.INFORMATION -> OrderInformationFragment.create()
        OrderDetailsTab.Key.INSTRUCTIONS -> OrderInstructionsFragment()
        OrderDetailsTab.Key.RATE_CLIENT -> RateClientFragment.newInstance(orderId)
        OrderDetailsTab.Key.TRANSACTIONS -> OrderDetailsTransactionsFragment.newInstance()
    }
}
