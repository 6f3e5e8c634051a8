/*
 * Singleton analytics event named order_popup_accept_clicked with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupAcceptClickedEvent extends Event {
    public static final OrderPopupAcceptClickedEvent INSTANCE = new OrderPopupAcceptClickedEvent();

    private OrderPopupAcceptClickedEvent() {
        super("order_popup_accept_clicked", null, null, null, 14, null);
    }
}
