/*
 * Chat backends that a client config can select; Gson maps them from the lowercase JSON names.
 */
package ru.mibetec.model.appconfig.client.local

import com.google.gson.annotations.SerializedName

enum class ChatType {
    @SerializedName("intercom")
    INTERCOM,

    @SerializedName("internal")
    INTERNAL
}
