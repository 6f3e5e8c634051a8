/*
 * Singleton analytics event named partner_request_decline_pressed with no parameter fields. The
 * constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestDeclinePressedEvent extends Event {
    public static final PartnerRequestDeclinePressedEvent INSTANCE = new PartnerRequestDeclinePressedEvent();

    private PartnerRequestDeclinePressedEvent() {
        super("partner_request_decline_pressed", null, null, null, 14, null);
    }
}
