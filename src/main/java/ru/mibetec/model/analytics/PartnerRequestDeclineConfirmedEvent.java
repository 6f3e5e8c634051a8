/*
 * Singleton analytics event named partner_request_decline_confirmed with no parameter fields. The
 * constructor is private, so callers always share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestDeclineConfirmedEvent extends Event {
    public static final PartnerRequestDeclineConfirmedEvent INSTANCE = new PartnerRequestDeclineConfirmedEvent();

    private PartnerRequestDeclineConfirmedEvent() {
        super("partner_request_decline_confirmed", null, null, null, 14, null);
    }
}
