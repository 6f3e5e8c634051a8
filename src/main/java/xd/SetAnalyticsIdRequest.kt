package xd

import com.google.gson.annotations.SerializedName

/**
 * Every id is sent, null where it could not be read.
 */
class SetAnalyticsIdRequest(
    @SerializedName("adjust")
    private val adjust: String?,
    @SerializedName("google")
    private val google: String?,
    @SerializedName("huawei")
    private val huawei: String?,
    @SerializedName("posthog")
    private val posthog: String?
)
