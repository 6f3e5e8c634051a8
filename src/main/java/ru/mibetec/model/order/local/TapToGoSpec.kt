package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What card payment through Tap to Go needs: the courier's login with the payment service and
 * the access code that activates the app, once the courier has one.
 */
data class TapToGoSpec(
    @SerializedName("login")
    val login: String,
    @SerializedName("code")
    val code: String? = null
) : Serializable
