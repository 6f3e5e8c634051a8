package ru.mibetec.model.shared.registration

/**
 * How the confirmation code reaches the courier.
 */
enum class ConfirmationTransport {
    SMS,
    CALL,
    PUSH;

    companion object {
        /**
         * Matches the name case-insensitively; null for an unknown one.
         */
        @JvmStatic
        fun fromName(name: String?): ConfirmationTransport? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
