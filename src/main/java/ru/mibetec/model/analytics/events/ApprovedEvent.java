/*
 * Singleton analytics event named approved. Its constructor passes Behavior.SINGLE and a list of
 * three systems, FIREBASE, FACEBOOK and ADJUST, with no alternate name map.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

import kotlin.collections.CollectionsKt;

public final class ApprovedEvent extends Event {
    public static final ApprovedEvent INSTANCE = new ApprovedEvent();

    private ApprovedEvent() {
        super("approved", null, Behavior.SINGLE, CollectionsKt.listOf(new AnalyticsSystemType[]{AnalyticsSystemType.FIREBASE, AnalyticsSystemType.FACEBOOK, AnalyticsSystemType.ADJUST}), 2, null);
    }
}
