/*
 * Analytics event partner_request_shown that carries one boolean, sent under the already_partner
 * parameter. Equality, hashing and copying depend only on that flag, so two events with the same
 * flag are interchangeable.
 */
package ru.mibetec.model.analytics;

import ru.mibetec.model.analytics.events.Event;

public final class PartnerRequestShownEvent extends Event {
    @AnalyticsParam("already_partner")
    private final boolean alreadyPartner;

    public PartnerRequestShownEvent(boolean alreadyPartner) {
        super("partner_request_shown", null, null, null, 14, null);
        this.alreadyPartner = alreadyPartner;
    }

    /**
     * Fills in defaults for copy. When bit 1 of i is set, z is replaced by the event's current
     * flag, so copyDefault(e, false, 1, null) returns an event equal to e. When i is 0, it returns
     * one with alreadyPartner false. The obj argument is ignored.
     */
    public static PartnerRequestShownEvent copyDefault(PartnerRequestShownEvent partnerRequestShownEvent, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = partnerRequestShownEvent.alreadyPartner;
        }
        return partnerRequestShownEvent.copy(z);
    }

    public final boolean getAlreadyPartner() {
        return this.alreadyPartner;
    }

    public final PartnerRequestShownEvent copy(boolean isAlreadyPartner) {
        return new PartnerRequestShownEvent(isAlreadyPartner);
    }

    public final boolean component1() {
        return this.alreadyPartner;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof PartnerRequestShownEvent) && this.alreadyPartner == ((PartnerRequestShownEvent) other).alreadyPartner;
    }

    public int hashCode() {
        // This maps true to 1 and false to 0, which matches equals comparing only the flag.
        int value = this.alreadyPartner ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    public String toString() {
        return "SuccessShown(isAlreadyPartner=" + this.alreadyPartner + ')';
    }
}
