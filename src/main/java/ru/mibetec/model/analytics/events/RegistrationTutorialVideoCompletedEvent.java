/*
 * Singleton analytics event registrationTutorialVideo_completed. Its constructor passes Event a
 * map from POSTHOG to courier_registrationTutorialVideo_playback_completed and a list of FIREBASE
 * then POSTHOG. Callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class RegistrationTutorialVideoCompletedEvent extends Event {
    public static final RegistrationTutorialVideoCompletedEvent INSTANCE = new RegistrationTutorialVideoCompletedEvent();

    private RegistrationTutorialVideoCompletedEvent() {
        super("registrationTutorialVideo_completed", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_registrationTutorialVideo_playback_completed")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
