package orderapi

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** The order actions of the courier API. */
interface OrderInteractor {

    /** The courier takes an available order. */
    @POST("take-order")
    fun take(@Body request: TakeOrderRequest): Completable

    /** The courier sets off to a point of the order. */
    @POST("start-point-execution")
    fun startPointExecution(@Body request: StartPointRequest): Completable
}
