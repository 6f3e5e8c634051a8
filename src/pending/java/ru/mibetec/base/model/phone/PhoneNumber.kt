package ru.mibetec.base.model.phone

import java.io.Serializable

/**
 * A phone number as the API sends it ([raw]: digits, possibly with a leading +).
 */
data class PhoneNumber(val raw: String) : Serializable
