/*
 * Declares a Retrofit GET that fetches the government subsidies in one reply.
 */
package subsidyapi

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import dn.BaseResponse
import io.reactivex.Single
import retrofit2.http.GET

interface GovernmentSubsidyApi : BaseApi {

    @GET("government-subsidies")
    fun queryGovernmentSubsidies(): Single<GovernmentSubsidiesResponse>

    class GovernmentSubsidiesResponse : BaseResponse() {
        // When the reply has no subsidies key, the list stays empty rather than null.
        @SerializedName(value = "subsidies")
        var subsidies: List<GovernmentSubsidyDto> = emptyList()
    }
}
