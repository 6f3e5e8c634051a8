/*
 * Singleton analytics event named order_popup_loading_timeout with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupLoadingTimeoutEvent extends Event {
    public static final OrderPopupLoadingTimeoutEvent INSTANCE = new OrderPopupLoadingTimeoutEvent();

    private OrderPopupLoadingTimeoutEvent() {
        super("order_popup_loading_timeout", null, null, null, 14, null);
    }
}
