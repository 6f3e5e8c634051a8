/*
 * Sends each MainStore.Action to the matching handler inherited from MainExecutor, picking the
 * handler by the action's runtime type. The constructor only gathers twenty collaborators
 * (providers, router, strings, context and the like) and hands them to MainExecutor; the handlers
 * then work with them there. Adding behaviour means adding an Action subtype, a handler in
 * MainExecutor and a branch in execute.
 */
package com.zenberel.delivery.ui.main.store

import android.content.Context
import com.zenberel.delivery.model.announcement.AnnouncementProvider
import com.zenberel.delivery.model.app_review.AppReviewProvider
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.bonus.BonusProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.partner.PartnerRequestProvider
import navigation.Router
import templates.ApiTemplateFormatter
import notifications.NotificationsManagerChecker
import gst.GstWarningProvider
import infopopup.InfoPopupProvider
import migration.MigrationPopupProvider

/**
 * The constructor arguments are positional, so their order in the super call must match
 * MainExecutor's parameter order; two swapped parameters of the same type would still compile.
 * None of them is declared val or var, so this class keeps no property of its own and reaches
 * these objects only through what MainExecutor exposes.
 */
class MainStoreExecutor(
    courierProvider: CourierProvider,
    announcementProvider: AnnouncementProvider,
    apiTemplateFormatter: ApiTemplateFormatter,
    appConfigProvider: AppConfigProvider,
    appReviewProvider: AppReviewProvider,
    bonusProvider: BonusProvider,
    country: Country,
    gstWarningProvider: GstWarningProvider,
    infoPopupProvider: InfoPopupProvider,
    migrationPopupProvider: MigrationPopupProvider,
    notificationsManagerChecker: NotificationsManagerChecker,
    onboardingProvider: OnboardingProvider,
    listOfNotifications: NotificationsList,
    screenFactory: MainStore,
    router: Router,
    strings: StringResources,
    context: Context,
    countryProviderContract: CountryProvider,
    locationTrackingProvider: LocationTrackingProvider,
    partnerRequestProvider: PartnerRequestProvider,
) : MainExecutor(
    courierProvider,
    announcementProvider,
    apiTemplateFormatter,
    appConfigProvider,
    appReviewProvider,
    bonusProvider,
    country,
    gstWarningProvider,
    infoPopupProvider,
    migrationPopupProvider,
    notificationsManagerChecker,
    onboardingProvider,
    listOfNotifications,
    screenFactory,
    router,
    strings,
    context,
    countryProviderContract,
    locationTrackingProvider,
    partnerRequestProvider,
) {
    // Routes each action to its handler in MainExecutor.
    override suspend fun execute(action: MainStore.Action) {
        // There are 21 branches, one per listed Action subtype. Each branch passes the smart-cast
        // action to its own handler, and execute returns only after that handler returns, so one
        // call runs one handler. A new Action subtype needs its own branch here to reach a
        // handler.
        when (action) {
            is MainStore.Action.LoadCourier -> handleLoadCourier(action)
            is MainStore.Action.LoadAnnouncements -> handleLoadAnnouncements(action)
            is MainStore.Action.LoadBonuses -> handleLoadBonuses(action)
            is MainStore.Action.LoadContracts -> handleLoadContracts(action)
            is MainStore.Action.LoadOnboarding -> handleLoadOnboarding(action)
            is MainStore.Action.GetLaunches -> handleGetLaunches(action)
            is MainStore.Action.LoadFakeGuestOnboarding -> handleLoadFakeGuestOnboarding(action)
            is MainStore.Action.MarkAppLaunched -> handleMarkAppLaunched(action)
            is MainStore.Action.ShowNotificationPermissions -> handleShowNotificationPermissions(action)
            is MainStore.Action.StartLocationTracking -> handleStartLocationTracking(action)
            is MainStore.Action.StopLocationTracking -> handleStopLocationTracking(action)
            is MainStore.Action.MigrationCheck -> handleMigrationCheck(action)
            is MainStore.Action.CheckInfoPopup -> handleCheckInfoPopup(action)
            is MainStore.Action.FetchPartnerRequest -> handleFetchPartnerRequest(action)
            is MainStore.Action.UpdateCourierLocation -> handleUpdateCourierLocation(action)
            is MainStore.Action.CheckOnboardingStart -> handleCheckOnboardingStart(action)
            is MainStore.Action.LoadVehicleTypes -> handleLoadVehicleTypes(action)
            is MainStore.Action.LoadPartnerOffers -> handleLoadPartnerOffers(action)
            is MainStore.Action.SuccessVerificationDetected -> handleSuccessVerificationDetected(action)
            is MainStore.Action.OnFirstAttach -> handleOnFirstAttach(action)
            is MainStore.Action.LoadCountries -> handleLoadCountries(action)
        }
    }
}
