/*
 * Declares the main screen's contract in two parts: screen factories that each return a Cicerone
 * Screen, and the sealed Msg and Action hierarchies that MainScreenStore binds as the message and
 * action types of its Store, alongside MainReducer and its executor. Both hierarchies are sealed,
 * so every subclass is known at compile time, and an exhaustive when over them stops compiling
 * once a subclass is added here, until the new case is handled.
 */
package com.zenberel.delivery.ui.main.store

import app.announcement.Announcement
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.migration.local.MigrationPopup
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.main.MainTab
import org.joda.time.Duration
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.partner.local.PartnerRequest

/**
 * The main screen's contract: the screens it opens (built by the navigation layer), and the
 * messages and actions of its store ([MainScreenStore]).
 */
interface MainStore {

    /**
     * Only builds a Screen; nothing is shown until that Screen is handed to a router.
     */
    fun createOrderFilterScreen(showOnlyMyOrders: Boolean): Screen

    fun createGstAgreementScreen(): Screen

    fun createGstFormScreen(): Screen

    /**
     * Takes the same Onboarding type that GuestOnboardingRequested and LoadFakeGuestOnboarding
     * carry.
     */
    fun createOnboardingScreen(onboarding: Onboarding): Screen

    fun createOrdersListScreen(orderId: String): Screen

    fun createNotificationSettingsScreen(): Screen

    fun createWaitingPageScreen(): Screen

    fun createAnnouncementScreen(): Screen

    /**
     * Takes the same MigrationPopup type that the MigrationCheck action carries.
     */
    fun createMigrationPopupScreen(migrationPopup: MigrationPopup): Screen

    /**
     * The store's message type; object entries carry no data and compare by identity, while
     * data-class entries compare by their fields.
     */
    sealed class Msg {
        object Attached : Msg()
        data class CourierChanged(val courier: Courier?) : Msg()
        data class AnnouncementsLoaded(val announcements: List<Announcement>) : Msg()
        data class ContractChanged(val contract: DetailedContract?) : Msg()
        data class PartnerRequests(val partnerRequests: List<PartnerRequest>) : Msg()
        data class LaunchesLoaded(val launches: Int) : Msg()
        data class CountryChanged(val country: Country) : Msg()
        data class NotificationsCountChanged(val count: Int) : Msg()
        /**
         * Carries the count and the nullable active order in one message, so both values arrive in
         * a single step.
         */
        data class ActiveOrdersChanged(val count: Int, val activeOrder: MainModelState.ActiveOrder?) : Msg()
        data class TabSelected(val tab: MainTab) : Msg()
        data class PathsOpened(val paths: List<MainPath>) : Msg()
        data class OnboardingRequested(val location: OnboardingDisplayLocation) : Msg()
        data class GuestOnboardingRequested(val onboarding: Onboarding) : Msg()
        data class PollingFailed(val error: Throwable) : Msg()
        object AlertDismissed : Msg()
        object LocationPermissionGranted : Msg()
    }

    /**
     * The store's action type; as with Msg, object entries carry no data.
     */
    sealed class Action {
        object LoadCourier : Action()
        object LoadAnnouncements : Action()
        object LoadBonuses : Action()
        object LoadContracts : Action()
        data class LoadOnboarding(val location: OnboardingDisplayLocation, val force: Boolean) : Action()
        object GetLaunches : Action()
        data class LoadFakeGuestOnboarding(val onboarding: Onboarding) : Action()
        object MarkAppLaunched : Action()
        object ShowNotificationPermissions : Action()
        object StartLocationTracking : Action()
        object StopLocationTracking : Action()
        data class MigrationCheck(val migrationPopup: MigrationPopup) : Action()
        object CheckInfoPopup : Action()
        /**
         * The delay is a Joda-Time Duration, not a plain number of milliseconds.
         */
        data class FetchPartnerRequest(val delay: Duration) : Action()
        object UpdateCourierLocation : Action()
        object CheckOnboardingStart : Action()
        object LoadVehicleTypes : Action()
        object LoadPartnerOffers : Action()
        object SuccessVerificationDetected : Action()
        object OnFirstAttach : Action()
        object LoadCountries : Action()
    }
}
