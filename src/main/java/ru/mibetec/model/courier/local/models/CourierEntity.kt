package ru.mibetec.model.courier.local.models

import org.json.JSONObject

/**
 * The courier's own record as the server sends it, kept as its JSON together with the requisite
 * keys known when it was parsed.
 */
class CourierEntity private constructor(
    val json: JSONObject,
    val requisiteKeys: List<String>
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject, requisites: List<String>): CourierEntity =
            CourierEntity(JSONObject(json.toString()), requisites)
    }
}
