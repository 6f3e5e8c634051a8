/*
 * Singleton analytics event named order_popup_decision_timeout with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupDecisionTimeoutEvent extends Event {
    public static final OrderPopupDecisionTimeoutEvent INSTANCE = new OrderPopupDecisionTimeoutEvent();

    private OrderPopupDecisionTimeoutEvent() {
        super("order_popup_decision_timeout", null, null, null, 14, null);
    }
}
