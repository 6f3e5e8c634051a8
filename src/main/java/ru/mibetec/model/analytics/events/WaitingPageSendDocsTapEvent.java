/*
 * Singleton analytics event waiting_page_send_docs_tap. Its constructor passes Event a map from
 * POSTHOG to courier_waitingPageConfirm_tapped and a list of FIREBASE then POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class WaitingPageSendDocsTapEvent extends Event {
    public static final WaitingPageSendDocsTapEvent INSTANCE = new WaitingPageSendDocsTapEvent();

    private WaitingPageSendDocsTapEvent() {
        super("waiting_page_send_docs_tap", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_waitingPageConfirm_tapped")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
