/*
 * Singleton analytics event named partner_request_accept_confirmed with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestAcceptConfirmedEvent extends Event {
    public static final PartnerRequestAcceptConfirmedEvent INSTANCE = new PartnerRequestAcceptConfirmedEvent();

    private PartnerRequestAcceptConfirmedEvent() {
        super("partner_request_accept_confirmed", null, null, null, 14, null);
    }
}
