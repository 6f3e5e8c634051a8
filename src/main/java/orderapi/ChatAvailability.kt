/*
 * Abandon-request reply; isAbandoned stays false when the JSON omits it.
 */
package orderapi

import com.google.gson.annotations.SerializedName

class ChatAvailability {
    @SerializedName(value = "is_abandoned")
    var isAbandoned: Boolean = false
}
