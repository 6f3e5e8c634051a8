package orderpopup

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable
import io.reactivex.Single
import rejection.RejectResult

/**
 * Sends the courier's answer to an order popup.
 */
interface OrderPopupProvider {

    fun accept(orderPopup: OrderPopup): Completable

    fun reject(orderPopup: OrderPopup): Single<RejectResult>
}
