/*
 * Singleton analytics event named courier_promocode_share_opened with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class CourierPromocodeShareOpenedEvent extends Event {
    public static final CourierPromocodeShareOpenedEvent INSTANCE = new CourierPromocodeShareOpenedEvent();

    private CourierPromocodeShareOpenedEvent() {
        super("courier_promocode_share_opened", null, null, null, 14, null);
    }
}
