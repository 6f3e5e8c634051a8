package com.zenberel.delivery.model.messages.notifications

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A message to the courier in the notifications list.
 */
data class Notification(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String,
    @SerializedName("created_at") val createdAt: DateTime
)
