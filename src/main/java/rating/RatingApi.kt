package rating

import bn.BaseApi
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface RatingApi : BaseApi {

    /**
     * Completable: the reply body is not read, only success or error.
     */
    @POST("rate-client")
    fun postClientRating(@Body body: RatingRequest): Completable
}
