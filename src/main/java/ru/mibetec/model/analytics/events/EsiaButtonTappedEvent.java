/*
 * Singleton analytics event esiaButton_tapped. Its constructor passes Event a map from POSTHOG to
 * courier_esiaButton_tapped and a list of FIREBASE then POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class EsiaButtonTappedEvent extends Event {
    public static final EsiaButtonTappedEvent INSTANCE = new EsiaButtonTappedEvent();

    private EsiaButtonTappedEvent() {
        super("esiaButton_tapped", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_esiaButton_tapped")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
