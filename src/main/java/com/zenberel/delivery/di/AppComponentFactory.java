/*
 * Builds the application's object graph by hand and hands its objects to the application, its
 * activities, fragments and services. Shared objects live in Provider fields, most wrapped in
 * DoubleCheck. Their lambdas read application and other providers only when first asked, which
 * happens after the constructor has stored the builder's instances. The constructor maps each
 * injectable Android class to a method that sets that class's dependencies, and wraps the map in
 * the dispatcher that inject(DApplication) gives to the application with its other objects.
 * Network services all come from one shared API client builder, whose HTTP client sends and stores
 * the session header.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import analytics.AnalyticsModule;

import api.ApiClientBuilder;

import app.resources.ApplicationLifecycle;

import bn.ApiBuilderFactory;

import bq.TestUtilsProvider;

import cn.ScreenFactory;

import com.github.terrakok.cicerone.Cicerone;
import com.google.gson.Gson;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.DApplicationInjector;
import com.zenberel.delivery.db.DatabaseModule;
import com.zenberel.delivery.db.RemoteDatabaseFactory;
import com.zenberel.delivery.location.LocationTrackingManager;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.location.geofence.GeofenceProvider;
import com.zenberel.delivery.model.order.waiting.PaidWaitingProvider;
import com.zenberel.delivery.location.workers.TrackingWatchdogWorker;
import com.zenberel.delivery.model.CompetitorsProvider;
import com.zenberel.delivery.model.announcement.AnnouncementProvider;
import com.zenberel.delivery.model.app_review.AppReviewProvider;
import com.zenberel.delivery.model.autoupdate.AutoUpdateContract;
import com.zenberel.delivery.model.autoupdate.AutoUpdateProviderFactory;
import com.zenberel.delivery.model.contract.ContractModule;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.device.info.DeviceInfo;
import com.zenberel.delivery.model.device.info.DeviceInfoProvider;
import com.zenberel.delivery.model.holiday.HolidayProvider;
import com.zenberel.delivery.model.holiday.HolidayWatchdogWorker;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.model.onboarding.OnboardingApi;
import com.zenberel.delivery.model.onboarding.OnboardingProvider;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsApi;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;
import com.zenberel.delivery.model.timeslots.TimeslotsProvider;
import com.zenberel.delivery.model.timeslots.remote.TimeslotsApi;
import com.zenberel.delivery.model.waiting_page.WaitingPagePresenterFactory;
import com.zenberel.delivery.model.waiting_page.WaitingPagePresenterModule;
import com.zenberel.delivery.model.waiting_page.WaitingPageStore;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandler;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.invalid_installation.InvalidInstallationActivity;
import com.zenberel.delivery.model.AuthorizationProvider;
import com.zenberel.delivery.model.registration.RegistrationApi;
import com.zenberel.delivery.model.registration.RegistrationProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderFactory;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowFragment;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowPresentationModule;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowScreens;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.authorization.number.NumberPresentationModule;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormPresentationModule;
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowPresentationModule;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowPresenterFactory;
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;
import com.zenberel.delivery.ui.authorization.verify.VerifyPresentationModule;
import com.zenberel.delivery.model.cod.CodPaymentModule;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.card.CardCheckInPresentationModule;
import com.zenberel.delivery.ui.checkin.clientcode.ClientCodeCheckInFragment;
import com.zenberel.delivery.ui.checkin.clientcode.ClientCodePresentationModule;
import com.zenberel.delivery.ui.checkin.code.CodeCheckInFragment;
import com.zenberel.delivery.ui.checkin.code.CodeCheckInModule;
import com.zenberel.delivery.ui.help.menu.HelpApi;
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment;
import com.zenberel.delivery.ui.help.menu.HelpMenuPresentationModule;
import com.zenberel.delivery.ui.main.MainActivity;
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowFragment;
import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlowPresentationModule;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalPresentationModule;
import com.zenberel.delivery.ui.main.store.MainStore;
import com.zenberel.delivery.ui.main.store.MainStoreExecutor;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;
import com.zenberel.delivery.ui.autoupdate.required.UpdateRequiredActivity;
import com.zenberel.delivery.ui.autoupdate.required.UpdateRequiredPresentationModule;
import com.zenberel.delivery.ui.autoupdate.required.UpdateRequiredPresenterFactory;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import dp.MapEngineProvider;

import fo.StartupChecker;

import gst.GstWarningProvider;

import in.SystemEventProvider;

import infopopup.InfoPopupProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import ji.ConnectionHolder;

import migration.MigrationPopupProvider;

import navigation.Router;
import ru.mibetec.base.ui.base.FragmentCoordinatorsKt;

import notifications.NotificationsManagerChecker;

import pm.ServicesInitializer;
import com.zenberel.delivery.model.restore_session.RestoreSessionProviderFactory;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryPreferences;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.database.DatabaseHolder;
import ru.mibetec.base.model.database.DatabaseProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionProvider;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.resource.strings.StringsProvider;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.base.utils.SessionAuthorizationStateProvider;
import ru.mibetec.model.InstallationProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.appconfig.server.remote.AppConfigApi;
import ru.mibetec.model.attribution.AttributionProvider;
import ru.mibetec.model.bonus.BonusProvider;
import ru.mibetec.model.captcha.CaptchaProvider;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.checkin.remote.CheckInApi;
import ru.mibetec.model.checkin.retry.worker.RetryOfflineRequestsWorker;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.CourierStorage;
import ru.mibetec.model.courier.remote.CourierApi;
import ru.mibetec.model.courieractivity.CourierActivityProvider;
import ru.mibetec.model.courieractivity.local.ActivityStore;
import ru.mibetec.model.courieractivity.remote.CourierActivityApi;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.location.locators.LocatorHolder;
import ru.mibetec.model.location.worker.UpdateTrackingParametersWorker;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order.remote.OrderProviderApi;
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider;
import ru.mibetec.model.partner.PartnerRequestProvider;
import ru.mibetec.model.partner.remote.PartnerRequestApi;
import ru.mibetec.model.region.RegionProvider;
import ru.mibetec.model.region.remote.RegionApi;
import ru.mibetec.model.server_locale.ServerLocaleProvider;
import ru.mibetec.model.token.PushTokenProvider;
import ru.mibetec.model.token.TokenProvider;
import ru.mibetec.model.token.source.FirebasePushTokenSource;
import ru.mibetec.model.token.source.HuaweiPushTokenSource;
import ru.mibetec.model.vehicle.VehicleProvider;
import ru.mibetec.model.vehicle.remote.VehicleApi;

import abtesting.AbTestingApi;
import addresscatalog.AddressCatalogApi;
import addresscatalog.AddressCatalogProvider;
import esia.FakeEsiaProvider;
import marketing.MarketingSettingsProvider;
import otp.OneTimePasswordProvider;
import phoneformat.PhoneFormatUtilsProvider;
import ru.mibetec.model.account_security.AccountSecurityProvider;
import ru.mibetec.model.account_security.remote.AccountSecurityApi;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.order_list.remote.OrderListApi;
import abtesting.AbTestingProvider;

import app.announcement.AnnouncementApi;

import templates.ApiTemplateFormatter;

import time.Clock;
import time.TimeProvider;

import upload.UploadRequisiteFileApi;

import xd.DeviceInfoApi;

import xm.BackgroundStatusProvider;

import app.model.timezone.TimeZoneProvider;
import app.survey.SurveyApi;
import colors.ColorProvider;
import com.zenberel.delivery.model.order.invoices.InvoiceApi;
import com.zenberel.delivery.model.order.invoices.InvoiceProvider;
import com.zenberel.delivery.model.order_filters.OrderFiltersApi;
import com.zenberel.delivery.model.order_filters.OrderFiltersProvider;
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInPresenter;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsFragment;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenter;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionPresentationModule;
import com.zenberel.delivery.ui.orders.AbandonConfirmationDialogFragment;
import com.zenberel.delivery.ui.orders.AbandonSuccessfulDialogFragment;
import com.zenberel.delivery.ui.orders.AppConfigFactory;
import com.zenberel.delivery.ui.orders.CheckInDialogFragment;
import com.zenberel.delivery.ui.orders.DeferredRatingChangeDialogFragment;
import com.zenberel.delivery.ui.orders.OrderCheckInPresenter;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrderDetailsActivityInjector;
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment;
import com.zenberel.delivery.ui.orders.OrderSelectionProvider;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListPresenterFactory;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersPresenter;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListPresenterFactory;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListPresenterFactory2;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment_MembersInjector;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapPresenterModule;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListPresenterFactory;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListPresenter_Factory;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;
import com.zenberel.delivery.ui.orders.rate.RateClientFragment;
import com.zenberel.delivery.ui.orders.rate.RateClientViewModelFactory;
import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragment;
import com.zenberel.delivery.ui.taxi.autoassign.TaxiAutoAssignFragment;
import com.zenberel.delivery.ui.taxi.autoassign.TaxiAutoAssignPresenter;
import com.zenberel.delivery.ui.taxi.home.TaxiHomeFactory;
import com.zenberel.delivery.ui.taxi.home.TaxiHomeFragment;
import com.zenberel.delivery.ui.taxi.home.TaxiHomePresenter;
import mapping.OrderMapper;
import navigation.NavigatorProvider;
import navigators.Navigators;
import orderapi.OrderApi;
import phonecalls.PhoneCallsTrackingProvider;
import points.PointsFormatProvider;
import ru.mibetec.model.edit_order.EditOrderProvider;
import ru.mibetec.model.edit_order.remote.EditOrderApi;
import ru.mibetec.model.heatmap.HeatmapProvider;
import ru.mibetec.model.heatmap.remote.HeatmapApi;
import ru.mibetec.model.nps_survey.NpsSurveyProvider;
import ru.mibetec.model.order_batch.OrderBatchProvider;
import ru.mibetec.model.order_batch.remote.OrderBatchApi;
import ru.mibetec.ui.announcement.AnnouncementFragment;
import ru.mibetec.ui.edit_order.EditOrderActivity;
import ru.mibetec.ui.return_options.ReturnOptionsFragment;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;
import ru.mibetec.ui.return_options.ReturnOptionsPresenter;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsPresenterFactory;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingPresenterFactory;
import com.zenberel.delivery.ui.timeslots.filter.TimeslotsFilterFragment;
import com.zenberel.delivery.ui.timeslots.filter.TimeslotsFilterPresenter;
import com.zenberel.delivery.ui.timeslots.list.TimeslotListFragment;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingPresenter;
import ru.mibetec.model.singletapbooking.local.SingleTapBookingProvider;
import ru.mibetec.model.singletapbooking.remote.SingleTapBookingApi;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment;
import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageActivity;
import com.zenberel.delivery.ui.messages.NewMessageActivity;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.CameraActivity_MembersInjector;
import ru.mibetec.ui.camera.camera.CameraFragment;
import ru.mibetec.ui.camera.camera.CameraPresentationModule;
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperFragment;
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperModule;
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperPresenterFactory;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService_MembersInjector;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenter;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenterFactory;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenterModule;
import com.zenberel.delivery.notifications.action_push.ActionPushHandler;
import com.zenberel.delivery.notifications.action_push.ActionPushHandlerFactory;
import com.zenberel.delivery.notifications.action_push.ActionPushHandlerModule;
import com.zenberel.delivery.model.messages.report.ReportApi;
import com.zenberel.delivery.model.messages.report.ReportProvider;
import com.zenberel.delivery.ui.order_popup.OrderPopupHandler;
import orderapi.OrderInteractor;
import orderpopup.OrderPopupApi;
import orderpopup.RemoteOrderPopupProvider;
import app.locale.LocalizedStringFactory;
import app.locale.LocalizedStringModule;
import app.selfemployed.SelfEmployedServiceFactory;
import cancellation.CancellationMessageProvider;
import colors.ColorProvider;
import courier.ActiveSubsidiesApi;
import courier.CourierStatusRepository;
import subsidyapi.GovernmentSubsidyApi;
import app.selfemployed.SelfEmployedRegistration;
import app.selfemployed.SelfEmployedServiceFactory;
import app.survey.SurveyApi;
import bankapi.BankApi;
import banks.BankAccountModel;
import com.zenberel.delivery.model.promo.PromoCodeApi;
import com.zenberel.delivery.model.promo.PromoCodeModel;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragmentInjector;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepModule;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBicycleFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBirthdayFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBirthdayFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationCheckboxFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationCitizenshipFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationEmploymentTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationGstComplianceFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankIdFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldBindings;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTurkishWorkingTypeFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account.RegistrationV2BankAccountFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account.RegistrationV2BankAccountFieldPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city.RegistrationV2ProvinceAndCityFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city.RegistrationV2ProvinceAndCityFieldPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepPresentationModule;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowFragment;
import com.zenberel.delivery.ui.contract.details.ContractDetailsFragment;
import com.zenberel.delivery.ui.contract.details.ContractDetailsModule;
import com.zenberel.delivery.model.contract.manualassign.ManualAssignApi;
import com.zenberel.delivery.model.contract.manualassign.ManualAssignProvider;
import com.zenberel.delivery.model.timeslots.TimeslotProvider;
import android.os.Handler;
import android.os.Looper;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowPresenter;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointPresentationModule;
import com.zenberel.delivery.model.bank_card.BankCardContract;
import com.zenberel.delivery.model.bank_card.BankCardProviderFactory;
import com.zenberel.delivery.ui.profile.settings.blocks.*;
import html.HtmlFormatterContract;
import navigation.NavigatorProvider;
import ru.mibetec.model.recommendationtypes.local.RecommenderTypeProvider;
import com.zenberel.delivery.model.top_up.TopUpPresenterFactory;
import com.zenberel.delivery.model.top_up.TopUpPresenterModule;
import com.zenberel.delivery.ui.authorization.marketing_settings.MarketingSettingsFragment;
import com.zenberel.delivery.ui.authorization.marketing_settings.MarketingSettingsPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type.BankAccountTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type.BankAccountTypeFieldPresenterFactory;
import com.zenberel.delivery.ui.banks.BankSelectorFragment;
import com.zenberel.delivery.ui.banks.BankSelectorPresentationModule;
import com.zenberel.delivery.ui.banks.BankSelectorPresenterFactory;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProposalFragment;
import com.zenberel.delivery.ui.navigator.SelectNavigatorFragment;
import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailFragment;
import com.zenberel.delivery.ui.profile.deletion.DeleteAccountFragment;
import com.zenberel.delivery.ui.profile.deletion.DeleteAccountPresenterFactory;
import com.zenberel.delivery.ui.profile.selfie.store.SelfiePresentationModule;
import com.zenberel.delivery.ui.profile.selfie.view.SelfieFragment;
import com.zenberel.delivery.ui.util.upload.file.UploadFileFragment;
import com.zenberel.delivery.ui.util.upload.file.UploadFilePresenterFactory;
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment;
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoPresenterFactory;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoMapper;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlowFragment;
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlowModule;
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootFragment;
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootOutput;
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootPresenter;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragmentInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;
import com.zenberel.delivery.ui.transactions.BalanceProvider;
import com.zenberel.delivery.ui.transactions.TransactionsFragment;
import com.zenberel.delivery.ui.transactions.TransactionsPresenterFactory;
import bankapi.BankApi;
import banks.BankAccountModel;
import points.PointsFormatProvider;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowPresentationModule;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompletePresentationModule;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesPresentationModule;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsPresentationModule;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenFactory;
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment;
import com.zenberel.delivery.ui.waiting_page.banned.BannedPresenter;
import courier.ActiveSubsidiesApi;
import courier.CourierStatusRepository;
import ru.mibetec.model.add_contract_point.AddContractPointProvider;
import ru.mibetec.model.geocoder.GeocoderProvider;
import ru.mibetec.model.nps_survey.NpsSurveyProvider;
import ru.mibetec.ui.address_selection.AddressSelectionFragment;
import ru.mibetec.ui.nps_survey.flow.NpsSurveyFlowFragment;
import subsidyapi.GovernmentSubsidyApi;
import tutorial.RegistrationTutorialProvider;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type.BankAccountTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type.BankAccountTypeFieldPresenterFactory;
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel.RejectionReasonsPresentationModule;
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.ResubmitRequisitesFragment;
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.ResubmitRequisitesPresenter;
import waitingpage.RequisiteItem;
import app.selfemployed.SelfEmployedRegistration;
import app.selfemployed.SelfEmployedServiceFactory;
import courier.ActiveSubsidiesApi;
import courier.CourierStatusRepository;
import subsidyapi.GovernmentSubsidyApi;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackPresenterFactory;
import backpack.OrderBackpackFragment;

/**
 * The application component, written as Dagger would generate it: the builder takes the instances
 * that the application binds, and each object of the graph is made the first time it is asked for
 * and then kept (DoubleCheck), so the graph stays as small as what the app has used.
 */
public final class AppComponentFactory implements AppComponent {
	// Set once by the constructor; not final, so that the providers below may read them.
	private DApplication application;
	private ApplicationLifecycle lifecycle;
	/**
	 * Run as the very last step of inject(DApplication), after every field of the application is
	 * set. build() does not require it, so a builder that never received one fails there with a
	 * NullPointerException.
	 */
	private ServicesInitializer servicesInitializer;

	/**
	 * This one instance answers every screen factory lookup below: main store, registration, edit
	 * sections, completed orders, timeslots, wallet, self-employed and the rest. All flows
	 * therefore read their screens from the same module.
	 */
	private final ScreenFactoryModule screenFactoryModule = new ScreenFactoryModule();
	/**
	 * Used only by the WorkManager configuration, which combines it with the four worker factories
	 * given there.
	 */
	private final WorkerFactoryModule workerFactoryModule = new WorkerFactoryModule();
	/**
	 * Chooses and builds the chat implementation inside chatProvider. The component itself only
	 * holds the instance.
	 */
	private final ChatModule chatModule = new ChatModule();
	/**
	 * Opens the database of cached server data for remoteDatabaseProvider. Its remote file name
	 * carries both the country code and the language api code, so each language gets its own
	 * cache.
	 */
	private final DatabaseModule databaseModule = new DatabaseModule();
	/**
	 * Builds the contract provider over the shared API client builder, the courier provider and
	 * the remote database.
	 */
	private final ContractModule contractModule = new ContractModule();

	// Reads Courier records through the courier adapters; no requisites source exists yet, so none are listed.
	private final Provider<Gson> gsonProvider = DoubleCheck.provider(() -> {
		remote.RemoteSource<java.util.List<com.zenberel.delivery.model.user.requisites.structure.Requisite>> requisites =
				Collections::emptyList;
		// The adapters are registered on a fresh builder, and the Gson is created only after
		// configure(builder) has run. Every Gson this provider hands out therefore already reads
		// and writes courier records, including those with relations.
		com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
		ApplicationModule.INSTANCE.provideGsonTypeAdapters(
				ApplicationModule.INSTANCE.provideCourierEntityAdapter(requisites),
				ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(requisites)).configure(builder);
		return builder.create();
	});
	/**
	 * Not cached, because nothing needs caching: every get() returns the same
	 * TimeProvider.INSTANCE. Every object below that takes a clock shares it.
	 */
	private final Provider<Clock> clockProvider = () -> TimeProvider.INSTANCE;
	/**
	 * Stores the chosen country and language in a preferences file named after CountryPreferences.
	 * Everything country-dependent in the graph reads from this one instance.
	 */
	private final Provider<CountryProvider> countryProvider = DoubleCheck.provider(
			() -> new CountryPreferences(preferences(CountryPreferences.class)));
	/**
	 * Not cached: each get() asks CountryProvider again and returns the country chosen at that
	 * moment. Cached objects that take it, such as the API client builder, the phone format
	 * provider and the remote database, keep the country they saw on their first get().
	 */
	private final Provider<Country> countryInstanceProvider = () -> countryProvider.get().getCountry();
	/**
	 * Built once, for the country current at first use. The base-URL override is read from the
	 * "api_override" preference and is null when unset. The error handler is read through this.
	 * because it is declared further down, and a simple-name forward reference inside a field
	 * initializer, even within a lambda, does not compile.
	 */
	private final Provider<ApiClientBuilder> apiClientBuilderProvider = DoubleCheck.provider(
			() -> new ApiBuilderFactory(okHttpClient(),
					preferences.PreferencesStore.getPreferences(application).getString("api_override", null),
					gsonProvider.get(), this.globalErrorHandlerProvider.get())
					.create(countryInstanceProvider.get()));
	/**
	 * Session state is kept in the SessionStorage preferences file. The same provider is read by
	 * the HTTP interceptor on every request and is handed to the application and the test screens.
	 */
	private final Provider<SessionProvider> sessionProvider = DoubleCheck.provider(
			() -> new SessionProvider(new SessionStorage(preferences(SessionStorage.class))));
	/**
	 * Courier data is fetched over the API and kept in the CourierStorage preferences file. Nearly
	 * every screen and provider below takes this single instance, so a courier update seen by one
	 * is seen by all.
	 */
	private final Provider<CourierProvider> courierProvider = DoubleCheck.provider(
			() -> new CourierProvider(api(CourierApi.class), new CourierStorage(preferences(CourierStorage.class))));
	/**
	 * App config is fetched over the API, stored in its own preferences file and parsed with the
	 * shared Gson. Most feature switches below read this one instance.
	 */
	private final Provider<AppConfigProvider> appConfigProvider = DoubleCheck.provider(
			() -> new AppConfigProvider(api(AppConfigApi.class), preferences(AppConfigProvider.class), gsonProvider.get()));
	/**
	 * Tracks whether the app runs in the background. Location tracking, device info and the
	 * location service share it.
	 */
	private final Provider<BackgroundStatusProvider> backgroundStatusProvider = DoubleCheck.provider(
			() -> new BackgroundStatusProvider(application));
	/**
	 * The device id persists in the DeviceIdProvider preferences file, so it stays the same across
	 * launches until that file is cleared.
	 */
	private final Provider<DeviceIdProvider> deviceIdProvider = DoubleCheck.provider(
			() -> new DeviceIdProvider(preferences(DeviceIdProvider.class)));
	/**
	 * The system connectivity service is looked up once and given to device info and the
	 * application.
	 */
	private final Provider<ConnectivityManager> connectivityManagerProvider = DoubleCheck.provider(
			() -> ApplicationModule.INSTANCE.provideConnectivityManager(application));
	/**
	 * Combines two push token sources behind one TokenProvider. Each source keeps its token in a
	 * preferences file named after its own class, so the two never overwrite each other.
	 */
	private final Provider<TokenProvider> tokenProvider = DoubleCheck.provider(() -> new PushTokenProvider(
			new FirebasePushTokenSource(preferences(FirebasePushTokenSource.class)),
			new HuaweiPushTokenSource(preferences(HuaweiPushTokenSource.class))));
	/**
	 * One handler is shared by the API client builder, the auto-update provider, the session
	 * restorer and the application, so errors from any of them reach the same place.
	 */
	private final Provider<GlobalErrorHandlerContract> globalErrorHandlerProvider = DoubleCheck.provider(GlobalErrorHandler::new);
	/**
	 * One push handler is shared by the application, the notification presenter, the COD payment
	 * provider, the authorization flow, order details and contract details. A push seen by the
	 * service is seen by every screen holding it.
	 */
	private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider = DoubleCheck.provider(GlobalPushHandler::new);
	/**
	 * Courier activity state persists in the ActivityStore preferences file. It feeds the location
	 * tracker, the tracking-parameter worker and the location service, and all of them share this
	 * instance.
	 */
	private final Provider<CourierActivityProvider> courierActivityProvider = DoubleCheck.provider(
			() -> new CourierActivityProvider(api(CourierActivityApi.class),
					new ActivityStore(preferences(ActivityStore.class)), clockProvider.get()));
	/**
	 * Takes the CountryProvider rather than a Country, so it can ask for the current country
	 * itself each time it needs one.
	 */
	private final Provider<AbTestingProvider> abTestingProvider = DoubleCheck.provider(
			() -> new AbTestingProvider(application, api(AbTestingApi.class), countryProvider.get()));
	/**
	 * Holiday state persists in its own preferences file. HolidayWatchdogWorker and the courier
	 * info screen share this instance.
	 */
	private final Provider<HolidayProvider> holidayProvider = DoubleCheck.provider(
			() -> new HolidayProvider(clockProvider.get(), preferences(HolidayProvider.class)));
	private final Provider<TestUtilsProvider> testUtilsProvider = DoubleCheck.provider(
			() -> new TestUtilsProvider(application));
	/**
	 * Check-in requests that fail are kept in its preferences file and retried later by
	 * RetryOfflineRequestsWorker. The order provider is read through this. for the same
	 * forward-reference reason as the error handler above.
	 */
	private final Provider<CheckInProvider> checkInProvider = DoubleCheck.provider(
			() -> new CheckInProvider(api(CheckInApi.class), preferences(CheckInProvider.class), gsonProvider.get(), clockProvider.get(),
					this.orderProvider.get()));
	/**
	 * The tracker sees authorization through a SessionAuthorizationStateProvider over the shared
	 * session provider, so logging out through that session provider is visible to it without a
	 * separate signal.
	 */
	private final Provider<LocationTrackingManager> locationTrackingManagerProvider = DoubleCheck.provider(
			() -> ApplicationModule.INSTANCE.provideLocationTracker(
					new SessionAuthorizationStateProvider(sessionProvider.get()),
					clockProvider.get(),
					application,
					courierActivityProvider.get(),
					ApplicationModule.INSTANCE.provideLocationPermissionProvider(),
					backgroundStatusProvider.get()));
	/**
	 * Both the tracking provider and its LocatorHolder get the same app config and courier
	 * activity instances, since both come from cached providers. The permission provider, in
	 * contrast, is asked for twice, once for each constructor.
	 */
	private final Provider<LocationTrackingProvider> locationTrackingProvider = DoubleCheck.provider(
			() -> new LocationTrackingProvider(appConfigProvider.get(), courierActivityProvider.get(),
					new LocatorHolder(appConfigProvider.get(), clockProvider.get(), application,
							courierActivityProvider.get(), testUtilsProvider.get()),
					ApplicationModule.INSTANCE.provideLocationPermissionProvider()));
	/**
	 * One formatter is shared by most screens and by every ApiTemplateFormatter built below, each
	 * of which wraps it.
	 */
	private final Provider<DateTimeFormatter> dateTimeFormatterProvider = DoubleCheck.provider(DateTimeFormatter::new);
	/**
	 * String resources for the application context, shared by nearly every presenter and fragment
	 * below.
	 */
	private final Provider<StringResources> stringsProvider = DoubleCheck.provider(() -> new StringsProvider(application));
	/**
	 * The three chat builders are passed as lambdas, so each one is built only if provideChat
	 * calls it. The chosen chat is kept and shared by the main screen, the banned screen, new
	 * messages, single-tap booking and the push service.
	 */
	private final Provider<session.Chat> chatProvider = DoubleCheck.provider(() -> chatModule.provideChat(
			appConfigProvider.get(),
			countryProvider.get(),
			() -> chatModule.provideIntercomChat(application, countryProvider.get(), apiClientBuilderProvider.get(),
					tokenProvider.get(), courierProvider.get()),
			() -> chatModule.provideJivoChat(countryInstanceProvider.get(), appConfigProvider.get(), courierProvider.get(),
					apiClientBuilderProvider.get(), tokenProvider.get()),
			() -> chatModule.provideKakaoTalkChat(appConfigProvider.get())));
	/**
	 * One Cicerone serves the whole application. Its router and navigator holder go to the main,
	 * unauthorized, waiting page and check-in issues activities and to the top-level screens, so
	 * commands on this router reach whichever navigator is currently set on the holder.
	 */
	private final Provider<Cicerone<Router>> ciceroneProvider = DoubleCheck.provider(() -> Cicerone.create(new Router()));
	/**
	 * The same MainStore instance is both the store given to MainStoreExecutor and the screen
	 * factory set on MainActivity, and TaxiHomePresenter receives it as well.
	 */
	private final Provider<MainStore> mainStoreProvider = DoubleCheck.provider(
			() -> MainStoreFactory.proxyProvideMainStore(screenFactoryModule));
	/**
	 * Each worker factory calls its provider's get() only when WorkManager creates that worker,
	 * not when the configuration is built. Building the configuration during inject(DApplication)
	 * therefore does not yet create the check-in, holiday or tracking objects.
	 */
	private final Provider<androidx.work.Configuration> workConfigurationProvider = DoubleCheck.provider(
			() -> WorkManagerFactory.proxyProvideWorkManager(workerFactoryModule,
					(context, params) -> new RetryOfflineRequestsWorker(checkInProvider.get(), params, context),
					(context, params) -> new UpdateTrackingParametersWorker(courierActivityProvider.get(), params, context),
					(context, params) -> new HolidayWatchdogWorker(holidayProvider.get(), context, params),
					(context, params) -> new TrackingWatchdogWorker(locationTrackingManagerProvider.get(), context, params)));

	/**
	 * Profile settings combine the API, app config, A/B tests, the current country, a server
	 * locale and file upload. The waiting page, the map, the self-employed flow and every profile
	 * block share this instance.
	 */
	private final Provider<ProfileSettingsProvider> profileSettingsProvider = DoubleCheck.provider(
			() -> new ProfileSettingsProvider(abTestingProvider.get(), api(ProfileSettingsApi.class),
					countryInstanceProvider.get(), appConfigProvider.get(), new ServerLocaleProvider(),
					api(UploadRequisiteFileApi.class), courierProvider.get()));
	/**
	 * Opened once, for the country and language current at first use; both reach the factory as
	 * providers. With a country code "xx" and a language api code "yy", DatabaseModule names the
	 * file remote_xx_yy.db. The result is cast to DatabaseProvider here, and codPaymentProvider
	 * casts it to DatabaseHolder too, so the factory's product must implement both.
	 */
	private final Provider<DatabaseProvider> remoteDatabaseProvider = DoubleCheck.provider(
			() -> (DatabaseProvider) RemoteDatabaseFactory.create(databaseModule, () -> application, countryInstanceProvider,
					() -> countryProvider.get().getLanguage()).get());
	/**
	 * The waiting page store uses the remote database and the profile settings. The waiting page
	 * screens, resubmission, rejection reasons and the banned screen all read this single store,
	 * so they see the same items.
	 */
	private final Provider<WaitingPageStore> waitingPageStoreProvider = DoubleCheck.provider(
			() -> WaitingPagePresenterFactory.provideWaitingPagePresenter(new WaitingPagePresenterModule(),
					appConfigProvider.get(), apiClientBuilderProvider.get(), application, countryInstanceProvider.get(),
					profileSettingsProvider.get(), remoteDatabase(), clockProvider.get(), courierProvider.get()));

	/**
	 * Vehicle data is cached in its own preferences file as JSON through the shared Gson.
	 * Registration, orders and the profile vehicle screens share it.
	 */
	private final Provider<VehicleProvider> vehicleProvider = DoubleCheck.provider(
			() -> new VehicleProvider(api(VehicleApi.class), preferences(VehicleProvider.class), gsonProvider.get(),
					courierProvider.get(), clockProvider.get()));
	/**
	 * Regions are cached in their own preferences file. The registration form, order details, the
	 * map, timeslot filters and the registration region field share this instance.
	 */
	private final Provider<RegionProvider> regionProvider = DoubleCheck.provider(
			() -> new RegionProvider(api(RegionApi.class), preferences(RegionProvider.class), gsonProvider.get(),
					courierProvider.get()));
	/**
	 * Account security state is kept in its own preferences file. The main and unauthorized
	 * activities, authorization and the push presenter share it.
	 */
	private final Provider<AccountSecurityProvider> accountSecurityProvider = DoubleCheck.provider(
			() -> new AccountSecurityProvider(api(AccountSecurityApi.class), preferences(AccountSecurityProvider.class),
					gsonProvider.get()));
	/**
	 * The registration form depends on app config, vehicles, regions, A/B tests, an address
	 * catalog and the country. All authorization and registration screens read this one instance,
	 * so answers entered in one step are seen by the next.
	 */
	private final Provider<RegistrationFormProvider2> registrationFormProvider = DoubleCheck.provider(
			() -> new RegistrationFormProviderFactory().create(appConfigProvider.get(), vehicleProvider.get(),
					regionProvider.get(), abTestingProvider.get(), new AddressCatalogProvider(api(AddressCatalogApi.class)),
					countryInstanceProvider.get(), application));
	/**
	 * Shared by the registration provider and the registration form screens, so all of them
	 * observe one authorization state.
	 */
	private final Provider<AuthorizationProvider> authorizationProvider = DoubleCheck.provider(
			() -> ApplicationModule.INSTANCE.provideAuthorizationProvider(application));
	private final Provider<RegistrationProvider> registrationProvider = DoubleCheck.provider(
			() -> new RegistrationProvider(api(RegistrationApi.class), authorizationProvider.get()));
	/**
	 * One password provider for the authorization flow and the verify screen, so a code requested
	 * in one is the code checked in the other.
	 */
	private final Provider<OneTimePasswordProvider> oneTimePasswordProvider = DoubleCheck.provider(OneTimePasswordProvider::new);
	/**
	 * Wraps PhoneFormatUtils built for the country current at first use. That country stays in
	 * place for the component's lifetime.
	 */
	private final Provider<PhoneFormatUtilsProvider> phoneFormatProvider = DoubleCheck.provider(
			() -> new PhoneFormatUtilsProvider(new PhoneFormatUtils(countryInstanceProvider.get())));

	/**
	 * Order data over the API. It is shared by almost every order screen, check-in, the popup
	 * handler, the version history, paid waiting and action pushes.
	 */
	private final Provider<OrderProvider> orderProvider = DoubleCheck.provider(
			() -> new OrderProvider(api(OrderProviderApi.class)));
	/**
	 * Built through a fresh CodPaymentModule. It takes remoteDatabase() cast to DatabaseHolder and
	 * a new DeviceInfoProvider from deviceInfo().
	 */
	private final Provider<CodPaymentProvider> codPaymentProvider = DoubleCheck.provider(
			() -> new CodPaymentModule().provideCodPaymentProvider(apiClientBuilderProvider.get(), clockProvider.get(),
					appConfigProvider.get(), globalPushHandlerProvider.get(), deviceInfo(), (DatabaseHolder) remoteDatabase(),
					application, courierProvider.get(), locationTrackingProvider.get()));

	// The orders screens: the order lists by type, shared by the screens that show and refresh them.
	private final Provider<OrderListProvider> availableOrderListProvider = DoubleCheck.provider(
			() -> new OrderListProvider(api(OrderListApi.class), Order.Type.AVAILABLE, clockProvider.get()));
	/**
	 * Active orders. The main activity, order details, batch abandonment, taxi home and the order
	 * check-in presenter share this list, so a refresh by one is seen by all.
	 */
	private final Provider<OrderListProvider> activeOrderListProvider = DoubleCheck.provider(
			() -> new OrderListProvider(api(OrderListApi.class), Order.Type.ACTIVE, clockProvider.get()));
	/**
	 * Completed orders, read only by the completed orders screen.
	 */
	private final Provider<OrderListProvider> completedOrderListProvider = DoubleCheck.provider(
			() -> new OrderListProvider(api(OrderListApi.class), Order.Type.COMPLETED, clockProvider.get()));
	/**
	 * Order batches, shared by the map, batch details and abandonment screens and the order popup
	 * provider.
	 */
	private final Provider<OrderBatchProvider> orderBatchProvider = DoubleCheck.provider(
			() -> new OrderBatchProvider(api(OrderBatchApi.class)));
	/**
	 * Edits to orders are kept in its own preferences file, shared by the edit order activity and
	 * order details.
	 */
	private final Provider<EditOrderProvider> editOrderProvider = DoubleCheck.provider(
			() -> new EditOrderProvider(preferences(EditOrderProvider.class), api(EditOrderApi.class)));
	/**
	 * Heatmap data is cached in its own preferences file. The available orders map and taxi home
	 * share it.
	 */
	private final Provider<HeatmapProvider> heatmapProvider = DoubleCheck.provider(
			() -> new HeatmapProvider(api(HeatmapApi.class), preferences(HeatmapProvider.class)));
	/**
	 * The order selection policy is derived once from app config, at first use, and then kept.
	 */
	private final Provider<OrderSelectionProvider> orderSelectionProvider = DoubleCheck.provider(
			() -> new AppConfigFactory().create(appConfigProvider.get()));
	/**
	 * Version history of orders, stored as JSON through the shared Gson. The application, order
	 * details and the active list share it.
	 */
	private final Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider = DoubleCheck.provider(
			() -> new OrderVersionHistoryProvider(orderProvider.get(), gsonProvider.get()));
	private final Provider<PhoneCallsTrackingProvider> phoneCallsTrackingProvider = DoubleCheck.provider(
			() -> new PhoneCallsTrackingProvider(clockProvider.get()));
	/**
	 * Shared by order details and the bottom button factory. The location service builds a
	 * separate one of its own.
	 */
	private final Provider<PaidWaitingProvider> paidWaitingProvider = DoubleCheck.provider(
			() -> new PaidWaitingProvider(orderProvider.get(), appConfigProvider.get(), clockProvider.get()));
	/**
	 * Builds the list of navigation apps from Navigators.all(). Order information and the
	 * navigator choice screens share it.
	 */
	private final Provider<NavigatorProvider> navigatorProvider = DoubleCheck.provider(
			() -> new NavigatorProvider(application, Navigators.all()));
	/**
	 * Built once by providePhoneClient with a large set of providers, including a
	 * NpsSurveyProvider of its own, separate from npsSurveyProvider below. The same object is
	 * given to order details and, as its order formatter, to the available orders map.
	 */
	private final Provider<OrderCheckInPresenter> orderCheckInPresenterProvider = DoubleCheck.provider(
			() -> ApplicationModule.INSTANCE.providePhoneClient(apiClientBuilderProvider.get(), appConfigProvider.get(),
					orderProvider.get(), activeOrderListProvider.get(), checkInProvider.get(), courierProvider.get(),
					new NpsSurveyProvider(api(SurveyApi.class)), countryInstanceProvider.get(), chatProvider.get(),
					ApplicationModule.INSTANCE.provideAutoClickerDetector(), locationTrackingProvider.get(),
					clockProvider.get(), stringsProvider.get(), api(OrderApi.class),
					new ApiTemplateFormatter(dateTimeFormatterProvider.get()), vehicleProvider.get(), abTestingProvider.get()));
	/**
	 * Not cached: each get() builds a formatter for the country current at that moment, so two
	 * calls can give two different instances.
	 */
	private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider =
			() -> new CurrencyFormatUtils(countryInstanceProvider.get());
	/**
	 * Each get() returns a method reference, so every call on the resulting provider reads the JVM
	 * default time zone at that moment rather than a stored zone.
	 */
	private final Provider<TimeZoneProvider> timeZoneProvider = () -> org.joda.time.DateTimeZone::getDefault;

	/**
	 * Timeslots are cached in their own preferences file as JSON. The list, details, repeat
	 * booking, filter and contract details screens share them.
	 */
	private final Provider<TimeslotsProvider> timeslotsProvider = DoubleCheck.provider(
			() -> new TimeslotsProvider(api(TimeslotsApi.class), preferences(TimeslotsProvider.class), gsonProvider.get(),
					clockProvider.get()));
	/**
	 * Contract data built by ContractModule over the API, the courier and the remote database. It
	 * is shared by the main activity, order screens, timeslot details and the push presenter.
	 */
	private final Provider<ContractProvider> contractProvider = DoubleCheck.provider(
			() -> contractModule.provideContractProvider(apiClientBuilderProvider.get(), courierProvider.get(), remoteDatabase()));
	private final Provider<CancellationMessageProvider> cancellationMessageProvider =
			DoubleCheck.provider(CancellationMessageProvider::new);
	/**
	 * The popup handler reads the available list, so a popup can show an order that list holds.
	 * Its remote provider combines two order APIs with batches and location. The push presenter
	 * and the test screen share one handler.
	 */
	private final Provider<OrderPopupHandler> orderPopupHandlerProvider = DoubleCheck.provider(
			() -> new OrderPopupHandler(availableOrderListProvider.get(),
					new RemoteOrderPopupProvider(api(OrderInteractor.class), orderBatchProvider.get(),
							locationTrackingProvider.get(), api(OrderPopupApi.class)),
					courierProvider.get(), currencyFormatUtilsProvider.get(), clockProvider.get(), stringsProvider.get(),
					colors(), new ApiTemplateFormatter(dateTimeFormatterProvider.get())));
	// One handler keeps the action push that the push service receives until the main screen acts on it.
	private final Provider<ActionPushHandler> actionPushHandlerProvider = DoubleCheck.provider(
			() -> ActionPushHandlerFactory.provideActionPushHandler(new ActionPushHandlerModule(), remoteDatabase(),
					orderProvider.get()));
	// One list of notifications: the pushes refresh the one that the main screen shows.
	private final Provider<NotificationsList> notificationsListProvider = DoubleCheck.provider(
			() -> ApplicationModule.INSTANCE.provideNotificationsList(apiClientBuilderProvider.get()));
	/**
	 * One presenter serves both push services, so whichever service a push arrives on goes through
	 * the same order, contract, notification and report objects. The self-employed registration is
	 * read through this. because that field is declared further down. Reports read their logs from
	 * the "logs" folder inside the app's files directory.
	 */
	private final Provider<NotificationServicePresenter> notificationServicePresenterProvider = DoubleCheck.provider(
			() -> NotificationServicePresenterModule.providePresenter(new NotificationServicePresenterFactory(),
					contractProvider.get(), cancellationMessageProvider.get(),
					actionPushHandlerProvider.get(),
					orderPopupHandlerProvider.get(), appConfigProvider.get(),
					this.selfEmployedRegistrationProvider.get(),
					availableOrderListProvider.get(),
					orderProvider.get(), new AppReviewProvider(preferences(AppReviewProvider.class)),
					globalPushHandlerProvider.get(), notificationsListProvider.get(),
					new ReportProvider(api(ReportApi.class), new java.io.File(application.getFilesDir(), "logs")),
					accountSecurityProvider.get(), stringsProvider.get(), clockProvider.get(), courierProvider.get()));
	// Registration and waiting-page screens.
	private final Provider<BankAccountModel> bankAccountModelProvider = DoubleCheck.provider(
			() -> new BankAccountModel(api(BankApi.class), remoteDatabase(), clockProvider.get()));
	/**
	 * Promo codes are checked over the API. Only the registration promo code field uses it.
	 */
	private final Provider<PromoCodeModel> promoCodeModelProvider = DoubleCheck.provider(
			() -> new PromoCodeModel(api(PromoCodeApi.class)));
	/**
	 * Registration tutorial content for the registration photo step.
	 */
	private final Provider<RegistrationTutorialProvider> registrationTutorialProvider = DoubleCheck.provider(
			() -> new RegistrationTutorialProvider(application));
	/**
	 * One geocoder is shared by address selection and adding a contract point.
	 */
	private final Provider<GeocoderProvider> geocoderProvider = DoubleCheck.provider(() -> new GeocoderProvider(application));
	private final Provider<AddContractPointProvider> addContractPointProvider = DoubleCheck.provider(AddContractPointProvider::new);
	/**
	 * Used by the NPS survey flow screen. It is separate from the survey provider inside
	 * orderCheckInPresenterProvider, so the two instances do not share state.
	 */
	private final Provider<NpsSurveyProvider> npsSurveyProvider = DoubleCheck.provider(
			() -> new NpsSurveyProvider(api(SurveyApi.class)));
	/**
	 * Keeps courier subsidy status from two APIs in the remote database and its own preferences
	 * file. The self-employed registration and the completion and subsidies screens share it.
	 */
	private final Provider<CourierStatusRepository> governmentSubsidyProvider = DoubleCheck.provider(
			() -> new CourierStatusRepository(api(GovernmentSubsidyApi.class), api(ActiveSubsidiesApi.class),
					remoteDatabase(), clockProvider.get(), preferences(CourierStatusRepository.class)));
	/**
	 * Self-employed registration needs the subsidy repository above. The push presenter and every
	 * self-employed screen share this instance.
	 */
	private final Provider<SelfEmployedRegistration> selfEmployedRegistrationProvider = DoubleCheck.provider(
			() -> new SelfEmployedServiceFactory().createService(apiClientBuilderProvider.get(), application,
					courierProvider.get(), governmentSubsidyProvider.get()));

	// Profile settings: the shared objects of the profile screens.
	private final Provider<BankCardContract> bankCardProvider = DoubleCheck.provider(
			() -> new BankCardProviderFactory().createBankCardProvider(apiClientBuilderProvider.get(), courierProvider.get()));

	/**
	 * One HTML formatter for the profile description, confirm-email and profile blocks.
	 */
	private final Provider<HtmlFormatterContract> htmlFormatterProvider = DoubleCheck.provider(HtmlFormatterContract::new);

	// Wallet: the links of the courier API and the screens of the wallet.
	private final Provider<repository.LinkScreenFactory> linkScreenFactoryProvider = DoubleCheck.provider(
			() -> screenFactoryModule.createLinkScreenFactory(application));
	/**
	 * WalletViewModelFactory.create returns a provider, which is wrapped in DoubleCheck so that
	 * the main activity, courier info, wallet and payout history all get the same wallet screens.
	 */
	private final Provider<com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel> walletScreensProvider =
			DoubleCheck.provider(WalletViewModelFactory.create(screenFactoryModule, linkScreenFactoryProvider));

	/**
	 * Built once in the constructor and handed to the application by inject(DApplication).
	 * Activities, fragments and services are injected only through it.
	 */
	private final DispatchingAndroidInjector<Object> androidInjector;

	/**
	 * The builder's instances are stored first: every provider lambda that reads application runs
	 * only after this point. Each map value is a provider of a factory; the factory's
	 * create(instance) returns an injector whose inject call casts its argument and runs the
	 * matching method. The instance given to create is ignored, and only the argument of inject is
	 * used.
	 */
	private AppComponentFactory(Builder builder) {
		this.application = builder.application;
		this.lifecycle = builder.lifecycle;
		this.servicesInitializer = builder.servicesInitializer;
		// A HashMap keyed by exact class, so a second put with the same key would silently replace
		// the first injector.
		Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
		// The dispatcher finds an entry by the runtime class of the object being injected. A
		// subclass therefore needs an entry of its own, and a class with no entry makes inject
		// throw IllegalArgumentException.
		injectors.put(MainActivity.class, () -> instance -> activity -> injectMainActivity((MainActivity) activity));
		injectors.put(UnauthorizedActivity.class,
				() -> instance -> activity -> injectUnauthorizedActivity((UnauthorizedActivity) activity));
		// WaitingPageActivity needs only the shared navigator holder, so it is set inline rather
		// than through a method.
		injectors.put(WaitingPageActivity.class,
				() -> instance -> activity -> ((WaitingPageActivity) activity).setNavigatorHolder(ciceroneProvider.get().getNavigatorHolder()));
		injectors.put(InvalidInstallationActivity.class,
				() -> instance -> activity -> injectInvalidInstallationActivity((InvalidInstallationActivity) activity));
		injectors.put(UpdateRequiredActivity.class,
				() -> instance -> activity -> injectUpdateRequiredActivity((UpdateRequiredActivity) activity));
		// The authorization flow and its steps each get their own method; the presenters they set
		// are built lazily, when first requested.
		injectors.put(AuthorizationFlowFragment.class,
				() -> instance -> fragment -> injectAuthorizationFlowFragment((AuthorizationFlowFragment) fragment));
		injectors.put(NumberFragment.class, () -> instance -> fragment -> injectNumberFragment((NumberFragment) fragment));
		injectors.put(RegistrationFormFragment.class,
				() -> instance -> fragment -> injectRegistrationFormFragment((RegistrationFormFragment) fragment));
		injectors.put(RegistrationV2FlowFragment.class,
				() -> instance -> fragment -> injectRegistrationV2FlowFragment((RegistrationV2FlowFragment) fragment));
		injectors.put(RetryVerifyPhoneFlowFragment.class,
				() -> instance -> fragment -> injectRetryVerifyPhoneFlowFragment((RetryVerifyPhoneFlowFragment) fragment));
		injectors.put(VerifyFragment.class, () -> instance -> fragment -> injectVerifyFragment((VerifyFragment) fragment));
		injectors.put(WaitingPageFlowFragment.class,
				() -> instance -> fragment -> injectWaitingPageFlowFragment((WaitingPageFlowFragment) fragment));
		injectors.put(WaitingForApprovalFragment.class,
				() -> instance -> fragment -> injectWaitingForApprovalFragment((WaitingForApprovalFragment) fragment));
		injectors.put(HelpMenuFragment.class, () -> instance -> fragment -> injectHelpMenuFragment((HelpMenuFragment) fragment));
		injectors.put(CardCheckInFragment.class,
				() -> instance -> fragment -> injectCardCheckInFragment((CardCheckInFragment) fragment));
		injectors.put(CodeCheckInFragment.class,
				() -> instance -> fragment -> injectCodeCheckInFragment((CodeCheckInFragment) fragment));
		injectors.put(ClientCodeCheckInFragment.class,
				() -> instance -> fragment -> injectClientCodeCheckInFragment((ClientCodeCheckInFragment) fragment));
		// Services go through the same map as activities and fragments.
		injectors.put(LocationTrackingService.class,
				() -> instance -> service -> injectLocationTrackingService((LocationTrackingService) service));
		injectors.put(AvailableOrdersFragment.class,
				() -> instance -> fragment -> injectAvailableOrdersFragment((AvailableOrdersFragment) fragment));
		injectors.put(AvailableOrdersListFragment.class,
				() -> instance -> fragment -> injectAvailableOrdersListFragment((AvailableOrdersListFragment) fragment));
		injectors.put(AvailableOrdersMapFragment.class,
				() -> instance -> fragment -> injectAvailableOrdersMapFragment((AvailableOrdersMapFragment) fragment));
		injectors.put(ActiveOrdersListFragment.class,
				() -> instance -> fragment -> injectActiveOrdersListFragment((ActiveOrdersListFragment) fragment));
		injectors.put(CompletedOrdersListFragment.class,
				() -> instance -> fragment -> injectCompletedOrdersListFragment((CompletedOrdersListFragment) fragment));
		injectors.put(OrderFiltersSelectionFragment.class,
				() -> instance -> fragment -> injectOrderFiltersSelectionFragment((OrderFiltersSelectionFragment) fragment));
		injectors.put(OrderDetailsActivity.class,
				() -> instance -> activity -> injectOrderDetailsActivity((OrderDetailsActivity) activity));
		injectors.put(OrderInformationFragment.class,
				() -> instance -> fragment -> injectOrderInformationFragment((OrderInformationFragment) fragment));
		injectors.put(OrderDetailsTransactionsFragment.class,
				() -> instance -> fragment -> injectOrderDetailsTransactionsFragment((OrderDetailsTransactionsFragment) fragment));
		// Keyed by OrderInstructionsFragment but injected as an OrderDetailsTabFragment, so the
		// cast holds only while that class extends OrderDetailsTabFragment. It then receives only
		// the order provider.
		injectors.put(com.zenberel.delivery.ui.orders.instructions.OrderInstructionsFragment.class,
				() -> instance -> fragment -> injectOrderDetailsTabFragment((OrderDetailsTabFragment) fragment));
		injectors.put(RateClientFragment.class,
				() -> instance -> fragment -> injectRateClientFragment((RateClientFragment) fragment));
		// These four dialogs need only the shared strings, so they are set inline.
		injectors.put(AbandonConfirmationDialogFragment.class,
				() -> instance -> fragment -> ((AbandonConfirmationDialogFragment) fragment).setStrings(stringsProvider.get()));
		injectors.put(AbandonSuccessfulDialogFragment.class,
				() -> instance -> fragment -> ((AbandonSuccessfulDialogFragment) fragment).setStrings(stringsProvider.get()));
		injectors.put(CheckInDialogFragment.class,
				() -> instance -> fragment -> ((CheckInDialogFragment) fragment).setStrings(stringsProvider.get()));
		injectors.put(DeferredRatingChangeDialogFragment.class,
				() -> instance -> fragment -> ((DeferredRatingChangeDialogFragment) fragment).setStrings(stringsProvider.get()));
		injectors.put(OrderBatchDetailsFragment.class,
				() -> instance -> fragment -> injectOrderBatchDetailsFragment((OrderBatchDetailsFragment) fragment));
		// The batch map needs only the available orders list, set inline.
		injectors.put(OrderBatchDetailsMapFragment.class,
				() -> instance -> fragment -> ((OrderBatchDetailsMapFragment) fragment).setOrderListProvider(availableOrderListProvider.get()));
		injectors.put(AbandonOrderBatchFragment.class,
				() -> instance -> fragment -> injectAbandonOrderBatchFragment((AbandonOrderBatchFragment) fragment));
		injectors.put(EditOrderActivity.class,
				() -> instance -> activity -> injectEditOrderActivity((EditOrderActivity) activity));
		injectors.put(DelayedCheckInFragment.class,
				() -> instance -> fragment -> injectDelayedCheckInFragment((DelayedCheckInFragment) fragment));
		injectors.put(ReturnOptionsFragment.class,
				() -> instance -> fragment -> injectReturnOptionsFragment((ReturnOptionsFragment) fragment));
		// Like WaitingPageActivity, the check-in issues activity needs only the shared navigator
		// holder.
		injectors.put(CheckInIssuesActivity.class, () -> instance -> activity ->
				((CheckInIssuesActivity) activity).setNavigatorHolder(ciceroneProvider.get().getNavigatorHolder()));
		injectors.put(TaxiHomeFragment.class,
				() -> instance -> fragment -> injectTaxiHomeFragment((TaxiHomeFragment) fragment));
		injectors.put(TaxiAutoAssignFragment.class,
				() -> instance -> fragment -> injectTaxiAutoAssignFragment((TaxiAutoAssignFragment) fragment));
		injectors.put(AnnouncementFragment.class,
				() -> instance -> fragment -> injectAnnouncementFragment((AnnouncementFragment) fragment));
		injectors.put(TimeslotDetailsFragment.class,
				() -> instance -> fragment -> injectTimeslotDetailsFragment((TimeslotDetailsFragment) fragment));
		injectors.put(TimeslotRepeatBookingFragment.class,
				() -> instance -> fragment -> injectTimeslotRepeatBookingFragment((TimeslotRepeatBookingFragment) fragment));
		injectors.put(TimeslotsFilterFragment.class,
				() -> instance -> fragment -> injectTimeslotsFilterFragment((TimeslotsFilterFragment) fragment));
		injectors.put(TimeslotListFragment.class,
				() -> instance -> fragment -> injectTimeslotListFragment((TimeslotListFragment) fragment));
		injectors.put(SingleTapBookingFragment.class,
				() -> instance -> fragment -> injectSingleTapBookingFragment((SingleTapBookingFragment) fragment));
		injectors.put(TestUtilsListFragment.class,
				() -> instance -> fragment -> injectTestUtilsListFragment((TestUtilsListFragment) fragment));
		injectors.put(ApiUrlFragment.class, () -> instance -> fragment -> injectApiUrlFragment((ApiUrlFragment) fragment));
		injectors.put(ChangeLanguageActivity.class,
				() -> instance -> activity -> injectChangeLanguageActivity((ChangeLanguageActivity) activity));
		injectors.put(NewMessageActivity.class,
				() -> instance -> activity -> injectNewMessageActivity((NewMessageActivity) activity));
		injectors.put(CameraActivity.class, () -> instance -> activity -> injectCameraActivity((CameraActivity) activity));
		injectors.put(CameraFragment.class, () -> instance -> fragment -> injectCameraFragment((CameraFragment) fragment));
		injectors.put(CameraWrapperFragment.class,
				() -> instance -> fragment -> injectCameraWrapperFragment((CameraWrapperFragment) fragment));
		injectors.put(FirebaseNotificationService.class,
				() -> instance -> service -> injectFirebaseNotificationService((FirebaseNotificationService) service));
		injectors.put(HuaweiNotificationService.class,
				() -> instance -> service -> injectHuaweiNotificationService((HuaweiNotificationService) service));
		injectors.put(RegistrationStepFragment.class,
				() -> instance -> fragment -> injectRegistrationStepFragment((RegistrationStepFragment) fragment));
		// Each field fragment needs a key of its own because lookup is by exact class. All
		// fourteen share injectRegistrationFieldFragment, which adds extra bindings by instanceof.
		for (Class<?> field : java.util.Arrays.asList(RegistrationBicycleFieldFragment.class,
				RegistrationCheckboxFieldFragment.class, RegistrationCitizenshipFieldFragment.class,
				RegistrationEmploymentTypeFieldFragment.class, RegistrationGstComplianceFragment.class,
				RegistrationImageFieldFragment.class, RegistrationTurkishWorkingTypeFragment.class,
				RegistrationBirthdayFieldFragment.class, RegistrationRegionFieldFragment.class,
				RegistrationPromoCodeFieldFragment.class, RegistrationBankAccountFieldFragment.class,
				RegistrationFileFieldFragment.class, RegistrationTransportTypeFieldFragment.class,
				RegistrationBankIdFieldFragment.class)) {
			injectors.put(field,
					() -> instance -> fragment -> injectRegistrationFieldFragment((RegistrationFieldFragment<?>) fragment));
		}
		injectors.put(RegistrationV2PhotoStepFragment.class,
				() -> instance -> fragment -> injectRegistrationV2PhotoStepFragment((RegistrationV2PhotoStepFragment) fragment));
		injectors.put(RegistrationV2BankAccountFieldFragment.class, () -> instance -> fragment ->
				injectRegistrationV2BankAccountFieldFragment((RegistrationV2BankAccountFieldFragment) fragment));
		injectors.put(RegistrationV2ProvinceAndCityFieldFragment.class, () -> instance -> fragment ->
				injectRegistrationV2ProvinceAndCityFieldFragment((RegistrationV2ProvinceAndCityFieldFragment) fragment));
		// Address selection needs only the shared geocoder.
		injectors.put(AddressSelectionFragment.class,
				() -> instance -> fragment -> ((AddressSelectionFragment) fragment).setGeocoderProvider(geocoderProvider.get()));
		injectors.put(BannedFragment.class, () -> instance -> fragment -> injectBannedFragment((BannedFragment) fragment));
		injectors.put(AddContractPointFlowFragment.class,
				() -> instance -> fragment -> injectAddContractPointFlowFragment((AddContractPointFlowFragment) fragment));
		injectors.put(AddContractPointFragment.class,
				() -> instance -> fragment -> injectAddContractPointFragment((AddContractPointFragment) fragment));
		injectors.put(AcceptPublicOfferFragment.class,
				() -> instance -> fragment -> injectAcceptPublicOfferFragment((AcceptPublicOfferFragment) fragment));
		injectors.put(SelfEmployedFlowFragment.class,
				() -> instance -> fragment -> injectSelfEmployedFlowFragment((SelfEmployedFlowFragment) fragment));
		injectors.put(SelfEmployedRegistrationFlowFragment.class, () -> instance -> fragment ->
				injectSelfEmployedRegistrationFlowFragment((SelfEmployedRegistrationFlowFragment) fragment));
		injectors.put(SelfEmployedDocumentsFragment.class,
				() -> instance -> fragment -> injectSelfEmployedDocumentsFragment((SelfEmployedDocumentsFragment) fragment));
		injectors.put(SelfEmploymentCompleteFragment.class,
				() -> instance -> fragment -> injectSelfEmploymentCompleteFragment((SelfEmploymentCompleteFragment) fragment));
		injectors.put(TaxAppPermissionsFragment.class,
				() -> instance -> fragment -> injectTaxAppPermissionsFragment((TaxAppPermissionsFragment) fragment));
		injectors.put(TaxAppRegistrationFragment.class,
				() -> instance -> fragment -> injectTaxAppRegistrationFragment((TaxAppRegistrationFragment) fragment));
		injectors.put(GovernmentSubsidiesFragment.class,
				() -> instance -> fragment -> injectGovernmentSubsidiesFragment((GovernmentSubsidiesFragment) fragment));
		injectors.put(BankAccountTypeFieldFragment.class,
				() -> instance -> fragment -> injectBankAccountTypeFieldFragment((BankAccountTypeFieldFragment) fragment));
		injectors.put(RejectionReasonsFragment.class,
				() -> instance -> fragment -> injectRejectionReasonsFragment((RejectionReasonsFragment) fragment));
		injectors.put(ResubmitRequisitesFragment.class,
				() -> instance -> fragment -> injectResubmitRequisitesFragment((ResubmitRequisitesFragment) fragment));
		// The survey flow gets the cached npsSurveyProvider, set inline.
		injectors.put(NpsSurveyFlowFragment.class,
				() -> instance -> fragment -> ((NpsSurveyFlowFragment) fragment).setNpsSurveyProvider(npsSurveyProvider.get()));
		// Profile settings blocks: each block class is looked up by its own class.
		injectors.put(ProfileSettingsAddressRussiaFragment.class, () -> instance -> fragment -> injectProfileSettingsAddressRussiaFragment((ProfileSettingsAddressRussiaFragment) fragment));
		// Each profile block gets its own method, which always begins by setting the courier
		// provider through the shared block injection.
		injectors.put(ProfileSettingsBackpackFragment.class, () -> instance -> fragment -> injectProfileSettingsBackpackFragment((ProfileSettingsBackpackFragment) fragment));
		injectors.put(ProfileSettingsBankAccountTypeFragment.class, () -> instance -> fragment -> injectProfileSettingsBankAccountTypeFragment((ProfileSettingsBankAccountTypeFragment) fragment));
		injectors.put(ProfileSettingsBankCardFragment.class, () -> instance -> fragment -> injectProfileSettingsBankCardFragment((ProfileSettingsBankCardFragment) fragment));
		injectors.put(ProfileSettingsBankDetailsRussiaFragment.class, () -> instance -> fragment -> injectProfileSettingsBankDetailsRussiaFragment((ProfileSettingsBankDetailsRussiaFragment) fragment));
		injectors.put(ProfileSettingsBankSelectorFragment.class, () -> instance -> fragment -> injectProfileSettingsBankSelectorFragment((ProfileSettingsBankSelectorFragment) fragment));
		injectors.put(ProfileSettingsBoolFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsBoolFieldFragment((ProfileSettingsBoolFieldFragment) fragment));
		injectors.put(ProfileSettingsConfirmEmailFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsConfirmEmailFieldFragment((ProfileSettingsConfirmEmailFieldFragment) fragment));
		injectors.put(ProfileSettingsDateFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsDateFieldFragment((ProfileSettingsDateFieldFragment) fragment));
		injectors.put(ProfileSettingsDefaultNavigatorFragment.class, () -> instance -> fragment -> injectProfileSettingsDefaultNavigatorFragment((ProfileSettingsDefaultNavigatorFragment) fragment));
		injectors.put(ProfileSettingsDeleteAccountFragment.class, () -> instance -> fragment -> injectProfileSettingsDeleteAccountFragment((ProfileSettingsDeleteAccountFragment) fragment));
		injectors.put(ProfileSettingsDescriptionTextFragment.class, () -> instance -> fragment -> injectProfileSettingsDescriptionTextFragment((ProfileSettingsDescriptionTextFragment) fragment));
		injectors.put(ProfileSettingsDriversLicenseRussiaFragment.class, () -> instance -> fragment -> injectProfileSettingsDriversLicenseRussiaFragment((ProfileSettingsDriversLicenseRussiaFragment) fragment));
		injectors.put(ProfileSettingsDrugDealerFragment.class, () -> instance -> fragment -> injectProfileSettingsDrugDealerFragment((ProfileSettingsDrugDealerFragment) fragment));
		injectors.put(ProfileSettingsFileFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsFileFieldFragment((ProfileSettingsFileFieldFragment) fragment));
		injectors.put(ProfileSettingsFullNameFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsFullNameFieldFragment((ProfileSettingsFullNameFieldFragment) fragment));
		injectors.put(ProfileSettingsHasBicycleFragment.class, () -> instance -> fragment -> injectProfileSettingsHasBicycleFragment((ProfileSettingsHasBicycleFragment) fragment));
		injectors.put(ProfileSettingsInstructionLinkFragment.class, () -> instance -> fragment -> injectProfileSettingsInstructionLinkFragment((ProfileSettingsInstructionLinkFragment) fragment));
		injectors.put(ProfileSettingsPassportRussiaFragment.class, () -> instance -> fragment -> injectProfileSettingsPassportRussiaFragment((ProfileSettingsPassportRussiaFragment) fragment));
		injectors.put(ProfileSettingsPhotoFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsPhotoFieldFragment((ProfileSettingsPhotoFieldFragment) fragment));
		injectors.put(ProfileSettingsRecommenderFragment.class, () -> instance -> fragment -> injectProfileSettingsRecommenderFragment((ProfileSettingsRecommenderFragment) fragment));
		injectors.put(ProfileSettingsRegionFragment.class, () -> instance -> fragment -> injectProfileSettingsRegionFragment((ProfileSettingsRegionFragment) fragment));
		injectors.put(ProfileSettingsSberbankCodRussiaFragment.class, () -> instance -> fragment -> injectProfileSettingsSberbankCodRussiaFragment((ProfileSettingsSberbankCodRussiaFragment) fragment));
		injectors.put(ProfileSettingsSelfEmploymentFragment.class, () -> instance -> fragment -> injectProfileSettingsSelfEmploymentFragment((ProfileSettingsSelfEmploymentFragment) fragment));
		injectors.put(ProfileSettingsTextFieldFragment.class, () -> instance -> fragment -> injectProfileSettingsTextFieldFragment((ProfileSettingsTextFieldFragment) fragment));
		injectors.put(ProfileSettingsTransportTypeFragment.class, () -> instance -> fragment -> injectProfileSettingsTransportTypeFragment((ProfileSettingsTransportTypeFragment) fragment));
		injectors.put(ProfileSettingsVehiclesFragment.class, () -> instance -> fragment -> injectProfileSettingsVehiclesFragment((ProfileSettingsVehiclesFragment) fragment));
		// The language and GST blocks have no method of their own; they receive only the courier
		// provider from injectProfileSettingsBlockFragment.
		injectors.put(com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsLanguageFragment.class, () -> instance -> fragment -> injectProfileSettingsBlockFragment((ProfileSettingsBlockFragment<?>) fragment));
		injectors.put(com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsGstFragment.class, () -> instance -> fragment -> injectProfileSettingsBlockFragment((ProfileSettingsBlockFragment<?>) fragment));
		// Profile screens.
		injectors.put(EditSectionsFlowFragment.class, () -> instance -> fragment -> injectEditSectionsFlowFragment((EditSectionsFlowFragment) fragment));
		injectors.put(EditSectionsRootFragment.class, () -> instance -> fragment -> injectEditSectionsRootFragment((EditSectionsRootFragment) fragment));
		injectors.put(ProfileSettingSectionEditFragment.class, () -> instance -> fragment -> injectProfileSettingSectionEditFragment((ProfileSettingSectionEditFragment) fragment));
		injectors.put(SelectVehicleActivity.class, () -> instance -> activity -> injectSelectVehicleActivity((SelectVehicleActivity) activity));
		injectors.put(SelectVehicleTypeFragment.class, () -> instance -> fragment -> injectSelectVehicleTypeFragment((SelectVehicleTypeFragment) fragment));
		injectors.put(SelectVehicleModelFragment.class, () -> instance -> fragment -> injectSelectVehicleModelFragment((SelectVehicleModelFragment) fragment));
		injectors.put(SelectVehicleConfirmFragment.class, () -> instance -> fragment -> injectSelectVehicleConfirmFragment((SelectVehicleConfirmFragment) fragment));
		injectors.put(SelectVehicleNumberFragment.class, () -> instance -> fragment -> injectSelectVehicleNumberFragment((SelectVehicleNumberFragment) fragment));
		injectors.put(SelfieFragment.class, () -> instance -> fragment -> injectSelfieFragment((SelfieFragment) fragment));
		injectors.put(UploadPhotoFragment.class, () -> instance -> fragment -> injectUploadPhotoFragment((UploadPhotoFragment) fragment));
		injectors.put(UploadFileFragment.class, () -> instance -> fragment -> injectUploadFileFragment((UploadFileFragment) fragment));
		injectors.put(DefaultNavigatorProfileFragment.class, () -> instance -> fragment -> injectDefaultNavigatorProfileFragment((DefaultNavigatorProfileFragment) fragment));
		injectors.put(DefaultNavigatorProposalFragment.class, () -> instance -> fragment -> injectDefaultNavigatorProposalFragment((DefaultNavigatorProposalFragment) fragment));
		injectors.put(SelectNavigatorFragment.class, () -> instance -> fragment -> injectSelectNavigatorFragment((SelectNavigatorFragment) fragment));
		injectors.put(BankSelectorFragment.class, () -> instance -> fragment -> injectBankSelectorFragment((BankSelectorFragment) fragment));
		injectors.put(DeleteAccountFragment.class, () -> instance -> fragment -> injectDeleteAccountFragment((DeleteAccountFragment) fragment));
		injectors.put(ConfirmEmailFragment.class, () -> instance -> fragment -> injectConfirmEmailFragment((ConfirmEmailFragment) fragment));
		injectors.put(MarketingSettingsFragment.class, () -> instance -> fragment -> injectMarketingSettingsFragment((MarketingSettingsFragment) fragment));
		injectors.put(CourierInfoFragment.class, () -> instance -> fragment -> injectCourierInfoFragment((CourierInfoFragment) fragment));
		// Wallet, withdrawal and payout history take the shared wallet screens or the application
		// router.
		injectors.put(wallet.WalletFragment.class, () -> instance -> fragment -> injectWalletFragment((wallet.WalletFragment) fragment));
		injectors.put(com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalFragment.class, () -> instance -> fragment ->
				injectWithdrawalFragment((com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalFragment) fragment));
		injectors.put(payouthistory.PayoutHistoryFragment.class, () -> instance -> fragment ->
				injectPayoutHistoryFragment((payouthistory.PayoutHistoryFragment) fragment));
		// Statistics needs only the courier provider, set inline.
		injectors.put(ru.mibetec.ui.courier.statistics.StatisticsFragment.class, () -> instance -> fragment ->
				((ru.mibetec.ui.courier.statistics.StatisticsFragment) fragment).setCourierProvider(courierProvider.get()));
		injectors.put(TopUpBalanceActivity.class, () -> instance -> activity -> injectTopUpBalanceActivity((TopUpBalanceActivity) activity));
		injectors.put(TransactionsFragment.class, () -> instance -> fragment -> injectTransactionsFragment((TransactionsFragment) fragment));
		// Profile: self-employed screens.
		// Profile: backpack screens.
		injectors.put(ObtainBackpackFragment.class,
				() -> instance -> fragment -> injectObtainBackpackFragment((ObtainBackpackFragment) fragment));
		injectors.put(OrderBackpackFragment.class, () -> instance -> fragment -> injectOrderBackpackFragment((OrderBackpackFragment) fragment));
		// Contract: the details of a contract, the current one when opened with no id.
		injectors.put(ContractDetailsFragment.class,
				() -> instance -> fragment -> injectContractDetailsFragment((ContractDetailsFragment) fragment));
		// The second map, keyed by class name strings, is empty, so every lookup uses the
		// class-keyed map built above.
		this.androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
	}

	/**
	 * The only way to create the component: set the instances on the builder, then call build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each owner class gets its own preferences file, named by its full class name. For example,
	 * preferences(SessionStorage.class) opens the file
	 * ru.mibetec.base.model.session.SessionStorage. Callers passing the same class, such as the
	 * several AppReviewProvider instances below, read and write one file.
	 */
	private SharedPreferences preferences(Class<?> owner) {
		return application.getSharedPreferences(owner.getName(), Context.MODE_PRIVATE);
	}

	/**
	 * Signs each call with the current session, as the image loader's client does, and keeps the
	 * session that an answer hands out (the verified phone of a registered courier).
	 */
	private okhttp3.OkHttpClient okHttpClient() {
		// Each call builds a new client with its own connection pool: once for the cached API
		// client builder, and once more on every sessionRestorer() call.
		return new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
			okhttp3.Request.Builder request = chain.request().newBuilder();
			// The session is read on each request, not when the client is built, so a session
			// stored after login is sent from the next call on. The session provider itself is
			// created on the first request.
			String session = sessionProvider.get().currentSession();
			// Null, empty and whitespace-only sessions send no header; for example, "  " trims to
			// empty and is skipped.
			if (session != null && !session.trim().isEmpty()) {
				request.addHeader("X-DV-Session", session);
			}
			okhttp3.Response response = chain.proceed(request.build());
			// Any session header the server returns, even an empty one, replaces the stored
			// session. A response without the header leaves the stored session unchanged.
			String received = response.header("X-DV-Session");
			if (received != null) {
				sessionProvider.get().setSession(received);
			}
			return response;
		}).build();
	}

	/**
	 * Every service is created by the shared API client builder with ApiType.NEW_2_x, so it uses
	 * the country, override and HTTP client that builder captured on its first use.
	 */
	private <T> T api(Class<T> service) {
		return apiClientBuilderProvider.get().createApi(service, ApiType.NEW_2_x);
	}

	@Override
	public SessionProvider sessionProvider() {
		return sessionProvider.get();
	}

	@Override
	public CourierProvider courierProvider() {
		return courierProvider.get();
	}

	/**
	 * Exposes the cached store, so outside callers and the waiting page screens share one
	 * instance.
	 */
	@Override
	public WaitingPageStore waitingPageStore() {
		return waitingPageStoreProvider.get();
	}

	/**
	 * Not cached: each call builds a new restorer with a new ApiBuilderFactory and HTTP client.
	 * The factory is passed without create(country), and the courier adapter gets a requisites
	 * source that is always empty.
	 */
	@Override
	public com.zenberel.delivery.model.restore_session.SessionProvider sessionRestorer() {
		return new RestoreSessionProviderFactory().create(deviceIdProvider.get(), countryProvider.get(),
				new ApiBuilderFactory(okHttpClient(),
						preferences.PreferencesStore.getPreferences(application).getString("api_override", null),
						gsonProvider.get(), globalErrorHandlerProvider.get()),
				ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(Collections::emptyList), application);
	}

	/**
	 * Fills the application's fields in order and starts its services at the end. Objects from
	 * cached providers are built here if nothing asked for them earlier.
	 */
	@Override
	public void inject(DApplication instance) {
		Application app = application;
		// The application receives the dispatcher here, so activities, fragments and services
		// injected through it reach the map built in the constructor.
		DApplicationInjector.injectAndroidInjector(instance, androidInjector);
		// Both listener sets are empty; the application receives no listeners from the graph.
		DApplicationInjector.injectListeners(instance, Collections.emptySet());
		DApplicationInjector.injectLoggingListeners(instance, Collections.emptySet());
		DApplicationInjector.injectDeviceIdProvider(instance, deviceIdProvider.get());
		// A currency formatter for the country current at this moment; later country changes do
		// not replace it.
		DApplicationInjector.injectCurrencyFormatUtils(instance, currencyFormatUtilsProvider.get());
		DApplicationInjector.injectDistanceFormatter(instance, new DistanceFormatter());
		DApplicationInjector.injectDateTimeFormatter(instance, dateTimeFormatterProvider.get());
		// A new DeviceInfoProvider, separate from those built for screens, but sharing the same
		// preferences file.
		DApplicationInjector.injectDeviceInfo(instance, deviceInfo());
		DApplicationInjector.injectCourierProvider(instance, courierProvider.get());
		// The connection holder comes from provideSettingsStore on the application.
		DApplicationInjector.injectConnectionHolder(instance, ApplicationModule.INSTANCE.provideSettingsStore(app));
		DApplicationInjector.injectTokenProvider(instance, tokenProvider.get());
		DApplicationInjector.injectSessionProvider(instance, sessionProvider.get());
		DApplicationInjector.injectCompetitorsProvider(instance, competitorsProvider());
		// Building the configuration here does not build the workers' dependencies: each worker
		// factory resolves them only when a worker starts.
		DApplicationInjector.injectWorkConfiguration(instance, workConfigurationProvider.get());
		DApplicationInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
		DApplicationInjector.injectClock(instance, clockProvider.get());
		// A new auto-update provider is built on each call to inject.
		DApplicationInjector.injectAutoUpdateContract(instance, new AutoUpdateProviderFactory()
				.createProvider(app, appConfigProvider.get(), globalErrorHandlerProvider.get()));
		DApplicationInjector.injectGlobalPushHandler(instance, globalPushHandlerProvider.get());
		DApplicationInjector.injectHolidayProvider(instance, holidayProvider.get());
		DApplicationInjector.injectScreenFactory(instance, new ScreenFactory());
		DApplicationInjector.injectCaptchaProvider(instance, new CaptchaProvider());
		DApplicationInjector.injectGlobalErrorHandler(instance, globalErrorHandlerProvider.get());
		DApplicationInjector.injectStartupChecker(instance, new StartupChecker());
		DApplicationInjector.injectAbTestingProvider(instance, abTestingProvider.get());
		DApplicationInjector.injectAppConfigProvider(instance, appConfigProvider.get());
		DApplicationInjector.injectVehicleProvider(instance, vehicleProvider.get());
		DApplicationInjector.injectCountryProvider(instance, countryProvider.get());
		DApplicationInjector.injectTranslationsProvider(instance, new TranslationsProvider());
		DApplicationInjector.injectOrderVersionHistoryProvider(instance, orderVersionHistoryProvider.get());
		DApplicationInjector.injectSystemEventProvider(instance, new SystemEventProvider());
		DApplicationInjector.injectAttributionProvider(instance, new AttributionProvider(preferences(AttributionProvider.class)));
		DApplicationInjector.injectRegionProvider(instance, regionProvider.get());
		// A PhoneFormatUtils of its own for the current country, separate from the one inside
		// phoneFormatProvider.
		DApplicationInjector.injectPhoneFormatUtils(instance, new PhoneFormatUtils(countryInstanceProvider.get()));
		DApplicationInjector.injectTimeslotsProvider(instance, timeslotsProvider.get());
		DApplicationInjector.injectMapEngineProvider(instance, new MapEngineProvider());
		DApplicationInjector.injectCourierActivityProvider(instance, courierActivityProvider.get());
		DApplicationInjector.injectLocationTrackingManager(instance, locationTrackingManagerProvider.get());
		DApplicationInjector.injectTestUtilsProvider(instance, testUtilsProvider.get());
		DApplicationInjector.injectContractProvider(instance, contractProvider.get());
		DApplicationInjector.injectChat(instance, chatProvider.get());
		DApplicationInjector.injectProfileSettingsProvider(instance, profileSettingsProvider.get());
		DApplicationInjector.injectBackgroundStatusProvider(instance, backgroundStatusProvider.get());
		// Runs only after every field above is set, so services that read those fields find them
		// ready.
		servicesInitializer.initialize();
	}

	/**
	 * Not cached: each call builds a new DeviceInfoProvider with fresh analytics, but all of them
	 * share the DeviceInfoProvider preferences file and the cached providers they are given.
	 */
	private DeviceInfo deviceInfo() {
		return new DeviceInfoProvider(new AnalyticsModule().provideAnalytics(), api(DeviceInfoApi.class),
				appConfigProvider.get(), backgroundStatusProvider.get(), clockProvider.get(), application,
				deviceIdProvider.get(), courierProvider.get(), connectivityManagerProvider.get(), tokenProvider.get(),
				preferences(DeviceInfoProvider.class));
	}

	/**
	 * Not cached: each call asks ApplicationModule for a new competitors provider for the current
	 * country.
	 */
	private CompetitorsProvider competitorsProvider() {
		return ApplicationModule.INSTANCE.provideCompetitorsProvider(apiClientBuilderProvider.get(),
				countryInstanceProvider.get(), courierProvider.get());
	}

	/**
	 * Opens the remote database on the first call, for the country and language current at that
	 * moment, and then returns the same instance.
	 */
	private DatabaseProvider remoteDatabase() {
		return remoteDatabaseProvider.get();
	}

	/**
	 * The executor collects everything the main screen's store acts on. Announcements, onboarding,
	 * partner requests and the popup providers are fresh instances, built for each activity
	 * injection.
	 */
	private void injectMainActivity(MainActivity activity) {
		MainStoreExecutor executor = new MainStoreExecutor(
				courierProvider.get(),
				new AnnouncementProvider(api(AnnouncementApi.class)),
				new ApiTemplateFormatter(dateTimeFormatterProvider.get()),
				appConfigProvider.get(),
				new AppReviewProvider(preferences(AppReviewProvider.class)),
				new BonusProvider(),
				countryInstanceProvider.get(),
				new GstWarningProvider(),
				new InfoPopupProvider(),
				new MigrationPopupProvider(),
				new NotificationsManagerChecker(),
				new OnboardingProvider(api(OnboardingApi.class)),
				notificationsListProvider.get(),
				mainStoreProvider.get(),
				ciceroneProvider.get().getRouter(),
				stringsProvider.get(),
				application,
				countryProvider.get(),
				locationTrackingProvider.get(),
				new PartnerRequestProvider(api(PartnerRequestApi.class)));
		// The tracking manager is set after construction rather than passed to the constructor.
		executor.setLocationTrackingManager(locationTrackingManagerProvider.get());
		activity.setExecutor(executor);
		// The MainStore given to the executor above is also the activity's screen factory.
		activity.setScreenFactory(mainStoreProvider.get());
		activity.setUnauthorizedScreens(unauthorizedScreens());
		// Router and navigator holder come from the one Cicerone, so the activity navigates with
		// the same router the other screens use.
		activity.setRouter(ciceroneProvider.get().getRouter());
		activity.setNavigatorHolder(ciceroneProvider.get().getNavigatorHolder());
		// The action push handler is shared with the push presenter, so a push handled by the
		// service is waiting here when the main screen asks for it.
		activity.setActionPushHandler(actionPushHandlerProvider.get());
		activity.setStrings(stringsProvider.get());
		activity.setAccountSecurityProvider(accountSecurityProvider.get());
		activity.setContractProvider(contractProvider.get());
		activity.setWalletScreens(walletScreensProvider.get());
		activity.setCourierProvider(courierProvider.get());
		activity.setActiveOrders(activeOrderListProvider.get());
	}

	private void injectAuthorizationFlowFragment(AuthorizationFlowFragment fragment) {
		fragment.setCourierProvider(courierProvider.get());
		fragment.setRegistrationFormProvider(registrationFormProvider.get());
		// The presenter is built lazily by this lambda, which captures the fragment; it reads
		// every provider only when the presenter is first requested.
		fragment.setPresenterProvider(() -> new AuthorizationFlowPresentationModule().providePresenter(fragment,
				registrationFormProvider.get(), abTestingProvider.get(), globalPushHandlerProvider.get(),
				oneTimePasswordProvider.get(), new AuthorizationFlowScreens(), appConfigProvider.get(),
				availableOrderListProvider.get(),
				accountSecurityProvider.get()));
	}

	private void injectNumberFragment(NumberFragment fragment) {
		// Both the fragment and its presenter use the phone format utilities of the cached
		// phoneFormatProvider.
		fragment.setPhoneFormatUtils(phoneFormatProvider.get().getFormatUtils());
		fragment.setPresenterProvider(() -> new NumberPresentationModule().providePhonePresenter(fragment,
				appConfigProvider.get(), phoneFormatProvider.get(), registrationFormProvider.get(),
				registrationProvider.get(), new MarketingSettingsProvider(application), new FakeEsiaProvider(),
				stringsProvider.get()));
	}

	private void injectRegistrationFormFragment(RegistrationFormFragment fragment) {
		fragment.setAuthorizationProvider(authorizationProvider.get());
		// Receives both a fresh AttributionProvider over the shared attribution preferences file
		// and a new DeviceInfoProvider.
		fragment.setPresenterProvider(() -> new RegistrationFormPresentationModule().createPresenter(regionProvider.get(),
				registrationFormProvider.get(), phoneFormatProvider.get().getFormatUtils(), stringsProvider.get(),
				ciceroneProvider.get().getRouter(), fragment, RegistrationFactory.proxyProvideRegistration(screenFactoryModule),
				registrationProvider.get(), new AttributionProvider(preferences(AttributionProvider.class)),
				authorizationProvider.get(), deviceInfo()));
	}

	private void injectRegistrationV2FlowFragment(RegistrationV2FlowFragment fragment) {
		// The registration v2 screens are built from the screen factory module together with the
		// same registration form the presenter reads.
		fragment.setPresenterProvider(() -> new RegistrationV2FlowPresentationModule().provideFlowPresenter(fragment,
				registrationFormProvider.get(), ciceroneProvider.get().getRouter(),
				RegistrationV2Factory.proxyProvideRegistrationV2(screenFactoryModule, registrationFormProvider.get()),
				phoneFormatProvider.get(),
				stringsProvider.get(), registrationProvider.get(), new AttributionProvider(preferences(AttributionProvider.class)),
				authorizationProvider.get(), deviceInfo()));
	}

	private void injectRetryVerifyPhoneFlowFragment(RetryVerifyPhoneFlowFragment fragment) {
		// Only the fragment and new authorization screens are needed; the presenter takes nothing
		// from the graph.
		fragment.setPresenterProvider(() -> new RetryVerifyPhoneFlowPresenterFactory().createPresenter(fragment,
				new AuthorizationFlowScreens()));
	}

	private void injectVerifyFragment(VerifyFragment fragment) {
		// Shares the one-time password provider with the authorization flow, so the code that flow
		// requested is the one verified here.
		fragment.setPresenterProvider(() -> new VerifyPresentationModule().provideVerifyPresenter(appConfigProvider.get(),
				clockProvider.get(), fragment, registrationFormProvider.get(), registrationProvider.get(),
				stringsProvider.get(), dateTimeFormatterProvider.get(), phoneFormatProvider.get(),
				oneTimePasswordProvider.get()));
	}

	private void injectWaitingPageFlowFragment(WaitingPageFlowFragment fragment) {
		// The waiting page flow reuses the edit sections flow screens from the screen factory
		// module.
		fragment.setPresenterProvider(() -> new WaitingPageFlowPresentationModule().createPresenter(fragment,
				courierProvider.get(), EditSectionsFlowFactory.proxyProvideEditSectionsFlow(screenFactoryModule)));
	}

	private void injectWaitingForApprovalFragment(WaitingForApprovalFragment fragment) {
		// Reads the shared waiting page store, the same one the banned and resubmission screens
		// read.
		fragment.setPresenterProvider(() -> new WaitingForApprovalPresentationModule().createPresenter(
				appConfigProvider.get(), courierProvider.get(), fragment, stringsProvider.get(),
				waitingPageStoreProvider.get()));
	}

	private void injectHelpMenuFragment(HelpMenuFragment fragment) {
		// Unlike most screens, the presenter is built immediately, during injection, not on first
		// request.
		fragment.setPresenter(new HelpMenuPresentationModule().createPresenter(fragment, api(HelpApi.class),
				stringsProvider.get(), courierProvider.get()));
	}

	private void injectCardCheckInFragment(CardCheckInFragment fragment) {
		// Built immediately, during injection; the COD payment provider is the shared one.
		fragment.setPresenter(new CardCheckInPresentationModule().createPresenter(fragment, codPaymentProvider.get(),
				stringsProvider.get(), orderProvider.get()));
	}

	private void injectCodeCheckInFragment(CodeCheckInFragment fragment) {
		// The presenter is built lazily and takes a new ApiTemplateFormatter over the shared date
		// formatter.
		fragment.setPresenterProvider(() -> new CodeCheckInModule().createPresenter(clockProvider.get(), fragment,
				checkInProvider.get(), stringsProvider.get(), dateTimeFormatterProvider.get(), phoneFormatProvider.get(),
				orderProvider.get(), new ApiTemplateFormatter(dateTimeFormatterProvider.get()), appConfigProvider.get()));
	}

	private void injectClientCodeCheckInFragment(ClientCodeCheckInFragment fragment) {
		// A view model rather than a presenter, built lazily from check-in, location, orders and
		// strings.
		fragment.setViewModelProvider(() -> new ClientCodePresentationModule().provideViewModel(fragment,
				checkInProvider.get(), locationTrackingProvider.get(), orderProvider.get(), stringsProvider.get()));
	}

	private void injectLocationTrackingService(LocationTrackingService service) {
		service.setGeofenceProvider(new GeofenceProvider());
		// A paid waiting provider of the service's own, separate from the cached one that order
		// details use.
		service.setPaidWaitingProvider(new PaidWaitingProvider(orderProvider.get(), appConfigProvider.get(), clockProvider.get()));
		// The country as it is at injection time; the country provider is set below as well, so
		// the service can read the current one.
		service.setCountry(countryInstanceProvider.get());
		service.setCodPaymentProvider(codPaymentProvider.get());
		service.setCourierActivityConfigProvider(courierActivityProvider.get());
		service.setLocationTrackingProvider(locationTrackingProvider.get());
		service.setLocationTrackingManager(locationTrackingManagerProvider.get());
		service.setCountryProvider(countryProvider.get());
		service.setBackgroundStatusProvider(backgroundStatusProvider.get());
		service.setClock(clockProvider.get());
	}

	/**
	 * Not cached: each call builds a new ColorProvider over the application.
	 */
	private ColorProvider colors() {
		return new ColorProvider(application);
	}

	private void injectAvailableOrdersFragment(AvailableOrdersFragment fragment) {
		// The presenter reports map visibility through this callback. It looks at the fragment's
		// activity each time, so if the fragment is detached, or its activity is not a
		// Coordinator, the change is dropped.
		fragment.setPresenterProvider(() -> new AvailableOrdersPresenter(appConfigProvider.get(),
				isMapShown -> {
					if (fragment.getActivity() instanceof AvailableOrdersFragment.Coordinator) {
						((AvailableOrdersFragment.Coordinator) fragment.getActivity()).onMapDisplayChanged(isMapShown);
					}
				},
				availableOrderListProvider.get(), stringsProvider.get(), clockProvider.get(), courierProvider.get(), false));
	}

	private void injectAvailableOrdersListFragment(AvailableOrdersListFragment fragment) {
		// Receives providers rather than instances, so the factory decides when each dependency is
		// built; this::colors gives a new ColorProvider on each get().
		fragment.setPresenterProvider(AvailableOrdersListPresenterFactory2.create(new AvailableOrdersListPresenterFactory(),
				() -> fragment, appConfigProvider, abTestingProvider, vehicleProvider, availableOrderListProvider,
				() -> new TopUpBalanceProvider(appConfigProvider.get()), countryInstanceProvider, timeZoneProvider,
				clockProvider, dateTimeFormatterProvider, currencyFormatUtilsProvider, stringsProvider, this::colors,
				() -> new ApiTemplateFormatter(dateTimeFormatterProvider.get()), orderSelectionProvider, courierProvider,
				locationTrackingProvider, courierActivityProvider));
	}

	private void injectAvailableOrdersMapFragment(AvailableOrdersMapFragment fragment) {
		// The currency formatter and order formatter are set through MembersInjector before the
		// presenter provider; the presenter itself is built lazily.
		AvailableOrdersMapFragment_MembersInjector.injectCurrencyFormatUtils(fragment, currencyFormatUtilsProvider.get());
		// The order formatter is the shared orderCheckInPresenterProvider instance.
		AvailableOrdersMapFragment_MembersInjector.injectOrderFormatter(fragment, orderCheckInPresenterProvider.get());
		fragment.setPresenterProvider(() -> new AvailableOrdersMapPresenterModule().providePresenter(fragment,
				availableOrderListProvider.get(), orderProvider.get(), orderBatchProvider.get(), regionProvider.get(),
				stringsProvider.get(), heatmapProvider.get(), countryProvider.get(), profileSettingsProvider.get(), colors(),
				courierProvider.get()));
	}

	private void injectActiveOrdersListFragment(ActiveOrdersListFragment fragment) {
		// The presenter reads the shared active list, so refreshes there show up in this screen.
		fragment.setPresenterProvider(() -> new ActiveOrdersListPresenterFactory().createPresenter(fragment,
				activeOrderListProvider.get(), orderVersionHistoryProvider.get(), contractProvider.get(),
				vehicleProvider.get(), countryInstanceProvider.get(), timeZoneProvider.get(), clockProvider.get(),
				dateTimeFormatterProvider.get(), currencyFormatUtilsProvider.get(), stringsProvider.get(), colors(),
				new ApiTemplateFormatter(dateTimeFormatterProvider.get()), courierProvider.get()));
	}

	private void injectCompletedOrdersListFragment(CompletedOrdersListFragment fragment) {
		// Completed orders use their own list provider and the completed orders screens from the
		// screen factory module.
		fragment.setPresenterProvider(() -> CompletedOrdersListPresenter_Factory.providePresenter(
				new CompletedOrdersListPresenterFactory(), completedOrderListProvider.get(), vehicleProvider.get(),
				countryInstanceProvider.get(), new ApiTemplateFormatter(dateTimeFormatterProvider.get()),
				currencyFormatUtilsProvider.get(), dateTimeFormatterProvider.get(),
				CompletedOrdersFactory.provideCompletedOrders(screenFactoryModule), ciceroneProvider.get().getRouter(),
				clockProvider.get(), stringsProvider.get(), colors(), courierProvider.get()));
	}

	private void injectOrderFiltersSelectionFragment(OrderFiltersSelectionFragment fragment) {
		// The formatter provider is not cached, so it is read once here and the same instance is
		// given to both the fragment and the presenter.
		CurrencyFormatUtils currency = currencyFormatUtilsProvider.get();
		fragment.setCurrencyFormatter(currency);
		// The presenter is built immediately, with a fresh OrderFiltersProvider.
		fragment.setPresenter(new OrderFiltersSelectionPresentationModule().createPresenter(fragment,
				new OrderFiltersProvider(api(OrderFiltersApi.class)), courierProvider.get(), locationTrackingProvider.get(),
				currency, stringsProvider.get()));
	}

	private void injectOrderDetailsActivity(OrderDetailsActivity activity) {
		// All order details dependencies are passed in one call. The bottom button factory and the
		// top-up provider are new for each activity, while the rest are shared.
		OrderDetailsActivityInjector.inject(activity, activeOrderListProvider.get(), orderProvider.get(),
				orderVersionHistoryProvider.get(), courierProvider.get(), contractProvider.get(),
				editOrderProvider.get(), checkInProvider.get(), dateTimeFormatterProvider.get(),
				countryInstanceProvider.get(), stringsProvider.get(), new ApiTemplateFormatter(dateTimeFormatterProvider.get()),
				appConfigProvider.get(), paidWaitingProvider.get(), orderBatchProvider.get(), globalPushHandlerProvider.get(),
				new OnboardingProvider(api(OnboardingApi.class)), navigatorProvider.get(), orderCheckInPresenterProvider.get(),
				codPaymentProvider.get(), regionProvider.get(), locationTrackingProvider.get(),
				new TopUpBalanceProvider(appConfigProvider.get()), api(OrderApi.class), orderBottomButtonFactory(),
				registrationFormProvider.get());
	}

	/**
	 * Not cached: each call builds a new factory from the shared COD payment, paid waiting and
	 * formatter objects.
	 */
	private com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory orderBottomButtonFactory() {
		return new com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory(appConfigProvider.get(),
				clockProvider.get(), codPaymentProvider.get(), currencyFormatUtilsProvider.get(),
				new OrderMapper(dateTimeFormatterProvider.get()), paidWaitingProvider.get(), stringsProvider.get(),
				new PointsFormatProvider(), colors(), new ApiTemplateFormatter(dateTimeFormatterProvider.get()));
	}

	/**
	 * The base injection for every order details tab. Subclass methods call it first and then add
	 * their own dependencies.
	 */
	private void injectOrderDetailsTabFragment(OrderDetailsTabFragment fragment) {
		fragment.setOrderProvider(orderProvider.get());
	}

	private void injectOrderInformationFragment(OrderInformationFragment fragment) {
		// Sets the shared order provider before the fields of this tab.
		injectOrderDetailsTabFragment(fragment);
		fragment.setCountry(countryInstanceProvider.get());
		fragment.setAppConfigProvider(appConfigProvider.get());
		fragment.setDateTimeFormatter(dateTimeFormatterProvider.get());
		fragment.setContractProvider(contractProvider.get());
		fragment.setNavigatorProvider(navigatorProvider.get());
		fragment.setColors(colors());
		fragment.setStrings(stringsProvider.get());
		fragment.setPhoneFormatProviderContract(phoneFormatProvider.get());
		fragment.setCodPaymentProvider(codPaymentProvider.get());
		fragment.setPhoneCallsTrackingProvider(phoneCallsTrackingProvider.get());
		fragment.setCurrencyFormatUtils(currencyFormatUtilsProvider.get());
		fragment.setApiTemplateFormatter(new ApiTemplateFormatter(dateTimeFormatterProvider.get()));
		fragment.setCheckInProvider(checkInProvider.get());
		fragment.setPointsFormatProvider(new PointsFormatProvider());
		fragment.setVehicleProvider(vehicleProvider.get());
		fragment.setCourierProvider(courierProvider.get());
	}

	private void injectOrderDetailsTransactionsFragment(OrderDetailsTransactionsFragment fragment) {
		injectOrderDetailsTabFragment(fragment);
		fragment.setStrings$delivery(stringsProvider.get());
		// Invoices are kept in the "invoices" folder inside the app's cache directory.
		fragment.setInvoiceProvider$delivery(new InvoiceProvider(api(InvoiceApi.class),
				new java.io.File(application.getCacheDir(), "invoices")));
	}

	private void injectRateClientFragment(RateClientFragment fragment) {
		injectOrderDetailsTabFragment(fragment);
		// The view model is built immediately, during injection, with the fragment and the shared
		// order provider.
		fragment.setViewModel(new RateClientViewModelFactory().create(apiClientBuilderProvider.get(), fragment,
				orderProvider.get(), stringsProvider.get()));
	}

	private void injectOrderBatchDetailsFragment(OrderBatchDetailsFragment fragment) {
		// The batch id and list refresh id are read from the fragment at injection time, so they
		// must already be set on it when it is injected.
		fragment.setPresenter(new OrderBatchDetailsPresenter(fragment.getOrderBatchId(),
				fragment.getOrderBatchListRefreshId(), availableOrderListProvider.get(), orderBatchProvider.get(),
				stringsProvider.get()));
	}

	private void injectAbandonOrderBatchFragment(AbandonOrderBatchFragment fragment) {
		fragment.setOrderBatchProvider(orderBatchProvider.get());
		fragment.setOrderListProvider(activeOrderListProvider.get());
		fragment.setClock(clockProvider.get());
	}

	private void injectEditOrderActivity(EditOrderActivity activity) {
		// The screens come from the screen factory module; the edit and order providers are
		// shared.
		activity.setScreens(EditOrderFactory.proxyProvideEditOrder(screenFactoryModule));
		activity.setEditOrderProvider(editOrderProvider.get());
		activity.setOrderProvider(orderProvider.get());
	}

	private void injectDelayedCheckInFragment(DelayedCheckInFragment fragment) {
		// The payment is read from the fragment only when the presenter is first requested, not at
		// injection time.
		fragment.setPresenterProvider(() -> new DelayedCheckInPresenter(fragment.getPayment$delivery(),
				phoneFormatProvider.get().getFormatUtils(), codPaymentProvider.get(), stringsProvider.get(), clockProvider.get()));
	}

	private void injectReturnOptionsFragment(ReturnOptionsFragment fragment) {
		// The return parameters are read from the fragment when the presenter is first requested.
		fragment.setPresenterProvider(() -> new ReturnOptionsPresenter(fragment.getParameters(),
				currencyFormatUtilsProvider.get(), ciceroneProvider.get().getRouter(), checkInProvider.get(), stringsProvider.get(),
				dateTimeFormatterProvider.get()));
	}

	private void injectTaxiHomeFragment(TaxiHomeFragment fragment) {
		// Taxi home uses the shared active list, the heatmap and the main store, so it sees the
		// same orders and screens as the main activity.
		fragment.setPresenterProvider(() -> new TaxiHomePresenter(courierProvider.get(), activeOrderListProvider.get(),
				heatmapProvider.get(), new TaxiHomeFactory().createPresenter(application), stringsProvider.get(),
				ciceroneProvider.get().getRouter(), mainStoreProvider.get()));
	}

	private void injectTaxiAutoAssignFragment(TaxiAutoAssignFragment fragment) {
		fragment.setPresenterProvider(() -> new TaxiAutoAssignPresenter(courierProvider.get(),
				ciceroneProvider.get().getRouter(), stringsProvider.get()));
	}

	private void injectAnnouncementFragment(AnnouncementFragment fragment) {
		// One API instance serves both the fragment and its announcement provider.
		AnnouncementApi announcementApi = api(AnnouncementApi.class);
		fragment.setAnnouncementApi(announcementApi);
		fragment.setAnnouncementProvider(new AnnouncementProvider(announcementApi));
	}

	private void injectRegistrationStepFragment(RegistrationStepFragment fragment) {
		RegistrationStepModule module = new RegistrationStepModule();
		// Version V1 forms come from RegistrationStepModule; any other version is looked up on the
		// registration form provider by that version.
		RegistrationForm form = fragment.getFormVersion() == RegistrationForm.Version.V1
				? module.provideRegistrationForm(registrationFormProvider.get())
				: registrationFormProvider.get().getForm(fragment.getFormVersion());
		// The form is set before the step because the step is derived from that form; the step is
		// set before the presenter provider.
		RegistrationStepFragmentInjector.injectForm(fragment, form);
		RegistrationStepFragmentInjector.injectStep(fragment, module.provideRegistrationStep(fragment, form));
		// The presenter reads fragment.form and fragment.step through lambdas, so it sees the
		// values injected just above whenever it is built.
		fragment.setPresenterProvider(RegistrationStepPresenterFactory.create(module, () -> fragment.form,
				() -> fragment.step, abTestingProvider, appConfigProvider, stringsProvider));
	}

	/** The base field gets the A/B tests; the fields that need more get it through their own bindings. */
	private void injectRegistrationFieldFragment(RegistrationFieldFragment<?> fragment) {
		// Every field gets the A/B tests first. At most one of the branches below then adds its
		// extra dependency; the checkbox, bicycle, citizenship and other unlisted fields stop
		// here.
		RegistrationFieldBindings.bind(fragment, abTestingProvider.get());
		// Example: a birthday field gets the A/B tests above and then the shared date formatter
		// here.
		if (fragment instanceof RegistrationBirthdayFieldFragment) {
			RegistrationBirthdayFieldBindings.bind((RegistrationBirthdayFieldFragment) fragment, dateTimeFormatterProvider.get());
		} else if (fragment instanceof RegistrationRegionFieldFragment) {
			RegistrationRegionFieldBindings.bind((RegistrationRegionFieldFragment) fragment, regionProvider.get());
		} else if (fragment instanceof RegistrationPromoCodeFieldFragment) {
			RegistrationPromoCodeFieldBindings.bind((RegistrationPromoCodeFieldFragment) fragment, promoCodeModelProvider.get());
		} else if (fragment instanceof RegistrationBankAccountFieldFragment) {
			RegistrationBankAccountFieldBindings.bind((RegistrationBankAccountFieldFragment) fragment, bankAccountModelProvider.get());
		} else if (fragment instanceof RegistrationFileFieldFragment) {
			// A new DeviceInfoProvider from deviceInfo() for the file field.
			RegistrationFileFieldBindings.bind((RegistrationFileFieldFragment) fragment, deviceInfo());
		} else if (fragment instanceof RegistrationTransportTypeFieldFragment) {
			RegistrationTransportTypeFieldBindings.bind((RegistrationTransportTypeFieldFragment) fragment, vehicleProvider.get());
		}
	}

	private void injectRegistrationV2PhotoStepFragment(RegistrationV2PhotoStepFragment fragment) {
		// The photo step presenter reads the registration tutorial together with the shared form
		// and A/B tests.
		fragment.setPresenterProvider(() -> new RegistrationV2PhotoStepPresentationModule().presenter(fragment,
				registrationFormProvider.get(), registrationTutorialProvider.get(), abTestingProvider.get(),
				stringsProvider.get()));
	}

	private void injectRegistrationV2BankAccountFieldFragment(RegistrationV2BankAccountFieldFragment fragment) {
		// The bank account field shares its BankAccountModel with the registration bank account
		// field and the bank selector.
		fragment.setPresenterProvider(() -> new RegistrationV2BankAccountFieldPresenterFactory().createPresenter(fragment,
				registrationFormProvider.get(), bankAccountModelProvider.get(), stringsProvider.get()));
	}

	private void injectRegistrationV2ProvinceAndCityFieldFragment(RegistrationV2ProvinceAndCityFieldFragment fragment) {
		// A new address catalog provider is built whenever the presenter is.
		fragment.setPresenterProvider(() -> new RegistrationV2ProvinceAndCityFieldPresenterFactory().createPresenter(fragment,
				registrationFormProvider.get(), new AddressCatalogProvider(api(AddressCatalogApi.class)),
				stringsProvider.get()));
	}

	private void injectBankAccountTypeFieldFragment(BankAccountTypeFieldFragment fragment) {
		fragment.setPresenterProvider(() -> new BankAccountTypeFieldPresenterFactory().createPresenter(fragment,
				registrationFormProvider.get(), stringsProvider.get()));
	}

	/** The requisites to send again are those the waiting page store holds now. */
	private void injectResubmitRequisitesFragment(ResubmitRequisitesFragment fragment) {
		// Strings are set on the fragment directly; the presenter is built lazily over the shared
		// waiting page store.
		fragment.setStrings(stringsProvider.get());
		fragment.setPresenterProvider(() -> new ResubmitRequisitesPresenter(waitingPageStoreProvider.get(),
				stringsProvider.get()));
	}

	private void injectRejectionReasonsFragment(RejectionReasonsFragment fragment) {
		// Each time the source is asked, it takes the waiting page store's current items and
		// returns their requisites in the same order; with no items it returns an empty list.
		remote.RemoteSource<java.util.List<Requisite>> requisites = () -> {
			java.util.List<Requisite> list = new java.util.ArrayList<>();
			// blockingFirst blocks the calling thread until the items stream emits its first
			// value.
			for (RequisiteItem item : waitingPageStoreProvider.get().items().blockingFirst()) {
				list.add(item.getRequisite());
			}
			return list;
		};
		// The screen is one of the waiting page flow's: it leaves through that flow's router.
		fragment.setViewModelProvider(() -> new RejectionReasonsPresentationModule().createViewModel(fragment,
				courierProvider.get(), requisites, waitingPageStoreProvider.get(), abTestingProvider.get(),
				(Router) FragmentCoordinatorsKt.getRouter(fragment), stringsProvider.get()));
	}

	private void injectBannedFragment(BannedFragment fragment) {
		// The chat is set directly so the banned screen can open it without going through its
		// presenter.
		fragment.setChat(chatProvider.get());
		// The banned presenter reads the waiting page store, and its screens come from the waiting
		// page banned factory, cast to BannedScreenFactory.
		fragment.setPresenterProvider(() -> new BannedPresenter(appConfigProvider.get(),
				currencyFormatUtilsProvider.get(), dateTimeFormatterProvider.get(),
				stringsProvider.get(), waitingPageStoreProvider.get(),
				(BannedScreenFactory) WaitingPageBannedFactory.provideWaitingPageBanned(screenFactoryModule),
				ciceroneProvider.get().getRouter(), courierProvider.get()));
	}

	private void injectAddContractPointFlowFragment(AddContractPointFlowFragment fragment) {
		// The router comes from the flow fragment's own navigation and is read when the presenter
		// is built.
		fragment.setPresenterProvider(() -> new AddContractPointFlowPresenter(fragment.getNavigation().getRouter(),
				screenFactoryModule.createAddContractPointFactory(), stringsProvider.get()));
	}

	private void injectAddContractPointFragment(AddContractPointFragment fragment) {
		// Shares its geocoder with address selection and reads the current location from the
		// location tracking provider.
		fragment.setPresenterProvider(() -> new AddContractPointPresentationModule().addContractPointPresenter(fragment,
				addContractPointProvider.get(), geocoderProvider.get(), stringsProvider.get(),
				locationTrackingProvider.get(), abTestingProvider.get()));
	}

	private void injectAcceptPublicOfferFragment(AcceptPublicOfferFragment fragment) {
		// The public offer presenter uses profile settings to record acceptance.
		fragment.setPresenterProvider(() -> new AcceptPublicOfferPresenterFactory().createPresenter(fragment,
				stringsProvider.get(), profileSettingsProvider.get()));
	}

	private void injectSelfEmployedFlowFragment(SelfEmployedFlowFragment fragment) {
		// The self-employed profile screens come from the screen factory module.
		fragment.setPresenterProvider(() -> new SelfEmployedFlowPresentationModule().createPresenter(fragment,
				SelfEmployedProfileFactory.provideSelfEmployedProfile(screenFactoryModule), courierProvider.get()));
	}

	private void injectSelfEmployedRegistrationFlowFragment(SelfEmployedRegistrationFlowFragment fragment) {
		// Shares the self-employed registration with the push presenter and the other
		// self-employed steps.
		fragment.setPresenterProvider(() -> new SelfEmployedRegistrationFlowPresenterFactory().createPresenter(
				courierProvider.get(), fragment, selfEmployedRegistrationProvider.get(),
				SelfEmployedRegistrationFactory.provideSelfEmployedRegistration(screenFactoryModule)));
	}

	private void injectSelfEmployedDocumentsFragment(SelfEmployedDocumentsFragment fragment) {
		// Documents use profile settings, the shared registration and A/B tests.
		fragment.setPresenterProvider(() -> new SelfEmployedDocumentsPresenterFactory().create(courierProvider.get(),
				profileSettingsProvider.get(), selfEmployedRegistrationProvider.get(), abTestingProvider.get(),
				stringsProvider.get()));
	}

	private void injectSelfEmploymentCompleteFragment(SelfEmploymentCompleteFragment fragment) {
		// The completion step also reads the subsidy repository shared with the subsidies screen.
		fragment.setPresenterProvider(() -> new SelfEmploymentCompletePresentationModule().createPresenter(fragment,
				selfEmployedRegistrationProvider.get(), governmentSubsidyProvider.get(), stringsProvider.get(),
				courierProvider.get()));
	}

	private void injectTaxAppPermissionsFragment(TaxAppPermissionsFragment fragment) {
		// Permissions and registration in the tax app go through the shared self-employed
		// registration.
		fragment.setPresenterProvider(() -> new TaxAppPermissionsPresentationModule().providePresenter(
				selfEmployedRegistrationProvider.get(), stringsProvider.get(), courierProvider.get()));
	}

	private void injectTaxAppRegistrationFragment(TaxAppRegistrationFragment fragment) {
		fragment.setPresenterProvider(() -> new TaxAppRegistrationPresenterFactory().create(
				selfEmployedRegistrationProvider.get(), stringsProvider.get(), courierProvider.get()));
	}

	private void injectGovernmentSubsidiesFragment(GovernmentSubsidiesFragment fragment) {
		// The subsidies screen reads the same repository that the completion step uses.
		fragment.setPresenterProvider(() -> new GovernmentSubsidiesPresentationModule().governmentSubsidiesPresenter(
				fragment, governmentSubsidyProvider.get(), stringsProvider.get()));
	}

	/**
	 * Not cached: each call asks the screen factory module for the unauthorized screens.
	 */
	private UnauthorizedViewModel unauthorizedScreens() {
		return UnauthorizedFactory.proxyProvideUnauthorized(screenFactoryModule);
	}

	private void injectUnauthorizedActivity(UnauthorizedActivity activity) {
		// Uses the same router and navigator holder as the main activity, from the one Cicerone.
		activity.setUnauthorizedScreens(unauthorizedScreens());
		activity.setRouter(ciceroneProvider.get().getRouter());
		activity.setNavigatorHolder(ciceroneProvider.get().getNavigatorHolder());
		activity.setCourierProvider(courierProvider.get());
		activity.setAccountSecurityProvider(accountSecurityProvider.get());
	}

	private void injectInvalidInstallationActivity(InvalidInstallationActivity activity) {
		activity.setStrings(stringsProvider.get());
		// A new InstallationProvider is built for each activity injection.
		activity.setInstallationProvider(new InstallationProvider(application));
	}

	private void injectUpdateRequiredActivity(UpdateRequiredActivity activity) {
		// The presenter factory receives the strings provider itself, not a string resource
		// instance, so it reads the strings when it builds a presenter.
		activity.setPresenterProvider(new UpdateRequiredPresenterFactory(new UpdateRequiredPresentationModule(), stringsProvider));
		activity.setInstallationProvider(new InstallationProvider(application));
	}

	private void injectContractDetailsFragment(ContractDetailsFragment fragment) {
		// One module instance builds both the presenter and its item mapper.
		ContractDetailsModule module = new ContractDetailsModule();
		// Items are formatted with a new ColorProvider; a main-thread Handler is given for work
		// that must run on the UI thread.
		fragment.setPresenterProvider(() -> module.createPresenter(contractProvider.get(),
				new TimeslotProvider(timeslotsProvider.get()), stringsProvider.get(), new ManualAssignProvider(api(ManualAssignApi.class)),
				module.createItemMapper(appConfigProvider.get(), currencyFormatUtilsProvider.get(), stringsProvider.get(),
						dateTimeFormatterProvider.get(), new ApiTemplateFormatter(dateTimeFormatterProvider.get()), new ColorProvider(application)),
				new OnboardingProvider(api(OnboardingApi.class)), new Handler(Looper.getMainLooper()), globalPushHandlerProvider.get(),
				locationTrackingProvider.get(), screenFactoryModule.createContractDetailsScreen(), ciceroneProvider.get().getRouter(),
				courierProvider.get()));
	}

	private void injectTimeslotDetailsFragment(TimeslotDetailsFragment fragment) {
		// Timeslot details use the shared timeslots and contract providers and the timeslot
		// details screens.
		fragment.setPresenterProvider(() -> new TimeslotDetailsPresenterFactory().createPresenter(fragment,
				timeslotsProvider.get(), contractProvider.get(), new OnboardingProvider(api(OnboardingApi.class)),
				appConfigProvider.get(), dateTimeFormatterProvider.get(), currencyFormatUtilsProvider.get(),
				new ApiTemplateFormatter(dateTimeFormatterProvider.get()), new ColorProvider(application), stringsProvider.get(),
				TimeslotDetailsFactory.proxyProvideTimeslotDetails(screenFactoryModule), ciceroneProvider.get().getRouter()));
	}

	private void injectTimeslotRepeatBookingFragment(TimeslotRepeatBookingFragment fragment) {
		// Repeat booking uses the shared timeslots and its own screens from the screen factory
		// module.
		fragment.setPresenterProvider(() -> new TimeslotRepeatBookingPresenterFactory().createPresenter(fragment,
				timeslotsProvider.get(), dateTimeFormatterProvider.get(), stringsProvider.get(),
				RepeatBookingFactory.proxyProvideRepeatBooking(screenFactoryModule), ciceroneProvider.get().getRouter()));
	}

	private void injectTimeslotsFilterFragment(TimeslotsFilterFragment fragment) {
		fragment.setRegionProviderContract(regionProvider.get());
		fragment.setDateTimeFormatter(dateTimeFormatterProvider.get());
		// The day is read from the fragment when the presenter is first requested.
		fragment.setPresenterProvider(() -> new TimeslotsFilterPresenter(fragment.getDay(), dateTimeFormatterProvider.get(),
				timeslotsProvider.get(), regionProvider.get(), ciceroneProvider.get().getRouter()));
	}

	private void injectTimeslotListFragment(TimeslotListFragment fragment) {
		// The list has no presenter; the fragment receives the timeslots, formatter and router
		// directly.
		fragment.setTimeslotsProvider(timeslotsProvider.get());
		fragment.setDateTimeFormatter(dateTimeFormatterProvider.get());
		fragment.setRouter(ciceroneProvider.get().getRouter());
	}

	private void injectSingleTapBookingFragment(SingleTapBookingFragment fragment) {
		// A new single-tap booking provider is built with each presenter.
		fragment.setPresenterProvider(() -> new SingleTapBookingPresenter(dateTimeFormatterProvider.get(), chatProvider.get(),
				stringsProvider.get(), new SingleTapBookingProvider(api(SingleTapBookingApi.class))));
	}

	private void injectTestUtilsListFragment(TestUtilsListFragment fragment) {
		// The test screen receives shared instances where possible, so changes made there reach
		// the rest of the app. The onboarding and app review providers are new, but app review
		// shares the AppReviewProvider preferences file.
		fragment.setOnboardingProvider(new OnboardingProvider(api(OnboardingApi.class)));
		fragment.setAbTestingProvider(abTestingProvider.get());
		fragment.setRegistrationFormProvider(registrationFormProvider.get());
		fragment.setTestUtilsProvider(testUtilsProvider.get());
		fragment.setCountryProviderContract(countryProvider.get());
		fragment.setAppReviewProvider(new AppReviewProvider(preferences(AppReviewProvider.class)));
		fragment.setOrderPopupHandler(orderPopupHandlerProvider.get());
		// The raw resource reader is built for the language current at injection time.
		fragment.setRawResourceReader(LocalizedStringFactory.provideStringResolver(new LocalizedStringModule(), application,
				countryProvider.get().getLanguage()));
		fragment.setStringResources(stringsProvider.get());
		fragment.setAppConfigProvider(appConfigProvider.get());
		fragment.setNotificationsManagerChecker(new NotificationsManagerChecker());
		fragment.setClock(clockProvider.get());
		fragment.setSessionProviderContract(sessionProvider.get());
		// Nothing in the program implements ResettableStorage, so the set is empty.
		fragment.setResettableStorageSet(Collections.emptySet());
	}

	private void injectApiUrlFragment(ApiUrlFragment fragment) {
		// Shows and edits API settings for the current session and country.
		fragment.setSessionProvider(sessionProvider.get());
		fragment.setCountry(countryInstanceProvider.get());
	}

	private void injectChangeLanguageActivity(ChangeLanguageActivity activity) {
		activity.setCountryProvider(countryProvider.get());
	}

	private void injectNewMessageActivity(NewMessageActivity activity) {
		activity.setChat(chatProvider.get());
	}

	private void injectCameraActivity(CameraActivity activity) {
		// App config is set through the generated MembersInjector.
		CameraActivity_MembersInjector.injectAppConfig(activity, appConfigProvider.get());
	}

	private void injectCameraFragment(CameraFragment fragment) {
		// A camera view model built lazily with only strings.
		fragment.setViewModelProvider(() -> new CameraPresentationModule().provideCameraViewModel(fragment,
				stringsProvider.get()));
	}

	private void injectCameraWrapperFragment(CameraWrapperFragment fragment) {
		// A fragment with no parent navigates with the application router; one inside another
		// fragment uses the router found by FragmentCoordinatorsKt.getRouter, cast to Router.
		fragment.setPresenterProvider(() -> CameraWrapperPresenterFactory.provideCameraWrapperPresenter(
				new CameraWrapperModule(), fragment, abTestingProvider.get(), fragment.getParentFragment() == null
						? ciceroneProvider.get().getRouter() : (Router) FragmentCoordinatorsKt.getRouter(fragment)));
	}

	private void injectFirebaseNotificationService(FirebaseNotificationService service) {
		// Chat, country, presenter and token provider are set through MembersInjector; the
		// presenter is the one shared with the other push service.
		FirebaseNotificationService_MembersInjector.injectChat(service, chatProvider.get());
		FirebaseNotificationService_MembersInjector.injectCountryProvider(service, countryProvider.get());
		FirebaseNotificationService_MembersInjector.injectPresenter(service, notificationServicePresenterProvider.get());
		FirebaseNotificationService_MembersInjector.injectTokenProvider(service, tokenProvider.get());
	}

	private void injectHuaweiNotificationService(HuaweiNotificationService service) {
		// The same three objects as the other push service, set through plain setters.
		service.setCountryProvider(countryProvider.get());
		service.setPresenter(notificationServicePresenterProvider.get());
		service.setTokenProvider(tokenProvider.get());
	}

	/**
	 * The base for every profile block: it sets only the shared courier provider. Each block
	 * method calls it first.
	 */
	private void injectProfileSettingsBlockFragment(ProfileSettingsBlockFragment<?> fragment) {
		BlockFragmentInjector.injectCourierProvider(fragment, courierProvider.get());
	}

	private void injectProfileSettingsAddressRussiaFragment(ProfileSettingsAddressRussiaFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The address block edits its values through the shared profile settings provider.
		AddressRussiaFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsBackpackFragment(ProfileSettingsBackpackFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsBankAccountTypeFragment(ProfileSettingsBankAccountTypeFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// Bank account type edits go through profile settings, with the strings set alongside.
		BankAccountTypeFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
		BankAccountTypeFragmentInjector.injectStrings(fragment, stringsProvider.get());
	}

	private void injectProfileSettingsBankCardFragment(ProfileSettingsBankCardFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		BankCardFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
		BankCardFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
		// The bank card model is the shared bankCardProvider instance.
		BankCardFragmentInjector.injectBankCardModel(fragment, bankCardProvider.get());
	}

	private void injectProfileSettingsBankDetailsRussiaFragment(ProfileSettingsBankDetailsRussiaFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// Bank details edits go through the shared profile settings provider.
		BankDetailsRussiaFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
		BankDetailsRussiaFragmentInjector.injectStrings(fragment, stringsProvider.get());
	}

	private void injectProfileSettingsBankSelectorFragment(ProfileSettingsBankSelectorFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsBoolFieldFragment(ProfileSettingsBoolFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// A boolean field reads its text from strings and its switch state rules from app config.
		BoolFieldFragmentInjector.injectStrings(fragment, stringsProvider.get());
		BoolFieldFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
	}

	private void injectProfileSettingsConfirmEmailFieldFragment(ProfileSettingsConfirmEmailFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The listener comes from ConfirmEmailFieldFactory, which builds it for this fragment.
		ConfirmEmailFieldFragmentInjector.injectListener(fragment,
				ConfirmEmailFieldFactory.provide(new ProfileSettingsConfirmEmailFieldModule(), fragment));
		ConfirmEmailFieldFragmentInjector.injectStrings(fragment, stringsProvider.get());
		ConfirmEmailFieldFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsDateFieldFragment(ProfileSettingsDateFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// Date fields edit their values through the shared profile settings provider.
		DateFieldFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsDefaultNavigatorFragment(ProfileSettingsDefaultNavigatorFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The default navigator block reads the shared navigator list.
		DefaultNavigatorFragmentInjector.injectNavigator(fragment, navigatorProvider.get());
	}

	private void injectProfileSettingsDeleteAccountFragment(ProfileSettingsDeleteAccountFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		DeleteAccountFragmentInjector.injectStrings(fragment, stringsProvider.get());
	}

	private void injectProfileSettingsDescriptionTextFragment(ProfileSettingsDescriptionTextFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// Description text is formatted with the shared HTML formatter.
		fragment.setHtmlFormatterContract(htmlFormatterProvider.get());
		fragment.setStrings(stringsProvider.get());
	}

	private void injectProfileSettingsDriversLicenseRussiaFragment(ProfileSettingsDriversLicenseRussiaFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The driver's license block reads vehicle data.
		DriversLicenseRussiaFragmentInjector.injectVehicleModel(fragment, vehicleProvider.get());
	}

	private void injectProfileSettingsDrugDealerFragment(ProfileSettingsDrugDealerFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		DrugDealerFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
		DrugDealerFragmentInjector.injectHtmlFormatter(fragment, htmlFormatterProvider.get());
		DrugDealerFragmentInjector.injectStrings(fragment, stringsProvider.get());
		DrugDealerFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsFileFieldFragment(ProfileSettingsFileFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsFullNameFieldFragment(ProfileSettingsFullNameFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The full name field edits its value through the shared profile settings provider.
		FullNameFieldFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsHasBicycleFragment(ProfileSettingsHasBicycleFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The bicycle block reads vehicle data and edits through profile settings.
		HasBicycleFragmentInjector.injectVehicleModel(fragment, vehicleProvider.get());
		HasBicycleFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsInstructionLinkFragment(ProfileSettingsInstructionLinkFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The instruction link is read from app config.
		InstructionLinkFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
	}

	private void injectProfileSettingsPassportRussiaFragment(ProfileSettingsPassportRussiaFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// Passport edits go through the shared profile settings provider.
		PassportRussiaFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsPhotoFieldFragment(ProfileSettingsPhotoFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsRecommenderFragment(ProfileSettingsRecommenderFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The recommender block needs app config, profile settings, formatters, a clock and
		// recommender types.
		RecommenderFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
		RecommenderFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
		RecommenderFragmentInjector.injectDateFormatter(fragment, dateTimeFormatterProvider.get());
		// A new PhoneFormatUtils for the country current at injection time.
		RecommenderFragmentInjector.injectPhoneFormatter(fragment, new PhoneFormatUtils(countryInstanceProvider.get()));
		// A method reference, so the block reads the JVM default time zone on each call rather
		// than a stored one.
		RecommenderFragmentInjector.injectTimeZoneProvider(fragment, org.joda.time.DateTimeZone::getDefault);
		RecommenderFragmentInjector.injectClock(fragment, clockProvider.get());
		RecommenderFragmentInjector.injectRecommenderProvider(fragment, new RecommenderTypeProvider());
	}

	private void injectProfileSettingsRegionFragment(ProfileSettingsRegionFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The region block receives the country current at injection time.
		RegionFragmentInjector.injectCountry(fragment, countryInstanceProvider.get());
	}

	private void injectProfileSettingsSberbankCodRussiaFragment(ProfileSettingsSberbankCodRussiaFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		SberbankCodRussiaFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsSelfEmploymentFragment(ProfileSettingsSelfEmploymentFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsTextFieldFragment(ProfileSettingsTextFieldFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
	}

	private void injectProfileSettingsTransportTypeFragment(ProfileSettingsTransportTypeFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The transport type block reads vehicles and edits through profile settings.
		TransportTypeFragmentInjector.injectVehicleModel(fragment, vehicleProvider.get());
		TransportTypeFragmentInjector.injectProvider(fragment, profileSettingsProvider.get());
	}

	private void injectProfileSettingsVehiclesFragment(ProfileSettingsVehiclesFragment fragment) {
		injectProfileSettingsBlockFragment(fragment);
		// The vehicles block reads vehicle data and app config.
		VehiclesFragmentInjector.injectVehicleModel(fragment, vehicleProvider.get());
		VehiclesFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
	}

	/** The router of the nearest flow around the fragment, else the application's router. */
	private Router flowRouter(androidx.fragment.app.Fragment fragment) {
		// Walks up from the immediate parent. A fragment that is itself a flow does not count;
		// only its ancestors do.
		for (androidx.fragment.app.Fragment parent = fragment.getParentFragment(); parent != null;
				parent = parent.getParentFragment()) {
			// The first BaseMoxyFlowFragment found wins, so in nested flows the innermost one
			// supplies the router.
			if (parent instanceof ru.mibetec.base.ui.base.BaseMoxyFlowFragment) {
				return ((ru.mibetec.base.ui.base.BaseMoxyFlowFragment<?>) parent).getNavigation().getRouter();
			}
		}
		// With no flow above it, the fragment gets the application router from the shared
		// Cicerone.
		return ciceroneProvider.get().getRouter();
	}

	/** The coordinator of the nearest fragment around the given one that is of the given type. */
	private <T> T parentCoordinator(androidx.fragment.app.Fragment fragment, Class<T> type) {
		// Walks up through every parent, skipping any whose coordinator is missing or of another
		// type.
		for (androidx.fragment.app.Fragment parent = fragment.getParentFragment(); parent != null;
				parent = parent.getParentFragment()) {
			if (parent instanceof ru.mibetec.base.ui.base.BaseMoxyFragment) {
				Object coordinator = ((ru.mibetec.base.ui.base.BaseMoxyFragment<?>) parent).getCoordinator();
				// isInstance is false for a null coordinator, so such a parent is passed over.
				if (type.isInstance(coordinator)) {
					return type.cast(coordinator);
				}
			}
		}
		// Reached only when no ancestor has a matching coordinator. Called inside a presenter
		// lambda, it throws when the presenter is first built, not during injection.
		throw new IllegalStateException("Fragment " + fragment.getClass().getSimpleName() + " has no parent coordinator");
	}

	private void injectEditSectionsFlowFragment(EditSectionsFlowFragment fragment) {
		// The edit sections flow uses the same screens as the waiting page flow.
		fragment.setPresenterProvider(() -> new EditSectionsFlowModule().providePresenter(
				EditSectionsFlowFactory.proxyProvideEditSectionsFlow(screenFactoryModule), fragment));
	}

	private void injectEditSectionsRootFragment(EditSectionsRootFragment fragment) {
		fragment.setResourceStrings(stringsProvider.get());
		fragment.setProfileSettingsProvider(profileSettingsProvider.get());
		fragment.setCourierProvider(courierProvider.get());
		// The output is the coordinator of the nearest ancestor that implements
		// EditSectionsRootOutput, looked up when the presenter is built.
		fragment.setPresenterProvider(() -> new EditSectionsRootPresenter(profileSettingsProvider.get(),
				stringsProvider.get(), parentCoordinator(fragment, EditSectionsRootOutput.class)));
	}

	private void injectProfileSettingSectionEditFragment(ProfileSettingSectionEditFragment fragment) {
		// The section editor receives profile settings, strings and the courier directly, without
		// a presenter.
		fragment.setProfileSettingsProvider(profileSettingsProvider.get());
		fragment.setStrings(stringsProvider.get());
		fragment.setCourierProvider(courierProvider.get());
	}

	private void injectSelectVehicleActivity(SelectVehicleActivity activity) {
		activity.setAppConfigProvider(appConfigProvider.get());
	}

	private void injectSelectVehicleTypeFragment(SelectVehicleTypeFragment fragment) {
		fragment.setVehicleProvider(vehicleProvider.get());
	}

	private void injectSelectVehicleModelFragment(SelectVehicleModelFragment fragment) {
		fragment.setVehicleProvider(vehicleProvider.get());
	}

	private void injectSelectVehicleConfirmFragment(SelectVehicleConfirmFragment fragment) {
		fragment.setStrings(stringsProvider.get());
	}

	private void injectSelectVehicleNumberFragment(SelectVehicleNumberFragment fragment) {
		// The fragment's camera feature is decided by the shared A/B tests; the other five
		// dependencies are set through its injector.
		SelectVehicleNumberFragmentInjector.setCameraFeature(fragment, abTestingProvider.get());
		SelectVehicleNumberFragmentInjector.setAppConfig(fragment, appConfigProvider.get());
		SelectVehicleNumberFragmentInjector.setCountry(fragment, countryInstanceProvider.get());
		SelectVehicleNumberFragmentInjector.setCourierProvider(fragment, courierProvider.get());
		SelectVehicleNumberFragmentInjector.setStrings(fragment, stringsProvider.get());
		SelectVehicleNumberFragmentInjector.setVehicleRepository(fragment, vehicleProvider.get());
	}

	private void injectSelfieFragment(SelfieFragment fragment) {
		// The store uses the router of the nearest flow around the fragment, or the application
		// router when there is none, and is built immediately.
		fragment.setStore(new SelfiePresentationModule().createStore(fragment, flowRouter(fragment),
				SelfieStoreFactory.provideSelfieStore(screenFactoryModule), stringsProvider.get(),
				profileSettingsProvider.get(), courierProvider.get(), abTestingProvider.get()));
	}

	private void injectUploadPhotoFragment(UploadPhotoFragment fragment) {
		// The upload photo presenter is built immediately, during injection.
		fragment.setPresenter(new UploadPhotoPresenterFactory().createPresenter(courierProvider.get(), fragment,
				profileSettingsProvider.get(), abTestingProvider.get(), stringsProvider.get()));
	}

	private void injectUploadFileFragment(UploadFileFragment fragment) {
		// The upload file presenter is built immediately, during injection.
		fragment.setPresenter(new UploadFilePresenterFactory().createPresenter(courierProvider.get(), fragment,
				profileSettingsProvider.get(), stringsProvider.get()));
	}

	private void injectDefaultNavigatorProfileFragment(DefaultNavigatorProfileFragment fragment) {
		// All three navigator screens share one navigator list, so a choice made in one is seen in
		// the others.
		fragment.setNavigatorProvider(navigatorProvider.get());
	}

	private void injectDefaultNavigatorProposalFragment(DefaultNavigatorProposalFragment fragment) {
		fragment.setNavigatorProvider(navigatorProvider.get());
	}

	private void injectSelectNavigatorFragment(SelectNavigatorFragment fragment) {
		fragment.setNavigatorProvider(navigatorProvider.get());
	}

	private void injectBankSelectorFragment(BankSelectorFragment fragment) {
		// The bank selector shares its BankAccountModel with both bank account registration
		// fields.
		fragment.setPresenterProvider(() -> BankSelectorPresenterFactory.proxyProvide(new BankSelectorPresentationModule(),
				bankAccountModelProvider.get(), courierProvider.get(),
				fragment));
	}

	private void injectDeleteAccountFragment(DeleteAccountFragment fragment) {
		// Deletion goes through the registration provider, with the clock and the courier.
		fragment.setPresenterProvider(() -> new DeleteAccountPresenterFactory().create(clockProvider.get(),
				courierProvider.get(), stringsProvider.get(), registrationProvider.get()));
	}

	private void injectConfirmEmailFragment(ConfirmEmailFragment fragment) {
		// The confirm-email screen reads profile settings and formats its text with the shared
		// HTML formatter.
		fragment.setHtmlFormatterContract(htmlFormatterProvider.get());
		fragment.setProfileSettingsProvider(profileSettingsProvider.get());
		fragment.setStrings(stringsProvider.get());
	}

	private void injectCourierInfoFragment(CourierInfoFragment fragment) {
		fragment.setCourierProvider(courierProvider.get());
		// A new mapper formats the courier's money, dates and points.
		fragment.setMapper(new CourierInfoMapper(currencyFormatUtilsProvider.get(),
				new ApiTemplateFormatter(dateTimeFormatterProvider.get()), stringsProvider.get(), new PointsFormatProvider()));
		fragment.setRouter(ciceroneProvider.get().getRouter());
		// The wallet screens are the shared instance, so screens opened from here match those of
		// the main activity and the wallet.
		fragment.setWalletScreens(walletScreensProvider.get());
		fragment.setProfileSettingsProvider(profileSettingsProvider.get());
		fragment.setAppConfigProvider(appConfigProvider.get());
		fragment.setHolidayProvider(holidayProvider.get());
	}

	private void injectWalletFragment(wallet.WalletFragment fragment) {
		// The wallet receives the shared courier, wallet screens, application router and a
		// currency formatter for the current country.
		fragment.setCourierProvider(courierProvider.get());
		fragment.setScreens(walletScreensProvider.get());
		fragment.setRouter(ciceroneProvider.get().getRouter());
		fragment.setCurrencyFormat(currencyFormatUtilsProvider.get());
	}

	private void injectWithdrawalFragment(com.zenberel.delivery.ui.profile.wallet.withdrawal.WithdrawalFragment fragment) {
		// A withdrawal API is created from the shared API client builder on each injection.
		fragment.setApi(api(app.withdraw.WithdrawApi.class));
		fragment.setCourierProvider(courierProvider.get());
		fragment.setRouter(ciceroneProvider.get().getRouter());
		fragment.setCurrencyFormat(currencyFormatUtilsProvider.get());
	}

	private void injectPayoutHistoryFragment(payouthistory.PayoutHistoryFragment fragment) {
		// A payout history API is created on each injection, and the screens come from the shared
		// wallet screens.
		fragment.setApi(api(payouthistory.PayoutHistoryApi.class));
		fragment.setScreens(walletScreensProvider.get());
		fragment.setRouter(ciceroneProvider.get().getRouter());
		fragment.setStrings(stringsProvider.get());
		fragment.setCurrencyFormat(currencyFormatUtilsProvider.get());
	}

	private void injectMarketingSettingsFragment(MarketingSettingsFragment fragment) {
		// Navigation uses the nearest flow's router, looked up when the presenter is built.
		fragment.setPresenterProvider(() -> new MarketingSettingsPresenterFactory().createPresenter(appConfigProvider.get(),
				new MarketingSettingsProvider(application), stringsProvider.get(), flowRouter(fragment)));
	}

	private void injectTopUpBalanceActivity(TopUpBalanceActivity activity) {
		activity.setAppConfigProvider(appConfigProvider.get());
		// The top-up provider is built immediately, with the shared A/B tests, courier and API
		// client builder.
		activity.setTopUpBalanceProvider(TopUpPresenterFactory.provideTopUpPresenter(new TopUpPresenterModule(),
				appConfigProvider.get(), abTestingProvider.get(), courierProvider.get(), apiClientBuilderProvider.get()));
		activity.setStrings(stringsProvider.get());
	}

	private void injectTransactionsFragment(TransactionsFragment fragment) {
		// A new balance provider over its own API is built with each presenter.
		fragment.setPresenterProvider(() -> new TransactionsPresenterFactory().createPresenter(fragment,
				new BalanceProvider(api(BalanceProvider.Api.class)), currencyFormatUtilsProvider.get(),
				dateTimeFormatterProvider.get(), stringsProvider.get(), new PointsFormatProvider()));
	}

	private void injectObtainBackpackFragment(ObtainBackpackFragment fragment) {
		// The presenter is built immediately, during injection.
		fragment.setPresenter(new ObtainBackpackPresenterFactory().create(courierProvider.get(), fragment,
				stringsProvider.get()));
	}

	private void injectOrderBackpackFragment(OrderBackpackFragment fragment) {
		// The backpack order screen needs only the courier and app config.
		fragment.setCourierProvider(courierProvider.get());
		fragment.setAppConfigProvider(appConfigProvider.get());
	}

	/**
	 * Takes the instances the application binds into its graph. application(...) is required.
	 */
	public static final class Builder implements AppComponent.AppComponentBuilder {
		/**
		 * Held only until build(), which copies these into the component.
		 */
		private DApplication application;
		private ApplicationLifecycle lifecycle;
		private ServicesInitializer servicesInitializer;

		private Builder() {
		}

		@Override
		public Builder application(DApplication application) {
			// Throws a NullPointerException at once if application is null, rather than failing
			// later in build().
			this.application = dagger.internal.Preconditions.checkNotNull(application);
			return this;
		}

		/**
		 * Optional from build()'s view; it may stay null.
		 */
		public Builder lifecycle(ApplicationLifecycle lifecycle) {
			this.lifecycle = lifecycle;
			return this;
		}

		/**
		 * Optional for build(), but inject(DApplication) calls it, so it must be set before that
		 * call.
		 */
		public Builder servicesInitializer(ServicesInitializer servicesInitializer) {
			this.servicesInitializer = servicesInitializer;
			return this;
		}

		/**
		 * The network module declares no bindings, so the instance is not kept.
		 */
		@Override
		public Builder apiModule(network.NetworkModule apiModule) {
			return this;
		}

		/**
		 * The resources module declares no bindings, so the instance is not kept.
		 */
		@Override
		public Builder resourcesModule(resources.ResourcesModule resourcesModule) {
			return this;
		}

		@Override
		public AppComponent build() {
			// Throws IllegalStateException if application(...) was never called; the other two
			// instances are not checked.
			dagger.internal.Preconditions.checkBuilderRequirement(application, DApplication.class);
			return new AppComponentFactory(this);
		}
	}
}
