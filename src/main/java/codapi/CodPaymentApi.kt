package codapi

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The cash-on-delivery payment calls of the courier API.
 */
interface CodPaymentApi : BaseApi {

    /** Chooses how the recipient pays at a point; the answer tells what the courier does next. */
    @POST("cod-payment-type")
    fun choosePaymentType(@Body request: ChoosePaymentTypeRequest): Single<ChoosePaymentTypeResponse>

    /** Sends the recipient the link of a link payment by SMS to the phone. */
    @POST("send-payment-link")
    fun sendPaymentLink(@Body request: PaymentLinkRequest): Single<PaymentLinkResponse>

    /** Asks for a Tap to Go card payment of the order under the courier's login. */
    @POST("tap-to-go-payment")
    fun requestPayment(@Body request: TapToGoPaymentRequest): Completable

    /** Keeps the access code that the Tap to Go registration gave the courier. */
    @POST("tap-to-go-access-code")
    fun saveAccessCode(@Body request: AccessCodeRequest): Completable

    class ChoosePaymentTypeRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String,
        @SerializedName("cod_payment_type") val paymentType: String,
        @SerializedName("extra_id") val extraId: Int?,
        @SerializedName("is_async") val isAsync: Boolean,
        @SerializedName("is_redirect_required") val isRedirectRequired: Boolean,
        @SerializedName("extra") val extra: String?
    )

    /** [type] is "cash", "link" or "card"; the other fields belong to one of them. */
    class ChoosePaymentTypeResponse(
        @SerializedName("type") val type: String?,
        @SerializedName("has_cod_debt") val hasCodDebt: Boolean,
        @SerializedName("url") val url: String?,
        @SerializedName("data") val data: String?
    )

    class PaymentLinkRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String,
        @SerializedName("phone") val phone: String
    )

    /** How many seconds pass before the link may be sent again. */
    class PaymentLinkResponse(
        @SerializedName("resend_timeout") val resendTimeout: Int?
    )

    class TapToGoPaymentRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("login") val login: String,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?
    )

    class AccessCodeRequest(
        @SerializedName("access_code") val accessCode: String
    )
}
