/*
 * Shows the courier's active orders in a pull-to-refresh list and relays taps and pull gestures to
 * a Moxy presenter, which calls back through the view methods to show orders, an empty message,
 * errors, refresh labels and navigation. The adapter is built with the fragment, but the list is
 * wired to it only in onViewCreated, after onCreateView has returned the inflated binding root.
 * The presenter can also ask for a screen-bright wake lock to be held or released.
 */
package com.zenberel.delivery.ui.orders.active

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.ui.adapter.AdapterItem
import com.zenberel.delivery.databinding.ActiveOrdersListFragmentBinding
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersListCallbacks
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.taking.home.OrderPage
import com.zenberel.utils.ActivityUtils
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import com.zenberel.delivery.R

class ActiveOrdersListFragment : BaseMoxyFragment<ActiveOrdersListPresenter>(), ActiveOrdersListView, OrdersListCallbacks {

    /**
     * Read lazily from the arguments set by newInstance; false if the key is absent, but
     * requireArguments throws if no arguments bundle was set.
     */
    val hideOrdersFromCurrentContract: Boolean by lazy {
        requireArguments().getBoolean(ARG_HIDE_ORDERS_FROM_CURRENT_CONTRACT, false)
    }
    /**
     * Built when the fragment is constructed, before any view exists; the call button goes to
     * showOrder and a row tap goes to onOrderClicked on the presenter.
     */
    private val adapter = OrdersAdapter(
        onCallButtonClickListener = {
            presenter.showOrder(it)
        },
        onItemClickListener = { presenter.onOrderClicked(it) },
    )
    private val binding by viewBinding(ActiveOrdersListFragmentBinding::inflate)
    override val presenter: ActiveOrdersListPresenter by moxyPresenter { presenterProvider.get() }
    /**
     * Created on first use, which needs an attached context. Because it is not reference-counted,
     * one release frees it no matter how many acquires came before.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrders:screen").apply {
            setReferenceCounted(false)
        }
    }

    /**
     * Assumes the refresh layout wraps a RecyclerView; any other view type makes this cast throw.
     */
    private val recyclerView: RecyclerView
        get() = binding.refreshLayout.refreshableView as RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Clears any refresh indicator left running when the fragment was stopped.
        binding.refreshLayout.onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Scroll position is restored only once the adapter has items, so it is not lost while
        // orders are still loading.
        recyclerView.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        recyclerView.addItemDecoration(adapter.createItemDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A pull starts a manual update; the spinner is stopped later by hideProgress, showError
        // or showRefreshComplete.
        binding.refreshLayout.setOnRefreshListener { presenter.onManualUpdateTriggered() }
    }

    override fun showOrders(orders: List<AdapterItem>) {
        // Hides the empty message so it never overlaps a non-empty list; showEmptyMessage clears
        // the list for the same reason.
        binding.emptyMessage.visibility = View.GONE
        adapter.setItems(orders)
    }

    override fun showEmptyMessage(emptyMessage: CharSequence) {
        binding.emptyMessage.visibility = View.VISIBLE
        binding.emptyMessage.text = emptyMessage
        adapter.setItems(emptyList())
    }

    override fun showError(errorText: String) {
        // Stops the spinner first so it does not keep running behind the error dialog.
        binding.refreshLayout.onRefreshComplete()
        showAlertDialog(
            appearance = AlertDialogAppearance.Style.ERROR,
            title = getString(R.string.alertError),
            message = errorText
        )
    }

    override fun hideProgress() {
        ActivityUtils.hideKeyboard(requireActivity())
        binding.refreshLayout.onRefreshComplete()
    }

    override fun openOrderDetails(orderId: String) {
        val intent = OrderDetailsActivity.getListIntent(requireContext(), orderId)
        requireContext().startActivity(intent)
    }

    override fun openOrderBatch(orderBatchId: Long) {
        OrderBatchDetailsActivity.start(requireContext(), orderBatchId, null)
    }

    override fun showRefreshComplete(message: String) {
        // Sets the completion label before finishing, so the label is already in place when the
        // success state is shown.
        binding.refreshLayout.setRefreshCompleteLabel(message)
        binding.refreshLayout.finishRefresh(success = true)
    }

    override fun showLastUpdateDate(lastUpdateDate: String) {
        binding.refreshLayout.setLastUpdatedLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    override val screen: Screen
        get() = AnalyticsScreens.ACTIVE_ORDERS_LIST

    override val orderPage: OrderPage
        get() = OrderPage.ACTIVE

    override fun acquireWakeLock() {
        // A second call while held does nothing, so the 30-minute limit (1,800,000 ms) counts from
        // the first acquire.
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(DateUtils.MINUTE_IN_MILLIS * 30)
        }
    }

    override fun releaseWakeLock() {
        // Once the timeout has passed the lock is no longer held, and this check skips the
        // release.
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    companion object {
        private const val ARG_HIDE_ORDERS_FROM_CURRENT_CONTRACT= "hide_orders_from_current_contract"

        /**
         * Puts the flag into the arguments bundle that hideOrdersFromCurrentContract later reads.
         */
        fun newInstance(hideOrdersFromCurrentContract: Boolean = false): ActiveOrdersListFragment {
            return ActiveOrdersListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_HIDE_ORDERS_FROM_CURRENT_CONTRACT, hideOrdersFromCurrentContract)
                }
            }
        }
    }

}
