/*
 * Singleton analytics event named courier_promocode_copied with no parameter fields; callers share
 * INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class CourierPromocodeCopiedEvent extends Event {
    public static final CourierPromocodeCopiedEvent INSTANCE = new CourierPromocodeCopiedEvent();

    private CourierPromocodeCopiedEvent() {
        super("courier_promocode_copied", null, null, null, 14, null);
    }
}
