/*
 * Singleton analytics event named partner_request_warning_shown with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestWarningShownEvent extends Event {
    public static final PartnerRequestWarningShownEvent INSTANCE = new PartnerRequestWarningShownEvent();

    private PartnerRequestWarningShownEvent() {
        super("partner_request_warning_shown", null, null, null, 14, null);
    }
}
