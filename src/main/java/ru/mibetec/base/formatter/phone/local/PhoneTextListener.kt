package ru.mibetec.base.formatter.phone.local

/**
 * Told of each change of a phone field: whether the number is valid, its digits with the country
 * code ([normalized]) and its written form ([formatted]).
 */
interface PhoneTextListener {
    fun onPhoneChanged(valid: Boolean, normalized: String, formatted: String)
}
