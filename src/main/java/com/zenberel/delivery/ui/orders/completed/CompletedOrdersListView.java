/*
 * Lists what the completed-orders presenter can show: adapter items, an empty-state message, the
 * last-update label, and no-internet, update-complete or update-error notices.
 */
package com.zenberel.delivery.ui.orders.completed;

import java.util.List;

import moxy.MvpView;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface CompletedOrdersListView extends MvpView {
    void showItems(List<AdapterItem> items);

    void showEmptyState(CharSequence emptyMessage);

    void showLastUpdateDate(String lastUpdateDateLabel);

    void showNoInternetError();

    void showUpdateCompleteMessage(String message);

    void showUpdateError(String error);
}
