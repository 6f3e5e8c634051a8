/*
 * Describes one document photo by its kind and URL, where a null URL means none is stored. Type
 * gives each kind the key under which Courier.getPhotoUrl finds its URL in the record's "photos"
 * object. Being Serializable, the pair can go through Java serialization.
 */
package ru.mibetec.model.courier.local.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A courier's document photo: its kind and where the server keeps it.
 */
data class Photo(
    @SerializedName("type")
    val type: Type,
    @SerializedName("url")
    val url: String?
) : Serializable {

    /**
     * The kinds of photos; key is the requisite name the photo is stored under on the server.
     */
    enum class Type(val key: String) {
        /**
         * Keys must stay unique, because fromKey returns the first match and a duplicate would
         * hide the later constant.
         */
        ACCOUNT_STATUS_PHOTO("account_status_photo"),
        ADDRESS_CONFIRMATION_BACK_PHOTO("address_confirmation_back_photo"),
        ADDRESS_CONFIRMATION_FRONT_PHOTO("address_confirmation_front_photo"),
        ADDRESS_CONFIRMATION_PHOTO("address_confirmation_photo"),
        BACKPACK_RECEIVED_PHOTO("backpack_received_photo"),
        BACKPACK_RETURNED_PHOTO("backpack_returned_photo"),
        BANK_ACCOUNT_STATEMENT_BACK_PHOTO("bank_account_statement_back_photo"),
        BANK_ACCOUNT_STATEMENT_FRONT_PHOTO("bank_account_statement_front_photo"),
        CRV_PHOTO("crv_photo"),
        /**
         * DRIVING_LICENSE, DRIVING_LICENSE_FRONT_PHOTO and DRIVING_LICENSE_PHOTO are separate
         * kinds with separate keys, and none falls back to another.
         */
        DRIVING_LICENSE("driving_license"),
        DRIVING_LICENSE_FRONT_PHOTO("driving_license_front_photo"),
        DRIVING_LICENSE_PHOTO("driving_license_photo"),
        FACE("face"),
        ID_CARD_BACK_PHOTO("id_card_back_photo"),
        ID_CARD_FRONT_PHOTO("id_card_front_photo"),
        INN("inn"),
        LEGAL_CERTIFICATE_PHOTO("legal_certificate_photo"),
        NBI_CLEARANCE_PHOTO("nbi_clearance_photo"),
        PAN_CARD_PHOTO("pan_card_photo"),
        PASSPORT1("passport1"),
        PASSPORT1_FOREIGN("passport1_foreign"),
        PASSPORT2("passport2"),
        PASSPORT2_FOREIGN("passport2_foreign"),
        SELFIE("selfie"),
        VOTER_ID_CARD_FRONT_PHOTO("voter_id_card_front_photo");

        companion object {
            /**
             * Matching is exact and case-sensitive: "selfie" gives SELFIE, while "Selfie", null or
             * an unknown key gives null.
             */
            @JvmStatic
            fun fromKey(key: String?): Type? = values().firstOrNull { it.key == key }
        }
    }
}
