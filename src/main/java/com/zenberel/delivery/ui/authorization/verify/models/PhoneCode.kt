package com.zenberel.delivery.ui.authorization.verify.models

/** The verification code as typed so far: not complete yet, or complete and ready to send. */
sealed class PhoneCode {

    object Empty : PhoneCode()

    class Valid(val code: String) : PhoneCode()
}
