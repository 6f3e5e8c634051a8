/*
 * Reads screen and event names from Analytics.Companion on every call, caching nothing.
 */
package analytics;

import ru.mibetec.model.analytics.Analytics;

public final class AnalyticsStrings {
    public final String getScreenName() {
        return Analytics.Companion.getScreenInfo().getScreenName();
    }

    public final String getEventName() {
        return Analytics.Companion.getEventInfo().getEventName();
    }
}
