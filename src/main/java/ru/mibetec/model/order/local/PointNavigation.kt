package ru.mibetec.model.order.local

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * How to find the point, shown as a header over its address: a text, a longer description, the
 * header's colour (#RRGGBB) and the name of its icon.
 */
class PointNavigation(
    @SerializedName("text")
    val text: String?,
    @SerializedName("description")
    val description: ApiTemplate?,
    @SerializedName("color")
    private val colorHex: String?,
    @SerializedName("icon")
    val icon: String?
) : Serializable {

    /** Null when the server gives no colour. */
    val color: Int?
        get() = colorHex?.let { Color.parseColor(it) }
}
