package gf

import bn.BaseApi
import bn.EmptyResponse
import io.reactivex.Single
import retrofit2.http.POST

/**
 * The self-employment calls; only success or failure of each reply is read.
 */
interface SelfEmployedApi : BaseApi {

    @POST("self-employed/confirm-permissions")
    fun confirmPermissions(): Single<EmptyResponse>

    @POST("self-employed/confirm-registration")
    fun confirmRegistration(): Single<EmptyResponse>

    @POST("self-employed/cancel-request")
    fun cancelSelfEmploymentRequest(): Single<EmptyResponse>
}
