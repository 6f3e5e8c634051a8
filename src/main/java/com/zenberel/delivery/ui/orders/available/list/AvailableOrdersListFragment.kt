/*
 * Shows available orders or order batches for a single mode, implementing the view that
 * AvailableOrdersListPresenter drives and passing user actions back to it. The presenter calls
 * either displayItems or displayEmptyState, and each one sets the empty-state panel, the adapter
 * contents and whether pull-to-refresh is allowed. Adapter clicks, the pull gesture and
 * empty-state button clicks go back to the presenter, as do onResume and onPause. The
 * coarse-location permission is recorded in onStart and checked again in onResume, so a grant made
 * in between triggers one automatic refresh. The mode comes from the arguments bundle written by
 * newInstance.
 */
package com.zenberel.delivery.ui.orders.available.list

import ru.mibetec.base.ui.adapter.AdapterItem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.AvailableOrdersListFragmentBinding
import com.zenberel.delivery.location.LocationPermissionManager
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersListCallbacks
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.taking.home.OrderPage
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.ActivityUtils
import com.zenberel.utils.pulltorefresh.PullToRefreshBase

import moxy.ktx.MoxyKtxDelegate

import resources.StringResources

import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.analytics.screens.BatchOrdersScreen
import ru.mibetec.model.analytics.screens.MixedOrdersScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.local.RefreshId

class AvailableOrdersListFragment :
    BaseMoxyFragment<AvailableOrdersListPresenter>(),
    AvailableOrdersListView,
    OrdersListCallbacks {

    /**
     * The delegate stores the presenter under this tag and calls presenterProvider.get() to create
     * it when needed.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        AvailableOrdersListPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override val presenter by presenterDelegate

    /**
     * Read lazily from the bundle filled by newInstance; a fragment created without arguments
     * throws on first access, from screen or orderPage.
     */
    val mode: OrderListItemsMode by lazy {
        requireArguments().getSerializable("mode") as OrderListItemsMode
    }

    /**
     * The layout must place a RecyclerView inside the pull-to-refresh wrapper, or this cast
     * throws.
     */
    private val recyclerView: RecyclerView
        get() = binding.pullToRefreshView.refreshableView as RecyclerView

    private val binding by viewBinding(AvailableOrdersListFragmentBinding::inflate)

    private val adapter = OrdersAdapter(
        onOrderClicked = { presenter.onOrderClicked(it) },
        onOrderAcceptClicked = { presenter.acceptOrder(it) },
        onOrderBatchClicked = { presenter.onOrderBatchClicked(it) },
        onOrderBatchAcceptClicked = { presenter.acceptOrderBatch(it) },
    )

    /**
     * Permission snapshot that onResume compares with a fresh check to spot a newly granted
     * permission.
     */
    private var locationEnabled: Boolean = LocationPermissionManager.hasCoarseLocationPermission()

    private val screenWakeLock: PowerManager.WakeLock by lazy {
        (
            requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            ).newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "availableOrders:screen"
        ).apply {
            // Not reference-counted, so a single release frees the lock however many times acquire
            // ran.
            setReferenceCounted(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter
        // Scroll-position restoration waits until the adapter holds items, so a list filled after
        // recreation keeps its position instead of jumping to the top.
        recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        recyclerView.addItemDecoration(adapter.createItemDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.pullToRefreshView.setOnRefreshListener { presenter.onManualRefreshClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Updating here means only a grant made while the fragment was paused but not stopped
        // reaches onResume with locationEnabled still false; a grant made while stopped does not
        // trigger the auto refresh.
        locationEnabled = LocationPermissionManager.hasCoarseLocationPermission()
        // Takes the pull-to-refresh view out of any refreshing state left from before the fragment
        // stopped.
        binding.pullToRefreshView.onRefreshComplete()
    }

    override fun onResume() {
        super.onResume()
        val coarseLocationGranted = LocationPermissionManager.hasCoarseLocationPermission()
        // Refreshes only on the false-to-true change; a revoked permission is picked up by the
        // next onStart, not here.
        if (coarseLocationGranted && !locationEnabled) {
            locationEnabled = true
            presenter.onAutoRefresh()
        }
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun displayItems(items: List<AdapterItem>) {
        binding.emptyStateView.visibility = View.GONE
        adapter.setItems(items)
        binding.pullToRefreshView.setPullToRefreshEnabled(true)
    }

    override fun displayEmptyState(state: AvailableOrdersEmptyState) {
        binding.emptyStateView.visibility = View.VISIBLE
        // Clears the list so earlier orders do not remain behind the empty-state panel.
        adapter.setItems(listOf())
        // Pulling is allowed only when the state carries the settings hint, whatever the button
        // offers.
        binding.pullToRefreshView.setPullToRefreshEnabled(state.isPullToRefreshEnabled)

        binding.messageHeaderView.setTextOrHide(state.title)
        binding.messageView.setTextOrHide(state.message)
        binding.loadingIndicator.setVisible(state.isLoadingIndicatorVisible)

        if (state.button == null) {
            binding.emptyStateButton.visibility = View.GONE
        } else {
            binding.emptyStateButton.visibility = View.VISIBLE
            binding.emptyStateButton.text = state.button.title
            // Each call installs a new listener capturing this state, so a click reports the
            // button type of the most recently displayed state.
            binding.emptyStateButton.setOnClickListener {
                presenter.onButtonClick(state.button.type)
            }
        }
    }

    override fun openOrderDetails(orderId: String, itemsMode: RefreshId) {
        val intent = OrderDetailsActivity.intentFromListWithRefresh(requireContext(), orderId, itemsMode)
        requireContext().startActivity(intent)
    }

    override fun displayNoInternetError() {
        ActivityUtils.showNoInternetMessage(requireActivity())
        // Stops the spinner, because a refresh that fails for lack of network otherwise stays in
        // progress.
        binding.pullToRefreshView.onRefreshComplete()
    }

    override fun displayUpdateCompleteMessage(completeMessage: String) {
        binding.pullToRefreshView.setRefreshCompleteLabel(completeMessage)
        binding.pullToRefreshView.showRefreshComplete(true)
    }

    override fun displayUpdateError(errorMessage: String) {
        // The refresh is ended before the alert appears; displayWorkingStatusError leaves the
        // refresh view untouched.
        binding.pullToRefreshView.onRefreshComplete()
        showAlert(
            appearance = AlertDialogAppearance.Error,
            title = getString(StringResources.errorTitle),
            message = errorMessage
        )
    }

    override fun displayLastUpdateDate(lastUpdateDate: String) {
        binding.pullToRefreshView.setLastUpdatedLabel(
            lastUpdateDate,
            PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH
        )
    }

    override fun displayWorkingStatusError(errorMessage: String) {
        showAlert(
            appearance = AlertDialogAppearance.Error,
            title = getString(StringResources.errorTitle),
            message = errorMessage
        )
    }

    override fun proposeLocationPermission() {
        // The callback's result is ignored; a grant is noticed by the permission check in onResume
        // instead.
        LocationPermissionManager.ensureLocationPermission(requireActivity()) {
            // Do nothing
        }
    }

    override fun enableKeepScreenOn() {
        // The check keeps repeated calls from restarting the timeout: the lock is released on its
        // own 1,800,000 ms (30 × 60 × 1000) after the first acquire, even without
        // disableKeepScreenOn.
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(30 * 60 * 1000L /* 30 min */)
        }
    }

    override fun disableKeepScreenOn() {
        // Accessing screenWakeLock here creates the lock if it does not exist yet, which needs an
        // attached context.
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    override fun openOrderBatchDetails(batchId: Long, id: RefreshId) {
        OrderBatchDetailsActivity.start(requireContext(), batchId, id)
    }

    override fun openOrderFilters() {
        // show filter popup
        // The filters screen is a plain fragment: it takes this list's place, and Back returns.
        parentFragmentManager.beginTransaction().replace(
            id, OrderFiltersSelectionFragment.newInstance(enableWorkingModeOnSuccess = true)
        ).addToBackStack("filters_selection").commit()
    }

    override fun openNotificationSettings() {
        NotificationSettingsActivity.start(requireContext())
    }

    override fun openTopUp() {
        TopUpBalanceActivity.start(requireContext(), TopUpEvents.Source.ORDERS)
    }

    override fun openLocationSettings() {
        // Opens the system location-source settings screen through the host activity.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override val screen: Screen
        get() {
            // The when covers the enum exhaustively, so adding a mode value will not compile until
            // it is mapped here and in orderPage.
            return when (mode) {
                OrderListItemsMode.MIXED -> MixedOrdersScreen
                OrderListItemsMode.ONLY_BATCHES -> BatchOrdersScreen
            }
        }

    override val orderPage: OrderPage
        get() {
            return when (mode) {
                OrderListItemsMode.MIXED -> OrderPage.AVAILABLE_ORDERS
                OrderListItemsMode.ONLY_BATCHES -> OrderPage.AVAILABLE_BATCHES
            }
        }

    override fun openBalanceInstructions(url: String) {
        // The title and subtitle come from string resources; only the url varies with the caller.
        WebViewActivity.start(
            requireContext(),
            url,
            getString(StringResources.balanceInstructionsTitle),
            getString(StringResources.balanceInstructionsSubtitle)
        )
    }

    companion object {
        fun newInstance(mode: OrderListItemsMode): AvailableOrdersListFragment {
            return AvailableOrdersListFragment().apply {
                arguments = Bundle().apply {
                    // Written under the same "mode" key that the lazy mode property reads back.
                    putSerializable("mode", mode)
                }
            }
        }
    }
}
