package com.zenberel.delivery.ui.orders.available

import moxy.MvpView
import ru.mibetec.model.order_list.OrderListItemsMode

/**
 * Moxy view of the available orders screen, which shows the orders as a list or on the map.
 */
interface AvailableOrdersView : MvpView {

    fun setMapToggleVisible(visible: Boolean)

    fun setMapHintVisible(visible: Boolean)

    fun setMapChecked(checked: Boolean)

    fun showList(itemsMode: OrderListItemsMode)

    fun showMapView()

    fun clearMapPath()

    fun showMapPath()

    fun refreshList()
}
