/*
 * Singleton analytics event registrationTutorialVideo_first_quartile. Its constructor passes Event
 * a map from POSTHOG to courier_registrationTutorialVideo_first_quartile and a list of FIREBASE
 * then POSTHOG. Callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class RegistrationTutorialVideoFirstQuartileEvent extends Event {
    public static final RegistrationTutorialVideoFirstQuartileEvent INSTANCE = new RegistrationTutorialVideoFirstQuartileEvent();

    private RegistrationTutorialVideoFirstQuartileEvent() {
        super("registrationTutorialVideo_first_quartile", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_registrationTutorialVideo_first_quartile")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
