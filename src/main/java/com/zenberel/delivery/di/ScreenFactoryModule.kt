/*
 * Builds the app's screen view models, stores, flows and factories, each method returning an
 * interface type while the concrete Impl class from the navigation package stays hidden from
 * callers. The module has no fields, so every dependency a product needs arrives as an argument. A
 * LinkScreenFactory, made from an Android Context by createLinkScreenFactory, is the most widely
 * shared input. The account security, linked screen, courier statistics, bonuses, wallet,
 * notifications, notification details and courier info builders all take one, so it has to exist
 * before any of those can be built. The profile builders also take a ProfileSettingsProvider, and
 * the profile flow view takes a CourierProvider as well.
 */
package com.zenberel.delivery.di

import android.content.Context
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.navigation.AccountSecurityFlowViewModelImpl
import com.zenberel.delivery.navigation.AddContractPointFlowScreenFactory
import com.zenberel.delivery.navigation.AddressSelectionFlowViewModelImpl
import com.zenberel.delivery.navigation.AuthorizationFlowViewModelImpl
import com.zenberel.delivery.navigation.BannedScreenViewModelImpl
import com.zenberel.delivery.navigation.BonusesViewModelImpl
import com.zenberel.delivery.navigation.CameraScreenViewModelImpl
import com.zenberel.delivery.navigation.ChangeLanguageFlowViewModelImpl
import com.zenberel.delivery.navigation.CheckinIssuesScreenViewModelImpl
import com.zenberel.delivery.navigation.CompletedOrdersViewModelImpl
import com.zenberel.delivery.navigation.ContractDetailsScreenViewModelImpl
import com.zenberel.delivery.navigation.ContractFlowViewModelImpl
import com.zenberel.delivery.navigation.ContractHomeFlowViewModelImpl
import com.zenberel.delivery.navigation.CourierInfoStoreImpl
import com.zenberel.delivery.navigation.CourierStatisticsStoreImpl
import com.zenberel.delivery.navigation.EditOrderScreenViewModelImpl
import com.zenberel.delivery.navigation.EditSectionsFlowViewModelImpl
import com.zenberel.delivery.navigation.LinkedScreenViewModelImpl
import com.zenberel.delivery.navigation.MainStoreImpl
import com.zenberel.delivery.navigation.NotificationDetailsViewModelImpl
import com.zenberel.delivery.navigation.NotificationsViewModelImpl
import com.zenberel.delivery.navigation.NpsSurveyFlowViewModelImpl
import com.zenberel.delivery.navigation.ProfileFlowViewImpl
import com.zenberel.delivery.navigation.RegistrationScreenV2ViewModelImpl
import com.zenberel.delivery.navigation.RegistrationScreenViewModelImpl
import com.zenberel.delivery.navigation.RepeatBookingFlowViewModelImpl
import com.zenberel.delivery.navigation.ReturnOptionsScreenViewModelImpl
import com.zenberel.delivery.navigation.LinkScreenFactoryImpl
import com.zenberel.delivery.navigation.SelectCountryFlowViewModelImpl
import com.zenberel.delivery.navigation.SelectLanguageFlowViewModelImpl
import com.zenberel.delivery.navigation.SelfEmployedRegistrationFlowViewModelImpl
import com.zenberel.delivery.navigation.SelfEmployedScreenViewModelImpl
import com.zenberel.delivery.navigation.SelfieStoreFlowViewModelImpl
import com.zenberel.delivery.navigation.TakingFlowViewModelImpl
import com.zenberel.delivery.navigation.TaxiHomeFlowViewModelImpl
import com.zenberel.delivery.navigation.TaxiOrdersFlowViewModelImpl
import com.zenberel.delivery.navigation.TimeslotBookingScreenViewModelImpl
import com.zenberel.delivery.navigation.TimeslotCalendarFlowViewModelImpl
import com.zenberel.delivery.navigation.TimeslotDetailsScreenViewModelImpl
import com.zenberel.delivery.navigation.TimeslotFilterScreenViewModelImpl
import com.zenberel.delivery.navigation.TimeslotFlowViewModelImpl
import com.zenberel.delivery.navigation.TimeslotListScreenViewModelImpl
import com.zenberel.delivery.navigation.UnauthorizedFlowViewModelImpl
import com.zenberel.delivery.navigation.VerifyScreenViewModelImpl
import com.zenberel.delivery.navigation.WaitingPageFlowViewModelImpl
import com.zenberel.delivery.navigation.WalletFlowViewModelImpl
import com.zenberel.delivery.ui.authorization.AuthorizationFlowViewModel
import com.zenberel.delivery.ui.authorization.registration.RegistrationScreenViewModel
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationScreenV2ViewModel
import com.zenberel.delivery.ui.authorization.verify.VerifyScreenViewModel
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowFactory
import com.zenberel.delivery.ui.contract.details.ContractDetailsScreenViewModel
import com.zenberel.delivery.ui.contract.flow.ContractFlowViewModel
import com.zenberel.delivery.ui.contract.home.ContractHomeFlowViewModel
import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageFlowViewModel
import com.zenberel.delivery.ui.country.select_country_flow.SelectCountryFlowViewModel
import com.zenberel.delivery.ui.country.select_language_flow.SelectLanguageFlowViewModel
import com.zenberel.delivery.ui.main.store.MainStore
import com.zenberel.delivery.ui.notification_details.viewmodel.NotificationDetailsViewModel
import com.zenberel.delivery.ui.notifications.viewmodel.NotificationsViewModel
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersViewModel
import com.zenberel.delivery.ui.profile.bonuses.viewmodel.BonusesViewModel
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoStore
import com.zenberel.delivery.ui.profile.flow.view.ProfileFlowView
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedScreenViewModel
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowViewModel
import com.zenberel.delivery.ui.profile.selfie.store.SelfieStoreFlowViewModel
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlowViewModel
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import com.zenberel.delivery.ui.taking.flow.TakingFlowViewModel
import com.zenberel.delivery.ui.taxi.home_flow.TaxiHomeFlowViewModel
import com.zenberel.delivery.ui.taxi.orders_flow.TaxiOrdersFlowViewModel
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingScreenViewModel
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotCalendarFlowViewModel
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsScreenViewModel
import com.zenberel.delivery.ui.timeslots.filter.TimeslotFilterScreenViewModel
import com.zenberel.delivery.ui.timeslots.flow.TimeslotFlowViewModel
import com.zenberel.delivery.ui.timeslots.list.TimeslotListScreenViewModel
import com.zenberel.delivery.ui.timeslots.repeat_booking.RepeatBookingFlowViewModel
import com.zenberel.delivery.ui.unauthorized.UnauthorizedViewModel
import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenViewModel
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowViewModel
import repository.LinkScreenFactory
import linked.LinkedScreenViewModel
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.ui.account_security.flow.AccountSecurityFlowViewModel
import ru.mibetec.ui.address_selection.AddressSelectionFlowViewModel
import ru.mibetec.ui.camera.CameraScreenViewModel
import ru.mibetec.ui.checkin_issues.CheckinIssuesScreenViewModel
import ru.mibetec.ui.courier.statistics.store.CourierStatisticsStore
import ru.mibetec.ui.edit_order.EditOrderViewModel
import ru.mibetec.ui.nps_survey.flow.NpsSurveyFlowViewModel
import ru.mibetec.ui.return_options.ReturnOptionsScreenViewModel

/**
 * Has no constructor parameters and no state. Its methods can be called in any order, except that
 * a LinkScreenFactory or a provider must already exist for the builders that ask for one.
 */
class ScreenFactoryModule {

    /**
     * Needs no inputs. Because the declared type is the MainStore interface, callers cannot reach
     * MainStoreImpl members without a cast.
     */
    fun createMainStore(): MainStore = MainStoreImpl()

    /**
     * The link screen factory is passed to the implementation unchanged; nothing here checks or
     * wraps it.
     */
    fun createAccountSecurityFlow(
            linkScreenFactory: LinkScreenFactory
    ): AccountSecurityFlowViewModel = AccountSecurityFlowViewModelImpl(linkScreenFactory)

    /**
     * The language, country and change-language flows need no arguments, so they can be built
     * before any LinkScreenFactory or provider exists.
     */
    fun createSelectLanguageFlow(): SelectLanguageFlowViewModel = SelectLanguageFlowViewModelImpl()

    fun createSelectCountryFlow(): SelectCountryFlowViewModel = SelectCountryFlowViewModelImpl()

    fun createChangeLanguageFlow(): ChangeLanguageFlowViewModel = ChangeLanguageFlowViewModelImpl()

    /**
     * The taxi home, repeat booking and taxi orders flows also take no arguments.
     */
    fun createTaxiHomeFlow(): TaxiHomeFlowViewModel = TaxiHomeFlowViewModelImpl()

    fun createRepeatBookingFlow(): RepeatBookingFlowViewModel = RepeatBookingFlowViewModelImpl()

    fun createTaxiOrdersFlow(): TaxiOrdersFlowViewModel = TaxiOrdersFlowViewModelImpl()

    fun createContractHomeFlow(): ContractHomeFlowViewModel = ContractHomeFlowViewModelImpl()

    fun createCheckinIssuesScreen(): CheckinIssuesScreenViewModel = CheckinIssuesScreenViewModelImpl()

    /**
     * The declared type is EditOrderViewModel while the implementation is named
     * EditOrderScreenViewModelImpl, so a search by either name finds only half of the pair.
     */
    fun createEditOrderScreen(): EditOrderViewModel = EditOrderScreenViewModelImpl()

    fun createReturnOptionsScreen(): ReturnOptionsScreenViewModel = ReturnOptionsScreenViewModelImpl()

    fun createSelfieStoreFlow(): SelfieStoreFlowViewModel = SelfieStoreFlowViewModelImpl()

    fun createEditSectionsFlow(): EditSectionsFlowViewModel = EditSectionsFlowViewModelImpl()

    /**
     * Like the account security, camera, check-in issues, edit order, return options, NPS survey
     * and courier statistics builders, this returns an interface from the ru.mibetec.ui packages.
     * Changing one of those interfaces means updating the matching Impl in the navigation package.
     */
    fun createAddressSelectionFlow(): AddressSelectionFlowViewModel = AddressSelectionFlowViewModelImpl()

    /**
     * The timeslot flow and its booking, filter and list screens each have their own builder; the
     * details and calendar builders come further down.
     */
    fun createTimeslotFlow(): TimeslotFlowViewModel = TimeslotFlowViewModelImpl()

    fun createTimeslotBookingScreen(): TimeslotBookingScreenViewModel = TimeslotBookingScreenViewModelImpl()

    fun createTimeslotFilterScreen(): TimeslotFilterScreenViewModel = TimeslotFilterScreenViewModelImpl()

    fun createTimeslotListScreen(): TimeslotListScreenViewModel = TimeslotListScreenViewModelImpl()

    fun createAuthorizationFlow(): AuthorizationFlowViewModel = AuthorizationFlowViewModelImpl()

    fun createTakingFlow(): TakingFlowViewModel = TakingFlowViewModelImpl()

    fun createWaitingPageFlow(): WaitingPageFlowViewModel = WaitingPageFlowViewModelImpl()

    /**
     * Returns UnauthorizedViewModel through UnauthorizedFlowViewModelImpl, so the method name says
     * screen while the implementation name says flow.
     */
    fun createUnauthorizedScreen(): UnauthorizedViewModel = UnauthorizedFlowViewModelImpl()

    /**
     * Two registration screens exist side by side: this one takes no input, while the V2 builder
     * below requires a RegistrationFormProvider2, which is handed on as forms.
     */
    fun createRegistrationScreen(): RegistrationScreenViewModel = RegistrationScreenViewModelImpl()

    fun createRegistrationV2Screen(forms: RegistrationFormProvider2): RegistrationScreenV2ViewModel =
        RegistrationScreenV2ViewModelImpl(forms)

    fun createVerifyScreen(): VerifyScreenViewModel = VerifyScreenViewModelImpl()

    /**
     * Takes the same LinkScreenFactory type as the other link-aware builders and passes it through
     * as given.
     */
    fun createLinkedScreenViewModel(linkScreenFactory: LinkScreenFactory): LinkedScreenViewModel = LinkedScreenViewModelImpl(linkScreenFactory)

    /**
     * The Context goes to LinkScreenFactoryImpl as given. This is the only builder in the class
     * that takes a Context.
     */
    fun createLinkScreenFactory(context: Context): LinkScreenFactory = LinkScreenFactoryImpl(context)

    fun createCourierStatisticsStore(
            linkScreenFactory: LinkScreenFactory
    ): CourierStatisticsStore = CourierStatisticsStoreImpl(linkScreenFactory)

    fun createBonusesViewModel(
            linkScreenFactory: LinkScreenFactory
    ): BonusesViewModel = BonusesViewModelImpl(linkScreenFactory)

    fun createWalletFlowViewModel(
            linkScreenFactory: LinkScreenFactory
    ): WalletViewModel = WalletFlowViewModelImpl(linkScreenFactory)

    /**
     * Both providers are non-null Kotlin types and are passed to ProfileFlowViewImpl in the same
     * order they are declared here, courier first, profile settings second.
     */
    fun createProfileFlowView(
            courierProvider: CourierProvider,
            profileSettingsProvider: ProfileSettingsProvider): ProfileFlowView =
            ProfileFlowViewImpl(courierProvider, profileSettingsProvider)


    fun createNotificationsViewModel(
            linkScreenFactory: LinkScreenFactory
    ): NotificationsViewModel = NotificationsViewModelImpl(linkScreenFactory)

    fun createNotificationDetailsViewModel(
            linkScreenFactory: LinkScreenFactory
    ): NotificationDetailsViewModel = NotificationDetailsViewModelImpl(linkScreenFactory)

    /**
     * The profile settings provider comes first and the link factory second, matching the order in
     * which CourierInfoStoreImpl receives them.
     */
    fun createCourierInfoStore(
            profileSettingsProvider: ProfileSettingsProvider,
            linkScreenFactory: LinkScreenFactory
    ): CourierInfoStore = CourierInfoStoreImpl(profileSettingsProvider, linkScreenFactory)

    /**
     * Unlike its neighbours, this returns an AddContractPointFlowFactory, implemented by
     * AddContractPointFlowScreenFactory, rather than a view model or store.
     */
    fun createAddContractPointFactory(): AddContractPointFlowFactory = AddContractPointFlowScreenFactory()

    /**
     * This and the builders below it, down to the completed orders screen, take no arguments.
     */
    fun createBannedScreen(): BannedScreenViewModel = BannedScreenViewModelImpl()

    fun createTimeslotDetailsScreen(): TimeslotDetailsScreenViewModel = TimeslotDetailsScreenViewModelImpl()

    fun createTimeslotCalendarFlow(): TimeslotCalendarFlowViewModel = TimeslotCalendarFlowViewModelImpl()

    fun createSelfEmployedRegistrationFlow(): SelfEmployedRegistrationFlowViewModel = SelfEmployedRegistrationFlowViewModelImpl()

    fun createContractDetailsScreen(): ContractDetailsScreenViewModel = ContractDetailsScreenViewModelImpl()

    fun createContractFlow(): ContractFlowViewModel = ContractFlowViewModelImpl()

    fun createNpsSurveyFlow(): NpsSurveyFlowViewModel = NpsSurveyFlowViewModelImpl()

    fun createCameraScreen(): CameraScreenViewModel = CameraScreenViewModelImpl()

    fun createSelfEmployedScreen(): SelfEmployedScreenViewModel = SelfEmployedScreenViewModelImpl()

    fun createCompletedOrdersScreen(): CompletedOrdersViewModel = CompletedOrdersViewModelImpl()
}
