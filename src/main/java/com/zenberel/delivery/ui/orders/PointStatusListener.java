/*
 * Callbacks through which point lists report status changes to their host: notes, toggled, checked
 * or unchecked points, arrival status changes, finishing and refresh requests.
 */
package com.zenberel.delivery.ui.orders;

import ru.mibetec.model.order.local.ArrivalStatus;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.Point;

public interface PointStatusListener {
    void onNoteSubmitted(String note, String pointId);

    void onPointToggled(Point p, boolean checked);

    void onArrivalStatusChanged(Order order, Point point, ArrivalStatus status);

    void onFinish();

    void onPointChecked(Point p, boolean checked);

    void onPointUnchecked(Point p, boolean checked);

    void onRefresh();
}
