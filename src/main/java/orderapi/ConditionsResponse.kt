/*
 * Reply listing abandon conditions; templates turns a missing conditions list into an empty one,
 * so callers need no null check.
 */
package orderapi

import com.google.gson.annotations.SerializedName
import dn.BaseResponse
import ru.mibetec.base.model.templates.local.ApiTemplate

class ConditionsResponse : BaseResponse() {
    @SerializedName(value = "conditions")
    private val conditions: List<ApiTemplate>? = null

    /**
     * An absent list reads as empty.
     */
    val templates: List<ApiTemplate>
        get() = conditions ?: emptyList()
}
