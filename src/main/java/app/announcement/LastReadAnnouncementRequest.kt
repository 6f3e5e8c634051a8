/*
 * Request body that names an announcement by id, sent as announce_id.
 */
package app.announcement

import com.google.gson.annotations.SerializedName

class LastReadAnnouncementRequest(
    @SerializedName("announce_id")
    private val announceId: Long
)
