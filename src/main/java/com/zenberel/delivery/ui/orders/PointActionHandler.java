package com.zenberel.delivery.ui.orders;

import android.location.Location;

import ru.mibetec.model.order.local.Point;

/**
 * What the order screen does when the courier works through a point: starts it, checks or
 * unchecks its parts, and submits it.
 */
public interface PointActionHandler {

    void onPointExecutionStarted(String orderId, String pointId);

    void onPointChecked(Point point, boolean isRestored);

    void onPointUnchecked(Point point, boolean isRestored);

    void onLinkedPointToggled(Point point, boolean isRestored);

    void onPointSubmitted(String orderId, String pointId, String checkInName, Location location, Integer batteryCharge);

    void onFinish();
}
