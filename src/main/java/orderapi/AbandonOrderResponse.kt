package orderapi

import com.google.gson.annotations.SerializedName
import dn.BaseResponse
import ru.mibetec.base.model.templates.local.ApiTemplate

class AbandonOrderResponse : BaseResponse() {
    /**
     * Null when the server sends no message; the screen then shows its default text.
     */
    @SerializedName(value = "message")
    var template: ApiTemplate? = null
}
