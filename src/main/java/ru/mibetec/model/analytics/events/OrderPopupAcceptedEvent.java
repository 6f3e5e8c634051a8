/*
 * Singleton analytics event named order_popup_accepted with no parameter fields; callers share
 * INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupAcceptedEvent extends Event {
    public static final OrderPopupAcceptedEvent INSTANCE = new OrderPopupAcceptedEvent();

    private OrderPopupAcceptedEvent() {
        super("order_popup_accepted", null, null, null, 14, null);
    }
}
