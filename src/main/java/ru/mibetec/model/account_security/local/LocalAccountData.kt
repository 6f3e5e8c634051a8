package ru.mibetec.model.account_security.local

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The account confirmed on this device: the phone, the code that confirmed it, how it was sent,
 * and whether the confirmation went through.
 */
data class LocalAccountData(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("spec")
    val spec: VerificationSpec,
    @SerializedName("is_confirmed")
    val isConfirmed: Boolean
)
