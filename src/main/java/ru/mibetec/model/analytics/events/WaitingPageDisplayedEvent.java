/*
 * Singleton analytics event waiting_page_displayed. Its constructor passes Event a map from
 * POSTHOG to courier_waitingPage_opened and a list of FIREBASE then POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class WaitingPageDisplayedEvent extends Event {
    public static final WaitingPageDisplayedEvent INSTANCE = new WaitingPageDisplayedEvent();

    private WaitingPageDisplayedEvent() {
        super("waiting_page_displayed", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_waitingPage_opened")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
