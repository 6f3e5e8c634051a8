package bankcardapi

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.POST

interface BankCardApi : BaseApi {

    /**
     * The payment page on which the courier binds a card, with the addresses it ends on.
     */
    @POST("bank-card-binding-page")
    fun requestBankCardBindingPage(): Single<BindingPageResponse>

    @POST("unbind-bank-card")
    fun unbindBankCard(): Single<UnbindResponse>

    class BindingPageResponse(
        @SerializedName("url")
        val url: String,
        @SerializedName("success_url")
        val successUrl: String,
        @SerializedName("fail_url")
        val failUrl: String
    )

    class UnbindResponse(
        @SerializedName("is_successful")
        val success: Boolean
    )
}
