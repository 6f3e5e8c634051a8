/*
 * Callbacks through which point screens report user actions to their host. These include submitted
 * address, name, contact, location or whole point data; card or cash choices; arrival
 * confirmation; payment links and phones; the COD debt dialog request; and edit, cancel, dismiss
 * and retry. The host receives the gathered values and decides what to do with them.
 */
package com.zenberel.delivery.ui.orders;

import android.location.Location;

import com.zenberel.delivery.model.cod.CodPayment;

import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.Point;

public interface PointActionListener {
    void onAddressSubmitted(String city, String street, String house, String apnum, Location location, Integer id);

    void onNameSubmitted(String name, Location location, Integer id);

    void onContactSubmitted(String firstName, String lastName, String phone, String email);

    void onEdit();

    void onDismiss();

    void onCardSelected(CodPayment.Card card, Integer id);

    void onLocationSubmitted(String address, Location location, Integer id);

    void onPointSubmitted(String address, String apartment, String phone, Location location, Integer id);

    void onCancel();

    /**
     * The estimate is a boxed Integer, so implementations must allow it to be null.
     */
    void onArrivalConfirmed(Order order, Point point,  Location location, Integer estimate);

    void onLinkPhone(CodPayment.Link element, PhoneNumber phone);

    void onRetry();

    void showCodDebtDialog(String title, String message, String positive, String negative);

    void onCashPaymentSelected();

    void showPaymentLink(CodPayment.Link link, PhoneNumber phone);
}
