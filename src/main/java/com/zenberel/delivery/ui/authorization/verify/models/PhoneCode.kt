package com.zenberel.delivery.ui.authorization.verify.models

/**
 * The verification code as typed so far. A complete code typed in full is a valid one; a valid
 * code may also come ready-made with the screen.
 */
sealed class PhoneCode {

    object Empty : PhoneCode()

    object Incomplete : PhoneCode()

    open class Valid(val code: String) : PhoneCode()

    class Complete(code: String) : Valid(code)
}
