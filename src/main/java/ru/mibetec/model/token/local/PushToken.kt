package ru.mibetec.model.token.local

/**
 * A push token and the service that issued it.
 */
data class PushToken(
    val value: String,
    val type: Type
) {
    enum class Type {
        FIREBASE,
        HUAWEI
    }
}
