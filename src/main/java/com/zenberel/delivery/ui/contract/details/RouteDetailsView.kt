/*
 * Lists the calls the route details presenter makes on its screen. Every call goes through
 * RouteDetailsView$$State, whose command strategies decide which calls a reattached screen
 * receives again.
 */
package com.zenberel.delivery.ui.contract.details

import moxy.MvpView
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Moxy view of the screen that its presenter drives.
 */
interface RouteDetailsView : MvpView {

    fun showUpdating(isUpdating: Boolean)

    fun showContract(items: List<AdapterItem>)

    fun showDialog(title: String, message: String)

    fun showNetworkError()

    fun showNotification(message: String)

    fun showTimeslots(description: String, contractId: Long)

    fun hideArrivalStatus()

    fun showArrivalMessage(message: String)
}
