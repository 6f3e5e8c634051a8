/*
 * Singleton analytics event named partner_request_accept_canceled with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestAcceptCanceledEvent extends Event {
    public static final PartnerRequestAcceptCanceledEvent INSTANCE = new PartnerRequestAcceptCanceledEvent();

    private PartnerRequestAcceptCanceledEvent() {
        super("partner_request_accept_canceled", null, null, null, 14, null);
    }
}
