/*
 * Singleton analytics event named order_popup_dialog_displayed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class OrderPopupDialogDisplayedEvent extends Event {
    public static final OrderPopupDialogDisplayedEvent INSTANCE = new OrderPopupDialogDisplayedEvent();

    private OrderPopupDialogDisplayedEvent() {
        super("order_popup_dialog_displayed", null, null, null, 14, null);
    }
}
