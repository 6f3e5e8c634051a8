/*
 * Retrofit endpoint that loads the courier's notifications; the list in the answer may be null.
 */
package com.zenberel.delivery.model.messages.notifications

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface NotificationsApi {

    @GET("notifications")
    fun queryNotifications(): Single<NotificationsResponse>
}

class NotificationsResponse(
    @SerializedName("notifications") val notifications: List<Notification>?
)
