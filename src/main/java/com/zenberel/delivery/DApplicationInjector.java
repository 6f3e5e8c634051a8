/*
 * Sets each injected dependency on a DApplication through one static method per field; each method
 * takes the application and the value and writes the matching package-private field directly.
 * Sharing DApplication's package is what lets these methods reach those fields, and the class is
 * abstract with only static methods. Each call overwrites the previous value, so any later call
 * replaces the instance an earlier one set.
 */
package com.zenberel.delivery;

import android.net.ConnectivityManager;

import bq.TestUtilsProvider;

import cn.ScreenFactory;

import com.zenberel.delivery.location.LocationTrackingManager;
import com.zenberel.delivery.model.CompetitorsProvider;
import com.zenberel.delivery.model.autoupdate.AutoUpdateContract;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.device.info.DeviceInfo;
import com.zenberel.delivery.model.holiday.HolidayProvider;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;
import com.zenberel.delivery.model.timeslots.TimeslotsProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.android.DispatchingAndroidInjector;

import dp.MapEngineProvider;

import fo.StartupChecker;

import in.SystemEventProvider;

import java.util.Set;

import ji.ConnectionHolder;

import session.Chat;

import pm.AppListener;
import pm.ShutdownStep;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionProvider;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.attribution.AttributionProvider;
import ru.mibetec.model.captcha.CaptchaProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courieractivity.CourierActivityProvider;
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider;
import ru.mibetec.model.region.RegionProvider;
import ru.mibetec.model.token.TokenProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

import xm.BackgroundStatusProvider;

import abtesting.AbTestingProvider;

import time.Clock;

/**
 * Assigns injected dependencies to the fields of {@link DApplication}.
 */
public abstract class DApplicationInjector {
	public static void injectGlobalPushHandler(DApplication application, GlobalPushHandlerContract globalPushHandler) {
		application.globalPushHandler = globalPushHandler;
	}

	/**
	 * DApplication reads this on entering the background to decide whether to schedule the holiday
	 * watchdog.
	 */
	public static void injectHolidayProvider(DApplication application, HolidayProvider holidayProvider) {
		application.holidayProvider = holidayProvider;
	}

	/**
	 * Used by restartLocationTracking, on each foreground entry and on each courier change.
	 */
	public static void injectLocationTrackingManager(DApplication application, LocationTrackingManager locationTrackingManager) {
		application.locationTrackingManager = locationTrackingManager;
	}

	/**
	 * Its engine is sent as the preferred-map-engine analytics property at startup.
	 */
	public static void injectMapEngineProvider(DApplication application, MapEngineProvider mapEngineProvider) {
		application.mapEngineProvider = mapEngineProvider;
	}

	public static void injectOrderVersionHistoryProvider(DApplication application, OrderVersionHistoryProvider orderVersionHistoryProvider) {
		application.orderVersionHistoryProvider = orderVersionHistoryProvider;
	}

	public static void injectPhoneFormatUtils(DApplication application, PhoneFormatUtils phoneFormatUtils) {
		application.phoneFormatUtils = phoneFormatUtils;
	}

	public static void injectProfileSettingsProvider(DApplication application, ProfileSettingsProvider provider) {
		application.profileSettingsProvider = provider;
	}

	public static void injectTokenProvider(DApplication application, TokenProvider tokenProvider) {
		application.tokenProvider = tokenProvider;
	}

	public static void injectRegionProvider(DApplication application, RegionProvider regionProvider) {
		application.regionProvider = regionProvider;
	}

	/**
	 * onSessionUpdated clears the session on this provider and then replaces it.
	 */
	public static void injectSessionProvider(DApplication application, SessionProvider sessionProvider) {
		application.sessionProvider = sessionProvider;
	}

	/**
	 * Returned to analytics through getInDocs of the application's analytics component.
	 */
	public static void injectSystemEventProvider(DApplication application, SystemEventProvider systemEventProvider) {
		application.systemEventProvider = systemEventProvider;
	}

	public static void injectTestUtilsProvider(DApplication application, TestUtilsProvider testUtilsProvider) {
		application.testUtilsProvider = testUtilsProvider;
	}

	/**
	 * Refreshed on each foreground entry.
	 */
	public static void injectTimeslotsProvider(DApplication application, TimeslotsProvider timeslotsProvider) {
		application.timeslotsProvider = timeslotsProvider;
	}

	public static void injectTranslationsProvider(DApplication application, TranslationsProvider translationsProvider) {
		application.translationsProvider = translationsProvider;
	}

	/**
	 * Its source is refreshed on each foreground entry.
	 */
	public static void injectVehicleProvider(DApplication application, VehicleProvider vehicleProvider) {
		application.vehicleProvider = vehicleProvider;
	}

	/**
	 * getWorkManagerConfiguration returns this value as is, so it is null until it is set.
	 */
	public static void injectWorkConfiguration(DApplication application, androidx.work.Configuration workConfiguration) {
		application.workConfiguration = workConfiguration;
	}

	/**
	 * Supplies the tests loaded on foreground entry and the experiments reported to Analytics.
	 */
	public static void injectAbTestingProvider(DApplication application, AbTestingProvider abTestingProvider) {
		application.abTestingProvider = abTestingProvider;
	}

	/**
	 * The same field backs getAppConfigProvider and getAppConfig of the analytics component, so
	 * both see a replacement at once.
	 */
	public static void injectAppConfigProvider(DApplication application, AppConfigProvider appConfigProvider) {
		application.appConfigProvider = appConfigProvider;
	}

	/**
	 * onCreate calls checkCourier when a check is required and start every time.
	 */
	public static void injectStartupChecker(DApplication application, StartupChecker startupChecker) {
		application.startupChecker = startupChecker;
	}

	/**
	 * Receives the courier on each courier change.
	 */
	public static void injectConnectionHolder(DApplication application, ConnectionHolder connectionHolder) {
		application.connectionHolder = connectionHolder;
	}

	/**
	 * Exposed to analytics through getAttribution.
	 */
	public static void injectAttributionProvider(DApplication application, AttributionProvider attributionProvider) {
		application.attributionProvider = attributionProvider;
	}

	/**
	 * Supplies the pending-update stream and the prompt bookkeeping used on foreground entry.
	 */
	public static void injectAutoUpdateContract(DApplication application, AutoUpdateContract autoUpdateContract) {
		application.autoUpdateContract = autoUpdateContract;
	}

	/**
	 * Its status stream decides foreground and background handling in DApplication.
	 */
	public static void injectBackgroundStatusProvider(DApplication application, BackgroundStatusProvider backgroundStatusProvider) {
		application.backgroundStatusProvider = backgroundStatusProvider;
	}

	public static void injectScreenFactory(DApplication application, ScreenFactory screenFactory) {
		application.screenFactory = screenFactory;
	}

	public static void injectCaptchaProvider(DApplication application, CaptchaProvider captchaProvider) {
		application.captchaProvider = captchaProvider;
	}

	/**
	 * Initialized and refreshed in onCreate, and refreshed again through refreshContractState.
	 */
	public static void injectChat(DApplication application, Chat chat) {
		application.chat = chat;
	}

	/**
	 * initializeServices merges and awaits this set, blocking until every step completes.
	 */
	public static void injectLoggingListeners(DApplication application, Set<ShutdownStep> loggingListeners) {
		application.loggingListeners = loggingListeners;
	}

	/**
	 * Exposed to analytics as getEventTracker.
	 */
	public static void injectClock(DApplication application, Clock clock) {
		application.clock = clock;
	}

	/**
	 * Its background-data setting decides whether the foreground alert is shown.
	 */
	public static void injectConnectivityManager(DApplication application, ConnectivityManager connectivityManager) {
		application.connectivityManager = connectivityManager;
	}

	/**
	 * Refreshed on each foreground entry.
	 */
	public static void injectCompetitorsProvider(DApplication application, CompetitorsProvider provider) {
		application.competitorsProvider = provider;
	}

	public static void injectContractProvider(DApplication application, ContractProvider contractProvider) {
		application.contractProvider = contractProvider;
	}

	/**
	 * Read for the locale, the push-service language, the language stream and the analytics
	 * country property.
	 */
	public static void injectCountryProvider(DApplication application, CountryProvider countryProvider) {
		application.countryProvider = countryProvider;
	}

	/**
	 * Told about each app state change and started in onCreate.
	 */
	public static void injectCourierActivityProvider(DApplication application, CourierActivityProvider provider) {
		application.courierActivityProvider = provider;
	}

	/**
	 * This is the ru.mibetec CourierProvider, the same one that DApplication.getCourierProvider()
	 * returns.
	 */
	public static void injectCourierProvider(DApplication application, CourierProvider courierProvider) {
		// Its courier stream feeds handleCourierChange, and its current courier sets the analytics
		// user id property.
		application.courierProvider = courierProvider;
	}

	public static void injectCurrencyFormatUtils(DApplication application, CurrencyFormatUtils currencyFormatUtils) {
		application.currencyFormatUtils = currencyFormatUtils;
	}

	public static void injectDateTimeFormatter(DApplication application, DateTimeFormatter dateTimeFormatter) {
		application.dateTimeFormatter = dateTimeFormatter;
	}

	/**
	 * clearListeners calls onClear on each of these.
	 */
	public static void injectListeners(DApplication application, Set<AppListener> listeners) {
		application.listeners = listeners;
	}

	/**
	 * Its id is split at 32 characters into two analytics properties, and the provider itself is
	 * returned by getDeviceId of the analytics component.
	 */
	public static void injectDeviceIdProvider(DApplication application, DeviceIdProvider deviceIdProvider) {
		application.deviceIdProvider = deviceIdProvider;
	}

	public static void injectDeviceInfo(DApplication application, DeviceInfo deviceInfo) {
		application.deviceInfo = deviceInfo;
	}

	/**
	 * Writes the volatile field that androidInjector() returns.
	 */
	public static void injectAndroidInjector(DApplication application, DispatchingAndroidInjector<Object> androidInjector) {
		application.androidInjector = androidInjector;
	}

	public static void injectDistanceFormatter(DApplication application, DistanceFormatter distanceFormatter) {
		application.distanceFormatter = distanceFormatter;
	}

	public static void injectGlobalErrorHandler(DApplication application, GlobalErrorHandlerContract globalErrorHandler) {
		application.globalErrorHandler = globalErrorHandler;
	}
}
