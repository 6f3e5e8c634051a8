package orderapi

import bn.BaseApi
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.model.order.local.AbandonReason

interface OrderApi : BaseApi {

    /**
     * The conditions that apply when the courier abandons the order.
     */
    @GET("order-abandon-conditions")
    fun conditions(@Query("order_id") orderId: String): Single<ConditionsResponse>

    /**
     * The reasons the courier can give for abandoning the order.
     */
    @GET("order-abandon-reasons")
    fun abandonReasons(@Query("order_id") orderId: String): Single<List<AbandonReason>>

    @POST("abandon-order")
    fun abandon(@Body body: AbandonOrderRequest): Single<AbandonOrderResponse>

    /**
     * Asks support to abandon the order; the reply tells whether it was abandoned at once.
     */
    @POST("request-order-abandon")
    fun requestOrderAbandon(@Body body: OrderAbandonRequest): Single<ChatAvailability>
}
