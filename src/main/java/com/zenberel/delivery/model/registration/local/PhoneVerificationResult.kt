package com.zenberel.delivery.model.registration.local

import errors.ApiErrorDetails
import ru.mibetec.base.model.network.error.ApiErrorCode

/**
 * Answer to checking the code sent to the phone.
 */
sealed class PhoneVerificationResult {

    /** The code was right; [verificationId] names the verified phone in the registration. */
    class Success(val verificationId: String?) : PhoneVerificationResult()

    /** The server refused the [code] sent for [phone]. */
    class Failure(val errorDetails: ApiErrorDetails, val phone: String, val code: String) : PhoneVerificationResult() {
        val errorCode: ApiErrorCode? get() = errorDetails.code
    }
}
