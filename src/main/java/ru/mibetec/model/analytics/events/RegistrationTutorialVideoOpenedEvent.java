/*
 * Singleton analytics event registrationTutorialVideo_opened. Its constructor passes Event a map
 * from POSTHOG to courier_registrationTutorialVideo_opened and a list of FIREBASE then POSTHOG.
 * Callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class RegistrationTutorialVideoOpenedEvent extends Event {
    public static final RegistrationTutorialVideoOpenedEvent INSTANCE = new RegistrationTutorialVideoOpenedEvent();

    private RegistrationTutorialVideoOpenedEvent() {
        super("registrationTutorialVideo_opened", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_registrationTutorialVideo_opened")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
