/*
 * Sets up the process-wide state of the courier app and reacts to the app moving between
 * foreground and background. attachBaseContext fills the AdjustSettings singleton first. onCreate
 * then builds the dependency component lazily through getAppComponent, which injects the
 * package-private fields, and only after that wires Rx error handling, analytics, chat,
 * notification channels and the startup checker. servicesInitializer and lifecycle are handed to
 * the component builder, through which it can call back into initializeServices, clearListeners,
 * reinitializeComponent and refreshContractState. A stream of BackgroundStatus values drives
 * onEnterForeground and onEnterBackground, which refresh providers, schedule workers and may show
 * dialogs or the update screen.
 */
package com.zenberel.delivery;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import app.resources.AdjustEnvironment;
import app.resources.ResourceIds2;
import app.resources.ResourceInitializer;
import app.resources.ApplicationLifecycle;

import cn.ScreenFactory;

import com.borzodelivery.base.ui.compose.theme.Palette;
import com.google.android.gms.maps.MapsInitializer;
import com.zenberel.delivery.di.AppComponent;
import com.zenberel.delivery.di.AppComponentFactory;
import com.zenberel.delivery.location.LocationPermissionManager;
import com.zenberel.delivery.location.LocationTrackingManager;
import com.zenberel.delivery.model.CompetitorsProvider;
import com.zenberel.delivery.model.autoupdate.AutoUpdateContract;
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate;
import com.zenberel.delivery.ui.autoupdate.required.UpdateRequiredActivity;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.device.info.DeviceInfo;
import com.zenberel.delivery.model.holiday.HolidayProvider;
import com.zenberel.delivery.model.holiday.HolidayWatchdogWorker;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;
import com.zenberel.delivery.model.timeslots.TimeslotsProvider;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.utils.ProcessHelper;
import com.zenberel.utils.watchdogs.DiskUsageWatchdogWorker;
import com.uber.rxdogtag.RxDogTag;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import session.LegacyUser;

import fo.StartupChecker;

import hl.AppInitializer;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ji.ConnectionHolder;

import kotlin.collections.CollectionsKt;

import session.Chat;

import config.AdjustSettings;
import preferences.PreferencesStore;

import org.joda.time.Duration;

import bq.TestUtilsProvider;

import dp.MapEngineProvider;

import in.SystemEventProvider;

import schedulers.AppSchedulers;
import pm.AppListener;
import pm.BaseApplication;
import pm.ServicesInitializer;
import pm.ShutdownStep;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils;
import ru.mibetec.base.logging.Log;
import io.reactivex.android.schedulers.AndroidSchedulers;
import ru.mibetec.base.model.background.BackgroundStatus;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.country.Language;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionProvider;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogUtilsKt;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.utils.AppPreferences;
import ru.mibetec.base.utils.InternetConnection;
import ru.mibetec.base.utils.Optional;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.AnalyticsComponent;
import ru.mibetec.model.analytics.properties.UserProperties;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.attribution.AttributionProvider;
import ru.mibetec.model.captcha.CaptchaProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Courier;
import ru.mibetec.model.courieractivity.CourierActivityProvider;
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider;
import ru.mibetec.model.region.RegionProvider;
import ru.mibetec.model.token.TokenProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

import x3.ThemeConfigurator;

import xm.BackgroundStatusProvider;

import abtesting.AbTestingProvider;

import time.Clock;

import base.BaseActivity;

/**
 * DApplicationInjector writes the package-private fields from outside; any field read before the
 * first injectMembers call is still null, so onCreate must not touch them before
 * reinitializeComponent runs.
 */
public class DApplication extends BaseApplication implements HasAndroidInjector, androidx.work.Configuration.Provider, AppPreferences {
	/**
	 * Bound method reference passed to the component builder in getAppComponent; it is the route
	 * by which initializeServices gets run.
	 */
	private final ServicesInitializer servicesInitializer = DApplication.this::initializeServices;
	private AppComponent appComponent;
	/**
	 * Volatile, so a read on any thread sees the most recently injected value.
	 */
	volatile DispatchingAndroidInjector<Object> androidInjector;
	/**
	 * Each listener gets onClear from clearListeners.
	 */
	Set<AppListener> listeners;
	/**
	 * ShutdownStep instances whose shutdown Completables initializeServices merges and waits for.
	 */
	Set<ShutdownStep> loggingListeners;
	DeviceIdProvider deviceIdProvider;
	CurrencyFormatUtils currencyFormatUtils;
	DistanceFormatter distanceFormatter;
	DateTimeFormatter dateTimeFormatter;
	DeviceInfo deviceInfo;
	ru.mibetec.model.courier.CourierProvider courierProvider;
	ConnectionHolder connectionHolder;
	TokenProvider tokenProvider;
	SessionProvider sessionProvider;

	CompetitorsProvider competitorsProvider;

	androidx.work.Configuration workConfiguration;
	ConnectivityManager connectivityManager;
	Clock clock;
	AutoUpdateContract autoUpdateContract;
	GlobalPushHandlerContract globalPushHandler;
	HolidayProvider holidayProvider;
	ScreenFactory screenFactory;

	CaptchaProvider captchaProvider;
	GlobalErrorHandlerContract globalErrorHandler;

	StartupChecker startupChecker;

	AbTestingProvider abTestingProvider;

	AppConfigProvider appConfigProvider;

	VehicleProvider vehicleProvider;

	CountryProvider countryProvider;

	TranslationsProvider translationsProvider;

	OrderVersionHistoryProvider orderVersionHistoryProvider;

	SystemEventProvider systemEventProvider;

	AttributionProvider attributionProvider;

	RegionProvider regionProvider;

	PhoneFormatUtils phoneFormatUtils;

	TimeslotsProvider timeslotsProvider;

	MapEngineProvider mapEngineProvider;

	CourierActivityProvider courierActivityProvider;

	LocationTrackingManager locationTrackingManager;

	TestUtilsProvider testUtilsProvider;

	ContractProvider contractProvider;

	Chat chat;

	ProfileSettingsProvider profileSettingsProvider;

	BackgroundStatusProvider backgroundStatusProvider;

	/**
	 * Holds the language and courier subscriptions made in reinitializeComponent; clearListeners
	 * empties it, which disposes them.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Created in onCreate, which runs on the main thread, so the plain new Handler() binds to the
	 * main looper.
	 */
	private Handler handler;
	/**
	 * Wall-clock millis of the last background-data alert; it starts at 0, so the first check
	 * after launch always passes the 15-minute gap.
	 */
	private long lastAlertTime;
	/**
	 * Written by onEnterForeground and onEnterBackground and read by isAppInForeground; false
	 * until the first FOREGROUND status arrives.
	 */
	private boolean isForeground = false;
	/**
	 * Casts whatever BaseApplication.current() returns, so this works only when that object is
	 * this application class.
	 */
	public static DApplication getInstance() {
		return (DApplication) BaseApplication.current();
	}

	public void restartLocationTracking() {
		locationTrackingManager.restartTracking();
	}

	/**
	 * Positive-button handler of the background-data alert; if no activity handles the sync
	 * settings intent, it shows an error dialog instead of letting ActivityNotFoundException
	 * escape.
	 */
	private void openSyncSettings(Activity activity, DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
		} catch (ActivityNotFoundException e) {
			DAlertDialog.show(activity,
					getString(ResourceIds2.syncSettingsErrorTitle),
					getString(ResourceIds2.syncSettingsErrorMessage));
		}
	}

	/**
	 * Called from onEnterForeground after the test request ends either way; it pushes the
	 * provider's current experiments to Analytics.
	 */
	private void trackSession() {
		Analytics.setExperiments(abTestingProvider.getExperiments());
	}

	/**
	 * Called for each language the country provider emits: resources switch to its system locale
	 * and the language is recorded as an analytics user property.
	 */
	private void applyLanguage(Language language) {
		setLocale(language.getSystemLocale());
		Analytics.setUserProperty(new UserProperties.LanguageProperty(language));
	}
	
	/**
	 * Builds the component lazily under the instance lock, so concurrent callers share one
	 * instance; reinitializeComponent nulls the field to force a fresh build on the next call,
	 * which comes from injectMembers.
	 */
	private AppComponent getAppComponent() {
		synchronized (this) {
			if (appComponent == null) {
				appComponent = AppComponentFactory.builder()
						.application(this)
						.lifecycle(lifecycle)
						.servicesInitializer(servicesInitializer)
						.build();
			}
			return appComponent;
		}
	}

    /**
     * Receives each courier value from observeCourier; the connection holder is updated before
     * location tracking is notified.
     */
    private void handleCourierChange(Optional<Courier> optionalCourier) {
        connectionHolder.setCourier(optionalCourier.get());
        locationTrackingManager.onCourierChanged();
    }

	private void onEnterBackground() {
		Log.i("On enter background");
		isForeground = false;
		courierActivityProvider.onAppStateChanged();
		holidayProvider.setSnapshot(holidayProvider.getSnapshot());
		Duration remaining = holidayProvider.getRemainingDuration();
		// A watchdog is scheduled only when the whole-hour remainder is between 1 and 71. With
		// 5h40m left, getStandardHours gives 5 and the worker is scheduled for 5 hours; with 40
		// minutes it gives 0, and with 72h or more nothing is scheduled.
		if (remaining != null && remaining.getStandardHours() > 0 && remaining.getStandardHours() < 72) {
			HolidayWatchdogWorker.Companion.schedule(this, remaining.toStandardHours());
		}
	}

	/**
	 * activity is whatever BaseActivity.getCurrentActivity() returned, and it hosts the
	 * background-data alert.
	 */
	private void onEnterForeground(Activity activity) {
		Log.i("On enter foreground");
		isForeground = true;
		courierActivityProvider.onAppStateChanged();

		final long now = new Date().getTime();

		competitorsProvider.refresh();

		// The alert shows only when background data is off and more than 15 minutes (900000 ms)
		// have passed since the last one: two entries 10 minutes apart show it once, 16 minutes
		// apart show it twice.
		if (!isBackgroundDataEnabled() &&
				now - lastAlertTime > TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)) {
			// The time is stored before the dialog is built, so the gap counts from when the alert
			// was shown, not from when it was dismissed.
			lastAlertTime = now;
			AlertDialogBuilder dialog = new AlertDialogBuilder();
			dialog.setTitle(ResourceIds2.backgroundDataAlertTitle);
			dialog.setMessage(ResourceIds2.backgroundDataAlertMessage);
			dialog.setPositiveButton(ResourceIds2.openSyncSettingsButton,
					(dialogInterface, which) -> DApplication.this.openSyncSettings(activity, dialogInterface, which));
			dialog.setNegativeButton(ResourceIds2.dismissButton, null);
			AlertDialogUtilsKt.show(activity, dialog.build());
		}

		// Each return to the foreground requests a refresh of the config source and storage,
		// vehicles, regions and timeslots.
		appConfigProvider.getSource().refresh();
		appConfigProvider.getStorage().refresh();
		vehicleProvider.getSource().refresh();
		regionProvider.loadRegions();
		timeslotsProvider.refresh();
        // onErrorComplete turns a failed test load into completion, so trackSession runs after
        // success and failure alike; this subscription is not added to disposables, so
        // clearListeners does not end it.
        abTestingProvider.getTests()
                .ignoreElement().onErrorComplete()
                .observeOn(AppSchedulers.io())
                .subscribe(() -> trackSession())
                .isDisposed();
        // Tracking is restarted on every foreground entry, apart from the restart on each courier
        // change.
        locationTrackingManager.restartTracking();

		// Observed on the main thread, where onPendingUpdate starts UpdateRequiredActivity; errors
		// are only logged.
		autoUpdateContract.pendingUpdates()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onPendingUpdate, error -> Log.logException("Auto update", error))
				.isDisposed();
	}

	/**
	 * A required update is asked for on each return to the app; an optional one when the
	 * provider says it is time to prompt again.
	 */
	private void onPendingUpdate(Optional<PendingUpdate> update) {
		// An empty optional yields null, and then nothing happens.
		PendingUpdate pending = update.getValue();
		if (pending == null) return;
		if (pending.getNecessity() == PendingUpdate.Necessity.REQUIRED || autoUpdateContract.shouldPrompt()) {
			// recordPrompt is called before the screen starts, for required and optional updates
			// alike.
			autoUpdateContract.recordPrompt();
			UpdateRequiredActivity.start(this);
		}
	}

	/**
	 * Sets both the JVM default locale and the application Resources configuration; the new
	 * Configuration carries only the locale.
	 */
	private void setLocale(Locale locale) {
		Locale.setDefault(locale);
		Configuration config = new Configuration();

		// Configuration.setLocale exists from API 24; older releases take the public locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		Resources res = getResources();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Called once from onCreate; it sends the state at that moment, and nothing here re-sends
	 * these properties when the state changes later.
	 */
	private void sendAnalyticsProperties() {
		Courier courier = courierProvider.getCourier();

		// A missing courier or an id of 0 or below becomes null: id 0 sends null, id 42 sends 42.
		Integer courierId = (courier == null || courier.getId() <= 0) ? null : courier.getId();
		Analytics.setUserProperty(new UserProperties.UserIdProperty(courierId));

		NotificationManagerCompat manager = NotificationManagerCompat.from(this);
		boolean notificationsEnabled = manager.areNotificationsEnabled();
		Analytics.setUserProperty(new UserProperties.NotificationsEnabledProperty(notificationsEnabled));

		LocationPermissionManager instance = LocationPermissionManager.INSTANCE;

		// The GPS-enabled property reflects the background location permission, not whether
		// location services are switched on.
		boolean background = instance.hasBackgroundLocationPermission();
		Analytics.setUserProperty(new UserProperties.GpsEnabledProperty(background));
		Analytics.setUserProperty(new UserProperties.GpsStatusProperty(instance.getPermissionStatus()));

		Analytics.setUserProperty(new UserProperties.PreferredMapEngineProperty(mapEngineProvider.getEngine()));

		Analytics.setUserProperty(new UserProperties.ApiVersionProperty(AdjustSettings.INSTANCE.getApiVersion()));
	}

	/**
	 * Creates and destroys a WebView once; any failure is ignored.
	 */
	private void warmUpWebView() {
		try {
			new WebView(this).destroy();
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Rebuilds the dependency graph and re-injects this application's fields, then seeds both push
	 * services with the current language and subscribes to language and courier changes. Older
	 * subscriptions in disposables are not disposed here; clearListeners does that.
	 */
	public void reinitializeComponent() {
		// Cleared outside the lock used in getAppComponent; the injectMembers call below builds
		// the new component.
		appComponent = null;

		injectMembers();

		FirebaseNotificationService.Companion.setLanguage(countryProvider.getLanguage());
		HuaweiNotificationService.Companion.setLanguage(countryProvider.getLanguage());

		// Both subscriptions go into disposables so that clearListeners can end them.
		Disposable languageObservable = countryProvider.observeLanguage()
				.subscribeOn(AppSchedulers.io())
				.subscribe(this::applyLanguage);
		disposables.add(languageObservable);

		Disposable courierObservable = courierProvider.observeCourier()
				.subscribeOn(AppSchedulers.io())
				.subscribe(this::handleCourierChange);
		disposables.add(courierObservable);
	}

	/**
	 * Applies a restored session in order: country first, then the old session is cleared and
	 * replaced, then the courier is updated through the component's provider.
	 */
	public void onSessionUpdated(LegacyUser user) {
		countryProvider.setCountry(user.getCountry());
		sessionProvider.clear();
		sessionProvider.setSession(user.getSession());
		getCourierProvider().updateCourier(user.getUser());
	}

	@Override
	public boolean isAppInForeground() {
		return isForeground;
	}

	/**
	 * Runs before onCreate, so the AdjustSettings singleton is filled before anything in onCreate
	 * reads it.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		AdjustSettings adjustSettings = AdjustSettings.INSTANCE;
		adjustSettings.setDebugMode(false);
		adjustSettings.setEventBuffering(false);
		adjustSettings.setSdkSigning(false);
		adjustSettings.setEnvironmentId(3048);
		adjustSettings.setAppVersion("2.107.1");
		adjustSettings.setCountryCode("ph");
		adjustSettings.setDefaultRegion("PH");
		adjustSettings.setUserRole("robot");
		adjustSettings.setPushToken("");
		adjustSettings.setAppIdentifier("courier-app.example");
		// The base domain must be set before the PostHog host below, whose default is built from
		// getBaseDomain().
		adjustSettings.setBaseDomain("delivery-service.example");
		adjustSettings.setSandboxEnabled(true);
		adjustSettings.setEnvironment(AdjustEnvironment.PRODUCTION);
		adjustSettings.setSignatureKeys("(1, 2, 3, 4, 5)");
		adjustSettings.setSecret("<ADJUST_APP_TOKEN>");
		adjustSettings.setSdkVersion("2.56");
		adjustSettings.setAppVersionCode("1.0");
		adjustSettings.setPostHogApiKey("<POSTHOG_API_KEY>");
		// PostHog goes where the API override (a local server) points, else to its own host.
		adjustSettings.setPostHogHost(PreferencesStore.getPreferences(base)
				.getString("api_override", "https://posthog." + adjustSettings.getBaseDomain()));

		// Palette.valueOf throws IllegalArgumentException if no constant has this name.
		ThemeConfigurator.INSTANCE.setPalette(Palette.valueOf("RED"));
	}

	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		return workConfiguration;
	}

	/**
	 * Calls onClear on every injected AppListener, then disposes and removes the language and
	 * courier subscriptions; the CompositeDisposable stays usable for later adds.
	 */
	public void clearListeners() {
		for (AppListener listener : listeners) {
			listener.onClear();
		}
		disposables.clear();
	}

	/**
	 * Goes through the current component rather than the injected field; both are the
	 * component's ru.mibetec.model.courier.CourierProvider.
	 */
	public CourierProvider getCourierProvider() {
		return getAppComponent().courierProvider();
	}

	/** The app config as the last injection set it: for screens that the graph builds with no inputs. */
	public AppConfigProvider getAppConfigProvider() {
		return appConfigProvider;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// After any system configuration change, the app language from the country provider is
		// applied again, over the locale the new configuration brought.
		super.onConfigurationChanged(newConfig);
		setLocale(countryProvider.getLanguage().getSystemLocale());
	}

	/**
	 * Delegates to chat.refresh(); it is called from onCreate and through the lifecycle object.
	 */
	public void refreshContractState() {
		chat.refresh();
	}

	@Override
	public void onCreate() {
		// The WebView warm-up comes first, before any other initialisation.
		warmUpWebView();

		ResourceInitializer.init(this);

		// In debug builds, network access on the main thread kills the process and VM policy
		// violations are logged.
		if (AdjustSettings.INSTANCE.isDebug()) {
			StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder()
					.detectAll()
					.penaltyDeathOnNetwork()
					.build() );

			StrictMode.setVmPolicy( new StrictMode.VmPolicy.Builder()
					.detectAll()
					.penaltyLog()
					.build() );
		}

		// RxDogTag is installed before any Rx chain is created, so later errors carry the
		// subscribing call site.
		RxDogTag.install();
		AppInitializer.init(this);
		Log.init(this);

		// super.onCreate runs only after logging and resources are set up; the injected fields
		// stay null until reinitializeComponent below.
		super.onCreate();

		reinitializeComponent();
		// Set after injection. Undeliverable errors, which RxJava reports after a stream is
		// already disposed, are only logged; any other error goes to the current thread's
		// uncaught-exception handler.
		RxJavaPlugins.setErrorHandler(throwable -> DApplication.handleRxError(throwable));

		handler = new Handler();

        // Each status change switches between onEnterForeground and onEnterBackground; FOREGROUND
        // is the only value treated as foreground.
        backgroundStatusProvider.observe()
                .subscribeOn(AppSchedulers.io())
                .subscribe(status -> onBackgroundStatusChanged(status))
                .isDisposed();

		// Analytics reads its dependencies through analyticsComponent, whose getters return the
		// current fields.
		Analytics.initialize(analyticsComponent);
		courierActivityProvider.start();

		InternetConnection.init(this);

		chat.initialize();

		refreshContractState();

		sendAnalyticsProperties();

		AppNotificationChannel.deleteOldChannels();
		AppNotificationChannel.createDefaultChannels();

		// The country property is sent only when a country is known.
		Country country = countryProvider.getCountry();
		if (country != null) {
			Analytics.setUserProperty(new UserProperties.CountryProperty(country));
		}

		String installerSource = getInstallerSource();
		Analytics.setUserProperty(new UserProperties.StoreProperty(installerSource));

		String deviceId = deviceIdProvider.getDeviceId();
		// The device id is split at 32 characters: an id shorter than 32 makes substring throw,
		// and a 36-character id gives parts of 32 and 4 characters.
		Analytics.setUserProperty(new UserProperties.DeviceIdPart1Property(deviceId.substring(0, 32)));
		Analytics.setUserProperty(new UserProperties.DeviceIdPart2Property(deviceId.substring(32)));
		// The disk-usage watchdog is scheduled only on API 24 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			DiskUsageWatchdogWorker.Companion.schedule(this);
		}

		// Requests the latest Maps renderer; the callback logs which renderer was actually
		// granted.
		MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, DApplication::logMapsRenderer);
		// The courier check runs only when it is required and a courier is already signed in;
		// start() runs in any case.
		if (startupChecker.isCheckRequired() && getCourierProvider().getCourier() != null) {
			startupChecker.checkCourier();
		}
		startupChecker.start();
	}

    private void onBackgroundStatusChanged(BackgroundStatus status) {
        if (status == BackgroundStatus.FOREGROUND) {
            onEnterForeground(BaseActivity.getCurrentActivity());
        } else {
            onEnterBackground();
        }
    }

	/**
	 * On API 30 and later, the originating installer wins, then the initiating one, then the
	 * installing one; older releases use getInstallerPackageName. A lookup failure or empty result
	 * becomes Unknown. The two known store package names are renamed, so com.android.vending gives
	 * Google Play, and any other name passes through unchanged.
	 */
	private String getInstallerSource() {
		String installerSource = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			try {
				InstallSourceInfo info = getPackageManager().getInstallSourceInfo(getPackageName());
				if (info.getOriginatingPackageName() != null) {
					installerSource = info.getOriginatingPackageName();
				} else if (info.getInitiatingPackageName() != null) {
					installerSource = info.getInitiatingPackageName();
				} else if (info.getInstallingPackageName() != null) {
					installerSource = info.getInstallingPackageName();
				}
			} catch (PackageManager.NameNotFoundException ignore) {
			}
		} else {
			installerSource = getPackageManager().getInstallerPackageName(getPackageName());
		}
		if (TextUtils.isEmpty(installerSource)) {
			installerSource = "Unknown";
		}

		switch (installerSource) {
			case "com.android.vending":
				installerSource = "Google Play";
				break;
			case "com.huawei.appmarket":
				installerSource = "Huawei AppGallery";
				break;
		}
		return installerSource;
	}

	private void injectMembers() {
		getAppComponent().inject(DApplication.this);
	}

	private boolean isBackgroundDataEnabled() {
		return connectivityManager.getBackgroundDataSetting();
	}

	/**
	 * Runs through servicesInitializer, once the component has injected the application. The
	 * session kept on the device stays; without one, the courier of a session that an earlier
	 * install left is signed in. Then it starts the waiting page store, runs every injected
	 * ShutdownStep, and starts ProcessHelper.
	 */
	private void initializeServices() {
		// A restore is attempted only when no session is current; the result is applied on the
		// main thread through onSessionUpdated, and failures are only logged.
		if (getAppComponent().sessionProvider().currentSession() == null) {
			getAppComponent().sessionRestorer().loadLegacyUser()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onSessionUpdated, error -> Log.logException("Session restore", error));
		}
		getAppComponent().waitingPageStore().start();

        // Every shutdown step runs concurrently while this thread blocks until all of them
        // complete; an empty set completes at once, and a failing step makes blockingAwait throw
        // here.
        Completable.merge(CollectionsKt.map(loggingListeners, step -> step.shutdown())
        ).blockingAwait();
		ProcessHelper.getInstance().start();
	}

	@Override
	public AndroidInjector<Object> androidInjector() {
		// Null until injection sets the field.
		return androidInjector;
	}

	private static void handleRxError(Throwable throwable) {
		if (throwable instanceof UndeliverableException)
			Log.logException("UndeliverableException", throwable);
		else
			Thread.currentThread().getUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), throwable);
	}

	private static void logMapsRenderer(MapsInitializer.Renderer renderer) {
		switch (renderer) {
			case LEGACY:
				Log.debug("GoogleMaps", "The legacy version of the renderer is used.");
				break;
			case LATEST:
				Log.debug("GoogleMaps", "The latest version of the renderer is used.");
				break;
		}
	}

	/**
	 * Each getter reads its field at call time, so after reinitializeComponent it returns the
	 * newly injected instance.
	 */
	private final AnalyticsComponent analyticsComponent = new AnalyticsComponent() {

		@Override
		public Clock getEventTracker() {
			return clock;
		}

		@Override
		public DeviceIdProvider getDeviceId() {
			return deviceIdProvider;
		}

		@Override
		public AttributionProvider getAttribution() {
			return attributionProvider;
		}

		@Override
		public SystemEventProvider getInDocs() {
			return systemEventProvider;
		}

		@Override
		public AppConfigProvider getAppConfig() {
			return appConfigProvider;
		}

		@Override
		public CountryProvider getCountry() {
			return countryProvider;
		}

		@Override
		public Application getApplication() {
			return DApplication.this;
		}
	};

	/**
	 * Passed to the component builder, which can call back into these three methods through it.
	 */
	private final ApplicationLifecycle lifecycle = new ApplicationLifecycle() {
		@Override
		public void clearListeners() {
			DApplication.this.clearListeners();
		}

		@Override
		public void reinitializeComponent() {
			DApplication.this.reinitializeComponent();
		}

		@Override
		public void refreshContractState() {
			DApplication.this.refreshContractState();
		}
	};

}
