/*
 * Turns the registration API's answers into result types and sends the filled form to the server.
 * A code request becomes a failure, a success with its verification spec, or Other. A successful
 * phone check stores the server's scene and marks the user as authenticated before it returns
 * success. Registration encodes images and files as Base64 on the io scheduler, then posts the
 * resulting map.
 */
package com.zenberel.delivery.model.registration

import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.registration.local.PhoneVerificationResult
import com.zenberel.delivery.model.registration.local.RequestVerificationCodeResult
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode
import errors.ErrorMapper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import ru.mibetec.base.utils.EncodingUtils
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Phone verification and registration of a new courier through the server.
 */
class RegistrationProvider(
    private val api: RegistrationApi,
    private val authorizationProvider: AuthorizationProvider
) {

    /**
     * The scene the server named at the last phone verification (a new courier or a returning
     * one), for analytics.
     */
    @Volatile
    private var scene: String? = null

    /**
     * Null until a verification succeeds, and null again if the server's response had no scene.
     */
    fun getScene(): String? = scene

    /**
     * The error message wins even when a transport is also given. A transport name that fromName
     * does not know falls back to SMS, and a missing warning flag falls back to false.
     */
    fun requestVerificationCode(phone: String, resend: Boolean = false): Single<RequestVerificationCodeResult> =
        api.requestVerificationCode(RequestVerificationCodeRequest(phone, resend))
            .map { response ->
                val transport = response.transport
                when {
                    response.errorMessage != null -> RequestVerificationCodeResult.Failure(StringValue.Raw(response.errorMessage))
                    transport != null -> RequestVerificationCodeResult.Success(
                        phone,
                        VerificationSpec(
                            transport = ConfirmationTransport.fromName(transport) ?: ConfirmationTransport.SMS,
                            segment = response.segment,
                            shouldShowExplanationWarning = response.shouldShowExplanationWarning ?: false
                        )
                    )
                    else -> RequestVerificationCodeResult.Other
                }
            }

    /**
     * Sends the same request as requestVerificationCode, but the caller must pass resend.
     */
    fun requestCode(phone: String, resend: Boolean): Single<RequestVerificationCodeResult> =
        requestVerificationCode(phone, resend)

    /**
     * A code the server refuses gives [PhoneVerificationResult.Failure]; other errors fail the
     * Single.
     */
    fun verifyPhone(phone: String, code: PhoneCode.Valid): Single<PhoneVerificationResult> =
        api.verifyPhone(VerifyPhoneRequest(phone, code.code.toString()))
            .map<PhoneVerificationResult> { response ->
                scene = response.scene
                // Only a successful response reaches this point, so the scene and the
                // authenticated flag are set before the success result is emitted. A refused code
                // leaves both unchanged.
                authorizationProvider.setAuthenticated(true)
                PhoneVerificationResult.Success(response.verificationId)
            }
            .onErrorResumeNext { e: Throwable ->
                if (e is ApiException) Single.just(PhoneVerificationResult.Failure(ErrorMapper.toError(e), phone, code.code))
                else Single.error(e)
            }

    /**
     * Photos and files go as Base64 text of their stored file (or of the picture as PNG).
     */
    fun register(builder: RequestBuilder): Completable =
        Single.fromCallable { builder.params.entries.associate { (key, value) -> key.paramName to encode(value) } }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { api.register(it) }

    /**
     * Reads the whole stored file into memory when there is one, and otherwise encodes the
     * in-memory picture. Other values, such as text and booleans, pass through unchanged.
     */
    private fun encode(value: Any): Any = when (value) {
        is RegistrationImage -> value.file?.let { EncodingUtils.toBase64(it.readBytes()) }
            ?: EncodingUtils.toBase64(EncodingUtils.toByteArray(value.image))
        is File -> EncodingUtils.toBase64(value.readBytes())
        else -> value
    }
}

/**
 * Another name for the same class; both aliases point at RegistrationProvider.
 */
typealias RegistrationProviderContract = RegistrationProvider

/**
 * Sends verification codes to the courier's phone, as for confirming an account deletion.
 */
typealias VerificationCodeProvider = RegistrationProvider
