/*
 * Singleton analytics event named partner_request_accept_pressed with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestAcceptPressedEvent extends Event {
    public static final PartnerRequestAcceptPressedEvent INSTANCE = new PartnerRequestAcceptPressedEvent();

    private PartnerRequestAcceptPressedEvent() {
        super("partner_request_accept_pressed", null, null, null, 14, null);
    }
}
