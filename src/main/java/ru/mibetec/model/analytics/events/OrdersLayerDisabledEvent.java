/*
 * Singleton analytics event orders_layer_disabled. Its constructor passes Event a map from POSTHOG
 * to courier_availableOrders_ordersLayer_disabled and a list of POSTHOG then FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OrdersLayerDisabledEvent extends Event {
    public static final OrdersLayerDisabledEvent INSTANCE = new OrdersLayerDisabledEvent();

    private OrdersLayerDisabledEvent() {
        super("orders_layer_disabled", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_availableOrders_ordersLayer_disabled")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE}), 4, null);
    }
}
