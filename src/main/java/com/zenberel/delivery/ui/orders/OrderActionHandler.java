package com.zenberel.delivery.ui.orders;

import android.location.Location;

import com.zenberel.delivery.model.cod.CodPayment;

import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.ArrivalStatus;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.Point;

/**
 * What the order screen does for the order's actions: check-ins, arrival, payment and the bottom
 * button. The check-in presenter also reports its outcomes here; a screen that needs no reaction
 * to an outcome leaves it as it is.
 */
public interface OrderActionHandler {

    void onArrivalConfirmed(Order order, Point point, Location location, Integer batteryCharge);

    void onRetry();

    void onRefreshRequested();

    void onCheckInDataSubmitted(String orderId, String pointId, String checkInName, String value, Location location, Integer batteryCharge);

    void onDataChanged();

    void onArrivalStatusSelected(Order order, Point point, ArrivalStatus status);

    void onPaymentLinkSelected(CodPayment.Link link, PhoneNumber phoneNumber);

    void onContactSubmitted(String title, String message, String confirmation, String cancellation);

    void onEdit();

    void onDismiss();

    void onSecondaryActionRequested();

    void checkInCode(String code, Location location, Integer batteryLevel);

    void onCodeSubmitted(String code, Location location, Integer batteryCharge);

    void onCardSelected(CodPayment.Card card, Integer codAmount);

    default void onCheckInQueued() {
    }

    default void onCheckInConfirmed() {
    }

    default void onCheckInCompleted(Point point, boolean hasMessage) {
    }

    default void onPhotoCheckInCompleted(Point point, boolean hasMessage) {
    }

    default void onRecipientPhotoCheckInCompleted(Point point, boolean hasMessage) {
    }

    default void onArrivedAtPoint(Order order, Point point, ArrivalStatus status) {
        onArrivalStatusSelected(order, point, status);
    }

    default void onDepartureConfirmed(String orderId, String addressId) {
    }
}
