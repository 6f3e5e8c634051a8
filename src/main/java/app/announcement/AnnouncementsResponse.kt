/*
 * Gson body of the announcements reply; announces stays null if the field is absent.
 */
package app.announcement

import com.google.gson.annotations.SerializedName

import dn.BaseResponse

class AnnouncementsResponse : BaseResponse() {
    @SerializedName(value = "announces")
    var announces: List<Announcement>? = null
}
