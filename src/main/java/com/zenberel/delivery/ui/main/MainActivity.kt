package com.zenberel.delivery.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.notifications.action_push.ActionPushHandler
import com.zenberel.delivery.ui.authorization.Coordinator
import com.zenberel.delivery.ui.authorization.registration.RegistrationCoordinator
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormScreen
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragmentFactory
import com.zenberel.delivery.ui.contract.details.ContractDetailsFragment
import com.zenberel.delivery.ui.contract.details.ContractDetailsScreen
import com.zenberel.delivery.ui.main.store.ContractEmitter
import com.zenberel.delivery.ui.main.store.MainModelState
import com.zenberel.delivery.ui.main.store.MainModelState.Route
import com.zenberel.delivery.ui.main.store.MainScreenStore
import com.zenberel.delivery.ui.main.store.MainStore
import com.zenberel.delivery.ui.main.store.MainStoreExecutor
import com.zenberel.delivery.ui.main.store.MainViewState
import com.zenberel.delivery.ui.main.store.MainViewStateMapper
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import com.zenberel.delivery.ui.profile.wallet.WalletPath
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import ru.mibetec.model.analytics.events.PayoutHistoryEvents
import com.zenberel.delivery.ui.taxi.home.TaxiHomeFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.list.TimeslotListFragment
import com.zenberel.delivery.ui.unauthorized.UnauthorizedViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import navigation.Router
import org.joda.time.LocalDate
import retain.RetainedStores
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import yp.ContractId
import javax.inject.Inject

/**
 * The launcher. It hosts the main store and follows its route: the unauthorized flow for a
 * courier who is not signed in, the waiting page for one who may not work yet, else the tabs of
 * the main screen.
 */
class MainActivity : BaseActivity(), Coordinator, RegistrationCoordinator {

    companion object {
        private const val EXTRA_PATHS = "extra.main_paths"

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /** Brings the main screen back over the screens opened from it. */
        @JvmStatic
        fun open(activity: Activity) {
            start(activity)
        }

        /** The main screen opened at the given places, e.g. a part of the profile. */
        @JvmStatic
        fun createIntent(context: Context, vararg paths: MainPath): Intent =
            createIntent(context).putExtra(EXTRA_PATHS, ArrayList(paths.asList()))

        /** Opens the main screen at the given places, e.g. the active orders. */
        @JvmStatic
        fun navigate(context: Context, vararg paths: MainPath) {
            context.startActivity(createIntent(context, *paths))
        }
    }

    @Inject
    lateinit var executor: MainStoreExecutor

    @Inject
    lateinit var screenFactory: MainStore

    @Inject
    lateinit var unauthorizedScreens: UnauthorizedViewModel

    @Inject
    lateinit var router: Router

    @Inject
    public override lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var strings: StringResources

    @Inject
    lateinit var accountSecurityProvider: AccountSecurityProvider

    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var contractProvider: ContractProvider

    @Inject
    lateinit var walletScreens: WalletViewModel

    /** The courier's taken orders, whose count and first order the banners show. */
    @Inject
    lateinit var activeOrders: OrderListProvider

    @Inject
    lateinit var actionPushHandler: ActionPushHandler

    override val layoutId = R.id.main_container


    private lateinit var store: MainScreenStore
    private lateinit var mapper: MainViewStateMapper

    private lateinit var tabsView: BottomNavigationView
    private lateinit var bannerView: TextView
    private lateinit var noticeView: TextView
    private lateinit var activeOrderView: TextView

    /** A place of the wallet that a path asked for, opened once the profile tab shows. */
    private var walletPath: WalletPath? = null

    /** The time slot or contract that a path asked for, opened once the time slots tab shows. */
    private var contractPath: MainPath.Contract? = null

    private var shownRoute: Route? = null
    private var shownTab: MainTab? = null
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabsView = findViewById(R.id.main_tabs)
        bannerView = findViewById(R.id.active_orders_banner)
        noticeView = findViewById(R.id.main_notice)
        activeOrderView = findViewById(R.id.active_order_info)

        mapper = MainViewStateMapper(strings)
        store = RetainedStores.get(this) { MainScreenStore(executor) }
        tabsView.setOnItemSelectedListener { item ->
            // after the bar has checked the item: the render rebuilds the menu
            tabsView.post { store.dispatch(MainStore.Msg.TabSelected(MainTab.values()[item.itemId])) }
            true
        }
        if (savedInstanceState != null) {
            // The fragment manager brings back the tab and the screens over it as they were shown.
            shownRoute = store.state.value.route
            shownTab = store.state.value.selectedTab
        }
        lifecycleScope.launch {
            store.state.collect { render(it) }
        }
        lifecycleScope.launch {
            contractProvider.subscribeForContractUpdates().asFlow().collect(ContractEmitter(store))
        }
        lifecycleScope.launch {
            activeOrders.observeState().asFlow().collect { (_, items) ->
                store.dispatch(MainStore.Msg.ActiveOrdersChanged(items.size, activeOrderOf(items)))
            }
        }
        store.dispatch(MainStore.Msg.Attached)
        if (savedInstanceState == null) openPaths(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPaths(intent)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // An action push that came while no screen was in front opens its order now.
        addDisposable(actionPushHandler.handleAction(this).subscribe())
    }

    override fun onDestroy() {
        alertDialog?.dismiss()
        super.onDestroy()
    }

    /** The authorization flow is done with: the launcher closes with it. */
    override fun close() = finish()

    /**
     * The registration form opened here answered a session: the new courier is loaded with it and
     * the store routes it on (to the waiting page while it is not approved).
     */
    override fun onRegistrationCompleted() {
        courierProvider.refreshCourier()
    }

    override fun openRegistrationV1() = router.newRootScreen(RegistrationFormScreen(verificationSpec()))

    override fun openRegistrationV2() = router.newRootScreen(RegistrationV2FlowFragmentFactory(verificationSpec()))

    /** The spec the phone was confirmed with; an SMS one when no account is kept on the device. */
    private fun verificationSpec(): VerificationSpec = accountSecurityProvider.getLocalAccount()?.spec
        ?: VerificationSpec(ConfirmationTransport.SMS, null, false)

    /** The places that the last intent named; they open once the tabs are shown. */
    private var pendingPaths: ArrayList<MainPath>? = null

    @Suppress("UNCHECKED_CAST")
    private fun openPaths(intent: Intent) {
        pendingPaths = intent.getSerializableExtra(EXTRA_PATHS) as? ArrayList<MainPath> ?: return
        openPendingPaths(store.state.value)
    }

    private fun openPendingPaths(state: MainModelState) {
        if (state.route != Route.TABS) return
        val paths = pendingPaths ?: return
        pendingPaths = null
        walletPath = paths.mapNotNull { ((it as? MainPath.Profile)?.profilePath as? ProfilePath.Wallet)?.walletPath }.lastOrNull()
        contractPath = paths.filterIsInstance<MainPath.Contract>().lastOrNull()
        store.dispatch(MainStore.Msg.PathsOpened(paths))
        openAskedPlaces()
    }

    /** The wallet and the time slot or contract that paths asked for, once their tab shows. */
    private fun openAskedPlaces() {
        if (shownRoute == Route.TABS && shownTab == MainTab.PROFILE) walletPath?.let { walletPath = null; openWallet(it) }
        if (shownRoute == Route.TABS && shownTab == MainTab.TIMESLOTS) contractPath?.let { contractPath = null; openContract(it) }
    }

    /** The details of the time slot, else of the contract, that the path names over the time slots. */
    private fun openContract(path: MainPath.Contract) {
        when {
            path.timeSlotId != null ->
                router.navigateTo(FragmentScreen { TimeslotDetailsFragment.newInstance(TimeslotDetailsArg(path.timeSlotId, path.contractId, null)) })
            path.contractId != null -> router.navigateTo(ContractDetailsScreen(ContractId(path.contractId)))
        }
    }

    /** The wallet, and over it the place of the wallet that was asked for. */
    private fun openWallet(path: WalletPath) {
        router.navigateTo(walletScreens.createWalletScreen())
        when (path) {
            WalletPath.Withdrawal -> router.navigateTo(walletScreens.createWithdrawalScreen())
            WalletPath.PayoutHistory -> router.navigateTo(walletScreens.createPayoutHistoryScreen(PayoutHistoryEvents.Source.WALLET))
            WalletPath.TopUp -> router.navigateTo(walletScreens.createTopUpScreen())
            WalletPath.Root -> Unit
        }
    }

    private fun render(state: MainModelState) {
        if (state.route != shownRoute) {
            shownRoute = state.route
            shownTab = null
            when (state.route) {
                Route.LOADING -> Unit
                Route.UNAUTHORIZED -> router.newRootScreen(unauthorizedScreens.authorizationScreen(false))
                Route.WAITING_PAGE -> router.newRootScreen(screenFactory.createWaitingPageScreen())
                Route.TABS -> activeOrders.refresh()
            }
        }
        val isTabs = state.route == Route.TABS
        tabsView.visibility = if (isTabs) View.VISIBLE else View.GONE
        renderViewState(mapper.buildViewState(state), isTabs)
        if (isTabs && state.selectedTab != null && state.selectedTab != shownTab) {
            shownTab = state.selectedTab
            val fragment = tabFragment(state.selectedTab, state)
            if (fragment != null) {
                replaceFragment(fragment, ScreenAnimation.NONE)
            } else {
                supportFragmentManager.findFragmentById(layoutId)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
            }
        }
        openPendingPaths(state)
        openAskedPlaces()
    }

    private fun renderViewState(viewState: MainViewState, isTabs: Boolean) {
        tabsView.menu.clear()
        viewState.tabs.forEach { item ->
            // the items are exclusively checkable: checking one (even to false) unchecks the others
            tabsView.menu.add(0, item.tab.ordinal, 0, item.title)
                .setIcon(if (item.isSelected) item.selectedIconResId else item.iconResId)
                .apply { if (item.isSelected) isChecked = true }
            if (item.showTimeSlotsActiveIcon) {
                tabsView.getOrCreateBadge(item.tab.ordinal)
            } else {
                tabsView.removeBadge(item.tab.ordinal)
            }
        }

        bannerView.visibility = if (isTabs && viewState.activeOrdersBanner.isVisible) View.VISIBLE else View.GONE
        bannerView.text = viewState.activeOrdersBanner.title
        bannerView.setCompoundDrawablesRelativeWithIntrinsicBounds(viewState.activeOrdersBanner.iconResId, 0, 0, 0)

        val notice = viewState.notice
        noticeView.visibility = if (isTabs && notice is MainViewState.Notice.NoticeWithCount) View.VISIBLE else View.GONE
        if (notice is MainViewState.Notice.NoticeWithCount) {
            noticeView.text = "${notice.count} ${notice.actionTitle}"
        }

        val activeOrder = viewState.activeOrderInfo
        activeOrderView.visibility = if (isTabs && activeOrder != null) View.VISIBLE else View.GONE
        activeOrderView.text = activeOrder?.let { listOfNotNull(it.title, it.subtitle).joinToString("\n") }
        activeOrderView.setOnClickListener {
            activeOrder?.let { router.navigateTo(screenFactory.createOrdersListScreen(it.orderId)) }
        }

        val alert = viewState.alert
        if (alert == null) {
            alertDialog?.dismiss()
            alertDialog = null
        } else if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this)
                .setTitle(alert.title)
                .setMessage(alert.message)
                .setPositiveButton(alert.actionTitle) { _, _ -> store.dispatch(MainStore.Msg.AlertDismissed) }
                .setOnCancelListener { store.dispatch(MainStore.Msg.AlertDismissed) }
                .show()
        }
    }

    /** The first taken order, by its name and the address of its first point. */
    private fun activeOrderOf(items: List<OrderListItem>): MainModelState.ActiveOrder? =
        items.filterIsInstance<Order>().firstOrNull()?.let { order ->
            MainModelState.ActiveOrder(order.id, order.name.orEmpty(), order.points.firstOrNull()?.address, null)
        }

    /**
     * The content of a tab: the time slots of today, the contract of [state]; the tabs with no
     * screen of their own keep the container empty.
     */
    private fun tabFragment(tab: MainTab, state: MainModelState): Fragment? = when (tab) {
        MainTab.TAKING -> AvailableOrdersFragment()
        MainTab.TIMESLOTS -> TimeslotListFragment.newInstance(LocalDate.now())
        MainTab.CONTRACT_ROUTE -> ContractDetailsFragment.newInstance(state.contract?.let { ContractId(it.id().toLong()) })
        MainTab.TAXI_MODE_HOME -> TaxiHomeFragment.create()
        MainTab.TAXI_MODE_ORDERS -> ActiveOrdersListFragment.newInstance()
        MainTab.PROFILE -> CourierInfoFragment.newInstance()
    }
}
