/*
 * Retrofit calls for posting a check-in, loading an order's check-ins and asking for a check-in
 * code, with the Gson-named bodies they carry. CheckInProvider builds CheckInRequest and records
 * each sent one as a CheckIn. It keeps one that failed for lack of connection as JSON to send
 * again, and matches kept requests by their JSON, since these classes are not data classes.
 */
package ru.mibetec.model.checkin.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import java.math.BigDecimal
import org.joda.time.DateTime
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.model.checkin.local.CheckInResult
import ru.mibetec.model.order.local.Order

interface CheckInApi {
    /**
     * Answers with the order as the check-in changed it and an optional message; on an IOException
     * CheckInProvider keeps the request for resending.
     */
    @POST("check-in")
    fun checkIn(@Body body: CheckInRequest): Single<CheckInResponse>

    /**
     * The server's check-ins for one order; CheckInProvider replaces its kept list for that order
     * with these.
     */
    @GET("check-ins")
    fun getCheckIns(@Query("order_id") orderId: String): Single<List<CheckIn>>

    /**
     * Asks the server to send a code for the point; the reply carries only the resend timeout in
     * seconds.
     */
    @POST("send-check-in-code")
    fun sendCode(@Body body: CodeRequest): Single<CodeResponse>

    /**
     * One check-in at a point, or a photo of an order; [type] tells which, the other fields are
     * set as it needs them.
     */
    class CheckInRequest(
        @SerializedName("type") val type: String,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("paid_waiting_minutes") val paidWaitingMinutes: Int? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("client_code") val clientCode: Boolean? = null,
        @SerializedName("photo") val photo: String? = null,
        @SerializedName("recipient_position") val recipientPosition: String? = null,
        @SerializedName("recipient_full_name") val recipientFullName: String? = null,
        @SerializedName("taking_amount") val takingAmount: BigDecimal? = null,
        @SerializedName("return_address") val returnAddress: String? = null,
        @SerializedName("return_interval_start") val returnStart: DateTime? = null,
        @SerializedName("return_interval_end") val returnEnd: DateTime? = null
    )

    /**
     * Holds the same fields as CheckInResult, which CheckInProvider builds from it before saving
     * the order.
     */
    class CheckInResponse(
        @SerializedName("order") val order: Order?,
        @SerializedName("message") val message: CheckInResult.CheckInMessage?
    )

    /** A check-in the server holds for the order. */
    class CheckIn(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String?,
        @SerializedName("type") val type: String?
    )

    class CodeRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String
    )

    /** How many seconds pass before another code may be asked for. */
    class CodeResponse(
        @SerializedName("resend_timeout") val resendTimeout: Int?
    )
}
