package com.zenberel.delivery.ui.main.store

import com.borzodelivery.base.tea.Reducer
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.main.store.MainModelState.Route
import org.joda.time.Duration
import ru.mibetec.model.courier.local.models.Courier

/**
 * The main screen's rules: where the courier is routed, which tabs show, and what is loaded when.
 */
object MainReducer : Reducer<MainModelState, MainStore.Msg, MainStore.Action> {

    override fun reduce(msg: MainStore.Msg, state: MainModelState): Reducer.Update<MainModelState, MainStore.Action> =
        when (msg) {
            is MainStore.Msg.Attached -> onAttached(state)
            is MainStore.Msg.CourierChanged -> onCourierChanged(msg, state)
            is MainStore.Msg.AnnouncementsLoaded -> reduceState { state.copy(announcements = msg.announcements) }
            is MainStore.Msg.ContractChanged -> reduceWithEffects {
                // A contract that arrives after the tabs were entered is checked for its onboarding then.
                state.copy(contract = msg.contract).let { it.copy(pages = pagesOf(it), selectedTab = selectedTabOf(it, state.selectedTab)) } to
                    setOfNotNull(MainStore.Action.CheckOnboardingStart.takeIf { state.route == Route.TABS && state.contract == null && msg.contract != null })
            }
            is MainStore.Msg.PartnerRequests -> reduceState { state.copy(partnerRequests = msg.partnerRequests) }
            is MainStore.Msg.LaunchesLoaded -> onLaunchesLoaded(msg, state)
            is MainStore.Msg.CountryChanged -> reduceState { state.copy(country = msg.country) }
            is MainStore.Msg.NotificationsCountChanged -> reduceState {
                state.copy(notice = MainModelState.NoticeState(msg.count, isVisible = true))
            }
            is MainStore.Msg.ActiveOrdersChanged -> reduceState {
                state.copy(activeOrdersCount = msg.count, activeOrder = msg.activeOrder)
            }
            is MainStore.Msg.TabSelected -> reduceState {
                if (msg.tab in state.pages) state.copy(selectedTab = msg.tab) else state
            }
            is MainStore.Msg.PathsOpened -> reduceState {
                msg.paths.fold(state) { current, path -> tabsOf(path).firstOrNull { it in current.pages }?.let { current.copy(selectedTab = it) } ?: current }
            }
            is MainStore.Msg.OnboardingRequested -> reduceUnchecked(state) { MainStore.Action.LoadOnboarding(msg.location, false) }
            is MainStore.Msg.GuestOnboardingRequested -> reduceUnchecked(state) { MainStore.Action.LoadFakeGuestOnboarding(msg.onboarding) }
            is MainStore.Msg.PollingFailed -> reduceState { state.copy(alert = msg.error) }
            is MainStore.Msg.AlertDismissed -> reduceState { state.copy(alert = null) }
            is MainStore.Msg.LocationPermissionGranted -> reduceUnchecked(state) { MainStore.Action.UpdateCourierLocation }
        }

    /** Only the first attach starts the loading; a recreated activity finds the store running. */
    private fun onAttached(state: MainModelState) = if (state.isAttached) {
        reduceState { state }
    } else {
        reduceWithEffects {
            state.copy(isAttached = true) to setOf(
                MainStore.Action.LoadCountries,
                MainStore.Action.LoadCourier,
                MainStore.Action.GetLaunches,
                MainStore.Action.MarkAppLaunched,
                MainStore.Action.OnFirstAttach,
                MainStore.Action.CheckInfoPopup,
            )
        }
    }

    /**
     * No courier routes to the unauthorized flow, an inactive or blocked one to the waiting page,
     * any other to the tabs. Entering the tabs starts tracking and the loads of the tabs; leaving
     * them stops tracking; coming from the waiting page counts as a passed verification.
     */
    private fun onCourierChanged(msg: MainStore.Msg.CourierChanged, state: MainModelState) = reduceWithEffects {
        val route = routeOf(msg.courier)
        val next = state.copy(courier = msg.courier, route = route).let {
            it.copy(pages = pagesOf(it)).let { withPages -> withPages.copy(selectedTab = selectedTabOf(withPages, state.selectedTab)) }
        }
        val actions = mutableSetOf<MainStore.Action>()
        if (route == Route.TABS && state.route != Route.TABS) {
            actions += MainStore.Action.StartLocationTracking
            actions += MainStore.Action.LoadContracts
            actions += MainStore.Action.LoadBonuses
            actions += MainStore.Action.LoadVehicleTypes
            actions += MainStore.Action.LoadPartnerOffers
            actions += MainStore.Action.LoadAnnouncements
            actions += MainStore.Action.FetchPartnerRequest(Duration.ZERO)
            actions += MainStore.Action.CheckOnboardingStart
            if (state.route == Route.WAITING_PAGE) {
                actions += MainStore.Action.SuccessVerificationDetected
            }
        }
        if (route != Route.TABS && state.route == Route.TABS) {
            actions += MainStore.Action.StopLocationTracking
        }
        next to actions
    }

    /** The notification permission is asked on the first launch only. */
    private fun onLaunchesLoaded(msg: MainStore.Msg.LaunchesLoaded, state: MainModelState) = reduceWithEffects {
        val actions = if (msg.launches == 0) setOf<MainStore.Action>(MainStore.Action.ShowNotificationPermissions) else emptySet()
        state.copy(launches = msg.launches) to actions
    }

    private fun routeOf(courier: Courier?) = when {
        courier == null -> Route.UNAUTHORIZED
        !courier.isActive || courier.isBlocked -> Route.WAITING_PAGE
        else -> Route.TABS
    }

    /** Taxi couriers get the map and their orders; others the orders, slots and, with a contract, its route. */
    private fun pagesOf(state: MainModelState): List<MainTab> {
        val courier = state.courier ?: return emptyList()
        if (state.route != Route.TABS) return emptyList()
        return if (courier.isWorkingInTaxiMode) {
            listOf(MainTab.TAXI_MODE_HOME, MainTab.TAXI_MODE_ORDERS, MainTab.PROFILE)
        } else {
            listOfNotNull(MainTab.TAKING, MainTab.TIMESLOTS, MainTab.CONTRACT_ROUTE.takeIf { state.contract != null }, MainTab.PROFILE)
        }
    }

    private fun selectedTabOf(state: MainModelState, selected: MainTab?) =
        selected?.takeIf { it in state.pages } ?: state.pages.firstOrNull()

    /** The tabs that show a path, the taxi one first; the first of them the courier has is opened. */
    private fun tabsOf(path: MainPath): List<MainTab> = when (path) {
        is MainPath.Orders.Active -> listOf(MainTab.TAXI_MODE_ORDERS, MainTab.TAKING)
        is MainPath.Orders.Available -> listOf(MainTab.TAXI_MODE_HOME, MainTab.TAKING)
        is MainPath.Profile -> listOf(MainTab.PROFILE)
        is MainPath.ContractRoute -> listOf(MainTab.CONTRACT_ROUTE)
        is MainPath.Contract -> listOf(MainTab.TIMESLOTS)
    }
}
