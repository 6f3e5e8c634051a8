/*
 * Interface exposing getters for a Clock, device id, attribution, InDocs, app config and country
 * providers, plus the Android Application, for code that needs analytics dependencies.
 */
package ru.mibetec.model.analytics;

import android.app.Application;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.attribution.AttributionProvider;
import time.Clock;
import in.InDocs;

public interface AnalyticsComponent {
    Clock getEventTracker();

    DeviceIdProvider getDeviceId();

    AttributionProvider getAttribution();

    InDocs getInDocs();

    AppConfigProvider getAppConfig();

    CountryProvider getCountry();

    Application getApplication();
}
