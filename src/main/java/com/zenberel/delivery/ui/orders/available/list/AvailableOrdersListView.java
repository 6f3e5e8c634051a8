/*
 * Declares the calls a presenter can make on the available-orders list screen. These cover
 * navigation to order, batch, top-up, filter and settings screens, showing items, the empty state,
 * last-update text and error or completion messages, and toggling keep-screen-on; extending
 * MvpView lets a Moxy view state queue them.
 */
package com.zenberel.delivery.ui.orders.available.list;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

import moxy.MvpView;

import ru.mibetec.model.order_list.local.RefreshId;

public interface AvailableOrdersListView extends MvpView {

    void openOrderBatchDetails(long batchId, RefreshId refreshId);

    void displayLastUpdateDate(String date);

    void openTopUp();

    void openBalanceInstructions(String instructions);

    void openOrderDetails(String orderId, RefreshId refreshId);

    void displayEmptyState(AvailableOrdersEmptyState state);

    void proposeLocationPermission();

    void openOrderFilters();

    void displayNoInternetError();

    void openLocationSettings();

    void displayUpdateError(String message);

    void displayUpdateCompleteMessage(String message);

    void enableKeepScreenOn();

    void disableKeepScreenOn();

    void openNotificationSettings();

    void displayItems(List<AdapterItem> items);

    void displayWorkingStatusError(String message);

}
