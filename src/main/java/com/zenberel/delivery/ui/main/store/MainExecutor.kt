/*
 * Carries out the side effects the main screen's reducer asks for. Each handler calls a provider,
 * the router or the preferences, and any result goes back to the store as a message through
 * dispatchMsg(). The courier and notification-count observations started for LoadCourier keep
 * sending messages while the handler's coroutine runs. Most awaited loads catch and log their own
 * failures; a failed courier reload is dispatched as PollingFailed instead. The only state kept
 * here is the launch count in private shared preferences, and locationTrackingManager must be
 * assigned before the tracking handlers run.
 */
package com.zenberel.delivery.ui.main.store

import android.content.Context
import com.borzodelivery.base.tea.Executor
import com.zenberel.delivery.location.LocationTrackingManager
import com.zenberel.delivery.model.announcement.AnnouncementProvider
import com.zenberel.delivery.model.app_review.AppReviewProvider
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import gst.GstWarningProvider
import infopopup.InfoPopupProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import migration.MigrationPopupProvider
import navigation.Router
import notifications.NotificationsManagerChecker
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.bonus.BonusProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.partner.PartnerRequestProvider
import templates.ApiTemplateFormatter

/**
 * The main screen's side effects: one handler per [MainStore.Action]; [MainStoreExecutor] routes
 * the actions to them. Results come back to the store as [MainStore.Msg].
 */
abstract class MainExecutor(
    protected val courierProvider: CourierProvider,
    protected val announcementProvider: AnnouncementProvider,
    protected val apiTemplateFormatter: ApiTemplateFormatter,
    protected val appConfigProvider: AppConfigProvider,
    protected val appReviewProvider: AppReviewProvider,
    protected val bonusProvider: BonusProvider,
    protected val country: Country,
    protected val gstWarningProvider: GstWarningProvider,
    protected val infoPopupProvider: InfoPopupProvider,
    protected val migrationPopupProvider: MigrationPopupProvider,
    protected val notificationsManagerChecker: NotificationsManagerChecker,
    protected val onboardingProvider: OnboardingProvider,
    protected val listOfNotifications: NotificationsList,
    protected val screenFactory: MainStore,
    protected val router: Router,
    protected val strings: StringResources,
    protected val context: Context,
    protected val countryProviderContract: CountryProvider,
    protected val locationTrackingProvider: LocationTrackingProvider,
    val partnerRequestProvider: PartnerRequestProvider,
) : Executor<MainModelState, MainStore.Msg, MainStore.Action>() {

    /**
     * Created on first use, so the context is touched only when a launch handler runs; it holds
     * just the launch count.
     */
    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    /** Follows the courier and the notifications for as long as the store lives. */
    suspend fun handleLoadCourier(action: MainStore.Action.LoadCourier) = coroutineScope {
        // Both collections are children of coroutineScope, so this handler stays suspended for as
        // long as either observation keeps emitting.
        launch {
            // A null courier is passed on as it is; the reducer routes it to the unauthorized
            // flow.
            courierProvider.observeCourier().asFlow().collect { dispatchMsg().invoke(MainStore.Msg.CourierChanged(it.value)) }
        }
        launch {
            listOfNotifications.observe().asFlow().collect { dispatchMsg().invoke(MainStore.Msg.NotificationsCountChanged(it.size)) }
        }
        // Asks for the list again; the new count reaches the store through the collector launched
        // above.
        listOfNotifications.update()
        // Only a signed-in courier is reloaded; otherwise the store relies on the observed value
        // alone.
        if (courierProvider.isLoggedIn) {
            refreshCourier()
        }
    }

    /** Any announcement opens the announcement screen. */
    suspend fun handleLoadAnnouncements(action: MainStore.Action.LoadAnnouncements) {
        try {
            val announcements = announcementProvider.loadAnnouncements().await()
            // Dispatched even when the list is empty, so the state always replaces the previous
            // announcements.
            dispatchMsg().invoke(MainStore.Msg.AnnouncementsLoaded(announcements))
            // The screen opens once per load, however many announcements came.
            if (announcements.isNotEmpty()) {
                router.navigateTo(screenFactory.createAnnouncementScreen())
            }
        } catch (e: Throwable) {
            Logger.error(e, TAG) { "unable to load announcements" }
        }
    }

    /** The bonuses come with the courier, so they are updated by reloading it. */
    suspend fun handleLoadBonuses(action: MainStore.Action.LoadBonuses) {
        refreshCourier()
    }

    fun handleLoadContracts(action: MainStore.Action.LoadContracts) {
        // Nothing is awaited or dispatched here; the handler only starts the refresh.
        courierProvider.refreshContractState()
    }

    suspend fun handleLoadOnboarding(action: MainStore.Action.LoadOnboarding) {
        try {
            // An empty result gives null, so no screen opens; the reducer always passes force as
            // false.
            onboardingProvider.getOnboarding(action.location, action.force).awaitSingleOrNull()?.let {
                router.navigateTo(screenFactory.createOnboardingScreen(it))
            }
        } catch (e: Throwable) {
            Logger.error(e, TAG) { "unable to load onboarding" }
        }
    }

    fun handleGetLaunches(action: MainStore.Action.GetLaunches) {
        // A key that was never written reads as 0. The reducer treats 0 as the first launch and
        // asks for the notification permission, e.g. a fresh install gives LaunchesLoaded(0).
        dispatchMsg().invoke(MainStore.Msg.LaunchesLoaded(preferences.getInt(KEY_LAUNCHES, 0)))
    }

    fun handleLoadFakeGuestOnboarding(action: MainStore.Action.LoadFakeGuestOnboarding) {
        router.navigateTo(screenFactory.createOnboardingScreen(action.onboarding))
    }

    fun handleMarkAppLaunched(action: MainStore.Action.MarkAppLaunched) {
        // Reads the stored count and writes it back one higher, e.g. 2 becomes 3; apply() writes
        // the change asynchronously.
        preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1).apply()
    }

    fun handleShowNotificationPermissions(action: MainStore.Action.ShowNotificationPermissions) {
        router.navigateTo(screenFactory.createNotificationSettingsScreen())
    }

    /**
     * Tracking runs in LocationTrackingService, which starts the shared locator with its own
     * listeners (the fixes it reports, paid waiting) only when it finds the locator stopped: the
     * main screen starts and stops that service.
     */
    lateinit var locationTrackingManager: LocationTrackingManager

    /**
     * locationTrackingManager is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun handleStartLocationTracking(action: MainStore.Action.StartLocationTracking) {
        locationTrackingManager.startTracking()
    }

    fun handleStopLocationTracking(action: MainStore.Action.StopLocationTracking) {
        locationTrackingManager.stopTracking()
    }

    fun handleMigrationCheck(action: MainStore.Action.MigrationCheck) {
        router.navigateTo(screenFactory.createMigrationPopupScreen(action.migrationPopup))
    }

    /** [InfoPopupProvider] has no popup to give yet, so there is nothing to show. */
    fun handleCheckInfoPopup(action: MainStore.Action.CheckInfoPopup) = Unit

    /** Waits the delay, then fetches the partner requests; a failure is only logged. */
    suspend fun handleFetchPartnerRequest(action: MainStore.Action.FetchPartnerRequest) {
        try {
            // The delay is given in milliseconds; when the reducer enters the tabs it passes
            // Duration.ZERO, so the fetch starts at once.
            kotlinx.coroutines.delay(action.delay.millis)
            fetchPartnerRequests()
        } catch (e: Throwable) {
            Logger.error(e, TAG, FetchPartnerRequestFailureLog)
        }
    }

    suspend fun handleUpdateCourierLocation(action: MainStore.Action.UpdateCourierLocation) {
        try {
            // Only forces a fresh location fix; nothing is sent back to the store.
            locationTrackingProvider.forceImmediateLocationUpdate().await()
        } catch (e: Throwable) {
            Logger.error(e, TAG) { "unable to update location" }
        }
    }

    /** A courier with a contract is shown the onboarding that follows it. */
    fun handleCheckOnboardingStart(action: MainStore.Action.CheckOnboardingStart) {
        // Reads the current model state. The message makes the reducer emit LoadOnboarding for the
        // after-contract location with force false.
        if (getState().contract != null) {
            dispatchMsg().invoke(MainStore.Msg.OnboardingRequested(OnboardingDisplayLocation.AfterContract(null, null)))
        }
    }

    /** The vehicle types come with the app config, which is loaded again. */
    suspend fun handleLoadVehicleTypes(action: MainStore.Action.LoadVehicleTypes) {
        try {
            // The result is ignored; only a failure is visible, and only in the log.
            appConfigProvider.loadConfig().await()
        } catch (e: Throwable) {
            Logger.error(e, TAG) { "unable to load vehicle types" }
        }
    }

    suspend fun handleLoadPartnerOffers(action: MainStore.Action.LoadPartnerOffers) {
        try {
            // Unlike FetchPartnerRequest, this runs at once with no delay, and both report
            // failures under the same log message.
            fetchPartnerRequests()
        } catch (e: Throwable) {
            Logger.error(e, TAG, FetchPartnerRequestFailureLog)
        }
    }

    /** A passed verification changes the contracts and notifications of the courier. */
    fun handleSuccessVerificationDetected(action: MainStore.Action.SuccessVerificationDetected) {
        courierProvider.refreshContractState()
        listOfNotifications.update()
    }

    /** Updates the bonuses once the screen is first shown, logging the result. */
    suspend fun handleOnFirstAttach(action: MainStore.Action.OnFirstAttach) {
        // A signed-out courier is not reloaded.
        if (!courierProvider.isLoggedIn) return
        try {
            courierProvider.refreshCourier().await()
            Logger.debug(TAG, OnFirstAttachSuccessMessage)
        } catch (e: Throwable) {
            // A failure here is only logged; it does not raise the polling alert the way the
            // private refreshCourier does.
            Logger.error(e, TAG, OnFirstAttachFailureMessage)
        }
    }

    fun handleLoadCountries(action: MainStore.Action.LoadCountries) {
        // Reads the current country once; later changes are not followed by this handler.
        dispatchMsg().invoke(MainStore.Msg.CountryChanged(countryProviderContract.currentCountry))
    }

    private suspend fun fetchPartnerRequests() {
        val partnerRequests = partnerRequestProvider.fetchPartnerRequests().await()
        // The fetched requests replace the stored list in the reducer.
        dispatchMsg().invoke(MainStore.Msg.PartnerRequests(partnerRequests))
    }

    /** A failed reload is shown as the polling alert. */
    private suspend fun refreshCourier() {
        try {
            // Only a failure is dispatched from here; a successful reload sends nothing back.
            courierProvider.refreshCourier().await()
        } catch (e: Throwable) {
            // The reducer stores the error as the alert, and the activity shows a dialog until
            // AlertDismissed clears it.
            dispatchMsg().invoke(MainStore.Msg.PollingFailed(e))
        }
    }

    private companion object {
        const val TAG = "MainStore"
        /**
         * The preferences file name; KEY_LAUNCHES is the only key these handlers read or write in
         * it.
         */
        const val PREFERENCES = "main_store"
        const val KEY_LAUNCHES = "app_launches"
    }
}
