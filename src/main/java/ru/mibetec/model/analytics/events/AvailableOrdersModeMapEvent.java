/*
 * Singleton analytics event available_orders_mode_map. Its constructor passes Event a map from
 * POSTHOG to courier_availableOrders_mode_map_selected and a list of POSTHOG and FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class AvailableOrdersModeMapEvent extends Event {
    public static final AvailableOrdersModeMapEvent INSTANCE = new AvailableOrdersModeMapEvent();

    private AvailableOrdersModeMapEvent() {
        super("available_orders_mode_map", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_availableOrders_mode_map_selected")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE}), 4, null);
    }
}
