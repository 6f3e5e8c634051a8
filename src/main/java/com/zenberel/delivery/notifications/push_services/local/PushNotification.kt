package com.zenberel.delivery.notifications.push_services.local

/**
 * A push received from the server. [data] is the whole payload; the typed fields are read from it:
 * "type", "id", "text", "is_action_push" and the "analytics_" prefixed keys.
 */
class PushNotification(
    type: NotificationType,
    val id: String?,
    val text: String?,
    val data: Map<String, Any?>,
    val analyticsData: Map<String, String>?,
    val isActionPush: Boolean
) : LocalPushNotification(type, id) {

    override fun toString(): String = "PushNotification(type=$type, id=$id, text=$text, data=$data)"

    companion object {
        private const val ANALYTICS_PREFIX = "analytics_"

        /**
         * Builds the push from a message's string payload.
         */
        @JvmStatic
        fun fromData(data: Map<String, String>): PushNotification {
            val analytics = data.filterKeys { it.startsWith(ANALYTICS_PREFIX) }
                .mapKeys { it.key.removePrefix(ANALYTICS_PREFIX) }
            return PushNotification(
                type = NotificationType.fromServerName(data["type"]),
                id = data["id"],
                text = data["text"] ?: data["body"],
                data = data,
                analyticsData = analytics.takeIf { it.isNotEmpty() },
                isActionPush = data["is_action_push"].toBoolean()
            )
        }
    }
}
