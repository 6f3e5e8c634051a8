/*
 * Singleton analytics event esiaPopup_button_tapped. Its constructor passes Event a map from
 * POSTHOG to courier_esiaPopup_button_tapped and a list of FIREBASE then POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class EsiaPopupButtonTappedEvent extends Event {
    public static final EsiaPopupButtonTappedEvent INSTANCE = new EsiaPopupButtonTappedEvent();

    private EsiaPopupButtonTappedEvent() {
        super("esiaPopup_button_tapped", MapsKt.mapOf(TuplesKt.to(AnalyticsSystemType.POSTHOG, "courier_esiaPopup_button_tapped")), null, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG}), 4, null);
    }
}
