package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.r_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class RegistrationTutorialVideoOpenedEvent extends Event {
    public static final RegistrationTutorialVideoOpenedEvent INSTANCE = new RegistrationTutorialVideoOpenedEvent();

    private RegistrationTutorialVideoOpenedEvent() {
        // Only PostHog gets a name override, courier_registrationTutorialVideo_opened, and the
        // targets are Firebase and PostHog.
        super("registrationTutorialVideo_opened", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_registrationTutorialVideo_opened")), null, r_2.o(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
