/*
 * Singleton analytics event named partner_request_decline_canceled with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestDeclineCanceledEvent extends Event {
    public static final PartnerRequestDeclineCanceledEvent INSTANCE = new PartnerRequestDeclineCanceledEvent();

    private PartnerRequestDeclineCanceledEvent() {
        super("partner_request_decline_canceled", null, null, null, 14, null);
    }
}
