package ru.mibetec.model.partner.local

import com.google.gson.annotations.SerializedName

/**
 * A partner's request that the courier work with them; alreadyPartner is set when the courier
 * already does.
 */
data class PartnerRequest(
    @SerializedName("id")
    val id: Long,
    @SerializedName("partner_name")
    val partnerName: String,
    @SerializedName("already_partner")
    val alreadyPartner: Boolean
)
