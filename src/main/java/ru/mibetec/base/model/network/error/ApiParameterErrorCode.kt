package ru.mibetec.base.model.network.error

/**
 * Why the API refused the value of a parameter.
 */
enum class ApiParameterErrorCode {
    MIN_LENGTH,
    MAX_LENGTH,
    INVALID_VALUE,
    INVALID_PROMO_CODE_ACTION_TIME,
    INVALID_PROMO_CODE,
    INVALID_PHONE;
}
