package app.announcement

import com.google.gson.annotations.SerializedName

/**
 * One announcement of the API, with the text of the checkbox that confirms it was read.
 */
class Announcement {
    @SerializedName(value = "id")
    var id: Long = 0

    @SerializedName(value = "text")
    var text: String? = null

    @SerializedName(value = "checkbox_text")
    var checkboxText: String? = null

    @SerializedName(value = "created_date")
    var createdDate: String? = null
}
