/*
 * Two reasons a logout can carry, as plain constants.
 */
package ru.mibetec.model.courier.local.models

enum class LogoutReason {
    MANUAL_LOGOUT,
    ACCOUNT_DELETED
}
