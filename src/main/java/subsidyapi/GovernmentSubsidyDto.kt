package subsidyapi

import com.google.gson.annotations.SerializedName

/**
 * A subsidy as the API sends it; a missing field stays null.
 */
class GovernmentSubsidyDto {
    @SerializedName(value = "id")
    var id: Long? = null

    @SerializedName(value = "title")
    var title: String? = null

    @SerializedName(value = "is_active")
    var isActive: Boolean? = null
}
