package orderpopup

import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import orderapi.OrderInteractor
import orderapi.TakeOrderRequest
import rejection.RejectResult
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.order_batch.OrderBatchProvider
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * Answers a popup of an order or batch ([OnDemandPopup], the kind that pushes bring): accepting
 * takes the order or the batch, rejecting tells the server.
 */
class RemoteOrderPopupProvider(
    private val orderInteractor: OrderInteractor,
    private val orderBatchProvider: OrderBatchProvider,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val api: OrderPopupApi
) : OrderPopupProvider {

    override fun accept(orderPopup: OrderPopup): Completable {
        val popup = orderPopup as OnDemandPopup
        return when (popup.typeForAnalytics) {
            OrderListItemType.ORDER -> {
                // Taken where the courier was last seen; without a fix the order goes with no place.
                val location = locationTrackingProvider.getLastLocation()
                orderInteractor.take(TakeOrderRequest(popup.orderId, location?.latitude, location?.longitude, location != null))
                    .subscribeOn(Schedulers.io())
            }
            OrderListItemType.BATCH -> orderBatchProvider.acceptOrderBatch(popup.orderId.toLong())
        }
    }

    override fun reject(orderPopup: OrderPopup): Single<RejectResult> {
        val popup = orderPopup as OnDemandPopup
        val request = OrderPopupApi.RejectRequest(popup.uuid, popup.orderId, popup.typeForAnalytics.name.lowercase(Locale.US))
        return api.reject(request).subscribeOn(Schedulers.io()).map { RejectResult(it.isBanned) }
    }
}
