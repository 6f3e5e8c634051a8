package popup

import android.view.View
import com.zenberel.delivery.ui.order_popup.view.OrderPopupDialog
import moxy.MvpView
import popupitems.PopupInfo
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch

/**
 * The order popup window drawn over other apps.
 */
interface OrderPopupView : MvpView {

    /**
     * The window's root view, as added to the window manager.
     */
    val systemView: View

    fun showItems(items: List<Any>)

    fun showPopupInfo(info: PopupInfo)

    fun markAccepting()

    fun showDialog(dialog: OrderPopupDialog)

    fun openOrderDetails(order: Order)

    fun openOrderBatch(orderBatch: OrderBatch)
}
