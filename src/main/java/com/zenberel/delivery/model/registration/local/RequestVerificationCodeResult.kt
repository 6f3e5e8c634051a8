package com.zenberel.delivery.model.registration.local

import af.ExplanationDialog
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Answer to a request for a verification code. A sent code ([VerificationRequired], whose only
 * form is [Success]) names how it was sent; a refused one ([Error], whose only form is
 * [Failure]) carries the server's message.
 */
sealed class RequestVerificationCodeResult {

    sealed class VerificationRequired(val phone: String, val spec: VerificationSpec) : RequestVerificationCodeResult(),
        ExplanationDialog.ExplanationResult

    class Success(phone: String, spec: VerificationSpec) : VerificationRequired(phone, spec)

    sealed class Error(val message: StringValue) : RequestVerificationCodeResult() {
        val errorMessage: StringValue get() = message
    }

    class Failure(message: StringValue) : Error(message)

    /** The server answered neither way; nothing to show. */
    object Other : RequestVerificationCodeResult()
}
