/*
 * Singleton analytics event surge_indicator_hidden. Its constructor also passes Event a map from
 * POSTHOG to the alternate name courier_surgeIndicator_hidden, and a list of two systems, POSTHOG
 * then FIREBASE.
 */
package ru.mibetec.model.analytics;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class SurgeIndicatorHiddenEvent extends Event {
    public static final SurgeIndicatorHiddenEvent INSTANCE = new SurgeIndicatorHiddenEvent();

    private SurgeIndicatorHiddenEvent() {
        super("surge_indicator_hidden", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_surgeIndicator_hidden")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE}), 4, null);
    }
}
