/*
 * Immutable snapshot of the main screen: tabs and the active-orders banner are always present,
 * while notice, alert and activeOrderInfo may each be null.
 */
package com.zenberel.delivery.ui.main.store

import com.zenberel.delivery.ui.main.MainTab

/**
 * What the main screen shows, built from [MainModelState] by [MainViewStateMapper].
 */
data class MainViewState(
    val tabs: List<TabItem>,
    val activeOrdersBanner: Banner,
    val notice: Notice?,
    val alert: Alert?,
    val activeOrderInfo: ActiveOrderInfo?,
) {

    data class TabItem(
        val tab: MainTab,
        val iconResId: Int,
        val selectedIconResId: Int,
        val title: String,
        val isSelected: Boolean,
        val showTimeSlotsActiveIcon: Boolean,
    )

    /**
     * Never null in MainViewState; it carries its own isVisible flag.
     */
    data class Banner(val iconResId: Int, val title: String, val isVisible: Boolean)

    sealed class Notice {
        data class NoticeWithCount(val count: Int, val actionTitle: String) : Notice()
        object NoticeNone : Notice()
    }

    data class Alert(val title: String, val message: String?, val actionTitle: String)

    data class ActiveOrderInfo(val orderId: String, val title: String, val subtitle: String?, val iconUrl: String?)
}
