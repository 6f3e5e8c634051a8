/*
 * Shows three of the courier's counters as rows of label and value. Once the view exists, it
 * subscribes to the courier provider's changes on the main thread. It rebuilds the rows for each
 * emitted courier that holds a value. The subscription is tied to the screen through
 * addScreenDisposable. StatisticsScreen builds a fresh fragment each time navigation asks for one.
 */
package ru.mibetec.ui.courier.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.R
import javax.inject.Inject
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import schedulers.AppSchedulers

/**
 * The courier's statistics, opened from the profile's quick link: the orders done, those paid
 * without cash, and the contracts; drawn again on each change of the courier.
 */
class StatisticsFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated runs; reading the lateinit property unset throws.
     */
    @Inject
    lateinit var courierProvider: CourierProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.statistics_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.statistics_title)
        // An error ends the Rx subscription after the warning is logged, so later courier changes
        // are no longer drawn on this screen.
        addScreenDisposable(
            courierProvider.courierChanges()
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ courier -> courier.value?.let { render(it) } }, { Log.warn("Failed to show the statistics", it) })
        )
    }

    /**
     * The row container is emptied first, so a repeated emission replaces the rows instead of
     * adding to them. If the view is already gone, the method returns quietly. Example: counts of
     * 12, 5 and 3 give three rows shaped like "title: 12".
     */
    private fun render(courier: Courier) {
        val items = view?.findViewById<LinearLayout>(R.id.items) ?: return
        items.removeAllViews()
        listOf(
            R.string.statistics_orders_count to courier.orderStats.ordersCount,
            R.string.statistics_cashless_orders_count to courier.orderStats.cashlessOrdersCount,
            R.string.statistics_completed_contracts_count to courier.contractsStatistics.completedCount
        ).forEach { (title, value) ->
            items.addView(TextView(requireContext()).apply { text = "${getString(title)}: $value" })
        }
    }
}

/** The statistics screen; each call builds a new screen fragment. */
class StatisticsScreen : FragmentScreen {
    override fun createFragment(factory: androidx.fragment.app.FragmentFactory) = StatisticsFragment()
}
