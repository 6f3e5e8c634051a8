/*
 * Declares the registration endpoints and their JSON bodies: asking for a phone code, checking it,
 * and sending the filled form. Every response field is nullable, so the caller decides what a
 * missing value means.
 */
package com.zenberel.delivery.model.registration

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface RegistrationApi {

    @POST("request-verification-code")
    fun requestVerificationCode(@Body body: RequestVerificationCodeRequest): Single<RequestVerificationCodeResponse>

    @POST("verify-phone")
    fun verifyPhone(@Body body: VerifyPhoneRequest): Single<VerifyPhoneResponse>

    /**
     * Registers the courier with the filled form's values, keyed by their param names.
     */
    @POST("register")
    fun register(@Body params: Map<String, @JvmSuppressWildcards Any?>): Completable
}

class RequestVerificationCodeRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("resend") val resend: Boolean
)

/**
 * RegistrationProvider reads errorMessage before transport, and falls back to SMS for a transport
 * name it does not know.
 */
class RequestVerificationCodeResponse(
    @SerializedName("transport") val transport: String?,
    @SerializedName("segment") val segment: Int?,
    @SerializedName("should_show_explanation_warning") val shouldShowExplanationWarning: Boolean?,
    @SerializedName("error_message") val errorMessage: String?
)

class VerifyPhoneRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String
)

/**
 * RegistrationProvider keeps scene for analytics and passes verificationId into the success
 * result.
 */
class VerifyPhoneResponse(
    @SerializedName("verification_id") val verificationId: String?,
    @SerializedName("scene") val scene: String?
)
