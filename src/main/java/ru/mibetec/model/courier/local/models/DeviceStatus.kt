package ru.mibetec.model.courier.local.models

enum class DeviceStatus(val value: String) {
    APPROVED("approved"),
    PENDING("pending"),
    REJECTED("rejected");

    companion object {
        /**
         * An unknown status reads as approved, as an absent one does.
         */
        @JvmStatic
        fun fromString(value: String): DeviceStatus = values().firstOrNull { it.value == value } ?: APPROVED
    }
}
