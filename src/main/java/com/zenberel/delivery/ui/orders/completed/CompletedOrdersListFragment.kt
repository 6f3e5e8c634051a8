/*
 * Shows completed orders in a pull-to-refresh list and passes user actions to a Moxy presenter,
 * which calls back the view methods here. Order clicks, contract taps and the adapter's load-more
 * requests go to the presenter. A pull-down starts a manual refresh, and the endless-scroll
 * listener's load-more asks the presenter to retry loading if the list is empty. The presenter
 * chooses between the empty state and the item list, which switch the empty text and the list on
 * and off in opposite directions.
 */
package com.zenberel.delivery.ui.orders.completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds2
import app.ui.binding.CompletedOrdersListFragmentBinding
import com.zenberel.delivery.ui.orders.OrdersListCallbacks
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.taking.home.OrderPage
import com.zenberel.utils.ActivityUtils
import com.zenberel.utils.EndlessScrollCallbacks
import com.zenberel.utils.EndlessScrollListener
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screens
import ru.mibetec.base.ui.adapter.AdapterItem

class CompletedOrdersListFragment : BaseMoxyFragment<CompletedOrdersListPresenter>(), CompletedOrdersListView, OrdersListCallbacks {
    /**
     * The lambdas read presenter only when a callback fires, so creating the adapter before the
     * presenter exists is fine.
     */
    private val adapter: OrdersAdapter = OrdersAdapter(
        clickListener = { presenter.openOrder(it) },
        onLoadMoreRequested = { presenter.onLoadMoreRequested() },
        onClickContractListener = { word -> presenter.openContract(word) })

    private val binding: CompletedOrdersListFragmentBinding by viewBinding(CompletedOrdersListFragmentBinding::inflate)

    override val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * Throws ClassCastException if the pull-to-refresh widget wraps anything other than a
     * RecyclerView.
     */
    private val recyclerView: RecyclerView
        get() = binding.pullToRefreshRecyclerView.refreshableView as RecyclerView

    override fun showLastUpdateDate(lastUpdateDate: String) {
        binding.pullToRefreshRecyclerView.setLastUpdateLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    override val screen = Screens.COMPLETED_ORDERS

    override fun showEmptyState(emptyMessage: CharSequence) {
        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.text = emptyMessage
        // Clearing the adapter stops stale rows from reappearing if the list is shown again before
        // new items arrive.
        adapter.setItems(emptyList())
        binding.pullToRefreshRecyclerView.setVisibleOrInvisible(false)
    }

    override fun showNoInternetError() {
        ActivityUtils.showNoInternetError(requireActivity())
        // Stops the spinner so a failed refresh does not leave it running.
        binding.pullToRefreshRecyclerView.stopRefreshing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The viewBinding delegate inflates the layout, so the inflater and container arguments
        // are not used here.
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        presenter.onNoAction()
    }

    override fun onResume() {
        super.onResume()
        presenter.trackCompletedOpened()
    }

    override fun onStart() {
        super.onStart()
        // Clears any refresh indicator left running from before the fragment was stopped.
        binding.pullToRefreshRecyclerView.stopRefreshing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // PREVENT_WHEN_EMPTY keeps the saved scroll position pending until the adapter has items,
        // so restoring works after items load asynchronously.
        recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        binding.pullToRefreshRecyclerView.setOnRefreshListener { presenter.onManualRefresh() }
        recyclerView.addOnScrollListener(EndlessScrollListener(layoutManager, object : EndlessScrollCallbacks {
            override fun onLoadMore() {
                presenter.retryLoadIfEmpty()
            }

            // Scroll "no action" events are ignored here; the presenter's onNoAction is sent only
            // from onPause.
            override fun onNoAction() {
            }
        }))
    }

    override fun showUpdateError(errorMessage: String) {
        binding.pullToRefreshRecyclerView.stopRefreshing()
        showAlert(null, AlertDialogAppearance.Error, getString(ResourceIds2.error_title), errorMessage)
    }

    override fun showUpdateCompleteMessage(completeMessage: String) {
        binding.pullToRefreshRecyclerView.setRefreshCompleteLabel(completeMessage)
        binding.pullToRefreshRecyclerView.showRefreshComplete(true)
    }

    override fun showItems(items: List<AdapterItem>) {
        // Mirrors showEmptyState: it hides the empty text and shows the list.
        binding.emptyText.visibility = View.GONE
        adapter.setItems(items)
        binding.pullToRefreshRecyclerView.setVisibleOrInvisible(true)
    }

    companion object {

        /**
         * Each read returns a new fragment, not a shared one.
         */
        val instance: CompletedOrdersListFragment
            get() = CompletedOrdersListFragment()
    }

    override val orderPage = OrderPage.COMPLETED
}
