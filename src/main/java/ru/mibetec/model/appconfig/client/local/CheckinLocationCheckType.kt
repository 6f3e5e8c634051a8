package ru.mibetec.model.appconfig.client.local

import com.google.gson.annotations.SerializedName

/**
 * How strictly check-in needs the courier's location near the address.
 */
enum class CheckinLocationCheckType {
    @SerializedName("none")
    NONE,

    @SerializedName("optional")
    OPTIONAL,

    @SerializedName("required")
    REQUIRED
}
