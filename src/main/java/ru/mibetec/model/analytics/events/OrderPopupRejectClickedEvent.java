/*
 * Singleton analytics event named order_popup_reject_clicked with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupRejectClickedEvent extends Event {
    public static final OrderPopupRejectClickedEvent INSTANCE = new OrderPopupRejectClickedEvent();

    private OrderPopupRejectClickedEvent() {
        super("order_popup_reject_clicked", null, null, null, 14, null);
    }
}
